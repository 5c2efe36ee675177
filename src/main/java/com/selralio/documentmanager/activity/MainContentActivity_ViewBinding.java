package com.selralio.documentmanager.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.selralio.documentmanager.R;

/**
 * Binds the navigation view, drawer layout and toolbar of a MainContentActivity by id, and sets
 * them back to null on unbind.
 */
public class MainContentActivity_ViewBinding implements Unbinder {
  private MainContentActivity target;

  public MainContentActivity_ViewBinding(MainContentActivity target) {
    // Views are looked up in the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainContentActivity_ViewBinding(MainContentActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainContentActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawerLayout = null;
    target.toolbar = null;
  }
}
