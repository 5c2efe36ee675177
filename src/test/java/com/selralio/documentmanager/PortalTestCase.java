package com.selralio.documentmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralio.documentmanager.activity.LoginActivity;
import com.selralio.documentmanager.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

/**
 * Runs the app under Robolectric against the stand-in portal, which each test starts in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    protected Portal portal;

    /** FileProvider keeps the roots of an earlier test's files directory; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // ButterKnife's click debouncing is one static flag, set again through the main looper,
        // which an earlier test may have left behind.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopPortal() throws Exception {
        if (portal != null) {
            portal.stop();
        }
    }

    protected Portal startPortal(String version) throws Exception {
        portal = Portal.start(0, version, null);
        return portal;
    }

    /** Runs the main looper until the condition holds, while the portal answers on its threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses a button of the dialog that is showing. */
    protected static void press(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        Button button = dialog.getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Stores the portal as a server through the configuration screen's code and chooses it. */
    protected LoginActivity loginScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        com.selralio.documentmanager.utils.ConfigurationManager.getInstance()
                .addServer(new com.selralio.documentmanager.model.Server("Local", portal.url()));
        controller.pause().resume();
        ListView list = login.findViewById(R.id.listConfiguration);
        list.performItemClick(null, 1, 1);
        return login;
    }

    /** Lays the list out, so that its rows exist as views. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Waits for the sites of the main screen and taps the one at the position. */
    protected static Intent openSite(MainActivity main, int position) {
        RecyclerView sites = main.findViewById(R.id.recycle_website);
        await(() -> sites.getAdapter() != null && sites.getAdapter().getItemCount() == 2);
        layout(sites);
        sites.getChildAt(position).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Signs in as the test user on a portal of the given version and opens the main screen. */
    protected MainActivity signIn(String version) throws Exception {
        startPortal(version);
        LoginActivity login = loginScreen();
        type(login, R.id.etUserName, "test@liferay.com");
        type(login, R.id.etPassword, "test");
        login.findViewById(R.id.btnLogin).performClick();
        await(login::isFinishing);
        return next(login, MainActivity.class);
    }
}
