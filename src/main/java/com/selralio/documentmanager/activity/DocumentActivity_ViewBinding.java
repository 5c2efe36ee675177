/*
 * Binds and clears DocumentActivity's view fields. The constructor looks up each view by id in the
 * given root and casts it to the field's type. unbind then nulls every one of those fields and
 * drops the target.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.selralio.documentmanager.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  private DocumentActivity target;

  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.documentListView = Utils.findRequiredViewAsType(source, R.id.lvDocuments, "field 'documentListView'", ListView.class);
    target.swipeToRefreshDocuments = Utils.findRequiredViewAsType(source, R.id.srlDocuments, "field 'swipeToRefreshDocuments'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabCamera = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
    target.fabFile = Utils.findRequiredViewAsType(source, R.id.fabFile, "field 'fabFile'", FloatingActionButton.class);
    target.fabFolder = Utils.findRequiredViewAsType(source, R.id.fabFolder, "field 'fabFolder'", FloatingActionButton.class);
    target.fabGallery = Utils.findRequiredViewAsType(source, R.id.fabGellary, "field 'fabGallery'", FloatingActionButton.class);
    target.fabVideo = Utils.findRequiredViewAsType(source, R.id.fabVideo, "field 'fabVideo'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DocumentActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.documentListView = null;
    target.swipeToRefreshDocuments = null;
    target.emptyView = null;
    target.progressBar = null;
    target.fabMenu = null;
    target.fabCamera = null;
    target.fabFile = null;
    target.fabFolder = null;
    target.fabGallery = null;
    target.fabVideo = null;
  }
}
