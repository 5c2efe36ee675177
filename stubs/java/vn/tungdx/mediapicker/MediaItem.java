// Replacement for the mediapicker library's MediaItem: one picked photo or video, by its content
// URI and, for a camera capture, its file. Nothing is cropped, so the cropped URI and path are null.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

public class MediaItem implements Serializable {

    private final String uriOrigin;
    private final String pathOrigin;

    public MediaItem(Uri uriOrigin, String pathOrigin) {
        this.uriOrigin = uriOrigin.toString();
        this.pathOrigin = pathOrigin;
    }

    public Uri getUriOrigin() {
        return Uri.parse(uriOrigin);
    }

    public Uri getUriCropped() {
        return null;
    }

    public String getPathOrigin(Context context) {
        return pathOrigin;
    }

    public String getPathCropped(Context context) {
        return null;
    }
}
