/*
 * Shows a bottom dialog with camera, gallery and delete-picture choices for the profile portrait.
 * When the view is created, it hides the delete row if the current user's portrait id is 0. In
 * onStart it stretches the window across the width and anchors it at the bottom. Each choice calls
 * the matching method on a hosting ProfileActivity and then dismisses the dialog; under any other
 * activity a tap does nothing.
 */
package com.selralio.documentmanager.V62.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.V62.activity.ProfileActivity;
import com.selralio.documentmanager.listeners.OptionsItemClickListener;
import com.selralio.documentmanager.utils.UserManager;

public class PickerOptionFragment extends DialogFragment {

    //region View Binding
    @BindView(R.id.idCamera)
    RelativeLayout rlCamera;

    @BindView(R.id.idGallery)
    RelativeLayout rlGallery;

    @BindView(R.id.idDelele)
    RelativeLayout rlCancel;

    //endregion


    //region Member variables

OptionsItemClickListener listener = null;

    //endregion

    //region Life Cycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picker_option, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is added to the window, which is why
        // it is done here, before the dialog receives its view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, view);

        try {

            long portraitId = Long.parseLong(UserManager.getInstance().getUser().getPortraitId());
            // An id of 0 hides the delete row and any other value shows it; for example "0" hides
            // it and "42" shows it.
            if (portraitId == 0) {
                rlCancel.setVisibility(View.GONE);
            } else {
                rlCancel.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            // A missing user or a non-numeric id lands here and leaves the row as the layout
            // declared it.
            ex.printStackTrace();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    //endregion


    //region Button Actions

    @OnClick(R.id.idDelele)
    public void cancelButtonPressed() {

        // Only a ProfileActivity host can act on the choice; under any other host the dialog stays
        // open.
        if (getActivity() instanceof ProfileActivity) {

            ((ProfileActivity)getActivity()).deletePortraitImage();
            dismiss();
        }
    }

    @OnClick(R.id.idGallery)
    public void gallaryButtonPressed() {
        if (getActivity() instanceof ProfileActivity) {

            ((ProfileActivity)getActivity()).launchGallery();
            dismiss();
        }
    }

    @OnClick(R.id.idCamera)
    public void cameraButtonPressed() {
        if (getActivity() instanceof ProfileActivity) {

            ((ProfileActivity)getActivity()).launchCamera();
            dismiss();
        }
    }

    //endregion

    //region Dialog Layout

    @Override
    public void onStart() {
        super.onStart();
        //need to put this block in onStart() inorder to show dialog in specific size
        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // adjusted when one exists.
        if (dialog != null)
        {
            // Full width and content height, placed at the bottom of the screen on a white
            // background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    //endregion
}
