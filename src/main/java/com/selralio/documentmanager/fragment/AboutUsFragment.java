/*
 * Inflates the about layout and binds it with ButterKnife so the logo's click handler is wired;
 * that handler hands the site address to whatever app handles viewing links.
 */
package com.selralio.documentmanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.Constants;

/**
 * About the vendor. Tapping the logo opens the vendor's site in a browser.
 */
public class AboutUsFragment extends LDMBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system, while the container
        // still supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding to the inflated view, not the activity, is what connects the logo click below.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.imgLogo)
    public void gotoAboutUsDetail() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.SITE_URL)));
    }
}
