/*
 * Connects the fragment's view fields to the views in an inflated layout and clears them again on
 * unbind. The search view and menu item lookups are optional and leave null when the id is
 * missing; the swipe layout, list and progress bar lookups are required and fail with an exception
 * when absent. After unbind, target is null, so a second unbind throws.
 */
package com.selralio.documentmanager.fragment;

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
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private WebSiteGridFragment target;

    public WebSiteGridFragment_ViewBinding(WebSiteGridFragment target, View source) {
        this.target = target;

        target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.itemSearch = Utils.findOptionalViewAsType(source, R.id.action_search, "field 'itemSearch'", MenuItem.class);
        target.swipeToRefreshWebSite = Utils.findRequiredViewAsType(source, R.id.srlWebSite, "field 'swipeToRefreshWebSite'", SwipeRefreshLayout.class);
        target.recWebSite = Utils.findRequiredViewAsType(source, R.id.recycle_website, "field 'recWebSite'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebSiteGridFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.itemSearch = null;
        target.swipeToRefreshWebSite = null;
        target.recWebSite = null;
        target.progressBar = null;
    }
}
