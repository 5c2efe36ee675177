/*
 * Shows a dialog where the user enters a name and an optional description for a new folder, under
 * a parent folder and group passed as arguments. The add button validates the trimmed name, then
 * createFolder shows a progress dialog. It sends one asynchronous addFolder request through the
 * shared user session. On success the reply becomes a Folder, which is handed to the delegate
 * before the dialog closes. On failure a toast explains the error. setDelegate must be called
 * before a request can succeed, because onSuccess calls the delegate directly.
 */
package com.selralio.documentmanager.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlfolder.DLFolderService;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.model.Folder;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;
import com.selralio.documentmanager.utils.ValidationUtil;

import org.json.JSONObject;

/**
 * Showing dialog to add the new subfolder inside current parent folder.
 *
 */

public class AddFolderFragment extends DialogFragment {

    public final static String TAG = AddFolderFragment.class.getSimpleName();

    @BindView(R.id.etFolderName)
    EditText etFolderName;
    @BindView(R.id.etFolderDetail)
    EditText etFolderDetails;
    @BindView(R.id.btnAddFolder)
    Button btnAddFolder;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Receives the created folder; it is set through setDelegate and read only in onSuccess.
     */
    private AddFolderListener delegate = null;

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        hideFragment();
    }

    public void setDelegate(AddFolderListener addFolderListener) {
        this.delegate = addFolderListener;
    }

    /**
     * Stores both ids as primitive longs under the keys that createFolder reads back; a null
     * argument fails when it is unboxed.
     */
    public static AddFolderFragment newInstanceWithFolderId(Long parentFolderId, Long groupId) {
        Bundle args = new Bundle();
        args.putLong("folderid", parentFolderId);
        args.putLong("groupid", groupId);
        AddFolderFragment fragment = new AddFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_folder, container);


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the annotated fields and wires the click handlers; both click methods rely on this
        // having run.
        ButterKnife.bind(this, view);


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick(R.id.btnAddFolder)
    public void addFolderButtonClicked() {
        Log.d(TAG, "folder creation");
        // Invalid input leaves an error on the name field and sends no request.
        if (isValidUserInputs()) {
            createFolder();
        }
    }

    public void hideFragment() {
        dismiss();
    }

    private boolean isValidUserInputs() {

        // Validates the trimmed name, the same value that createFolder later sends.
        boolean folderNameValid = ValidationUtil.isValidFolderName(etFolderName.getText().toString().trim());

        // check for invalid entry
        if (!folderNameValid) {
            etFolderName.setError(getString(R.string.error_invalid_folder_name));
        }

        return folderNameValid;
    }

    //TODO: Need to improve this
    private void createFolder() {

        // Shown before the request starts and dismissed in the callbacks below, or when the
        // request cannot be sent.
        ProgressDialog progress = AppDialog.getProgressDialog(getContext(), getString(R.string.dg_creating_folder));
        progress.show();

        try {

            Session session = UserManager.getInstance().getSession();
            DLFolderService dlFolderService = new DLFolderService(session);
            // Without arguments getArguments is null, and the resulting exception reaches the
            // catch below, which shows the generic error.
            Long folderId = getArguments().getLong("folderid");
            Long groupId = getArguments().getLong("groupid");
            String name = etFolderName.getText().toString().trim();
            String description = etFolderDetails.getText().toString().trim();


            // The callback is set on the shared session before addFolder, so the reply to this
            // request is delivered to it.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {

                    // Nothing to show on once the dialog is closed or its screen recreated.
                    if (!isAdded())
                        return;
                    progress.dismiss();
                    // After any failure the name field is emptied, so the user must type it again.
                    etFolderName.setText("");
                    if (e == null) {
                        Toast.makeText(getActivity(), getString(R.string.error_creating_folder), Toast.LENGTH_SHORT).show();
                    } else {
                        String errorMessage = ErrorMessageUtil.getErrorString(e);
                        // A failure whose message is exactly java.lang.SecurityException is
                        // reported as a duplicate folder name; any other message uses
                        // ErrorMessageUtil's text.
                        if ("java.lang.SecurityException".equals(e.getMessage())) {
                            errorMessage = getString(R.string.error_folder_already_exists);
                        }

                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(JSONObject result) {

                    Folder createdFolder = new Folder(result);
                    // The delegate is told about the folder even when the dialog is no longer
                    // added; only the dismissal and the toast are skipped then.
                    delegate.folderDidCreated(createdFolder);
                    if (!isAdded())
                        return;
                    progress.dismiss();
                    hideFragment();
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.folder_created_successfully), Toast.LENGTH_SHORT).show();
                }
            });


            JSONObject add = new JSONObject();

            // The service context asks for group and guest permissions on the new folder.
            add.put("addGroupPermissions", true);
            add.put("addGuestPermissions", true);


            JSONObjectWrapper serviceContext = new JSONObjectWrapper(add);


            // groupId fills both the group and repository id, and true the mount-point flag; the
            // call returns before the reply, which arrives in the callback above.
            dlFolderService.addFolder(groupId, groupId, true, folderId, name, description, serviceContext);
        } catch (Exception e) {
            // Only errors raised while building or sending the request land here; server-side
            // failures come through onFailure.
            progress.dismiss();
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Interface responsible for {@link AddFolderFragment} to send data back to parent activity
     */
    public interface AddFolderListener {
        /**
         * Called only on success, with the folder built from the server reply.
         */
        void folderDidCreated(Folder folder);
    }

}
