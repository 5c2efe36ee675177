/*
 * Connects `LoginActivity`'s view fields to the views in its layout and later clears them. The
 * single-argument constructor uses the window's decor view as the root. Each lookup finds a view
 * by id and requires it to exist with the given type, otherwise it fails with the quoted field
 * name.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.tvConfigurationName = Utils.findRequiredViewAsType(source, R.id.tvConfigurationName, "field 'tvConfigurationName'", TextView.class);
        target.btnDropDown = Utils.findRequiredViewAsType(source, R.id.btnDropDown, "field 'btnDropDown'", ImageButton.class);
        target.listConfiguration = Utils.findRequiredViewAsType(source, R.id.listConfiguration, "field 'listConfiguration'", ListView.class);
        target.btnConfiguration = Utils.findRequiredViewAsType(source, R.id.btnConfiguration, "field 'btnConfiguration'", ImageButton.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
        target.btnSupport = Utils.findRequiredViewAsType(source, R.id.btnSupport, "field 'btnSupport'", ImageButton.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    }

    /**
     * Clears the target reference first, so a second call throws `IllegalStateException`, then
     * nulls every view field that was bound.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfigurationName = null;
        target.btnDropDown = null;
        target.listConfiguration = null;
        target.btnConfiguration = null;
        target.btnLogin = null;
        target.btnSupport = null;
        target.etPassword = null;
        target.etUserName = null;
    }
}
