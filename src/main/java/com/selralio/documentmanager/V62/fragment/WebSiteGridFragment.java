/*
 * Shows the user's sites as a vertical RecyclerView list, with pull-to-refresh and a
 * case-insensitive text filter on site name. onCreateView binds the views, reads the portal
 * version from stored configuration and starts a fetch. The shared session's JSONArray callback
 * rebuilds listWebsite, builds a new adapter over the shown list, then requests layout sets for
 * the shown sites as one batch. The batch result is matched by position to a snapshot of that
 * list, each site gets its layout set, and the adapter is notified. Search text swaps in a
 * filtered copy of listWebsite, and a refresh repeats the fetch.
 */
package com.selralio.documentmanager.V62.fragment;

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
import com.selralio.documentmanager.LayoutSet;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.activity.MainActivity;
import com.selralio.documentmanager.adapters.WebSiteAdapter;
import com.selralio.documentmanager.commons.V62.UserGroupImpl;
import com.selralio.documentmanager.fragment.LDMBaseFragment;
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

/**
 * Acts as its own pull-to-refresh listener and search-query listener, so onRefresh and
 * onQueryTextChange are the entry points for user actions after creation.
 */
public class WebSiteGridFragment extends LDMBaseFragment implements SwipeRefreshLayout.OnRefreshListener, MaterialSearchView.OnQueryTextListener {
    private static final String TAG = WebSiteGridFragment.class.getSimpleName();


