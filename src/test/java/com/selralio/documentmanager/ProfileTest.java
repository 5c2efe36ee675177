/*
 * Covers the profile screens of both portal versions: loading the user's details, editing the
 * first name, replacing and deleting the portrait, zooming the portrait, and changing the
 * password. NATIVE graphics mode gives real bitmaps, so a captured image can be encoded and the
 * shown portrait's pixels read. Results are passed by hand: each started intent is taken from the
 * starting activity's shadow and built into a new activity, and that activity's result is fed back
 * with receiveResult. Changes are checked both in the portal's stored entries and in UserManager's
 * copy of the user.
 */
package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.selralio.documentmanager.activity.ChangePasswordActivity;
import com.selralio.documentmanager.utils.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The profile, its portrait, and the password; real pixels tell the portraits apart. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends PortalTestCase {

    /**
     * Reads a private field by name through reflection. It looks only on the object's own class,
     * so inherited fields are not found, and a failed lookup fails the test.
     */
    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any exception from reading the stored user is rethrown unchecked, so this can run inside an
     * await condition.
     */
    private static String storedPortraitId() {
        try {
            return UserManager.getInstance().getUser().getPortraitId();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the portrait id currently stored on the portal for user 20156; the deletion check
     * below waits for it to become 0.
     */
    private String portraitId() {
        return portal.entries("user", "userId", "20156").get(0).get("portraitId").getAsString();
    }

    /**
     * The profile loads asynchronously. It waits first for the job title from the portal, then for
     * the private contact field to be set, and only then checks the first name and email.
     */
    private <P extends Activity> P openProfile(String version, Class<P> profileType) throws Exception {
        signIn(version);
        P profile = Robolectric.buildActivity(profileType).setup().get();
        await(() -> "Tester".equals(text(profile, R.id.etJobTitle)));
        await(() -> field(profile, "contact") != null);
        assertEquals("Test", text(profile, R.id.etFirstName));
        assertEquals("test@liferay.com", text(profile, R.id.etEmail));
        return profile;
    }

    private void editsTheFirstName(String version, Class<? extends Activity> profileType, Class<? extends Activity> editType) throws Exception {
        Activity profile = openProfile(version, profileType);
        profile.findViewById(R.id.imgButtonEditFirstName).performClick();
        // The edit button starts the edit screen for a result, with index 1 and the current first
        // name, which the edit field shows.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(editType.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", 0));
        Activity edit = Robolectric.buildActivity(editType, intent).setup().get();
        assertEquals("Test", ((EditText) edit.findViewById(R.id.etProfileField)).getText().toString());

        // A single space counts as empty: save shows the empty-field toast and the screen stays
        // open.
        type(edit, R.id.etProfileField, " ");
        edit.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.message_field_can_not_be_empty), toast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.etProfileField, "Tess");
        // A real value is sent to the portal. The screen finishes with RESULT_OK, and the portal's
        // entry then holds the new name.
        edit.findViewById(R.id.btnSave).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Tess", portal.entries("user", "userId", "20156").get(0).get("firstName").getAsString());

        // Feeding the edit result back to the profile makes it show the new name.
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        await(() -> "Tess".equals(text(profile, R.id.etFirstName)));

        // A profile left while it loads takes the late reply without failing.
        Robolectric.buildActivity(profileType).create().destroy();
        // The profile below is created and destroyed while still loading. settle runs the looper
        // for 300 ms so its late reply arrives inside this test.
        settle();
    }

    @Test
    public void editsTheProfileOnA70Portal() throws Exception {
        editsTheFirstName("7.0", com.selralio.documentmanager.activity.ProfileActivity.class,
                com.selralio.documentmanager.activity.EditProfileActivity.class);
    }

    @Test
    public void editsTheProfileOnA62Portal() throws Exception {
        editsTheFirstName("6.2", com.selralio.documentmanager.V62.activity.ProfileActivity.class,
                com.selralio.documentmanager.V62.activity.EditProfileActivity.class);
    }

    /** Opens the picker options, takes a picture with the camera, then deletes the portrait. */
    private void replacesAndDeletesThePortrait(String version, Class<? extends FragmentActivity> profileType) throws Exception {
        FragmentActivity profile = openProfile(version, profileType);
        profile.findViewById(R.id.imgShowOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options sheet is read as the first fragment of the profile.
        DialogFragment options = (DialogFragment) profile.getSupportFragmentManager().getFragments().get(0);
        options.getView().findViewById(R.id.idCamera).performClick();

        Intent pickerIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The camera option starts the image picker's activity. Built from that intent, the picker
        // in turn asks the camera to capture into the file held in its cameraFile field.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // No camera runs, so an 800 by 600 PNG is written to that file before the capture result
        // is delivered; the picker then finishes with RESULT_OK.
        try (OutputStream out = new FileOutputStream((File) field(picker, "cameraFile"))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Passing the picker's result to the profile uploads the picture. The portal's portrait id
        // then differs from both 20160 and 0, and UserManager's stored user catches up with it.
        shadowOf(profile).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> !"20160".equals(portraitId()) && !"0".equals(portraitId()));
        await(() -> portraitId().equals(storedPortraitId()));

        profile.findViewById(R.id.imgShowOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) profile.getSupportFragmentManager().getFragments().get(0);
        // The delete option sets the portal's portrait id to 0.
        again.getView().findViewById(R.id.idDelele).performClick();
        await(() -> "0".equals(portraitId()));
        // The portal answers the deleted portrait with its default one (grey), which the profile
        // shows; Picasso hands its results over after a delay on the looper clock.
        ImageView picture = profile.findViewById(R.id.imgProfile);
        // Each poll advances the looper clock by 200 ms, because Picasso delivers its results
        // after a delay on that clock and plain idling would not reach them. The check then reads
        // the top-left pixel of the shown bitmap.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == 0xff9e9e9e;
        });
    }

    @Test
    public void replacesThePortraitOnA70Portal() throws Exception {
        replacesAndDeletesThePortrait("7.0", com.selralio.documentmanager.activity.ProfileActivity.class);
    }

    @Test
    public void replacesThePortraitOnA62Portal() throws Exception {
        replacesAndDeletesThePortrait("6.2", com.selralio.documentmanager.V62.activity.ProfileActivity.class);
    }

    @Test
    public void zoomsThePortraitAndBackCollapsesIt() throws Exception {
        Activity profile = openProfile("7.0", com.selralio.documentmanager.activity.ProfileActivity.class);
        // Tapping the portrait shows the expanded image. The looper clock is advanced one second
        // so the zoom animation finishes before back is pressed.
        profile.findViewById(R.id.imgProfile).performClick();
        View expanded = profile.findViewById(R.id.expanded_image);
        assertEquals(View.VISIBLE, expanded.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back first collapses the expanded image and leaves the activity open.
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, expanded.getVisibility());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void changesThePassword() throws Exception {
        signIn("7.0");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText current = change.findViewById(R.id.etCurrentPassword);
        current.setText("wrong");
        // The current password is checked against the portal when its field loses focus, so the
        // listener is called directly; a wrong password sets an error and clears the field.
        current.getOnFocusChangeListener().onFocusChange(current, false);
        await(() -> current.getError() != null);
        assertEquals("", current.getText().toString());

        current.setText("test");
        current.getOnFocusChangeListener().onFocusChange(current, false);
        // A correct password is kept in the activity's private pass field.
        await(() -> "test".equals(field(change, "pass")));

        type(change, R.id.etNewPassword, "secret");
        // New and retyped passwords that differ set an error on the retype field and keep the
        // screen open.
        type(change, R.id.etRetypePassword, "secrets");
        change.findViewById(R.id.btnChangePassword).performClick();
        assertNotNull(((EditText) change.findViewById(R.id.etRetypePassword)).getError());
        assertFalse(change.isFinishing());

        type(change, R.id.etRetypePassword, "secret");
        change.findViewById(R.id.btnChangePassword).performClick();
        // Matching passwords are sent. Afterwards the stored credential and the portal accept only
        // the new password.
        await(change::isFinishing);
        assertEquals("secret", UserManager.getInstance().getCredential().getPassword());
        assertTrue(portal.accepts("test@liferay.com", "secret"));
        assertFalse(portal.accepts("test@liferay.com", "test"));
    }

    @Test
    public void refusesAnEmptyNewPassword() throws Exception {
        signIn("6.2");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // With every field empty, only the new-password field gets an error, and the portal's
        // password is unchanged.
        change.findViewById(R.id.btnChangePassword).performClick();
        assertNotNull(((EditText) change.findViewById(R.id.etNewPassword)).getError());
        assertNull(((EditText) change.findViewById(R.id.etRetypePassword)).getError());
        assertTrue(portal.accepts("test@liferay.com", "test"));
    }
}
