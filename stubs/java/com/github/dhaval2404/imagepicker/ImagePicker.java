// Replacement for the ImagePicker library, written from this app's calls: with(activity) builds a
// request (camera or gallery, square crop, maximum size) that ImagePickerActivity carries out;
// getFile and getError read its result.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {

    public static final int RESULT_ERROR = 64;
    static final String EXTRA_PROVIDER = "extra.image_provider";
    static final String EXTRA_CROP_SQUARE = "extra.crop_square";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    static final String EXTRA_FILE_PATH = "extra.file_path";
    static final String EXTRA_ERROR = "extra.error";

    public static final Companion Companion = new Companion();

    public enum ImageProvider {
        GALLERY, CAMERA, BOTH
    }

    public static final class Companion {

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        public File getFile(Intent data) {
            String path = data == null ? null : data.getStringExtra(EXTRA_FILE_PATH);
            return path == null ? null : new File(path);
        }

        public String getError(Intent data) {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            return error == null ? "Unknown error" : error;
        }
    }

    public static final class Builder {
        private final Activity activity;
        private ImageProvider imageProvider = ImageProvider.BOTH;
        private boolean cropSquare;
        private int maxWidth;
        private int maxHeight;
        private Function1<ImageProvider, Unit> interceptor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            imageProvider = ImageProvider.CAMERA;
            return this;
        }

        public Builder galleryOnly() {
            imageProvider = ImageProvider.GALLERY;
            return this;
        }

        public Builder cropSquare() {
            cropSquare = true;
            return this;
        }

        public Builder setImageProviderInterceptor(Function1<ImageProvider, Unit> interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start(int requestCode) {
            // In this stub the interceptor runs at once with the preset provider, BOTH included,
            // and BOTH goes straight to the gallery. The library instead asks the user to choose
            // camera or gallery and passes that choice to the interceptor.
            if (interceptor != null) {
                interceptor.invoke(imageProvider);
            }
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_PROVIDER, imageProvider.name());
            intent.putExtra(EXTRA_CROP_SQUARE, cropSquare);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
