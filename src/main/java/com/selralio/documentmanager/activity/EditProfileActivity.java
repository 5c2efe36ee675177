/*
 * Lets the user edit one field of their own profile and sends the whole profile back to the
 * portal. onCreate reads the "index", "contact" and "user" extras, fills the text box with the
 * chosen field and sets the title. Save checks that a first or last name is not blank.
 * updateProfile then takes every value from the user and contact, swaps in the edited one, and
 * calls the portal's updateUser through a session callback. On success the reply is stored in
 * preferences and the screen finishes with RESULT_OK.
 */
package com.selralio.documentmanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.user.UserService;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.model.Contact;
import com.selralio.documentmanager.model.User;
import com.selralio.documentmanager.utils.UserManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Edits one profile field on a 7.0 portal, the twin of the 6.2 screen in V62.activity. The
 * "index" extra picks it: 1 first name, 2 last name, 3 middle name, 4 job title, 5 email address.
 */
public class EditProfileActivity extends LDMBaseActivity {

    private static final String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.etProfileField)
    EditText etProfileField;
    Toolbar toolbar;

    ProgressDialog progressDialog;

    /**
     * The user from the "user" extra. Its names, job title and email seed the update, so the
     * fields not being edited are sent as they were.
     */
    User user = null;
    /**
     * From the "contact" extra; supplies the birthday, prefix, suffix, gender and messenger names
     * sent again with the update.
     */
    Contact contact = null;
    /**
     * 0 when the extra is absent, which leaves the box empty and makes Save do nothing.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so LDMBaseActivity has read the portal version. Its
        // setContentView installs the toolbar that setupActionBar then configures.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setupActionBar();
        loadProfileField();
    }

    private void loadProfileField() {

        // A missing extra or a null user throws here; the exception is printed and the box keeps
        // its layout defaults.
        try {
            index = getIntent().getExtras().getInt("index");
            contact = (Contact) getIntent().getSerializableExtra("contact");
            user = (User) getIntent().getSerializableExtra("user");

            switch (index) {
                case 1:
                    this.etProfileField.setText(user.getFirstName());
                    getSupportActionBar().setTitle(R.string.title_first_name);
                    break;

                case 2:
                    this.etProfileField.setText(user.getLastName());
                    getSupportActionBar().setTitle(R.string.title_last_name);
                    break;

                case 3:
                    this.etProfileField.setText(user.getMiddleName());
                    getSupportActionBar().setTitle(R.string.title_middle_name);
                    break;

                case 4:
                    this.etProfileField.setText(user.getJobTitle());
                    getSupportActionBar().setTitle(R.string.title_job_title);
                    break;

                case 5:
                    this.etProfileField.setText(user.getEmailAddress());
                    getSupportActionBar().setTitle(R.string.title_email);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        finish();
    }

    @OnClick(R.id.btnSave)
    public void saveButtonClicked() {
        // Only first and last names must be non-blank; middle name, job title and email may be
        // saved empty. Other indexes do nothing.
        switch (index) {

            case 1:
            case 2:
                if (isValidUserInput(this.etProfileField.getText().toString()))
                    try {
                        updateProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;

            case 3:
            case 4:
            case 5:
                try {
                    updateProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private boolean isValidUserInput(String profileString) {

        Boolean flag = true;

        // Trimming makes a value of only spaces count as empty, so "  " shows a toast and nothing
        // is saved.
        Boolean validTextProfileField = !(profileString.trim().isEmpty());

        if (!(validTextProfileField)) {
            Toast.makeText(this, getString(R.string.message_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
        }

        flag &= validTextProfileField;
        return flag;
    }

    public void updateProfile() throws Exception {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_profile));
        progressDialog.show();

        String firstName = this.user.getFirstName();
        String lastName = this.user.getLastName();
        String middleName = this.user.getMiddleName();
        String jobTitle = this.user.getJobTitle();
        // The switch below replaces just the edited value. For example, with index 4 only the job
        // title changes and the other four are sent back unchanged.
        String emailAddress = user.getEmailAddress();

        switch (index) {
            case 1:
                firstName = etProfileField.getText().toString();
                break;

            case 2:
                lastName = etProfileField.getText().toString();
                break;

            case 3:
                middleName = etProfileField.getText().toString();
                break;

            case 4:
                jobTitle = etProfileField.getText().toString();
                break;

            case 5:
                emailAddress = etProfileField.getText().toString();
                break;

        }

        // This local hides the user field. The id, screen name, reminder query and other account
        // settings below come from the signed-in user held by UserManager. The names, job title
        // and email come from the extra.
        User user = UserManager.getInstance().getUser();
        Session session = UserManager.getInstance().getSession();
        UserService service = new UserService(session);

        // The birthday is turned into a Date as epoch milliseconds and split into day, month and
        // year in the device's time zone.
        Date date = new Date((long) contact.getBirthday());
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(date);

        int birthdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so a March birthday gives 2, and it is passed to
        // updateUser as is.
        int birthdayMonth = calendar.get(Calendar.MONTH);
        int birthdayYear = calendar.get(Calendar.YEAR);

        // Registered before updateUser is called. Both outcomes close the progress dialog, but
        // only success leaves the screen.
        session.setCallback(
                new JSONObjectCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        progressDialog.hide();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Dismissed, not hidden: the screen finishes below.
                        progressDialog.dismiss();
                        // The reply replaces the stored signed-in user under "loggedinuser", so
                        // later reads of that preference see the edited values.
                        AppPreferences.getInstance().storeString("loggedinuser", jsonObject.toString());
                        Toast.makeText(EditProfileActivity.this, getString(R.string.message_profile_update_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The intent carries no data; the caller only learns that the update
                        // succeeded.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        // Long.parseLong on the user, Facebook, prefix and suffix ids throws for non-numeric text,
        // and the exception is printed by saveButtonClicked. The birthday goes in as month, day,
        // year in that order.
        service.updateUser(
                Long.parseLong(user.getUserId()), null, null, null, false, user.getReminderQueryQuestion(),
                user.getReminderQueryAnswer(), user.getScreenName(), emailAddress, Long.parseLong(user.getFacebookId()), user.getOpenId(),
                user.getLanguageId(), user.getTimeZoneId(), user.getGreeting(), user.getComments(), firstName, middleName, lastName,
                Long.parseLong(contact.getPrefixId()), Long.parseLong(contact.getSuffixId()), contact.getMale(),
                birthdayMonth, birthdayDay, birthdayYear,
                contact.getSmsSn(), contact.getFacebookSn(), contact.getJabberSn(), contact.getSkypeSn(), contact.getTwitterSn(),
                jobTitle, null, null, null, null, null, null);
    }

}
