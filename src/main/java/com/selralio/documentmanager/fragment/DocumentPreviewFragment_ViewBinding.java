/*
 * Assigns the fragment's webView and progressBar from the inflated view; each is looked up as
 * required and type-checked. unbind clears both fields, and a second unbind throws
 * IllegalStateException. No click listeners are attached, so there is nothing else to release.
 */
package com.selralio.documentmanager.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class DocumentPreviewFragment_ViewBinding implements Unbinder {
  private DocumentPreviewFragment target;

  @UiThread
  public DocumentPreviewFragment_ViewBinding(DocumentPreviewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
