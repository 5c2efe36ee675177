package com.selralio.documentmanager.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.Configuration;
import com.selralio.documentmanager.utils.ConfigurationManager;

/**
 * Base of the signed-in screens. It reads the portal version of the stored configuration and
 * installs the layout's toolbar as the action bar.
 */
public class LDMBaseActivity extends AppCompatActivity {

    /**
     * The portal version stored at sign-in. Values below 7000 select the V62 screens.
     */
    protected int portalVersion = Constants.PORTAL_VERSION_70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
        if (configuration != null) {
            portalVersion = configuration.getPortalVersion();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }
}
