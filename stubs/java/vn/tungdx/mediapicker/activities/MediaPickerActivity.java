// Replacement for the mediapicker library's activity, written from this app's calls: records a
// photo or a video with the system camera (into a cache file shared through the app's
// FileProvider) or picks photos and videos from the gallery, as the MediaOptions allow, and hands
// the chosen MediaItems back with RESULT_OK.
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_OPTIONS = "extra.media_options";
    private static final String EXTRA_SELECTED = "extra.media_selected";
    private static final int REQUEST_MEDIA = 1;

    public static final Companion Companion = new Companion();

    private File captureFile;
    private Uri captureUri;

    public static final class Companion {

        public void open(Activity activity, int requestCode, MediaOptions options) {
            activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class).putExtra(EXTRA_OPTIONS, options), requestCode);
        }

        @SuppressWarnings("unchecked")
        public List<MediaItem> getMediaItemSelected(Intent data) {
            return data == null ? null : (List<MediaItem>) data.getSerializableExtra(EXTRA_SELECTED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        Intent intent;
        // This stub hands picking to the system: photos and videos together open the system
        // document picker, and a single kind opens the camera. The library shows its own grid of
        // the device's media instead.
        if (options.canSelectPhoto() && options.canSelectVideo()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.canSelectMultiple());
        } else {
            boolean video = options.canSelectVideo();
            File dir = new File(getCacheDir(), "media_picker");
            dir.mkdirs();
            captureFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            captureUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_MEDIA);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<MediaItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (captureFile != null) {
                items.add(new MediaItem(captureUri, captureFile.getAbsolutePath()));
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    items.add(new MediaItem(data.getClipData().getItemAt(i).getUri(), null));
                }
            } else if (data != null && data.getData() != null) {
                items.add(new MediaItem(data.getData(), null));
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, items));
        }
        finish();
    }
}
