/*
 * Drives the documents screen of both portal versions against a fake portal: browsing folders,
 * adding folders, deleting a selection, uploading a file and uploading photos, videos and gallery
 * images. Each scenario is a private method that takes the screen class, and a pair of @Test
 * methods runs it once per version; the class decides which version is signed in. Rows are read
 * back through the list's adapter, and each action is checked against the portal fixture after the
 * screen reports it.
 */
package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The documents screen of each portal version. */
public class DocumentsTest extends PortalTestCase {

    /**
     * Screens are identified by class here, and version() turns a class into the portal version
     * string that signIn needs.
     */
    private static final Class<? extends AppCompatActivity> V7 = com.selralio.documentmanager.activity.DocumentActivity.class;
    private static final Class<? extends AppCompatActivity> V62 = com.selralio.documentmanager.V62.activity.DocumentActivity.class;

    private static String version(Class<?> screen) {
        return screen == V7 ? "7.0" : "6.2";
    }

    private static ListView list(Activity documents) {
        return documents.findViewById(R.id.lvDocuments);
    }

    /** The names on the rows of the list. */
    private static List<String> names(Activity documents) {
        ListView list = list(documents);
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty name
        // list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter with no recycled view, so the names come from its
            // data whether or not rows are laid out.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvDocumentName)).getText().toString());
        }
        return names;
    }

    private <T extends AppCompatActivity> T open(Class<T> screen, Intent intent, int rows) {
        T documents = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for the exact row count, not just an adapter, because the rows arrive
        // asynchronously from the portal.
        await(() -> list(documents).getAdapter() != null && list(documents).getAdapter().getCount() == rows);
        return documents;
    }

    private <T extends AppCompatActivity> T openGuest(Class<T> screen) throws Exception {
        // Signing in to a version must lead to that version's own screen class.
        Intent intent = openSite(signIn(version(screen)), 0);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent, 3);
    }

    private void browses(Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity root = openGuest(screen);
        // Folders come before files in the list.
        assertEquals(List.of("Reports", "Images", "welcome.txt"), names(root));
        View row = list(root).getAdapter().getView(2, null, list(root));
        assertEquals("14/11/2023", ((TextView) row.findViewById(R.id.tvDocumentDate)).getText().toString());
        assertEquals("33.00 bytes", ((TextView) row.findViewById(R.id.tvDocumentSize)).getText().toString());

        list(root).performItemClick(null, 0, 0);
        Intent folder = shadowOf(root).getNextStartedActivity();
        // The folder's path from the site root is passed to the next screen as the parentPath
        // extra.
        assertEquals("/Reports", folder.getStringExtra("parentPath"));
        AppCompatActivity reports = open(screen, folder, 2);
        assertEquals(List.of("2023", "summary.txt"), names(reports));
        // A subfolder screen shows the folder's name as its title.
        assertEquals("Reports", reports.getSupportActionBar().getTitle().toString());
        // The empty view is hidden while the folder has rows.
        assertEquals(View.INVISIBLE, reports.findViewById(R.id.empty_view).getVisibility());

        list(reports).performItemClick(null, 0, 0);
        // The 2023 folder holds nothing, so only the adapter's existence is awaited before the
        // empty view must show.
        AppCompatActivity empty = Robolectric.buildActivity(screen, shadowOf(reports).getNextStartedActivity()).setup().get();
        await(() -> list(empty).getAdapter() != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void browsesFoldersOfA70Portal() throws Exception {
        browses(V7);
    }

    @Test
    public void browsesFoldersOfA62Portal() throws Exception {
        browses(V62);
    }

    private void addsFolders(Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity documents = openGuest(screen);
        // The button shows a dialog fragment tagged AddFolderFragment; idling the looper commits
        // the fragment transaction so it can be found.
        documents.findViewById(R.id.fabFolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) documents.getSupportFragmentManager().findFragmentByTag("AddFolderFragment");
        View view = dialog.getView();
        EditText name = view.findViewById(R.id.etFolderName);
        // Sending an empty name sets an error on the name field.
        view.findViewById(R.id.btnAddFolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(name.getError());

        name.setText("Reports");
        view.findViewById(R.id.btnAddFolder).performClick();
        // A name already taken is refused with a toast, and the portal still has a single Reports
        // folder.
        await(() -> toast() != null && toast().contains("already exists"));
        assertEquals(1, portal.entries("folder", "name", "Reports").size());

        name.setText("Contracts");
        view.findViewById(R.id.btnAddFolder).performClick();
        // The new folder goes to the top of the list, taking the row count from three to four.
        await(() -> names(documents).size() == 4);
        assertEquals("Contracts", names(documents).get(0));
        // The folder is created at the site's root, which the portal records as parent folder id
        // 0.
        assertEquals("0", portal.entries("folder", "name", "Contracts").get(0).get("parentFolderId").getAsString());
        // After a successful add the dialog is closed, dismissed or no longer showing.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());

        // Closed before the portal answers: the folder still reaches the list.
        DialogFragment closed = addFolder(documents, "Drafts");
        // Dismissing before the answer arrives must not lose the folder: it still reaches the top
        // of the list.
        closed.dismiss();
        await(() -> names(documents).size() == 5);
        settle();
        assertEquals("Drafts", names(documents).get(0));
    }

    /** Opens the add-folder dialog and sends the name. */
    private static DialogFragment addFolder(AppCompatActivity documents, String name) {
        documents.findViewById(R.id.fabFolder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) documents.getSupportFragmentManager().findFragmentByTag("AddFolderFragment");
        ((EditText) dialog.getView().findViewById(R.id.etFolderName)).setText(name);
        dialog.getView().findViewById(R.id.btnAddFolder).performClick();
        return dialog;
    }

    @Test
    public void addsFoldersOnA70Portal() throws Exception {
        addsFolders(V7);
    }

    @Test
    public void addsFoldersOnA62Portal() throws Exception {
        addsFolders(V62);
    }

    private void deletesTheSelection(Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity documents = openGuest(screen);
        ListView list = list(documents);
        // A long press on row 1 (Images) starts selection, a tap on row 2 (welcome.txt) adds to
        // it, and the title shows the count of selected items.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals("2", documents.getSupportActionBar().getTitle().toString());
        // A folder added meanwhile goes on top; the same items stay selected.
        addFolder(documents, "Contracts");
        await(() -> names(documents).size() == 4);
        MenuItem delete = ((Toolbar) documents.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete);
        assertTrue(delete.isVisible());
        documents.onOptionsItemSelected(delete);
        confirm();
        // After deletion only Reports and the new Contracts remain, so Images and welcome.txt were
        // removed and not the rows that moved into their positions.
        await(() -> names(documents).equals(List.of("Reports", "Contracts")));
        assertTrue(portal.entries("folder", "name", "Images").isEmpty());
        // logo.png was not selected, so its removal shows it went with the deleted Images folder.
        assertTrue(portal.entries("file", "title", "logo.png").isEmpty());
        assertTrue(portal.entries("file", "title", "welcome.txt").isEmpty());
        // summary.txt sits under Reports, which stayed unselected, so it must survive.
        assertEquals(1, portal.entries("file", "title", "summary.txt").size());
    }

    @Test
    public void deletesTheSelectionOnA70Portal() throws Exception {
        deletesTheSelection(V7);
    }

    @Test
    public void deletesTheSelectionOnA62Portal() throws Exception {
        deletesTheSelection(V62);
    }

    /**
     * Writes the text into the cache directory and returns a content URI from the FileProvider
     * whose authority is the package name plus ".fileprovider".
     */
    private static Uri share(Activity activity, String name, String text) throws Exception {
        java.io.File file = new java.io.File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    private void uploadsAFile(Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity documents = openGuest(screen);
        documents.findViewById(R.id.fabFile).performClick();
        // The file button starts a chooser for a result, and the wrapped intent must ask for
        // content.
        Intent chooser = shadowOf(documents).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Feeds the shared file back as the chooser's answer, which starts the upload.
        shadowOf(documents).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(share(documents, "notes.txt", "Some notes")));
        await(() -> names(documents).contains("notes.txt"));
        // The uploaded file is added after the three existing rows, at index 3.
        assertEquals("notes.txt", names(documents).get(3));
        String id = portal.entries("file", "title", "notes.txt").get(0).get("fileEntryId").getAsString();
        // The bytes stored by the portal must equal what was shared.
        assertEquals("Some notes", new String(portal.content(Long.parseLong(id)), StandardCharsets.UTF_8));

        // A file that no provider describes is refused with a message, and nothing stays busy.
        documents.findViewById(R.id.fabFile).performClick();
        // A plain file URI that no provider describes must be refused with the can't-upload
        // message, and no progress dialog is left showing.
        shadowOf(documents).receiveResult(shadowOf(documents).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new java.io.File(documents.getCacheDir(), "notes.txt"))));
        assertEquals(documents.getString(R.string.error_can_not_upload), toast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadsAFileToA70Portal() throws Exception {
        uploadsAFile(V7);
    }

    @Test
    public void uploadsAFileToA62Portal() throws Exception {
        uploadsAFile(V62);
    }

    /**
     * Reads a private field by reflection; pickMedia uses it to find the file the picker wants the
     * camera to write.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Presses a media button and answers the system app that the media picker starts. */
    private void pickMedia(Activity documents, int button, String action, String bytes) throws Exception {
        documents.findViewById(button).performClick();
        Intent pickerIntent = shadowOf(documents).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(vn.tungdx.mediapicker.activities.MediaPickerActivity.class, pickerIntent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(action, system.getAction());
        Intent data = null;
        if (action.equals(Intent.ACTION_GET_CONTENT)) {
            data = new Intent().setData(share(picker, "holiday.jpg", bytes));
        } else {
            try (FileOutputStream out = new FileOutputStream((java.io.File) field(picker, "captureFile"))) {
                out.write(bytes.getBytes(StandardCharsets.UTF_8));
            }
        }
        // First the system app's result goes to the picker, then the picker's result goes to the
        // documents screen, in that order.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, data);
        shadowOf(documents).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private void uploadsMedia(Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity documents = openGuest(screen);
        // Each upload is added at the end: the photo as a .jpg at index 3, the video as .mp4 at 4,
        // the gallery image at 5.
        pickMedia(documents, R.id.fabCamera, MediaStore.ACTION_IMAGE_CAPTURE, "photo");
        await(() -> names(documents).size() == 4 && names(documents).get(3).endsWith(".jpg"));
        // Runs pending main-thread work so the first upload settles before the next picker starts.
        shadowOf(Looper.getMainLooper()).idle();
        pickMedia(documents, R.id.fabVideo, MediaStore.ACTION_VIDEO_CAPTURE, "video");
        await(() -> names(documents).size() == 5 && names(documents).get(4).endsWith(".mp4"));
        pickMedia(documents, R.id.fabGellary, Intent.ACTION_GET_CONTENT, "gallery");
        await(() -> names(documents).size() == 6 && names(documents).get(5).equals("holiday.jpg"));
        // The photo and the gallery image are both stored as image/jpeg, and the video is the only
        // mp4.
        assertEquals(1, portal.entries("file", "mimeType", "video/mp4").size());
        assertEquals(2, portal.entries("file", "mimeType", "image/jpeg").size());
    }

    @Test
    public void uploadsMediaToA70Portal() throws Exception {
        uploadsMedia(V7);
    }

    @Test
    public void uploadsMediaToA62Portal() throws Exception {
        uploadsMedia(V62);
    }
}
