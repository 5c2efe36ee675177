/*
 * Builds URLs for a document file on the currently configured server from the file's group,
 * folder, title and uuid; both methods build the same path, and the thumbnail URL adds query
 * parameters to it.
 */
package com.selralio.documentmanager.utils;

import android.net.Uri;

import com.selralio.documentmanager.model.File;

public class FileUtil {

    /**
     * Builds base URL + /documents/{groupId}/{folderId}/{title}/{uuid}, with the title
     * percent-encoded. A stored configuration is required, because the lookup returns null when
     * there is none.
     */
    public static String getPreviewURlString(File file) {
        return new StringBuffer().append(ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL())
                .append("/documents/")
                .append(file.getGroupId())
                .append("/")
                .append(file.getFolderId())
                .append("/").append(Uri.encode(file.getTitle()))
                .append("/")
                .append(file.getUuid())
                .toString();
    }

    /**
     * Builds the preview path and adds ?version= and imageThumbnail=1, so version 1.0 gives
     * .../{uuid}?version=1.0&imageThumbnail=1. Like the preview URL, it requires a stored
     * configuration.
     */
    public static String getThumbnailUrl(File file) {
        return new StringBuffer().append(ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL())
                .append("/documents/")
                .append(file.getGroupId())
                .append("/")
                .append(file.getFolderId())
                .append("/").append(Uri.encode(file.getTitle()))
                .append("/")
                .append(file.getUuid())
                .append("?version=")
                .append(file.getVersion())
                .append("&imageThumbnail=1")
                .toString();
    }

}
