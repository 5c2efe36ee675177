/*
 * Shows one document-library file passed in through the launching intent and lets the user edit
 * its title and description, delete it, download a local copy and open that copy. init fills the
 * views from the intent's File. Edits and deletes go through DLAppService on the shared session,
 * whose single callback is replaced before each request. Results go to the parent
 * DocumentActivity's delegate with the list index from the "fileIndex" extra, and selectedFile is
 * replaced by the server's answer. Downloads are written to the app's private files directory
 * under the file's uuid and extension, the same name used to check for, open and remove the local
 * copy.
 */
package com.selralio.documentmanager.V62.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.burgstaller.okhttp.digest.Credentials;
import com.google.android.material.snackbar.Snackbar;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.squareup.picasso.Picasso;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.activity.LDMBaseActivity;
import com.selralio.documentmanager.fragment.DocumentPreviewFragment;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.global.DateUtils;
import com.selralio.documentmanager.global.KeyboardUtility;
import com.selralio.documentmanager.listeners.DownloadListener;
import com.selralio.documentmanager.model.File;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.DownloadUtil;
import com.selralio.documentmanager.utils.FileUtil;
import com.selralio.documentmanager.utils.SizeUtil;
import com.selralio.documentmanager.utils.UserManager;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the two edit buttons and the icon; the delete, download and
 * preview buttons are wired to their handlers by the view binding class instead.
 */
public class DocumentDetailActivity extends LDMBaseActivity implements View.OnClickListener {


    // Get tag for the Activity
    private static final String TAG = DocumentDetailActivity.class.getSimpleName();

    @BindView(R.id.scrollview_document_detail)
    ScrollView scrollDocumentDetail;

    @BindView(R.id.imgIcon)
    ImageView imgIcon;

    @BindView(R.id.imgDelete)
    ImageView imgDelete;

    @BindView(R.id.imgDownload)
    ImageView imgDownload;

    @BindView(R.id.etFileDetail)
    TextView etFileDetail;

    @BindView(R.id.etFileName)
    TextView etFileName;

    @BindView(R.id.tvFileSize)
    TextView tvFileSize;

    @BindView(R.id.tvFileVersion)
    TextView tvFileVersion;

    @BindView(R.id.tvFileUpdatedDate)
    TextView tvFileUpdateDate;

    /**
     * The file on display; replaced after a successful edit and read by every server call and
     * local-file helper, so it must be set before any of them runs.
     */
    private File selectedFile;
    /**
     * Created on the first download and reused after that; it is only hidden between downloads and
     * is dismissed in onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * WebDAV folder path from the "parentPath" extra; it keeps this empty default if reading the
     * extras fails.
     */
    String parentFolderPath = "";
    /**
     * Stream of the current download; the listener writes chunks to it and closes it on completion
     * or failure.
     */
    FileOutputStream fileOutputStream = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding must follow setContentView so the layout's views exist, and init must follow
        // binding because it writes to the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing "file" extra leaves selectedFile null; updateViewWithFile then throws, the
        // catch below swallows it, and parentFolderPath keeps its empty default.
        selectedFile = (File) getIntent().getSerializableExtra("file");
        etFileDetail.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        try {
            updateViewWithFile(selectedFile);
            Bundle extras = getIntent().getExtras();
            parentFolderPath = extras.getString("parentPath");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        setupListeners();
        // Runs after updateViewWithFile so the remote thumbnail replaces the extension icon that
        // method set.
        loadThumbnail();
    }

