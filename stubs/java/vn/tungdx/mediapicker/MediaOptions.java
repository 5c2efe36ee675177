// Replacement for the mediapicker library's MediaOptions, written from this app's calls: which
// media the picker offers. Photos alone take a photo with the camera, videos alone record a video,
// both pick from the gallery.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    boolean canSelectPhoto = true;
    boolean canSelectVideo = false;
    boolean canSelectMultiPhoto = false;
    boolean canSelectMultiVideo = false;

    public boolean canSelectPhoto() {
        return canSelectPhoto;
    }

    public boolean canSelectVideo() {
        return canSelectVideo;
    }

    public boolean canSelectMultiple() {
        return canSelectMultiPhoto || canSelectMultiVideo;
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder selectVideo() {
            options.canSelectPhoto = false;
            options.canSelectVideo = true;
            return this;
        }

        public Builder canSelectBothPhotoVideo() {
            options.canSelectPhoto = true;
            options.canSelectVideo = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multiple) {
            options.canSelectMultiPhoto = multiple;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            options.canSelectMultiVideo = multiple;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
