/*
 * Binds the views of a ProfileActivity layout to the activity's fields and clears them again. A
 * constructor looks up each view by id under a source view, checks its type and stores it in the
 * matching field. unbind later sets every one of those fields back to null. The binding keeps its
 * target so unbind can reach it, then drops it so a second unbind fails.
 */
package com.selralio.documentmanager.V62.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null, and the quoted text names the field in that error.
    target.pbProfileImage = Utils.findRequiredViewAsType(source, R.id.progressImage, "field 'pbProfileImage'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.imgShowOptions = Utils.findRequiredViewAsType(source, R.id.imgShowOptions, "field 'imgShowOptions'", ImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", TextView.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", TextView.class);
    target.etJobTitle = Utils.findRequiredViewAsType(source, R.id.etJobTitle, "field 'etJobTitle'", TextView.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.etMiddleName, "field 'etMiddleName'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextView.class);
    target.expandedImageView = Utils.findRequiredViewAsType(source, R.id.expanded_image, "field 'expandedImageView'", ImageView.class);
    target.imgButtonEditFirstName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditFirstName, "field 'imgButtonEditFirstName'", ImageButton.class);
    target.imgButtonEditLastName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditLastName, "field 'imgButtonEditLastName'", ImageButton.class);
    target.imgButtonEditMiddleName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditMiddleName, "field 'imgButtonEditMiddleName'", ImageButton.class);
    target.imgButtonEditJobTitle = Utils.findRequiredViewAsType(source, R.id.imgButtonEditJobTitle, "field 'imgButtonEditJobTitle'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer holds the activity. This
    // binding set no click listeners, so nulling the fields is all there is to undo.
    this.target = null;

    target.pbProfileImage = null;
    target.toolbar = null;
    target.imgProfile = null;
    target.imgShowOptions = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etJobTitle = null;
    target.etMiddleName = null;
    target.etEmail = null;
    target.expandedImageView = null;
    target.imgButtonEditFirstName = null;
    target.imgButtonEditLastName = null;
    target.imgButtonEditMiddleName = null;
    target.imgButtonEditJobTitle = null;
  }
}
