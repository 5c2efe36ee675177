/*
 * Shows a title-less dialog with camera, gallery and delete choices for the profile image. The
 * dialog is full width on white and anchored to the bottom of the screen. Each choice calls the
 * matching ProfileActivity method and then dismisses the dialog; when the host is another
 * activity, a tap does nothing. The delete choice is hidden when the current user's portrait id
 * parses to zero.
 */
package com.selralio.documentmanager.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.activity.ProfileActivity;
import com.selralio.documentmanager.listeners.OptionsItemClickListener;
import com.selralio.documentmanager.utils.UserManager;

public class PickerOptionFragment extends DialogFragment {

    @BindView(R.id.idCamera)
    RelativeLayout rlCamera;
    @BindView(R.id.idGallery)
    RelativeLayout rlGallery;
    @BindView(R.id.idDelele)
    RelativeLayout rlCancel;

    OptionsItemClickListener listener = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picker_option, container);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, so it is applied here on the
        // newly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        try {

            // A null or non-numeric id, or a missing user, throws here; the exception is printed
            // and the delete row keeps its layout visibility.
            long portraitId = Long.parseLong(UserManager.getInstance().getUser().getPortraitId());

            // A zero portrait id means the user has no picture, so there is nothing to delete.
            if (portraitId == 0) {
                rlCancel.setVisibility(View.GONE);
            } else {
                rlCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.idDelele)
    public void cancelButtonPressed() {
        // The dialog is dismissed only when the host handles the action; otherwise it stays open.
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).deletePortraitImage();
            dismiss();
        }
    }

    @OnClick(R.id.idGallery)
    public void gallaryButtonPressed() {
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).launchGallery();
            dismiss();
        }
    }

    @OnClick(R.id.idCamera)
    public void cameraButtonPressed() {
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).launchCamera();
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as a plain fragment instead of as a dialog.
        if (dialog != null) {
            // Stretches the window to full width and content height, paints it white and pins it
            // to the bottom.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
