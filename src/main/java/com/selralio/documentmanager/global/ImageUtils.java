/*
 * Reads a whole file into memory as a byte array, using Guava's Files.toByteArray.
 */
package com.selralio.documentmanager.global;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    public static byte[] readBytesFromFile(String path) throws IOException {
        return Files.toByteArray(new File(path));
    }
}
