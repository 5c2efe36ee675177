/*
 * Holds ButterKnife's view lookup for ProfileActivity, which ButterKnife.bind(this) in onCreate
 * uses. The constructor finds each bound field's view by id inside the source view and assigns it
 * to the activity. Unbind clears those fields and the stored activity, and a second call throws.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Defaults the search root to the window's decor view, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not of the given type; the quoted
    // field name appears in that error.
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
  public void unbind() {
    ProfileActivity target = this.target;
    // A null target means unbind already ran, which makes repeat calls fail instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
