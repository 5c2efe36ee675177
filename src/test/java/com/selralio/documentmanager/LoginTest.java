/*
 * Exercises the sign-in screen under Robolectric: server configurations are created, edited and
 * deleted through the configuration screen, then a portal started by the base class is chosen and
 * signed into. The tests rely on the PortalTestCase helpers. loginScreen stores the running portal
 * as the server named Local and taps its row, signIn types the test user's credentials and waits
 * for the main screen, and await idles the main looper while the portal answers on its own
 * threads. Choices and credentials persist through ConfigurationManager, UserManager and
 * AppPreferences, so several tests check them again on a freshly built LoginActivity.
 */
package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralio.documentmanager.activity.ConfigurationActivity;
import com.selralio.documentmanager.activity.LoginActivity;
import com.selralio.documentmanager.activity.MainActivity;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.model.Configuration;
import com.selralio.documentmanager.utils.ConfigurationManager;
import com.selralio.documentmanager.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Server configurations, choosing a server, signing in and support. */
public class LoginTest extends PortalTestCase {

    /**
     * Takes the configuration screen that the login screen started last; next fails the test if
     * any other activity was started.
     */
    private ConfigurationActivity configuration(LoginActivity login) {
        return next(login, ConfigurationActivity.class);
    }

    @Test
    public void createsEditsAndDeletesServers() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ListView list = login.findViewById(R.id.listConfiguration);
        // Position 0 is the row that creates a server, so the list always holds one row more than
        // the stored servers: two after one save, one after deleting it.
        list.performItemClick(null, 0, 0);
        ConfigurationActivity create = configuration(login);
        type(create, R.id.etServerName, "Intranet");
        type(create, R.id.etServerURL, "http://127.0.0.1:1");
        create.findViewById(R.id.btnSave).performClick();
        assertTrue(create.isFinishing());
        // Pausing and resuming the login screen, as returning to it would, is what reloads the
        // list from the stored servers; without it the count would still be the old one.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Intranet", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvConfigeNameItemListConfige)).getText().toString());

        // Tapping row 1 selects the saved server; the configuration button then opens that server
        // for editing, prefilled with its name.
        list.performItemClick(null, 1, 1);
        login.findViewById(R.id.btnConfiguration).performClick();
        ConfigurationActivity edit = configuration(login);
        assertEquals("Intranet", ((EditText) edit.findViewById(R.id.etServerName)).getText().toString());
        type(edit, R.id.etServerName, "Extranet");
        edit.findViewById(R.id.btnSave).performClick();
        controller.pause().resume();
        // Server list index 0 matches list row 1, because of the extra create row at position 0.
        assertEquals("Extranet", ConfigurationManager.getInstance().getServerList().get(0).getName());
        assertEquals("Extranet", ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());

