/*
 * Binds ChangePasswordActivity's annotated fields to views found by id, either under a given root
 * or under the activity's window decor view, and clears them all on unbind. Every lookup here is
 * required, so a missing id or wrong view type throws during binding.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, the whole window's decor view is searched, which covers the layout set
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etRetypePassword = Utils.findRequiredViewAsType(source, R.id.etRetypePassword, "field 'etRetypePassword'", EditText.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View, so no type check is made for this field.
    target.parentLayout = Utils.findRequiredView(source, R.id.activity_forgot_password, "field 'parentLayout'");
    // Holds the new and retyped password fields, in that order, as a list. Those same two views
    // are also bound to their own fields.
    target.passwordFields = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'passwordFields'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.etRetypePassword, "field 'passwordFields'", EditText.class));
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field, including the list, is set back to null.
    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etRetypePassword = null;
    target.btnChangePassword = null;
    target.toolbar = null;
    target.parentLayout = null;
    target.passwordFields = null;
  }
}
