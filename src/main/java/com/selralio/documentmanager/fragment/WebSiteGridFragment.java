/*
 * Shows the signed-in user's sites in a vertical list that can be searched and refreshed with a
 * pull gesture. On creation it binds views, reads the portal version and, when online, asks the
 * server for the user's site groups through the shared session. A successful answer fills the site
 * list, builds a new adapter and then requests one layout set per site in a single batch,
 * attaching each result to its site. Search text narrows the full list into a filtered list by
 * descriptive name, and the adapter is rebuilt over that list.
 */
package com.selralio.documentmanager.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.callback.typed.JSONArrayCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.group.GroupService;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selralio.App;
import com.selralio.documentmanager.LayoutSet;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.activity.MainActivity;
import com.selralio.documentmanager.adapters.WebSiteAdapter;
import com.selralio.documentmanager.commons.V62.UserGroupImpl;
import com.selralio.documentmanager.global.ConnectivityStatus;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteGridFragment extends LDMBaseFragment implements SwipeRefreshLayout.OnRefreshListener, MaterialSearchView.OnQueryTextListener {
    private static final String TAG = WebSiteGridFragment.class.getSimpleName();

    /**
     * Reassigned in setUpActionBar from the activity's toolbar container, so the search view is
     * taken from the host activity.
     */
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    /**
     * Set from the inflated options menu in setupSearchView and then handed to the search view.
     */
    @BindView(R.id.action_search)
    MenuItem itemSearch;
    @BindView(R.id.srlWebSite)
    SwipeRefreshLayout swipeToRefreshWebSite;
    @BindView(R.id.recycle_website)
    RecyclerView recWebSite;
    /**
     * Replaced by a new instance on every initViews call, so it always wraps the list that was
     * current at that moment.
     */
    WebSiteAdapter adapter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Holds every site from the last successful fetch; search filters from it and never changes
     * it.
     */
    private ArrayList<WebSite> listWebsite = new ArrayList<>();
    /**
     * The list the adapter shows; after a fetch it is the same object as listWebsite until the
     * search text changes.
     */
    private ArrayList<WebSite> listFilteredWebSite = new ArrayList<>();

    /**
     * Indexed like the sites sent in the last batch, with null at positions whose entry could not
     * be parsed.
     */
    private ArrayList<LayoutSet> layoutSets = new ArrayList<>();

    /**
     * Overwritten from the stored configuration in onCreateView before the first fetch, since
     * getLayouSets chooses its implementation by this value.
     */
    int portalVersion = Constants.PORTAL_VERSION_70;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_grid, null);
        setHasOptionsMenu(true);
        // Must run before setUpActionBar and setupListeners, which use the bound views.
        ButterKnife.bind(this, view);

        setUpActionBar();
        setupListeners();
        portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
        getWebSites();

        return view;
    }

    private void setUpActionBar() {

        // The search view sits in the activity's toolbar container rather than in this fragment's
        // layout.
        View container = getActivity().findViewById(R.id.toolbar_container);

        searchView = container.findViewById(R.id.search_view);

        MainActivity mainActivity = (MainActivity) getActivity();
        // The cast fails unless the host activity is a MainActivity.
        mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private void getWebSites() {
        // When offline the spinner is stopped here, because no callback will arrive to stop it.
        if (new ConnectivityStatus(App.getContext()).checkInternetConnection()) {
            fetchWebSites();
        } else {
            Toast.makeText(getActivity(), getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
            if (swipeToRefreshWebSite.isRefreshing())
                swipeToRefreshWebSite.setRefreshing(false);
        }
    }

    private void setupListeners() {
        swipeToRefreshWebSite.setOnRefreshListener(this);
    }

    /**
     * Builds a fresh adapter over the current filtered list; because the adapter keeps that list
     * object, a later reassignment of listFilteredWebSite only shows after this runs again.
     */
    private void initViews() {
        recWebSite.setHasFixedSize(false);
        adapter = new WebSiteAdapter(getContext(), listFilteredWebSite);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layout).setOrientation(LinearLayoutManager.VERTICAL);
        recWebSite.setLayoutManager(layout);
        recWebSite.setAdapter(adapter);

        swipeToRefreshWebSite.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.menu_website, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {
        itemSearch = menu.findItem(R.id.action_search);

        // setElevation exists only from Lollipop (API 21), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchView.setElevation(4.0f);
        }


        searchView.setMenuItem(itemSearch);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getWebSites();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String searchString) {
        //Called when the query text is changed by the user.
        listFilteredWebSite = Lists.newArrayList(Iterables.filter(listWebsite, new Predicate<WebSite>() {
            @Override
            public boolean apply(WebSite input) {
                return (input.getDescriptiveName().toLowerCase().contains(searchString.toLowerCase()));
            }
        }));
        initViews();
        return false;
    }


    private void fetchWebSites() {
        // While the swipe spinner is showing, the progress bar stays hidden so only one loading
        // indicator is visible.
        if (swipeToRefreshWebSite.isRefreshing())
            progressBar.setVisibility(View.INVISIBLE);
        else
            progressBar.setVisibility(View.VISIBLE);


        try {
            Session session = UserManager.getInstance().getSession();
            // The callback is set on the session before the service call, so the answer to
            // getUserSitesGroups arrives here.
            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception e) {

                    // Both indicators stop on failure whichever of them was showing.
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);

                    try {
                        // If the exception has no message, or building the snackbar throws
                        // NullPointerException, a fixed connectivity message is shown instead.
                        Snackbar.make(recWebSite, Objects.requireNonNull(e.getMessage()), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    // The close action does nothing itself; tapping it only
                                    // dismisses the snackbar.
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    } catch (NullPointerException nullpException) {
                        Snackbar.make(recWebSite, getString(R.string.error_internet_not_available), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    }

                }

                @Override
                public void onSuccess(JSONArray result) {
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    listWebsite.clear();
                    // Pointing the filtered list at the full list drops any earlier filter, so
                    // every fetched site is shown.
                    listFilteredWebSite = listWebsite;
                    // With a null result both lists stay empty and neither the adapter nor the
                    // layout sets are rebuilt.
                    if (result != null) {
                        for (int i = 0; i < result.length(); i++) {
                            try {
                                JSONObject jsonWebSite = result.getJSONObject(i);
                                WebSite webSite = new WebSite(jsonWebSite);
                                listWebsite.add(webSite);
                            } catch (Exception e) {
                                Log.d(TAG, String.valueOf(e.getMessage()));
                            }
                        }
                        // The adapter has to exist before getLayouSets, whose callback calls
                        // notifyDataSetChanged on it.
                        initViews();
                        getLayouSets();

                    }
                }
            });

            GroupService groupService = new GroupService(session);
            groupService.getUserSitesGroups();

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    /**
     * Sends the group IDs of the filtered list, in list order, as one batch, and keeps a copy of
     * that list to match the answers to. Each groupId must be a numeric string within int range.
     * Portals below PORTAL_VERSION_70, e.g. 6200, use the V62 implementation.
     */
    private void getLayouSets() {

        // The copy keeps the batch positions fixed even if search replaces listFilteredWebSite
        // before the answer arrives, while still holding the same WebSite objects the adapter
        // shows.
        final List<WebSite> sites = new ArrayList<>(listFilteredWebSite);
        List<Integer> listGroupIDs = new ArrayList<>();
        for (WebSite webSite : sites) {
            listGroupIDs.add(Integer.parseInt(webSite.getGroupId()));
        }

        (portalVersion < Constants.PORTAL_VERSION_70
                ? new UserGroupImpl()
                : new com.selralio.documentmanager.commons.V7.UserGroupImpl())
                .getLayoutSet(listGroupIDs, false, new BatchCallback() {
            @Override
            public void onFailure(Exception exception) {
                // On failure the sites keep whatever layout sets they already had.
                exception.printStackTrace();
                Snackbar.make(recWebSite, ErrorMessageUtil.getErrorString(exception), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(JSONArray response) {

                // Cleared so that position i matches site i of this batch only.
                layoutSets.clear();
                for (int indexLayoutSet = 0; indexLayoutSet < response.length(); indexLayoutSet++) {
                    try {
                        JSONObject jsonLayoutSet = response.getJSONObject(indexLayoutSet);
                        LayoutSet layoutSet = new LayoutSet(jsonLayoutSet);
                        layoutSets.add(layoutSet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Keeps the positions: that site gets no layout set.
                        layoutSets.add(null);
                    }
                }

                // The response holds one layout set per site sent, in the same order as the
                // group IDs: site 0 gets entry 0, site 1 gets entry 1, and so on.
                for (int indexWebSite = 0; indexWebSite < sites.size(); indexWebSite++) {
                    WebSite webSite = sites.get(indexWebSite);
                    webSite.setLayoutSet(layoutSets.get(indexWebSite));
                }

                // The sites updated above are the objects the adapter displays, so a redraw shows
                // their new layout sets.
                adapter.notifyDataSetChanged();

            }
        });

    }


}
