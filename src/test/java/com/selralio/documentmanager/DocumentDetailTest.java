/*
 * Drives the document detail screen against a fake portal on both the 7.0 and 6.2 versions: each
 * scenario is a private method that takes the version string, and a pair of @Test methods runs it
 * once per version. Every scenario starts in openWelcome, which signs in, opens the Guest site's
 * list, taps welcome.txt and checks the detail fields. It also keeps the list screen in a field,
 * so later checks can see a change reach the list. After each action the inherited portal fixture
 * is queried to confirm the change was sent, and Robolectric shadows are used to hand started
 * intents and activity results on.
 */
package com.selralio.documentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.burgstaller.okhttp.digest.Credentials;
import com.google.gson.JsonObject;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.selralio.documentmanager.listeners.DownloadListener;
import com.selralio.documentmanager.utils.DownloadUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The document detail of each portal version. */
public class DocumentDetailTest extends PortalTestCase {

    /**
     * Passed to signIn to pick the portal version; comparing against V7 also picks which package's
     * activities are expected.
     */
    private static final String V7 = "7.0";
    private static final String V62 = "6.2";

    /**
     * Set by openWelcome and read by listedName and the delete check, so those must run after
     * openWelcome.
     */
    private AppCompatActivity documents;

    /**
     * The class is looked up from the intent's component name, so a raw Class is cast to the
     * caller's activity type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Starts whichever activity the app's intent names, and setup() runs it through create,
        // start and resume before it is returned.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Works for EditText fields too, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The portal's stored record of file entry 40001; get(0) throws once the entry has been
     * deleted, so call it only while the file exists.
     */
    private JsonObject welcome() {
        return portal.entries("file", "fileEntryId", "40001").get(0);
    }

    /** Signs in, opens the Guest site's documents and taps welcome.txt. */
    private AppCompatActivity openWelcome(String version) throws Exception {
        // Site index 0 is the Guest site; signIn returns the intent that openSite follows.
        Intent site = openSite(signIn(version), 0);
        documents = start(site);
        ListView list = documents.findViewById(R.id.lvDocuments);
        // The Guest root lists two folders and one file, so the list is ready once the adapter
        // reports three rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Position 2 is the third row, which is welcome.txt, after the Reports and Images folders.
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(documents).getNextStartedActivity();
        // A 7.0 portal must open the activity package's detail screen, and any other version must
        // open the V62 one.
        String detailType = (version.equals(V7) ? com.selralio.documentmanager.activity.DocumentDetailActivity.class
                : com.selralio.documentmanager.V62.activity.DocumentDetailActivity.class).getName();
        assertEquals(detailType, intent.getComponent().getClassName());
        AppCompatActivity detail = start(intent);
        assertEquals("welcome.txt", text(detail, R.id.etFileName));
        // The file body "Welcome to the document library.\n" is 33 bytes, which the screen shows
        // with two decimals.
        assertEquals("33.00 bytes", text(detail, R.id.tvFileSize));
        assertEquals("1.0", text(detail, R.id.tvFileVersion));
        assertEquals("14/11/2023", text(detail, R.id.tvFileUpdatedDate));
        assertEquals("The welcome note", text(detail, R.id.etFileDetail));
        return detail;
    }

