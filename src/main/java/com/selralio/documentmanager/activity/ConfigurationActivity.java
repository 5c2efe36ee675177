/*
 * Lets the user create, edit or delete one saved server entry. onCreate reads the index extra and
 * either fills the fields from an existing server or switches to create mode. Save validates the
 * trimmed fields and then adds the server, or replaces it and refreshes the stored configuration
 * when that configuration points at the same index. Delete asks for confirmation first. Every
 * successful change ends in close, which returns RESULT_OK and finishes the screen.
 */
package com.selralio.documentmanager.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selralio.documentmanager.R;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.listeners.ConfigurationListener;
import com.selralio.documentmanager.model.Configuration;
import com.selralio.documentmanager.model.Server;
import com.selralio.documentmanager.utils.ConfigurationManager;

/**
 * Creates, edits or deletes a server configuration. The "selected_index" extra is the position
 * in the login screen's list: 0 creates a server, n of 1 or more edits or deletes the n-th server
 * (one-based, as ConfigurationManager counts them).
 */
public class ConfigurationActivity extends AppCompatActivity implements View.OnClickListener, ConfigurationListener {

    EditText etServerName;
    EditText etServerURL;
    Button btnSave;
    Button btnDelete;

    /**
     * Zero means create mode, and onCreate also resets it to zero when no server is found, so save
     * then adds instead of updating.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        etServerName = findViewById(R.id.etServerName);
        etServerURL = findViewById(R.id.etServerURL);
        btnSave = findViewById(R.id.btnSave);
        btnDelete = findViewById(R.id.btnDelete);
        btnSave.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        selectedIndex = getIntent().getIntExtra(Constants.KEY_SELECTED_INDEX, 0);
        // The list lookup uses selectedIndex - 1. For example, an extra of 2 reads the server at
        // list position 1, and an extra of 0 skips the lookup entirely.
        Server server = selectedIndex > 0 ? ConfigurationManager.getInstance().getServerConfigurationAtIndex(selectedIndex - 1) : null;
        if (server != null) {
            etServerName.setText(server.getName());
            etServerURL.setText(server.getURL());
        } else {
            selectedIndex = 0;
            // With no server loaded there is nothing to delete, so the button is removed from the
            // layout rather than only disabled.
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveButtonPressed();
                break;
            case R.id.btnDelete:
                // The server is deleted only from the positive button. The cancel button gets a
                // null listener, so it runs no code of its own.
                AppDialog.showAlertDialog(this, getString(R.string.alert_title_delete), getString(R.string.dg_want_to_delete),
                        getString(R.string.button_delete), getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConfigurationManager.getInstance().deleteServerConfigurationAtIndex(selectedIndex);
                                configurationDidRemovedAtIndex(selectedIndex);
                            }
                        }, null);
                break;
        }
    }

    private void saveButtonPressed() {
        String name = etServerName.getText().toString().trim();
        String url = etServerURL.getText().toString().trim();
        // Both fields are checked before returning, so an empty name and an empty URL show their
        // errors together.
        boolean valid = true;
        if (name.isEmpty()) {
            etServerName.setError(getString(R.string.error_invalid_server_name));
            valid = false;
        }
        if (url.isEmpty()) {
            etServerURL.setError(getString(R.string.error_invalid_server_url));
            valid = false;
        }
        if (!valid) {
            return;
        }
        Server server = new Server(name, url);
        if (selectedIndex == 0) {
            ConfigurationManager.getInstance().addServer(server);
            configurationDidAdded();
        } else {
            ConfigurationManager.getInstance().updateServerAtIndex(selectedIndex, server);
            // The chosen server's stored configuration follows the edit.
            Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
            // The stored configuration is rewritten only when one exists and its index equals
            // selectedIndex. Otherwise it is left unchanged.
            if (configuration != null && configuration.getIndex() == selectedIndex) {
                ConfigurationManager.getInstance().storeConfigurationToPreferences(new Configuration(server, selectedIndex));
            }
            configurationDidChange();
        }
    }

    /**
     * All three listener callbacks end here: a short toast, RESULT_OK for the calling screen, then
     * finish. It always returns true.
     */
    private boolean close(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean configurationDidAdded() {
        return close(R.string.message_server_added);
    }

    @Override
    public boolean configurationDidChange() {
        return close(R.string.message_server_updated);
    }

    @Override
    public boolean configurationDidRemovedAtIndex(int index) {
        return close(R.string.message_server_deleted);
    }
}
