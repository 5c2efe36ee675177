package com.selralio.documentmanager.listeners;

/**
 * This interface will provide a confirmation of file download completion along with the progress updates of download progress.
 */

public interface DownloadListener {

    void downloadProgress(int percentage);

    /**
     * Overload of the percentage callback that delivers raw bytes with their count.
     */
    void downloadProgress(byte[] chunckData, long chunckDataLength);

    void downloadCompleted();

    void downloadFailed(Exception e);

}
