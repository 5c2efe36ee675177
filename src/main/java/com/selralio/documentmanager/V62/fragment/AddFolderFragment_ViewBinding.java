/*
 * Connects an AddFolderFragment to its layout. It fills two text fields and two button fields from
 * a source view, routes button clicks to the add and cancel methods, and undoes both in unbind.
 */
package com.selralio.documentmanager.V62.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class AddFolderFragment_ViewBinding implements Unbinder {
  private AddFolderFragment target;

  private View view7f080057;

  private View view7f080058;

  @UiThread
  public AddFolderFragment_ViewBinding(final AddFolderFragment target, View source) {
    this.target = target;

    View view;
    target.etFolderName = Utils.findRequiredViewAsType(source, R.id.etFolderName, "field 'etFolderName'", EditText.class);
    target.etFolderDetails = Utils.findRequiredViewAsType(source, R.id.etFolderDetail, "field 'etFolderDetails'", EditText.class);
    // The button is found untyped first so the same view can serve as both the field, via
    // castView, and the click source. The message names both uses for the error raised if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btnAddFolder, "field 'btnAddFolder' and method 'addFolderButtonClicked'");
    target.btnAddFolder = Utils.castView(view, R.id.btnAddFolder, "field 'btnAddFolder'", Button.class);
    // Kept so unbind can remove this listener after the fragment's field is nulled.
    view7f080057 = view;
    // The debouncing listener lets one click through and ignores those right after it, so a double
    // tap does not start two folder requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFolderButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFolderName = null;
    target.etFolderDetails = null;
    target.btnAddFolder = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from reaching the fragment through these anonymous
    // classes.
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
  }
}
