/*
 * Shows a profile image editing screen and, each time the fragment starts, animates its picture
 * downward to double size.
 */
package com.selralio.documentmanager.V62.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralio.documentmanager.R;

public class EditProfileImageFragment extends Fragment {

    //region Life Cycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layout = R.layout.fragment_edit_profile_image;
        // False because the fragment manager attaches the returned view to the container itself.
        return  inflater.inflate(layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Over 2000 ms the image moves 100 pixels down and scales to twice its width and height.
        getView().findViewById(R.id.imgEditProfilePicture).animate().translationY(100.0f).scaleX(2.0f).scaleY(2.0f).setDuration(2000).start();
    }

    //endregion
}
