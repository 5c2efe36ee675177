/*
 * Inflates the edit-profile-image layout. Each time the fragment starts, it animates the profile
 * image 100 pixels down while doubling its size over two seconds.
 */
package com.selralio.documentmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selralio.documentmanager.R;

/**
 * Fragment relating to editing users profile.
 *
 */

public class EditProfileImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_profile_image, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The targets are absolute, so a later onStart animates toward the same position and scale
        // that the first run reached.
        getView().findViewById(R.id.imgEditProfilePicture).animate().translationY(100).scaleY(2).scaleX(2).setDuration(2000).start();
    }
}
