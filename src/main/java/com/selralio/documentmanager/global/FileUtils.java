package com.selralio.documentmanager.global;

import com.selralio.App;

import java.io.File;

public class FileUtils {

    /**
     * Removes the documents downloaded into the app's private files directory.
     */
    public static void removeFileFromPrivateDirectory() {
        File[] files = App.getContext().getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