    /**
     * Builds row 2 through the adapter with no recycled view, so the name comes from the adapter's
     * data even if nothing is laid out.
     */
    private String listedName() {
        ListView list = documents.findViewById(R.id.lvDocuments);
        return ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvDocumentName)).getText().toString();
    }

    /**
     * Renames through the separate editor screen: a blank name must be refused, and a real name is
     * saved to the portal and sent back to both screens.
     */
    private void editsTheNameThroughTheEditor(String version) throws Exception {
        AppCompatActivity detail = openWelcome(version);
        detail.findViewById(R.id.imgButtonEditFileTitle).performClick();
        // The editor is started for a result, and this intent is kept so the result can be handed
        // back to the detail screen later.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity edit = start(intent);
        assertEquals((version.equals(V7) ? com.selralio.documentmanager.activity.EditDocumentDetailActivity.class
                : com.selralio.documentmanager.V62.activity.EditDocumentDetailActivity.class).getName(), edit.getClass().getName());
        EditText field = edit.findViewById(R.id.etFileDetailField);
        assertEquals("welcome.txt", field.getText().toString());

        // A name of only a space must be rejected: an error is set on the field and the editor
        // stays open.
        field.setText(" ");
        edit.findViewById(R.id.btnSave).performClick();
        // Runs work posted to the main thread, so the validation outcome is in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(field.getError());
        assertFalse(edit.isFinishing());

        field.setText("hello.txt");
        edit.findViewById(R.id.btnSave).performClick();
        // Saving goes through the portal off the main thread, so the test waits for the editor to
        // finish instead of checking at once.
        await(edit::isFinishing);
        assertEquals("hello.txt", welcome().get("title").getAsString());
        // One update raises the portal's version from 1.0 to 1.1.
        assertEquals("1.1", welcome().get("version").getAsString());

        // Robolectric does not deliver activity results by itself, so the editor's result intent
        // is passed to the detail screen here; the new name must then show both there and in the
        // list.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("hello.txt", text(detail, R.id.etFileName));
        assertEquals("hello.txt", listedName());
    }

    @Test
    public void editsTheNameOnA70Portal() throws Exception {
        editsTheNameThroughTheEditor(V7);
    }

    @Test
    public void editsTheNameOnA62Portal() throws Exception {
        editsTheNameThroughTheEditor(V62);
    }

    private void editsWithTheToolbarToggle(String version) throws Exception {
        AppCompatActivity detail = openWelcome(version);
        // The toolbar item toggles edit mode: the first selection makes the fields editable, and
        // the next one leaves edit mode and asks whether to save.
        MenuItem edit = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit_profile);
        detail.onOptionsItemSelected(edit);
        ((EditText) detail.findViewById(R.id.etFileName)).setText("draft.txt");
        ((EditText) detail.findViewById(R.id.etFileDetail)).setText("Draft");
        detail.onOptionsItemSelected(edit);
        // Answering no must throw the typed text away and restore the values the portal holds.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("welcome.txt", text(detail, R.id.etFileName));
        assertEquals("The welcome note", text(detail, R.id.etFileDetail));

        detail.onOptionsItemSelected(edit);
        // The item's checked state shows that edit mode is on again.
        assertTrue(edit.isChecked());
        ((EditText) detail.findViewById(R.id.etFileName)).setText("notes.txt");
        ((EditText) detail.findViewById(R.id.etFileDetail)).setText("Read me first");
        detail.onOptionsItemSelected(edit);
        // Confirming sends title and description to the portal, and the test waits because the
        // update is asynchronous.
        confirm();
        await(() -> "Read me first".equals(welcome().get("description").getAsString()));
        assertEquals("notes.txt", welcome().get("title").getAsString());
        // The displayed version changes only after the portal's answer arrives, so it is awaited
        // separately.
        await(() -> "1.1".equals(text(detail, R.id.tvFileVersion)));
        assertEquals("notes.txt", listedName());
    }

    @Test
    public void editsWithTheToolbarOnA70Portal() throws Exception {
        editsWithTheToolbarToggle(V7);
    }

    @Test
    public void editsWithTheToolbarOnA62Portal() throws Exception {
        editsWithTheToolbarToggle(V62);
    }

    private void deletes(String version) throws Exception {
        AppCompatActivity detail = openWelcome(version);
        // Delete asks for confirmation first; after it is accepted the detail screen closes.
        detail.findViewById(R.id.imgDelete).performClick();
        confirm();
        await(detail::isFinishing);
        assertTrue(portal.entries("file", "fileEntryId", "40001").isEmpty());
        ListView list = documents.findViewById(R.id.lvDocuments);
        // The list screen drops from three rows to two without being reopened.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void deletesOnA70Portal() throws Exception {
        deletes(V7);
    }

    @Test
    public void deletesOnA62Portal() throws Exception {
        deletes(V62);
    }

    private void downloadsAndPreviews(String version) throws Exception {
        AppCompatActivity detail = openWelcome(version);
        // The downloaded copy is expected in the app's private files directory under this fixed
        // name.
        File copy = new File(detail.getFilesDir(), "e0000001-0000-0000-0000-000000000001.txt");
        // With no local copy, tapping preview asks whether to download instead of opening a
        // viewer.
        detail.findViewById(R.id.imgPreview).performClick();
        assertEquals(detail.getString(R.string.dg_download_file),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // The copy is complete once it holds all 33 bytes of the welcome text.
        await(() -> copy.length() == 33);
        // Lets remaining callbacks of the download run before the file is read.
        settle();
        assertEquals("Welcome to the document library.\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        // Moves the main looper's clock one second ahead, so delayed work posted after the
        // download runs before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With a local copy present, a tap opens a viewer instead: an ACTION_VIEW intent whose
        // type follows the .txt extension and whose data URI must be readable through the content
        // resolver.
        detail.findViewById(R.id.imgPreview).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("Welcome to the document library.\n",
                new String(detail.getContentResolver().openInputStream(view.getData()).readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The portal goes away before the download: the dialog closes and no copy is kept. */
    private void failedDownloadKeepsNoCopy(String version) throws Exception {
        AppCompatActivity detail = openWelcome(version);
        // Stopping the fake portal makes the download request fail.
        portal.stop();
        portal = null;
        detail.findViewById(R.id.imgPreview).performClick();
        confirm();
        // Waits until the progress dialog is no longer showing, which marks the end of the failed
        // attempt.
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // A failed download must leave no partial file behind.
        assertFalse(new File(detail.getFilesDir(), "e0000001-0000-0000-0000-000000000001.txt").exists());
        // Because no copy exists, the next tap asks to download again instead of opening a viewer.
        detail.findViewById(R.id.imgPreview).performClick();
        assertEquals(detail.getString(R.string.dg_download_file),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void failedDownloadOnA70Portal() throws Exception {
        failedDownloadKeepsNoCopy(V7);
    }

    @Test
    public void failedDownloadOnA62Portal() throws Exception {
        failedDownloadKeepsNoCopy(V62);
    }

    /** Collects what one download reports: its bytes, and whether it completed. */
    private static class Download extends StringCallback implements DownloadListener {
        final StringBuilder text = new StringBuilder();
        boolean completed;
        Exception failure;
        String result;

        public void downloadProgress(int percentage) {
        }

        /**
         * The fixtures are ASCII, so decoding each chunk alone gives the same text as decoding the
         * whole body.
         */
        public void downloadProgress(byte[] data, long read) {
            text.append(new String(data, StandardCharsets.UTF_8));
        }

        public void downloadCompleted() {
            completed = true;
        }

        public void downloadFailed(Exception e) {
            failure = e;
        }

        public void onSuccess(String result) {
            this.result = result;
        }

        /**
         * Records only that the call failed; the exception itself is dropped.
         */
        public void onFailure(Exception e) {
            result = "failed";
        }
    }

    /**
     * Each download gets its own session with that download as callback, so the session's answer
     * can only land in that download's result field.
     */
    private static Session session(String url, Download download) {
        Session session = new SessionImpl(url);
        session.setCallback(download);
        return session;
    }

    @Test
    public void eachDownloadReportsToItsOwnListenerAndCompletes() throws Exception {
        // Only 7.0 is started here, because the download calls go to DownloadUtil directly rather
        // than through a screen.
        startPortal(V7);
        // Two downloads started before either task runs keep their own listeners.
        java.util.List<Runnable> tasks = new java.util.ArrayList<>();
        // Queues AsyncTask work instead of running it, so all three downloads exist before any
        // runs; a listener shared between them would then mix their output.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Credentials credentials = new Credentials("test@liferay.com", "test");
        Download welcome = new Download();
        Download summary = new Download();
        Download missing = new Download();
        // The root folder is passed as an empty path and the Reports folder as "/Reports", with
        // gone.txt naming a file the portal lacks.
        DownloadUtil.downloadWebDAVFileWith(credentials, session(portal.url(), welcome), 7004, "/guest", "", "welcome.txt", welcome);
        DownloadUtil.downloadWebDAVFileWith(credentials, session(portal.url(), summary), 7004, "/guest", "/Reports", "summary.txt", summary);
        DownloadUtil.downloadWebDAVFileWith(credentials, session(portal.url(), missing), 7004, "/guest", "", "gone.txt", missing);
        // Runs the queued tasks one after another on the test thread.
        tasks.forEach(Runnable::run);
        settle();
        // A file the portal does not have is reported as a failure.
        assertTrue(missing.failure != null && "failed".equals(missing.result));
        assertEquals("Welcome to the document library.\n", welcome.text.toString());
        // The welcome download finished, and its session callback received "true".
        assertTrue(welcome.completed && summary.completed && "true".equals(welcome.result));
        // Summary's bytes must be present and differ from welcome's, showing each stream went to
        // its own listener.
        assertFalse(summary.text.toString().isEmpty() || summary.text.toString().equals(welcome.text.toString()));

        // A body without a length, as a chunked or compressed answer has, completes too.
        Download unknown = new Download();
        // Builds a response by hand whose body length is -1 (unknown), so completion must not
        // depend on a known content length; the last argument is null.
        DownloadUtil.transfer(new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url(portal.url()).build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create(null, -1, new okio.Buffer().writeUtf8("Welcome"))).build(),
                unknown, session(portal.url(), unknown), null);
        settle();
        assertTrue(unknown.completed && "true".equals(unknown.result));
    }

    @Test
    public void downloadsAndPreviewsOnA70Portal() throws Exception {
        downloadsAndPreviews(V7);

        // A title with reserved characters still leads to the file's thumbnail.
        JsonObject logo = portal.entries("file", "title", "logo.png").get(0);
        // Unencoded, a space, '&' and '#' would break the URL: '#' would start a fragment and '&'
        // would split a query parameter.
        logo.addProperty("title", "Q&A #1.png");
        String url = com.selralio.documentmanager.utils.FileUtil.getThumbnailUrl(
                new com.selralio.documentmanager.model.File(new org.json.JSONObject(logo.toString())));
        // A 200 answer shows the encoded title reached the portal intact and matched the
        // thumbnail.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void downloadsAndPreviewsOnA62Portal() throws Exception {
        downloadsAndPreviews(V62);
    }
}
