/*
 * Signs a user in to a chosen server and then opens the main screen. `arrServers` backs the server
 * list: position 0 is a "create server" label and every later position is a `Server`.
 * `selectedIndex` tracks the chosen position and is handed to the configuration screen. Login
 * reads the server URL from the configuration stored in preferences and signs in with basic
 * authentication. On success it stores the returned user JSON and the credentials, then fetches
 * the portal version, saves it into the stored configuration and opens `MainActivity`. A
 * "credential" preference key makes the screen skip straight to `MainActivity`.
 */
package com.selralio.documentmanager.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.selralio.App;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.adapters.ServerAdapter;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.global.ConnectivityStatus;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.global.KeyboardUtility;
import com.selralio.documentmanager.model.Configuration;
import com.selralio.documentmanager.model.Server;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.PortalVersionTask;
import com.selralio.documentmanager.utils.UserManager;
import com.selralio.documentmanager.utils.ValidationUtil;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Static, so the value is shared by every instance and survives recreating the activity within
     * the process; it is set by `onItemClick` and `loadSavedConfiguration`.
     */
    private static int selectedIndex = 0;
    /**
     * Raw list of mixed types: element 0 is a `String` label and the rest are `Server` objects, so
     * the cast in `onItemClick` only holds for positions above 0.
     */
    ArrayList arrServers = new ArrayList();
    /**
     * Created in `init`, so it is null before then; the show and hide helpers check for null.
     */
    ProgressDialog progress;
    /**
     * Holds the outcome of the last attempt in `getPortalVersion` to store the configuration.
     */
    boolean result = false;

    /**
     * These view fields are filled by `ButterKnife.bind` in `onCreate`, which looks each one up by
     * id and fails if a view is missing.
     */
    @BindView(R.id.tvConfigurationName)
    TextView tvConfigurationName;

    @BindView(R.id.btnDropDown)
    ImageButton btnDropDown;

    @BindView(R.id.listConfiguration)
    ListView listConfiguration;

    @BindView(R.id.btnConfiguration)
    ImageButton btnConfiguration;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.btnSupport)
    ImageButton btnSupport;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.etUserName)
    EditText etUserName;


    /**
     * Views must be bound before `setupListeners` uses them, and `init` must create the dialog and
     * list before `chooseLoadingScreen`, which may finish the activity at once. The theme is set
     * before the layout is inflated so the layout picks it up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        setupListeners();
        init();
        chooseLoadingScreen();
    }

    private void chooseLoadingScreen() {
        // When already signed in, the main screen is started and this activity finishes, so the
        // login form is never shown.
        if (isLoggedIn()) {
            goToMainScreen();

        }

    }

    private void init() {
        loadServerList();
        progress = new ProgressDialog(this);
    }

    private void setupListeners() {
        btnConfiguration.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnDropDown.setOnClickListener(this);
        btnSupport.setOnClickListener(this);
        listConfiguration.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.btnConfiguration:
                configurationButtonPressed();

                break;
            case R.id.btnDropDown:
                dropDownButtonPressed();

                break;
            case R.id.btnLogin:
                loginButtonPressed();

                break;
            case R.id.btnSupport:
                btnSupportPressed();
                break;
            default:
                break;
        }

    }

    private void dropDownButtonPressed() {
        // The button's selected flag doubles as the open or closed state of the list: the first
        // press shows it, the next hides it.
        btnDropDown.setSelected(!btnDropDown.isSelected());
        if (btnDropDown.isSelected()) {
            showServerList();
        } else {
            hideServerList();
        }
    }

    private void configurationButtonPressed() {
        goToConfigurationWithSelectedIndex(selectedIndex);
        KeyboardUtility.hideSoftKeyboard(this);
    }

    /**
     * Checks run in order: connectivity first, then field validation, which marks bad fields with
     * errors, and only then the network sign-in. Exceptions thrown by `login` are only printed.
     */
    private void loginButtonPressed() {
        ConnectivityStatus connectivityStatus = new ConnectivityStatus(App.getContext());

        if (connectivityStatus.checkInternetConnection()) {

            if (isvalidUserInputs()) {
                KeyboardUtility.hideSoftKeyboard(this);
                try {
                    login();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
        }

    }

    private void btnSupportPressed() {
        launchEmailClient();
    }

    /**
     * Builds a plain-text send intent with a fixed recipient, subject and body, and shows it
     * through a chooser. The login screen finishes once the chooser starts. If
     * `ActivityNotFoundException` is raised, a toast is shown and the activity stays open.
     */
    private void launchEmailClient() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"enquiry@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.enquiry));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.query_string));
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after `onCreate` too and on every return, for example from the configuration screen, so
     * the list and the shown server name reflect any servers added or changed there.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isLoggedIn()) {
            loadServerList();
            loadSavedConfiguration();
        }
    }


    /**
     * Position 0 opens the configuration screen to create a server. Any other position shows that
     * server's name and stores a `Configuration` of the server and its index, which `login` later
     * reads for the URL. The list is hidden in both cases.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Log.d(TAG, getString(R.string.log_item_clicked) + position);
        selectedIndex = position;

        hideServerList();

        // The first entry opens the configuration screen to create a server
        if (position == 0) {
            goToConfigurationWithSelectedIndex(position);
            KeyboardUtility.hideSoftKeyboard(this);
        } else {
            tvConfigurationName = findViewById(R.id.tvConfigurationName);

            try {
                Server server = (Server) arrServers.get(position);
                tvConfigurationName.setText(server.getName());

                Configuration configuration = new Configuration(server, selectedIndex);

                ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);
            } catch (Exception ex) {
                Log.d(TAG, ex.getLocalizedMessage());
            }

        }


    }

    /**
     * The index travels under the "selected_index" extra; the list is reloaded in `onResume` when
     * this screen returns.
     */
    private void goToConfigurationWithSelectedIndex(int selectedIndex) {
        Intent intent = new Intent(LoginActivity.this, ConfigurationActivity.class);
        intent.putExtra("selected_index", selectedIndex);
        startActivityForResult(intent, Constants.REQUEST_CODE_CONFIGURATION_ACTIVITY);
    }


    private void showServerList() {

        listConfiguration.setVisibility(View.VISIBLE);

    }

    private void hideServerList() {
        listConfiguration.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the list from scratch with the create-server label first. For example, with two
     * saved servers the list has three entries, and positions 1 and 2 map to the first and second
     * server. A new adapter is set each time.
     */
    private void loadServerList() {

        arrServers.clear();
        arrServers.add(getString(R.string.create_server));
        ArrayList<Server> tasks = ConfigurationManager.getInstance().getServerList();
        arrServers.addAll(tasks);

        ServerAdapter serverAdapter = new ServerAdapter(this, arrServers);
        listConfiguration = findViewById(R.id.listConfiguration);
        listConfiguration.setAdapter(serverAdapter);

    }

    /**
     * Both validators always run, and the non-short-circuit `&` combines them, so both fields can
     * show errors at once. For example, a bad user name with a good password marks only the user
     * name and returns false.
     */
    private boolean isvalidUserInputs() {

        Boolean isIdentityValid = true;
        Boolean isPasswordValid = true;

        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();

        isIdentityValid = ValidationUtil.isValidUserName(username);

        if (isIdentityValid == false) {
            etUserName.setError(getString(R.string.error_invalid_username));
        }

        isPasswordValid = ValidationUtil.isValidPassword(password);

        if (isPasswordValid == false) {
            etPassword.setError(getString(R.string.error_invalid_password));
        }

        return isIdentityValid & isPasswordValid;
    }

    /**
     * The progress dialog is shown before branching, so each branch must hide it. Without a stored
     * configuration there is no URL, and the user is asked to pick a server instead. The sign-in
     * call is asynchronous and reports back through the callback.
     */
    private void login() throws Exception {

        showProgressDialog();
        if (ConfigurationManager.getInstance().isConfigurationExistsInPreferences()) {
            String url = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL();

            // The user name is trimmed before sending and storing; the password is sent as typed.
            final String username = etUserName.getText().toString().trim();
            final String password = etPassword.getText().toString();

            BasicAuthentication basicAuthentication = new BasicAuthentication(username, password);
            Session session = new SessionImpl(url, basicAuthentication);

            // Failures show a message derived from the exception; an exception whose message is
            // exactly "java.lang.SecurityException" is reported as a wrong user name or password.
            SignIn.signIn(session, new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    hideProgressDialog();
                    String errorMsg = ErrorMessageUtil.getErrorString(e);
                    if ("java.lang.SecurityException".equals(e.getMessage())) {
                        errorMsg = getString(R.string.error_invalid_username_or_password);
                    }
                    Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, errorMsg);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    hideProgressDialog();
                    Log.d(TAG, result.toString());
                    Toast.makeText(getApplicationContext(), getString(R.string.login_successful), Toast.LENGTH_SHORT).show();

                    boolean resultOfLoggedInUser = AppPreferences.getInstance().storeString("loggedinuser", result.toString());
                    UserManager.getInstance().storeCredential(username, password);
                    if (resultOfLoggedInUser) {

                        Log.d(TAG, "Saved preferences");

                        getPortalVersion();
                    } else {
                        Log.d(TAG, getString(R.string.try_again));
                    }
                }
            });

        } else {

            hideProgressDialog();

            AppDialog.showAlertDialog(this, getString(R.string.alert_title_alert), getString(R.string.dg_please_select_server), getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });
        }
    }

    /**
     * Runs `PortalVersionTask` asynchronously. An output of 0 starts a new task, and so does a
     * failed store of the configuration. The loop ends only when a nonzero version is stored,
     * which opens the main screen, or when `processFailed` shows an error toast.
     */
    private void getPortalVersion() {

        showProgressDialog();
        PortalVersionTask portalVersionTask = new PortalVersionTask(new PortalVersionTask.AsyncResponse() {
            @Override
            public void processFinish(int output) {
                progress.hide();
                // Retry until a version is known and stored
                if (output == 0) {
                    getPortalVersion();
                } else {
                    Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
                    configuration.setPortalVersion(output);
                    result = ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);
                    if (result) {
                        goToMainScreen();
                    } else {
                        getPortalVersion();
                    }
                }

            }

            @Override
            public void processFailed(Exception error) {
                error.printStackTrace();
                hideProgressDialog();
                Toast.makeText(LoginActivity.this, ErrorMessageUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
            }

        });

        portalVersionTask.execute();
    }

    /**
     * The form fields are cleared before this activity finishes.
     */
    private void goToMainScreen() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        etUserName.getText().clear();
        etPassword.getText().clear();
        finish();

    }

    /**
     * Shows the stored server's name and restores its list index; with nothing stored, it prompts
     * for a server and resets the index to the create-server entry.
     */
    private void loadSavedConfiguration() {

        if (ConfigurationManager.getInstance().isConfigurationExistsInPreferences()) {

            Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();

            tvConfigurationName.setText(configuration.getServer().getName());
            selectedIndex = configuration.getIndex();

        } else {
            tvConfigurationName.setText(R.string.select_server);
            selectedIndex = 0;
        }
    }

    /**
     * The same dialog is reconfigured on each call and reused for both the sign-in and
     * portal-version steps; it cannot be cancelled, so it stays up until code hides it.
     */
    private void showProgressDialog() {
        if (progress != null) {
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setTitle(getString(R.string.alert_title_login));
            progress.setMessage(getString(R.string.dg_please_wait));
            progress.show();
        }
    }

    private void hideProgressDialog() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.hide();
            }
        }
    }

    /**
     * Only the presence of the "credential" key counts, not its value; `MainActivity.signout`
     * removes that key.
     */
    private boolean isLoggedIn() {
        AppPreferences preferences = AppPreferences.getInstance();
        return preferences.isContainsKey("credential");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the login dialog so its window does not outlive the activity.
        if (progress != null)
            progress.dismiss();
    }
}