    @BindView(R.id.srlWebSite)
    SwipeRefreshLayout swipeToRefreshWebSite;
    @BindView(R.id.recycle_website)
    RecyclerView recWebSite;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Replaced by a new adapter on every initViews call; each adapter shows the list object
     * listFilteredWebSite pointed to when it was built.
     */
    WebSiteAdapter adapter;
    /**
     * Every site parsed by the last successful fetch; the search filter always reads from this
     * list.
     */
    private ArrayList<WebSite> listWebsite = new ArrayList<>();
    /**
     * The list currently shown. After a fetch it is the same object as listWebsite; after a search
     * it is a new filtered list.
     */
    private ArrayList<WebSite> listFilteredWebSite = new ArrayList<>();
    /**
     * Filled in the order of the batch result. Entry i is attached to entry i of the list the
     * request was built from.
     */
    private ArrayList<LayoutSet> layoutSets = new ArrayList<>();
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.action_search)
    MenuItem itemSearch;

    /**
     * Holds the 6.2 constant until onCreateView reads the stored configuration; getLayouSets uses
     * it to choose the layout-set implementation.
     */
    int portalVersion = Constants.PORTAL_VERSION_62;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_website_grid, null);
        setHasOptionsMenu(true); // for menu option
        // Binding must come before setupListeners and fetchWebSites, which use
        // swipeToRefreshWebSite and progressBar.
        ButterKnife.bind(WebSiteGridFragment.this, mView);
        // The toolbar container belongs to the host activity. setElevation exists only from API
        // 21, hence the version check.
        ViewGroup parent = getActivity().findViewById(R.id.toolbar_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            parent.setElevation(4);
        }

        // searchView is taken from the activity's toolbar rather than the fragment layout; the
        // binding looks it up as optional there, so it can be null after binding.
        searchView = parent.findViewById(R.id.search_view);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        MainActivity act = (MainActivity) getActivity();
        act.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupListeners();
        // Read before fetchWebSites, because that fetch's success path calls getLayouSets, which
        // branches on portalVersion.
        portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
        fetchWebSites();
        return mView;
    }

    private void setupListeners() {
        swipeToRefreshWebSite.setOnRefreshListener(this);
    }

    /**
     * Called after each fetch and each query change, because listFilteredWebSite may now be a
     * different list object that an older adapter would not show.
     */
    private void initViews() {
        recWebSite.setHasFixedSize(false);
        adapter = new WebSiteAdapter(getContext(), listFilteredWebSite);
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(getContext());
        recordLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recWebSite.setLayoutManager(recordLayoutManager);
        recWebSite.setAdapter(adapter);
        swipeToRefreshWebSite.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_website, menu);
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {

        // setupSearchView needs searchView to be set already, which onCreateView does.
        itemSearch = menu.findItem(R.id.action_search);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchView.setElevation(4);
        }
        searchView.setMenuItem(itemSearch);

        searchView.setOnQueryTextListener(this);
    }


    @Override
    public void onRefresh() {
        fetchWebSites();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String searchString) {
        // Both sides are lowercased. For example, query "doc" matches a site named "My Documents".
        // An empty query matches every site, because contains("") is true.
        listFilteredWebSite = Lists.newArrayList(Iterables.filter(listWebsite, new Predicate<WebSite>() {
            @Override
            public boolean apply(WebSite webSite) {
                return webSite.getName().toLowerCase().contains(searchString.toLowerCase());
            }
        }));
        initViews();
        return false;
    }


    /**
     * fetch the website list
     */
    private void fetchWebSites() {
        // While the swipe indicator is spinning, the progress bar is hidden so only one indicator
        // shows. Otherwise, such as on first load, the bar is shown.
        if (swipeToRefreshWebSite.isRefreshing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        try {
            // The callback must be set on the session before the service call below, since that
            // request reports its result to whichever callback the session holds.
            Session session = UserManager.getInstance().getSession();
            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception exception) {
                    // Both the failure and success paths stop both loading indicators.
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    try {
                        // A missing message, or any NullPointerException while building this
                        // snackbar, falls back to the generic no-internet message.
                        Snackbar.make(recWebSite, Objects.requireNonNull(exception.getMessage()), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // do nothing
                                    }
                                }).show();
                    } catch (NullPointerException e) {
                        Snackbar.make(recWebSite, getString(R.string.error_internet_not_available), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }

                }

                @Override
                public void onSuccess(JSONArray arr) {
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    // Clearing and then aliasing makes the shown list the full list again, so any
                    // active search filter is dropped on refresh.
                    listWebsite.clear();
                    listFilteredWebSite = listWebsite;
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            try {

                                // A bad entry is logged and skipped, so listWebsite can hold fewer
                                // sites than arr has entries.
                                JSONObject json = arr.getJSONObject(i);

                                WebSite website = new WebSite(json);
                                listWebsite.add(website);
                            } catch (Exception ex) {
                                Log.d(TAG, String.valueOf(ex.getMessage()));
                            }
                        }
                        // Runs only for a non-null array. On null, the lists are cleared but no
                        // adapter is built and no layout sets are requested.
                        initViews();
                        getLayouSets();
                    }
                }
            });

            GroupService service = new GroupService(session);
            // Asynchronous; the sites arrive in the onSuccess above.
            service.getUserSitesGroups();

        } catch (Exception e) {
            // A failure while building or sending the request is only logged; the indicators stay
            // as set at the top.
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Builds one id per shown site, in list order, so the batch result can be matched back by
     * position to a copy of the list it was built from.
     */
    private void getLayouSets() {
        // The snapshot keeps the positions fixed even if a search replaces listFilteredWebSite
        // before the batch returns.
        final List<WebSite> sites = new ArrayList<>(listFilteredWebSite);
        List<Integer> webSiteids = new ArrayList<>();
        for (WebSite site : sites) {
            // A non-numeric group id throws NumberFormatException here, before any batch is sent.
            webSiteids.add(Integer.parseInt(site.getGroupId()));
        }
        (portalVersion < Constants.PORTAL_VERSION_70 ? new UserGroupImpl() : new com.selralio.documentmanager.commons.V7.UserGroupImpl())
                .getLayoutSet(webSiteids, false, new BatchCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                // Cleared so index i of layoutSets lines up with index i of this result only.
                layoutSets.clear();

                // An entry that fails to parse is replaced by null, so later entries keep their
                // positions.
                for (int i = 0; i < result.length(); i++) {
                    try {
                        JSONObject json = result.getJSONObject(i);
                        LayoutSet layout = new LayoutSet(json);
                        layoutSets.add(layout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        layoutSets.add(null);
                    }
                }
                // The result holds one layout set per site sent, in the order sent.
                for (int i=0; i< sites.size(); i++){
                    WebSite site = sites.get(i);
                    // A null entry gives that site a null layout set.
                    site.setLayoutSet(layoutSets.get(i));
                }
                // The adapter is the one the last initViews built; the sites it shows now carry
                // their layout sets.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // On failure, the sites keep whatever layout sets they had before.
                Snackbar.make(recWebSite, ErrorMessageUtil.getErrorString(e), Snackbar.LENGTH_LONG).show();
            }
        });
    }


}