    private void loadThumbnail() {

        // get extension from file
        String extension = selectedFile.getExtension();
        // get image resource id from file extension
        int resourceId = getApplicationContext().getResources().getIdentifier(extension, "drawable", getApplicationContext().getPackageName());
        imgIcon.setImageResource(resourceId);
        // getResources().getIdentifier returns 0 when no drawable is named after the extension;
        // the generic file icon is then used both as the image and as the Picasso placeholder.
        if (resourceId == 0) {
            imgIcon.setImageResource(R.drawable.file);
            resourceId = R.drawable.file;
        }

        // get thumbnail url
        String thumbnailUrl = FileUtil.getThumbnailUrl(selectedFile);

        // Picasso loads the thumbnail asynchronously and shows the extension icon while it waits.
        Picasso.with(this).load(thumbnailUrl).placeholder(resourceId).into(imgIcon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result is handled; a cancelled edit leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_EDIT_DOCUMENT_DETAIL:
                    // The edit screen must return the updated File under the "file" extra.
                    handleUpdatedDocumentDatails(data);
                default:
                    break;
            }
        }
    }

    private void handleUpdatedDocumentDatails(Intent data) {
        File file = (File) data.getSerializableExtra("file");
        Bundle extra = getIntent().getExtras();
        // The index comes from this activity's own launch intent, not from the result, so it stays
        // the list position this file had when the screen opened.
        int fileIndex = extra.getInt("fileIndex");
        // Works only while this activity is embedded in a DocumentActivity, whose delegate updates
        // the list entry at fileIndex.
        DocumentActivity documentActivity = (DocumentActivity) getParent();
        documentActivity.delegate.fileDidUpdated(file, fileIndex);

        // Later edits and deletes then work on the returned file.
        selectedFile = file;
        updateViewWithFile(file);
    }

    private void setupListeners() {

        // set on click listeners
        findViewById(R.id.imgButtonEditFileTitle).setOnClickListener(this);
        // Both edit buttons are looked up by id here because they have no bound field.
        findViewById(R.id.imgButtonEditFileDescreption).setOnClickListener(this);

        imgIcon.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a still-showing dialog's window from outliving the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Every other item, including the home/up arrow enabled in onCreate, closes the screen.
        if (id == R.id.action_edit_profile) {
            hanleEditButtonPress(item);
        } else {
            finish();
        }

        return true;
    }

    private void hanleEditButtonPress(MenuItem item) {
        // The checked flag tracks edit mode: the first press turns it on and shows the done icon.
        // The next press turns it off and asks whether to send the changes.
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            item.setIcon(R.drawable.ic_done_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_edit_white_24dp);
            // Hides the soft keyboard before the confirmation dialog appears.
            enterViewMode();
            AppDialog.showAlertDialog(this,
                    getString(R.string.alert_title_alert),
                    getString(R.string.dg_want_to_update_file_info),
                    getString(R.string.button_update), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // An empty title marks the field with an error and sends nothing; the
                            // edited text stays in the fields.
                            if (isValidUserInputs()) {
                                try {
                                    // Only failures thrown before the request is sent, such as a
                                    // non-numeric file entry id, land here, and they are only
                                    // printed.
                                    updateFileInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel puts the stored title and description back into the fields.
                            restoreEditedInfo();
                        }
                    });
        }
    }

    private void updateFileInfo() throws Exception {

        // parseLong throws NumberFormatException for a non-numeric id, which reaches the catch in
        // the confirm handler.
        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());
        // Title and description are trimmed, so surrounding spaces are never sent.
        String title = etFileName.getText().toString().trim();
        String description = etFileDetail.getText().toString().trim();

        Session session = UserManager.getInstance().getSession();
        DLAppService dlAppService = new DLAppService(session);

        JSONObject jsonObject = new JSONObject();
        // Service context for the update; both flags ask the server to add group and guest
        // permissions.
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);

        JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(jsonObject);

        // The session holds one callback at a time, so it is set here, before the request, to
        // route this update's answer to these handlers.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                // Shows the server's error message; the Close action does nothing beyond
                // dismissing the bar.
                Snackbar.make(scrollDocumentDetail, exception.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The server's answer becomes the new selectedFile, and the parent list, keyboard
                // and views are then brought in line with it.
                File updatedfile = new File(result);
                selectedFile = updatedfile;

                Bundle extra = getIntent().getExtras();
                int fileIndex = extra.getInt("fileIndex");
                DocumentActivity documentActivity = (DocumentActivity) getParent();
                documentActivity.delegate.fileDidUpdated(updatedfile, fileIndex);
                enterViewMode();
                updateViewWithFile(updatedfile);
                Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_file_updated_success), Toast.LENGTH_SHORT).show();
            }
        });

        // Sends only the new title and description: the stored file name and MIME type are reused,
        // bytes is null and majorVersion is false.
        dlAppService.updateFileEntry(fileEntryId.longValue(),
                selectedFile.getFileName(), // fileName
                selectedFile.getMimeType(), // mimeType
                title, // title
                description, // description
                getString(R.string.blank_string), // changeLog
                false, // majorVersion
                (byte[]) null, // bytes
                jsonObjectWrapper); // serviceContext


    }

    private void deleteFile() throws Exception {

        // Same numeric id rule as in updateFileInfo; a parse failure reaches the delete dialog's
        // catch, which shows an error toast.
        Long fileEntryId = Long.parseLong(selectedFile.getFileEntryId());

        Session session = UserManager.getInstance().getSession();
        DLAppService dlAppService = new DLAppService(session);

        // Set before the call for the same reason as in updateFileInfo.
        session.setCallback(new StringCallback() {
            @Override
            public void onFailure(Exception exception) {
                Snackbar.make(scrollDocumentDetail, exception.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }

            @Override
            public void onSuccess(String result) {

                Bundle extra = getIntent().getExtras();
                int fileIndex = extra.getInt("fileIndex");
                DocumentActivity documentActivity = (DocumentActivity) getParent();
                // selectedFile still holds the deleted file here, so the parent receives the same
                // entry and index this screen showed.
                documentActivity.delegate.fileDidDeleted(selectedFile, fileIndex);
                Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_file_deleted), Toast.LENGTH_SHORT).show();
                // check if already downloaded then delete from directory
                removeFileFromDocumentDirectory(selectedFile);
                // Closes the screen because the file no longer exists on the server.
                finish();
            }
        });

        // The result of the delete arrives on the callback set above.
        dlAppService.deleteFileEntry(fileEntryId);
    }

    private void downloadFile() throws Exception {
        showProgressDialog();

        Session session = UserManager.getInstance().getSession();
        String userName = UserManager.getInstance().getCredential().getUserName();
        String password = UserManager.getInstance().getCredential().getPassword();
        // The "website" extra must hold a WebSite; its friendly URL is the base the download
        // helper starts from.
        WebSite site = (WebSite) getIntent().getSerializableExtra("website");
        String portalURL = site.getFriendlyURL();
        // The portal version from stored configuration goes to the download helper together with
        // the folder path and title that locate the file.
        int selectedVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();

        // Opening the stream creates the file at once. MODE_PRIVATE replaces any earlier copy, and
        // from this point fileExistsInDocumentDirectory reports true even while bytes are still
        // arriving.
        fileOutputStream = this.openFileOutput(selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension(), Context.MODE_PRIVATE);

        // These handlers only hide the progress dialog; the file itself is written through the
        // listener below.
        session.setCallback(new StringCallback() {
            @Override
            public void onFailure(Exception exception) {
                hideProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                hideProgressDialog();
            }
        });

        // download the file over WebDAV and write it to the app's files directory
        DownloadUtil.downloadWebDAVFileWith(new Credentials(userName, password),
                session, selectedVersion,
                portalURL, parentFolderPath, selectedFile.getTitle(), new DownloadListener() {
                    @Override
                    public void downloadProgress(int progress) {
                        // The progress value is shown against the maximum of 100 that
                        // showProgressDialog sets.
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void downloadProgress(byte[] bytes, long bytesRead) {
                        try {
                            // Chunks are appended in arrival order to the stream opened above; it
                            // stays open until completion or failure.
                            fileOutputStream.write(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A copy that misses bytes is not kept.
                            removeFileFromDocumentDirectory(selectedFile);
                        }
                    }

                    @Override
                    public void downloadCompleted() {
                        try {
                            // Closing flushes the last bytes. The dialog is hidden by the session
                            // callback, not here.
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void downloadFailed(Exception exception) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The partial copy goes, so preview offers the download again.
                        removeFileFromDocumentDirectory(selectedFile);
                    }
                });
    }

    private void hideProgressDialog() {
        // hide keeps the dialog instance for the next download, unlike dismiss, which onDestroy
        // calls.
        progressDialog.hide();
    }

    private void showProgressDialog() {
        // Created only once, but the horizontal 0 to 100 style is applied again on every call.
        if (progressDialog == null) {
            progressDialog = AppDialog.getProgressDialog(this, getString(R.string.message_file_downloading));
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private boolean fileExistsInDocumentDirectory(File selectedFile) {
        // The name must match the one downloadFile opens; the preview builds its own path with a
        // literal "." and relies on getting the same result.
        String nameOfFileToSave = selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension();
        String filePath = getApplicationContext().getFilesDir() + "/" + nameOfFileToSave;
        java.io.File fileToUpload = new java.io.File(filePath);
        if (fileToUpload.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the copy existed and was deleted; an absent file gives false.
     */
    private boolean removeFileFromDocumentDirectory(File selectedFile) {
        String nameOfFileToSave = selectedFile.getUuid() + getString(R.string.dot) + selectedFile.getExtension();
        String filePath = getApplicationContext().getFilesDir() + "/" + nameOfFileToSave;
        java.io.File fileToUpload = new java.io.File(filePath);
        if (fileToUpload.exists()) {
            return fileToUpload.delete();
        }
        return false;
    }


    /**
     * Puts back the name as updateViewWithFile shows it: the title below 7000, else the file name.
     */
    private void restoreEditedInfo() {
        String name = portalVersion < Constants.PORTAL_VERSION_70 ? selectedFile.getTitle() : selectedFile.getFileName();
        String description = selectedFile.getDescription();

        etFileName.setText(name);
        // The description is restored as stored, without the empty-marker check that
        // updateViewWithFile applies.
        etFileDetail.setText(description);
    }

    private void updateViewWithFile(File file) {
        // get date in readable format
        String date = DateUtils.getDateStringFromSeconds((long) file.getModifiedDate(), "dd/MM/yyyy");

        // get size
        String size = SizeUtil.getSizeFromBytes(Long.valueOf(file.getSize()));

        // get description and check for no description
        String description = file.getDescription();
        // A description holding the escaped pair \"\" counts as none and shows an empty field.
        if (description.contains("\\\"\\\"")) {
            description = "";
        }

        // set all the data
        etFileName.setText(file.getFileName());
        tvFileSize.setText(size);
        tvFileVersion.setText(file.getVersion());
        tvFileUpdateDate.setText(date);
        etFileDetail.setText(description);

        // get extension from file
        String extension = file.getExtension();
        // get image resource id from file extension
        int resourceId = getApplicationContext().getResources().getIdentifier(extension, "drawable", getApplicationContext().getPackageName());
        // Same extension-icon lookup as loadThumbnail but without the remote thumbnail, so after
        // an edit the icon shows only the extension drawable.
        imgIcon.setImageResource(resourceId);
        if (resourceId == 0) {
            imgIcon.setImageResource(R.drawable.file);
        }

        getSupportActionBar().setTitle(file.getTitle());

        // Below PORTAL_VERSION_70 the title replaces the file name set above; setSelected lets a
        // marquee-ellipsized TextView scroll.
        if(ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70){
            etFileName.setText(file.getTitle());
            etFileName.setSelected(true);
        }
    }

    private void enterViewMode() {
        KeyboardUtility.hideSoftKeyboard(this);
    }

    @OnClick(R.id.imgPreview)
    public void filePreviewButtonPressed() {
        // Only a local copy is opened. Without one the user is offered a download, which does not
        // open the file when it finishes.
        if (fileExistsInDocumentDirectory(selectedFile)) {

            String nameOfFileToSave = selectedFile.getUuid() + "." + selectedFile.getExtension();

            java.io.File imagePath = new java.io.File(getFilesDir(), "");
            java.io.File newFile = new java.io.File(imagePath, nameOfFileToSave);
            String authority = getPackageName() + ".fileprovider";
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the files directory.
            Uri contentUri = FileProvider.getUriForFile(this, authority, newFile);

            // The provider derives the MIME type from the file extension.
            String mimeType = getContentResolver().getType(contentUri);

            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri, mimeType);
                // The grant flags let the viewing app open the content URI, which it could not
                // read otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                System.out.println(e.getMessage());
                Toast.makeText(this, getString(R.string.dg_app_not_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "file does not exists");
            AppDialog.showAlertDialog(this,
                    getString(R.string.alert_title_alert),
                    getString(R.string.dg_download_file),
                    getString(R.string.button_download), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                downloadFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

        }
    }

    @OnClick(R.id.imgDownload)
    public void fileDownloadButtonPressed() {
        // download file
        try {
            // Downloads even when a local copy exists, replacing that copy.
            downloadFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imgDelete)
    public void deleteButtonPressed() {
        // Nothing is deleted until the user confirms.
        AppDialog.showAlertDialog(this,
                getString(R.string.alert_title_delete),
                getString(R.string.dg_want_to_delete),
                getString(R.string.button_delete), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            deleteFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Only errors thrown before the request is sent land here; server
                            // failures show in the callback's snackbar.
                            Toast.makeText(DocumentDetailActivity.this, getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    private boolean isValidUserInputs() {
        boolean isValid = true;

        // check if title is empty
        if (etFileName.getText().toString().trim().isEmpty()) {
            // Only the title is checked; an empty description is allowed.
            isValid = false;
            etFileName.setError(getString(R.string.error_invalid_file_name));
        }

        return isValid;
    }

    /**
     * Shared by the title and description edit buttons and the icon. An icon click matches no
     * case, so it starts nothing. Both edit buttons use REQUEST_EDIT_DOCUMENT_DETAIL and differ
     * only in the "index" extra.
     */
    @Override
    public void onClick(View view) {
        Bundle extra = getIntent().getExtras();
        // The index is forwarded with the file so the edit screen gets the same list position.
        int fileIndex = extra.getInt("fileIndex");

        Intent intent = new Intent(this, EditDocumentDetailActivity.class);
        intent.putExtra("file", selectedFile);
        intent.putExtra("fileIndex", fileIndex);

        switch (view.getId()) {
            case R.id.imgButtonEditFileTitle:
                intent.putExtra("index", 1);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);
                break;
            case R.id.imgButtonEditFileDescreption:
                intent.putExtra("index", 2);
                startActivityForResult(intent, Constants.REQUEST_EDIT_DOCUMENT_DETAIL);
                break;
        }
    }

    private void showDocumentPreview() {
        FragmentManager fm = getSupportFragmentManager();
        DocumentPreviewFragment previewFragment = DocumentPreviewFragment.newInstance(FileUtil.getPreviewURlString(selectedFile), "");
        previewFragment.show(fm, DocumentPreviewFragment.TAG);
    }


    /**
     * Callbacks that report a changed or deleted file together with its position in the list.
     */
    public interface FileDetailChangeListener {

        public void fileDidUpdated(File file, int index);

        public void fileDidDeleted(File file, int index);

    }

}
