/*
 * Main screen after sign-in: it sets up a navigation drawer and shows a website grid fragment
 * chosen by the inherited `portalVersion`. Versions below `PORTAL_VERSION_70` use the V62 classes
 * and the rest use the default package, both for the grid and for the profile screen. Drawer items
 * swap fragments, open the change-password screen or sign out after confirmation. Signing out
 * removes the "credential" and "loggedinuser" preference keys, which `LoginActivity` checks,
 * deletes the private files and returns to `LoginActivity`.
 */
package com.selralio.documentmanager.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.V62.fragment.WebSiteGridFragment;
import com.selralio.documentmanager.fragment.AboutUsFragment;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.global.FileUtils;
import com.selralio.documentmanager.utils.UserManager;

public class MainActivity extends LDMBaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Menu navigationMenu;
    private View navigationHeader;

    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        ButterKnife.bind(this);

        setupNavigationDrawer();
        // Picks between two `WebSiteGridFragment` classes by version; the navigation "home" item
        // repeats the same choice.
        if (portalVersion < Constants.PORTAL_VERSION_70) {
            replaceFragment(new WebSiteGridFragment(), false, R.id.container);
        } else {
            replaceFragment(new com.selralio.documentmanager.fragment.WebSiteGridFragment(), false, R.id.container);
        }

    }

    /**
     * The toggle links the drawer to the toolbar's menu button, and `syncState` makes its icon
     * match the drawer's current open or closed state.
     */
    private void setupNavigationDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The header is set up on every resume, so the portrait is reloaded each time this screen
     * comes back.
     */
    @Override
    protected void onResume() {

        setupSideBar();
        super.onResume();
    }

    /**
     * Uses the first header view of the drawer. The profile image's clicks go to this activity's
     * `onClick`. If Picasso rejects the portrait URL with `IllegalArgumentException`, the error is
     * only printed.
     */
    private void setupSideBar() {

        View children = navigationView.getHeaderView(0);
        ImageView userImage = children.findViewById(R.id.imgProfile);
        userImage.setOnClickListener(this);

        String userImageURL = UserManager.getInstance().getPortraitURL();

        try {
            Picasso.with(getApplicationContext()).load(userImageURL).placeholder(R.drawable.ic_account_circle_white_48dp).into(userImage);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it ask whether to exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        AppDialog.showAlertDialog(this, getString(R.string.alert_title_exit), getString(R.string.dg_want_to_close_app), getString(R.string.button_yes), getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeApplication();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
    }

    /**
     * Finishes only this activity.
     */
    private void closeApplication() {
        finish();
    }

    /**
     * On confirmation, `signout` runs first; its `finish` does not stop this handler, so the files
     * are still removed afterwards.
     */
    private void showSignoutDialog() {
        AppDialog.showAlertDialog(this, getString(R.string.alert_title_signout), getString(R.string.dg_want_to_signout), getString(R.string.button_yes), getString(R.string.button_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signout();
                        removeFilesFromDocumentDirectory();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });

    }

    private void removeFilesFromDocumentDirectory() {
        FileUtils.removeFileFromPrivateDirectory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_content, menu);
        this.navigationMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every item's icon is first reset to its unfilled form, and a `NullPointerException` from a
     * missing item is only printed. The chosen item then gets its filled icon; sign out keeps its
     * icon. In every case the item is made checkable, its title becomes the screen title and the
     * drawer closes. Returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        try {
            // Reset all menu icons to their unselected state
            Menu navigationMenu = navigationView.getMenu();
            navigationMenu.findItem(R.id.nav_home).setIcon(R.mipmap.ic_menu_home_unfilled);
            navigationMenu.findItem(R.id.nav_aboutus).setIcon(R.drawable.ic_menu_info_unfilled);
            navigationMenu.findItem(R.id.nav_change_password).setIcon(R.drawable.ic_menu_lock_unfilled);
            navigationMenu.findItem(R.id.nav_signout).setIcon(R.drawable.ic_menu_signout);

        } catch (NullPointerException pointerException) {
            pointerException.printStackTrace();
        }
        Intent intent = new Intent();
        item.isChecked();

        switch (id) {
            case R.id.nav_home:
                replaceFragment(portalVersion < Constants.PORTAL_VERSION_70 ? new WebSiteGridFragment() : new com.selralio.documentmanager.fragment.WebSiteGridFragment(), false, R.id.container);
                item.setIcon(R.drawable.ic_menu_home);
                break;
            case R.id.nav_aboutus:

                replaceFragment(new AboutUsFragment(), false, R.id.container);
                item.setIcon(R.drawable.ic_menu_info);
                break;
            case R.id.nav_signout:
                showSignoutDialog();
                break;
            case R.id.nav_change_password:
                intent.setClass(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(intent);
                item.setIcon(R.drawable.ic_menu_lock);
                break;
        }

        item.setCheckable(true);
        setTitle(item.getTitle());
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Removing these keys makes `LoginActivity.isLoggedIn` return false, so the login form is
     * shown instead of jumping back here.
     */
    private void signout() {
        AppPreferences.getInstance().removeKey("credential");
        AppPreferences.getInstance().removeKey("loggedinuser");
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * In this class only the profile image registers this listener, so any click here opens the
     * profile screen chosen by version.
     */
    @Override
    public void onClick(View v) {
        Intent ProfileIntent = portalVersion < Constants.PORTAL_VERSION_70 ? new Intent(this, com.selralio.documentmanager.V62.activity.ProfileActivity.class) : new Intent(this, ProfileActivity.class);
        startActivity(ProfileIntent);
    }
}
