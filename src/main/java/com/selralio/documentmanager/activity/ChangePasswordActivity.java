/*
 * Changes the signed-in user's password in two asynchronous steps. When the current-password field
 * loses focus, checkCurrentPassword opens a separate session authenticated with the typed
 * password; if the server accepts it, that text is kept in pass. On the button click, the new and
 * retyped passwords are validated, the current field is compared with pass, and changepassword
 * sends updatePassword through the stored session. On success, the returned user JSON and a
 * credential holding the new password are stored, then the activity finishes. A click before any
 * successful check finds pass null.
 */
package com.selralio.documentmanager.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v7.user.UserService;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.global.KeyboardUtility;
import com.selralio.documentmanager.model.Credential;
import com.selralio.documentmanager.model.User;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.UserManager;
import com.selralio.documentmanager.utils.ValidationUtil;

import java.util.List;

import org.json.JSONObject;

public class ChangePasswordActivity extends LDMBaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etRetypePassword)
    EditText etRetypePassword;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindViews({R.id.etNewPassword, R.id.etRetypePassword})
    List<EditText> passwordFields;
    /**
     * Shared by both requests; each request replaces it with a new dialog, and onPause dismisses
     * whichever is current.
     */
    ProgressDialog progress;
    @BindView(R.id.activity_forgot_password)
    View parentLayout;

    /**
     * The current password the server last accepted; null until the first successful check.
     */
    String pass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_password);
        setupListeners();
    }

    private void setupListeners() {
        etCurrentPassword.setOnFocusChangeListener(this);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null until a request has created a dialog.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.etCurrentPassword:
                try {
                    etCurrentPassword.setEnabled(true);
                    // The check runs only when focus leaves the field, so typing alone sends no
                    // request.
                    if (!hasFocus) {
                        checkCurrentPassword();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangePassword:

                if (isvalidUserInput()) {
                    try {
                        // newPass here holds the current-password field's text. For example, if
                        // "abc" was checked and the field now reads "abd", the error is shown and
                        // nothing is sent. If pass is still null, equals throws
                        // NullPointerException, which the catch below prints.
                        String newPass = etCurrentPassword.getText().toString();
                        if (pass.equals(newPass)) {
                            changepassword();
                        } else {

                            etCurrentPassword.setError(getString(R.string.error_current_pwd_not_match));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the home-as-up arrow, closes the activity.
        finish();
        return true;
    }

    public void hideSoftKeyboard() {
        KeyboardUtility.hideSoftKeyboard(this);
    }

    private boolean isvalidUserInput() {
        // Both checks always run, so both fields can show an error at once.
        Boolean isValidInput = true;

        String newPass = etNewPassword.getText().toString();

        String reEnterPass = etRetypePassword.getText().toString();

        if (!ValidationUtil.isValidPassword(newPass)) {
            etNewPassword.setError(getString(R.string.error_invalid_password));
            isValidInput = false;
        }

        // Compared untrimmed here, as changepassword sends them.
        if (!newPass.equals(reEnterPass)) {
            etRetypePassword.setError(getString(R.string.error_retype_pwd_not_match));
            isValidInput = false;

        }

        return isValidInput;
    }

    private void changepassword() throws Exception {
        User login = UserManager.getInstance().getUser();

        final String newPass = etNewPassword.getText().toString();
        String retypePass = etRetypePassword.getText().toString();

        try {
            progress = AppDialog.getProgressDialog(this, getString(R.string.dg_changing_password));
            progress.show();

            Session session = UserManager.getInstance().getSession();
            final UserService service = new UserService(session);

            // Set before updatePassword, since the stored session reports that request to this
            // callback.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("fail", String.valueOf(exception.getMessage()));
                    progress.hide();
                    Snackbar.make(parentLayout, exception.getLocalizedMessage(), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // do nothing
                                }
                            }).show();
                    // All three fields are cleared, so the user must retype the current password.
                    // Leaving that field runs the check again.
                    etCurrentPassword.setText("");
                    etNewPassword.setText("");
                    etRetypePassword.setText("");
                }

                @Override
                public void onSuccess(JSONObject obj) {
                    progress.hide();
                    System.out.println(obj);
                    // Replaces the stored signed-in user with the JSON the server returned.
                    AppPreferences.getInstance().storeString("loggedinuser", obj.toString());
                    // Keeps the stored user name but swaps in the new password, so later sessions
                    // built from the stored credential use it.
                    Credential credential = new Credential(UserManager.getInstance().getCredential().getUserName(), newPass);
                    UserManager.getInstance().storeCredential(credential);

                    Snackbar.make(parentLayout, getString(R.string.message_password_update_success), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                    hideSoftKeyboard();
                    // The activity finishes right away; the snackbar's close action would also
                    // finish it.
                    finish();
                }
            });

            // The user id is stored as a string and parsed to long. Both the new and retyped
            // values are sent.
            service.updatePassword(Long.parseLong(login.getUserId()), newPass, retypePass, false);


        } catch (Exception ex) {

        }
    }

    private void checkCurrentPassword() throws Exception {
        final User login = UserManager.getInstance().getUser();

        progress = AppDialog.getProgressDialog(this, getString(R.string.chacking_password));
        progress.show();

        final String currentPass = etCurrentPassword.getText().toString();

        String url = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL();
        Credential credential = UserManager.getInstance().getCredential();
        // A new session built from the stored user name and the typed password; the server
        // accepting any request on it is what confirms the password. The stored session is not
        // touched.
        Session session = new SessionImpl(url, new BasicAuthentication(credential.getUserName(), currentPass));
        final UserService service = new UserService(session);

        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("current password fail", String.valueOf(exception.getMessage()));
                progress.hide();
                // On failure, pass keeps any earlier accepted value, but the field is emptied.
                etCurrentPassword.setError(getString(R.string.error_current_pwd_not_match));
                etCurrentPassword.setText("");

            }

            @Override
            public void onSuccess(JSONObject obj) {
                progress.hide();
                pass = currentPass;
            }
        });

        // The returned user is ignored; only whether the call succeeds matters.
        service.getUserById(Long.parseLong(login.getUserId()));

    }
}
