package com.selralio.documentmanager.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 *
 * Base fragment keeping a reference to the activity it is attached to.
 */

public class LDMBaseFragment extends Fragment {

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is false for null, so a null argument leaves the stored activity unchanged.
        if (activity instanceof Activity) {
            this.activity = activity;
        }
    }
}
