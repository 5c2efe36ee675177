/*
 * Wires a PickerOptionFragment's three option rows to its fields and click methods, and undoes
 * that wiring in unbind.
 */
package com.selralio.documentmanager.V62.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class PickerOptionFragment_ViewBinding implements Unbinder {
  private PickerOptionFragment target;

  private View view7f0800d5;

  private View view7f0800db;

  private View view7f0800d7;

  @UiThread
  public PickerOptionFragment_ViewBinding(final PickerOptionFragment target, View source) {
    this.target = target;

    View view;
    // Each row is looked up once, cast into its field and given a debouncing click listener that
    // ignores taps arriving right after an accepted one.
    view = Utils.findRequiredView(source, R.id.idCamera, "field 'rlCamera' and method 'cameraButtonPressed'");
    target.rlCamera = Utils.castView(view, R.id.idCamera, "field 'rlCamera'", RelativeLayout.class);
    // Saved so unbind can later detach this row's listener.
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.idGallery, "field 'rlGallery' and method 'gallaryButtonPressed'");
    target.rlGallery = Utils.castView(view, R.id.idGallery, "field 'rlGallery'", RelativeLayout.class);
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gallaryButtonPressed();
      }
    });
    // The idDelele row fills rlCancel and calls cancelButtonPressed, which asks the hosting
    // activity to delete the portrait.
    view = Utils.findRequiredView(source, R.id.idDelele, "field 'rlCancel' and method 'cancelButtonPressed'");
    target.rlCancel = Utils.castView(view, R.id.idDelele, "field 'rlCancel'", RelativeLayout.class);
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerOptionFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCamera = null;
    target.rlGallery = null;
    target.rlCancel = null;

    // Listeners are cleared after the fields so the rows stop calling into the fragment, and the
    // saved views are then released.
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
  }
}