        // Deleting asks for confirmation. confirm presses the positive button, after which the
        // screen finishes and the shown name falls back to the select-server prompt.
        login.findViewById(R.id.btnConfiguration).performClick();
        ConfigurationActivity delete = configuration(login);
        delete.findViewById(R.id.btnDelete).performClick();
        confirm();
        assertTrue(delete.isFinishing());
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_server),
                ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());
    }

    @Test
    public void refusesBlankServerFields() {
        // Built with no intent extras, the screen is in create mode. Saving with both fields empty
        // marks each field with an error, keeps the screen open and stores nothing.
        ConfigurationActivity create = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        create.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) create.findViewById(R.id.etServerName)).getError());
        assertNotNull(((EditText) create.findViewById(R.id.etServerURL)).getError());
        assertFalse(create.isFinishing());
        assertTrue(ConfigurationManager.getInstance().getServerList().isEmpty());
    }

    @Test
    public void choosesAServerAndRestoresIt() throws Exception {
        startPortal("7.0");
        // loginScreen adds the portal as Local and taps row 1. The chosen server is written to
        // preferences with index 1, its list position, and a new login screen reads it back and
        // shows the same name.
        LoginActivity login = loginScreen();
        assertEquals("Local", ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());
        Configuration stored = ConfigurationManager.getInstance().getConfigurationInPreferences();
        assertEquals(portal.url(), stored.getServer().getURL());
        assertEquals(1, stored.getIndex());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Local", ((TextView) again.findViewById(R.id.tvConfigurationName)).getText().toString());
    }

    /**
     * Shared by both portal versions. After sign-in, the stored configuration holds the build
     * number for the version, for example 7004 for 7.0, and UserManager holds the credential and
     * the user the portal returned.
     */
    private void signsInTo(String version, int build) throws Exception {
        MainActivity main = signIn(version);
        assertNotNull(main);
        assertEquals(build, ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion());
        assertEquals("test@liferay.com", UserManager.getInstance().getCredential().getUserName());
        assertEquals("20156", UserManager.getInstance().getUser().getUserId());

        // With a credential stored, a new login screen passes itself by: it finishes at once and
        // starts the main screen.
        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(restart.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signsInToA70Portal() throws Exception {
        signsInTo("7.0", 7004);
    }

    @Test
    public void signsInToA62Portal() throws Exception {
        signsInTo("6.2", 6205);
    }

    @Test
    public void tellsWhenTheVersionCannotBeRead() throws Exception {
        startPortal("7.0");
        LoginActivity login = loginScreen();
        type(login, R.id.etUserName, "test@liferay.com");
        type(login, R.id.etPassword, "test");
        // The network drops between the sign-in and the version check.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
            try {
                // Before running each AsyncTask, this executor stops the portal, so the task's
                // request finds no server; it then runs the task on a new thread, off the paused
                // main looper.
                portal.stop();
            } catch (java.io.IOException e) {
                // The executor's run method cannot throw checked exceptions, so the IOException
                // from stop is wrapped.
                throw new java.io.UncheckedIOException(e);
            }
            // Clearing the field lets await see that the executor has run, and keeps stopPortal
            // after the test from stopping the portal a second time.
            portal = null;
            new Thread(task).start();
        });
        login.findViewById(R.id.btnLogin).performClick();
        // Waits until the executor has run and no success toast is showing. settle then gives the
        // failure path 300 ms of looper time before the screen is checked.
        await(() -> portal == null && !login.getString(R.string.login_successful).equals(toast()));
        settle();
        assertFalse(login.isFinishing());
        // The screen stays open and the last dialog it showed has been dismissed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusesBlankFieldsMissingServerAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, login marks each with an error before anything else is checked.
        login.findViewById(R.id.btnLogin).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.etUserName)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.etPassword)).getError());

        type(login, R.id.etUserName, "test@liferay.com");
        type(login, R.id.etPassword, "test");
        // With credentials typed but no server chosen, a dialog asks for a server; its positive
        // button closes it.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.dg_please_select_server),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);

        startPortal("7.0");
        LoginActivity chosen = loginScreen();
        type(chosen, R.id.etUserName, "test@liferay.com");
        type(chosen, R.id.etPassword, "wrong");
        // A wrong password brings the invalid-credentials toast, stores no credential key and
        // leaves the screen open.
        chosen.findViewById(R.id.btnLogin).performClick();
        await(() -> chosen.getString(R.string.error_invalid_username_or_password).equals(toast()));
        assertFalse(AppPreferences.getInstance().isContainsKey("credential"));
        assertFalse(chosen.isFinishing());
        // A server error with neither detail nor message still reads as an error.
        assertEquals(chosen.getString(R.string.message_error_occured),
                com.selralio.documentmanager.utils.ErrorMessageUtil.getErrorString(new com.liferay.mobile.android.exception.ServerException()));
    }

    @Test
    public void supportOpensAMailChooserOrTellsThereIsNone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Support wraps a send-mail intent, addressed to the support mailbox, in a chooser.
        login.findViewById(R.id.btnSupport).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("enquiry@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        LoginActivity noMail = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // checkActivities(true) makes Robolectric refuse intents that no installed activity
        // resolves. The chooser then cannot start, so the screen shows the no-mail-client toast
        // and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        noMail.findViewById(R.id.btnSupport).performClick();
        assertEquals(noMail.getString(R.string.no_email_client_installed), toast());
        assertNull(shadowOf(noMail).getNextStartedActivity());
    }
}
