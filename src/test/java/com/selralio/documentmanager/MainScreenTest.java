/*
 * Drives the main screen after sign-in: the site grid filled from the portal, its search filter
 * and site logos, refresh, the navigation drawer, sign-out and the back button. Most tests begin
 * with signIn from PortalTestCase and then use await, which idles the main looper until the
 * portal's replies reach the adapter. Paired tests run one helper against a 7.0 and a 6.2 portal,
 * and differ only in the activity classes each version is expected to start.
 */
package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.liferay.mobile.android.callback.BatchCallback;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selralio.documentmanager.activity.ChangePasswordActivity;
import com.selralio.documentmanager.activity.LoginActivity;
import com.selralio.documentmanager.activity.MainActivity;
import com.selralio.documentmanager.adapters.WebSiteAdapter;
import com.selralio.documentmanager.commons.UserGroup;
import com.selralio.documentmanager.fragment.AboutUsFragment;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.WebSite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The sites, their search and logos, and the drawer. */
public class MainScreenTest extends PortalTestCase {

    private static RecyclerView sites(MainActivity main) {
        return main.findViewById(R.id.recycle_website);
    }

    /**
     * RecyclerView rows exist only after measure and layout, so the list is laid out at 480 by 800
     * pixels and the names of its attached children are read in order.
     */
    private static List<String> shown(MainActivity main) {
        RecyclerView list = sites(main);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvWebSiteName)).getText().toString());
        }
        return names;
    }

    /**
     * The adapter is looked up afresh on each call because a refresh installs a new one, as the
     * loop in showsSitesWithLogosAndOpens shows.
     */
    private static WebSiteAdapter adapter(MainActivity main) {
        return (WebSiteAdapter) sites(main).getAdapter();
    }

    private void showsSitesWithLogosAndOpens(String version, String documentScreen) throws Exception {
        MainActivity main = signIn(version);
        // Waits for both sites and for the second site's layout set, which carries the logo id and
        // arrives after the site list itself.
        await(() -> adapter(main) != null && adapter(main).getItemCount() == 2 && adapter(main).getWebsiteList().get(1).getLayoutSet() != null);
        assertEquals(List.of("Guest", "Marketing"), shown(main));
        assertEquals(20180, (int) adapter(main).getWebsiteList().get(0).getLayoutSet().getLogoId());
        assertEquals(20181, (int) adapter(main).getWebsiteList().get(1).getLayoutSet().getLogoId());

        ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search action shows the search view. Its first child is the text field, and typing
        // mark filters the rows to Marketing alone, so matching ignores case.
        MaterialSearchView search = main.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        ((EditText) search.getChildAt(0)).setText("mark");
        assertEquals(List.of("Marketing"), shown(main));

        // Searched after a refresh, before its logos arrive: each logo still goes to its own site.
        RecyclerView.Adapter<?> before = sites(main).getAdapter();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The refresh installs a new adapter from a background reply. This loop runs one looper
        // task at a time and stops as soon as the adapter changes, so the search below is typed
        // before that list's logos arrive.
        while (sites(main).getAdapter() == before) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        ((EditText) search.getChildAt(0)).setText("mar");
        // Under the filter mar, Marketing is position 0. Its logo id 20181 shows that the late
        // logo was matched to Marketing, not to Guest, which held position 0 in the unfiltered
        // list.
        await(() -> adapter(main).getWebsiteList().get(0).getLayoutSet() != null);
        assertEquals(20181, (int) adapter(main).getWebsiteList().get(0).getLayoutSet().getLogoId());
        assertEquals(List.of("Marketing"), shown(main));

        // Tapping the only row starts the document screen for the portal's version, with the
        // chosen site passed as the serializable website extra.
        sites(main).getChildAt(0).performClick();
        Intent documents = shadowOf(main).getNextStartedActivity();
        assertEquals(documentScreen, documents.getComponent().getClassName());
        assertEquals("/marketing", ((WebSite) documents.getSerializableExtra("website")).getFriendlyURL());
    }

    @Test
    public void showsTheSitesOfA70Portal() throws Exception {
        showsSitesWithLogosAndOpens("7.0", com.selralio.documentmanager.activity.DocumentActivity.class.getName());
    }

    @Test
    public void showsTheSitesOfA62Portal() throws Exception {
        showsSitesWithLogosAndOpens("6.2", com.selralio.documentmanager.V62.activity.DocumentActivity.class.getName());
    }

    @Test
    public void layoutSetsFollowThePrivateSiteFlag() throws Exception {
        signIn("7.0");
        for (UserGroup group : List.of(new com.selralio.documentmanager.commons.V7.UserGroupImpl(),
                new com.selralio.documentmanager.commons.V62.UserGroupImpl())) {
            // The callback stores the reply in a one-element array because an anonymous class can
            // capture only effectively final locals; await then polls the array.
            JSONArray[] answer = new JSONArray[1];
            // Both the 7.0 and the 6.2 UserGroup implementations are called directly, for group
            // 20143 with the private flag set to true.
            group.getLayoutSet(List.of(20143), true, new BatchCallback() {
                @Override
                public void onSuccess(JSONArray result) {
                    answer[0] = result;
                }

                @Override
                public void onFailure(Exception exception) {
                }
            });
            await(() -> answer[0] != null);
            // The first layout set of the reply must be the private one.
            assertTrue(answer[0].getJSONObject(0).getBoolean("privateLayout"));
        }
    }

    @Test
    public void refreshReloadsAndOfflineTells() throws Exception {
        MainActivity main = signIn("7.0");
        await(() -> adapter(main) != null && adapter(main).getItemCount() == 2);
        ((EditText) ((MaterialSearchView) main.findViewById(R.id.search_view)).getChildAt(0)).setText("guest");
        // The guest filter leaves one site. A refresh reloads from the portal and both sites show
        // again.
        assertEquals(1, adapter(main).getItemCount());
        Fragment grid = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) grid).onRefresh();
        await(() -> adapter(main).getItemCount() == 2);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next refresh shows the check-your-connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) grid).onRefresh();
        assertEquals(main.getString(R.string.alert_check_your_internet_connction), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the drawer's selection handler directly with the menu item, as a tap would. It then
     * idles the looper so fragment transactions and started activities are in place before the
     * caller checks them.
     */
    private static void navigate(MainActivity main, int id) {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        MenuItem item = navigation.getMenu().findItem(id);
        main.onNavigationItemSelected(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensAboutUsAndChangePassword() throws Exception {
        MainActivity main = signIn("7.0");
        navigate(main, R.id.nav_aboutus);
        Fragment about = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(about instanceof AboutUsFragment);
        // The About Us logo starts a view intent for the app's site URL.
        about.getView().findViewById(R.id.imgLogo).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse(Constants.SITE_URL), site.getData());

        navigate(main, R.id.nav_home);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.selralio.documentmanager.fragment.WebSiteGridFragment);

        navigate(main, R.id.nav_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutAsksThenForgetsTheUserAndTheDownloads() throws Exception {
        MainActivity main = signIn("7.0");
        // An empty file is created in the app's files directory; sign-out must remove it.
        File download = new File(main.getFilesDir(), "e0000001.txt");
        new FileOutputStream(download).close();
        navigate(main, R.id.nav_signout);
        // The negative button cancels sign-out, so the credential stays stored.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppPreferences.getInstance().isContainsKey("credential"));

        navigate(main, R.id.nav_signout);
        // Confirming clears the credential and logged-in user keys, deletes the file, finishes the
        // screen and starts the login screen.
        confirm();
        assertFalse(AppPreferences.getInstance().isContainsKey("credential"));
        assertFalse(AppPreferences.getInstance().isContainsKey("loggedinuser"));
        assertFalse(download.exists());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        MainActivity main = signIn("6.2");
        main.onBackPressed();
        // Back asks first. Declining keeps the screen open, and confirming finishes it.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        confirm();
        assertTrue(main.isFinishing());
    }

    /**
     * The picture in the drawer header opens the profile activity of the portal's version.
     */
    private void headerPictureOpens(String version, Class<?> profile) throws Exception {
        MainActivity main = signIn(version);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.imgProfile).performClick();
        assertEquals(profile.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerPictureOpensTheProfileOfA70Portal() throws Exception {
        headerPictureOpens("7.0", com.selralio.documentmanager.activity.ProfileActivity.class);
    }

    @Test
    public void headerPictureOpensTheProfileOfA62Portal() throws Exception {
        headerPictureOpens("6.2", com.selralio.documentmanager.V62.activity.ProfileActivity.class);
    }
}
