package com.selralio.documentmanager.V62.fragment;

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
import com.liferay.mobile.android.v62.dlfolder.DLFolderService;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.model.Folder;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;
import com.selralio.documentmanager.utils.ValidationUtil;

import org.json.JSONObject;

/**
 * Dialog that creates a folder under a given folder and group, then reports the new folder to a
 * listener.
 */
public class AddFolderFragment extends DialogFragment {

    public static final String TAG = AddFolderFragment.class.getSimpleName();

    //region View Binding

    @BindView(R.id.etFolderName)
    EditText etFolderName;

    @BindView(R.id.etFolderDetail)
    EditText etFolderDetails;

    @BindView(R.id.btnAddFolder)
    Button btnAddFolder;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    //endregion


    //region Variable

    private AddFolderListener delegate= null;

    //endregion


    //region Getter/Setter
    public void setDelegate(AddFolderListener delegate) {
        // Must be set before a creation succeeds, because onSuccess calls the delegate directly.
        this.delegate = delegate;
    }
    //endregion


    //region Life Cycle

    public static AddFolderFragment newInstanceWithFolderId(Long folderId, Long groupId) {
        // The keys "folderid" and "groupid" must match the reads in createFolder. Both are stored
        // as primitive longs, so passing null fails here when it is unboxed.
        Bundle args = new Bundle();
        args.putLong("folderid",folderId);
        args.putLong("groupid",groupId);
        AddFolderFragment fragment = new AddFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_folder, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound only once the view exists. The click handlers rely on this.
        ButterKnife.bind(this, view);
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    //endregion

    //region Action Button Clicked

    /**
     * This is used to check action performed by button which is tagged as "@OnClick(R.id.btnAddFolder)"
     */
    @OnClick(R.id.btnAddFolder)
    public void addFolderButtonClicked(){
        Log.d(TAG,"folder creation");
        // No request is sent unless validation passes. Otherwise the error is shown on the name
        // field.
        if(isValidUserInputs())
            createFolder();
    }

    /**
     * This is used to check action performed by "@OnClick(R.id.btnCancel)" bind in view.
     */
    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked(){
        hideFragment();
    }

    //endregion


    //region Private methods

    /**
     * This is used to hide view.
     * if button is clicked for creating folder then we need to hide view.
     */
    public void hideFragment(){
        dismiss();
    }

    /**
     * This is used for validation of folder name.
     * At the time of Folder Creation it checks whether etFolderName is valid or not
     * @return return true or false
     */
    private boolean isValidUserInputs() {
        boolean isValid = true;

        // Trimmed the same way createFolder trims, so the name that is checked is the name that is
        // sent.
        String folderName = etFolderName.getText().toString().trim();

        /**
         * .isValidFolderName(String Folder Name) this is static method of class utils.ValidationUtil.java.
         * The method takes a string as a parameter to validate folderName.
         */
        if (!ValidationUtil.isValidFolderName(folderName)) {
            isValid = false;
            etFolderName.setError(getString(R.string.error_invalid_folder_name));
        }

        return isValid;
    }

    //endregion

    //region Web Service Call

    /**
     * This is used for creating a folder.
     */
    private void createFolder(){
        ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
        // The dialog is shown before the request. onFailure, onSuccess or the catch below dismiss
        // it.
        final ProgressDialog progress = AppDialog.getProgressDialog(getContext(), getString(R.string.dg_creating_folder));
        progress.show();

            try{
                Session session = UserManager.getInstance().getSession();
                final DLFolderService service = new DLFolderService(session);
                // getLong returns 0 when the key is missing, for example when arguments were set
                // some other way.
                Long folderId = getArguments().getLong("folderid");
                Long groupId = getArguments().getLong("groupid");
                String title = etFolderName.getText().toString().trim();
                String description = etFolderDetails.getText().toString().trim();

                // With a callback on the session, addFolder returns at once and the result arrives
                // in one of these methods.
                session.setCallback(new JSONObjectCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Nothing to show on once the dialog is closed or its screen recreated.
                        if (!isAdded())
                            return;
                        progress.dismiss();
                        // After any failure the name is cleared, so the user has to type it again.
                        etFolderName.setText("");
                        if(exception == null)
                            Toast.makeText(getActivity(), getString(R.string.error_creating_folder),
                                    Toast.LENGTH_SHORT).show();
                        else{
                            String errorMessage = ErrorMessageUtil.getErrorString(exception);

                            // Only a message exactly equal to this class name is shown as "folder
                            // already exists". Any other error uses ErrorMessageUtil's text.
                            if ("java.lang.SecurityException".equals(exception.getMessage())) {
                                errorMessage = getString(R.string.error_folder_already_exists);
                            }

                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        Folder folder = new Folder(json);
                        // The listener gets the new folder before the dialog is dismissed.
                        delegate.folderDidCreated(folder);
                        if (!isAdded())
                            return;
                        progress.dismiss();
                        hideFragment();
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.folder_created_successfully),
                                Toast.LENGTH_SHORT).show();
                    }
                });

                // Grants group and guest permissions on the new folder.
                final JSONObject serviceContext = new JSONObject();
                serviceContext.put("addGroupPermissions", true);
                serviceContext.put("addGuestPermissions", true);
                // The same groupId fills the first two parameters of addFolder, and folderId is
                // passed as the parent folder.
                JSONObjectWrapper serviceContextWrapper = new JSONObjectWrapper(serviceContext);
                // Call folder service and generate folder response
                service.addFolder(
                        groupId,
                        groupId,
                        Boolean.TRUE,
                        folderId,
                        title,
                        description,
                        serviceContextWrapper);
            }
            catch (Exception e) {
                // An error thrown while building the request closes the dialog and shows a generic
                // toast.
                progress.dismiss();
                Toast.makeText(getActivity().getApplicationContext(),
                        getString(R.string.message_error_occured), Toast.LENGTH_SHORT).show();
            }
    }

    //endregion

    public interface AddFolderListener{
        /**
         * Called once for each successful creation, with the folder parsed from the server's JSON.
         */
        void folderDidCreated(Folder folder);
    }

}
