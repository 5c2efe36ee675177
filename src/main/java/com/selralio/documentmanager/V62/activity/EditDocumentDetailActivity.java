/*
 * Lets the user edit one property of a document, its name when the "index" extra is 1 or its
 * description when it is 2, with the document passed as the serializable "file" extra. onCreate
 * inflates the layout, which installs the toolbar as action bar, binds the views, then fills the
 * text field from the chosen property. Save checks that a name is not blank, then updateFileInfo
 * shows a progress dialog, merges the edited text with the unchanged property and sends an update
 * through the portal document service. The session callback returns the rebuilt file as the "file"
 * result extra and finishes. The index and file fields are shared between loading and saving, so
 * loadDocumentField must have run before any save.
 */
package com.selralio.documentmanager.V62.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.File;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;

import org.json.JSONObject;

public class EditDocumentDetailActivity extends AppCompatActivity {
    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.etFileDetailField)
    EditText etFileDetailField;
    /**
     * Assigned in the setContentView override rather than by binding, and left null if the layout
     * has no toolbar.
     */
    Toolbar toolbar;

    File file;
    ProgressDialog progressDialog;

    /**
     * 1 edits the name and 2 the description; any other value leaves the field empty and makes
     * Save do nothing.
     */
    int index = 0;
    /**
     * Compared against the 7.0 constant to choose whether the title or the file name is shown and
     * sent.
     */
    protected int portalVersion = Constants.PORTAL_VERSION_62;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_document_detail);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // getSupportActionBar is non-null here only because setContentView installed the toolbar
        // as action bar.
        setupActionBar();
        loadDocumentField();
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadDocumentField() {

        // Any exception, such as missing extras or a null file, is printed and the field stays
        // empty.
        try {
            index = getIntent().getExtras().getInt("index");
            file = (File) getIntent().getSerializableExtra("file");
            String fileName = this.portalVersion < Constants.PORTAL_VERSION_70 ? file.getTitle() : file.getFileName();

            switch (index) {
                case 1:
                    this.etFileDetailField.setText(fileName);
                    // A name is edited as one line of plain text.
                    this.etFileDetailField.setInputType(InputType.TYPE_CLASS_TEXT);
                    this.etFileDetailField.setMaxLines(1);
                    this.etFileDetailField.setHint(R.string.file_name);
                    getSupportActionBar().setTitle(R.string.title_file_name);
                    break;

                case 2:
                    this.etFileDetailField.setText(file.getDescription());
                    // Sets only the multi-line flag so the keyboard allows line breaks; no line
                    // limit is set, so a description can span several lines.
                    this.etFileDetailField.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                    getSupportActionBar().setTitle(R.string.title_file_detail);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow, closes the screen without setting a result.
        finish();
        return true;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        finish();
    }

    @OnClick(R.id.btnSave)
    public void saveButtonClicked() {
        // Only a name is checked; a description may be saved blank. Exceptions from the update are
        // printed and the screen stays open.
        switch (index) {
            case 1:
                if (isValidUserInput(this.etFileDetailField.getText().toString()))
                    try {
                        updateFileInfo(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;


            case 2:
                try {
                    updateFileInfo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Callers pass the file field, so the parameter and this.file refer to the same document here.
     */
    private void updateFileInfo(File file) throws Exception {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_file_info));
        progressDialog.show();

        // Start from the stored values so only the edited property changes: editing the
        // description of "report.pdf" still sends the title "report.pdf".
        String fileName = this.portalVersion < Constants.PORTAL_VERSION_70 ? file.getTitle() : file.getFileName();
        String description = file.getDescription();

        switch (index) {
            case 1:
                fileName = this.etFileDetailField.getText().toString();
                break;


            case 2:
                description = this.etFileDetailField.getText().toString();
                break;

        }

        // The id is held as a string; a non-numeric value throws NumberFormatException, which
        // reaches saveButtonClicked.
        long fileEntryId = Long.parseLong(this.file.getFileEntryId());
        String title = fileName.trim();
        String desc = description.trim();

        Session session = UserManager.getInstance().getSession();
        DLAppService service = new DLAppService(session);

        JSONObject serviceContext = new JSONObject();
        // The service context asks for group and guest permissions on the updated entry.
        serviceContext.put("addGroupPermissions", true);
        serviceContext.put("addGuestPermissions", true);

        JSONObjectWrapper serviceContextWrapper = new JSONObjectWrapper(serviceContext);

        // The callback is set on the session before the call so that this request's reply reaches
        // it. Both branches close the dialog shown at the start of this method.
        session.setCallback(
                new JSONObjectCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        progressDialog.hide();
                        String errorMessage = ErrorMessageUtil.getErrorString(e);
                        Toast.makeText(EditDocumentDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Dismissed, not hidden: the screen finishes below.
                        progressDialog.dismiss();
                        // Rebuilt from the reply so the caller receives the values the server
                        // stored.
                        File file = new File(jsonObject);
                        EditDocumentDetailActivity.this.file = file;
                        Toast.makeText(EditDocumentDetailActivity.this, getString(R.string.message_file_updated_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("file", file);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        // Passes the current source name and MIME type, no change log, not a major version and no
        // content bytes, so only title and description carry new values.
        service.updateFileEntry(fileEntryId, this.file.getName(), this.file.getMimeType(), title, desc, null, false, (byte[]) null, serviceContextWrapper);
    }

    /**
     * A name that is empty after trimming, such as "   ", is rejected with an error on the field,
     * and the save then does nothing.
     */
    private boolean isValidUserInput(String fileName) {

        boolean validDocumentName = !(this.etFileDetailField.getText().toString().trim().isEmpty());

        if (!validDocumentName) {
            this.etFileDetailField.setError(getString(R.string.error_invalid_file_name));
        }

        return validDocumentName;
    }
}
