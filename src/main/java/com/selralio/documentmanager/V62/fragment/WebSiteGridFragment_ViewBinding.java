/*
 * Binds WebSiteGridFragment's annotated fields to views found by id under a root view, and clears
 * them again on unbind.
 */
package com.selralio.documentmanager.V62.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selralio.documentmanager.R;

public class WebSiteGridFragment_ViewBinding implements Unbinder {
  private WebSiteGridFragment target;

  public WebSiteGridFragment_ViewBinding(WebSiteGridFragment target, View source) {
    this.target = target;

    // Optional lookups leave searchView and itemSearch null when their ids are absent from the
    // fragment layout; the fragment sets both itself later.
    target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.itemSearch = Utils.findOptionalViewAsType(source, R.id.action_search, "field 'itemSearch'", MenuItem.class);
    // Required lookups throw if the id is missing or the view has the wrong type.
    target.swipeToRefreshWebSite = Utils.findRequiredViewAsType(source, R.id.srlWebSite, "field 'swipeToRefreshWebSite'", SwipeRefreshLayout.class);
    target.recWebSite = Utils.findRequiredViewAsType(source, R.id.recycle_website, "field 'recWebSite'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebSiteGridFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references after unbind.
    target.searchView = null;
    target.itemSearch = null;
    target.swipeToRefreshWebSite = null;
    target.recWebSite = null;
    target.progressBar = null;
  }
}
