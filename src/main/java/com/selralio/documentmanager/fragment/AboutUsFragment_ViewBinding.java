/*
 * Connects an AboutUsFragment to its inflated view: taps on the imgLogo view, after debouncing,
 * call gotoAboutUsDetail. unbind detaches that listener and drops both references.
 */
package com.selralio.documentmanager.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View view7f0800f5;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks imgLogo; the message names the method being bound.
    view = Utils.findRequiredView(source, R.id.imgLogo, "method 'gotoAboutUsDetail'");
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAboutUsDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Each binding can be cleared only once; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
