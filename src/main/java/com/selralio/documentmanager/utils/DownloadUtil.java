package com.selralio.documentmanager.utils;

import android.os.AsyncTask;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.Session;
import com.selralio.documentmanager.listeners.DownloadListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The static fields hold the arguments of the latest download; each background task copies them
 * when it is created, so a later download does not replace them for an earlier task.
 */
public class DownloadUtil extends com.liferay.mobile.android.http.file.DownloadUtil {

    static Session session;
    static DownloadListener downloadListener;
    static Credentials credentials;

    /**
     * Downloads a Webdav file from a Portal Document Repository.
     *
     * @param credentials      Credentials used for digest authentication.
     * @param session          An instance of {@link Session}.
     * @param repoId           An int with the repository's ID.
     * @param path             A String with the path to the folder that contains the file.
     * @param name             A String with the file's name.
     * @param version          A String with the file's version.
     * @param downloadListener Listener for handling download file.
     * @throws Exception If downloading fails.
     */
    public static void downloadWebDAVFileWith(final Credentials credentials,final Session session, final int repoId, final String path,
                                              final String name, final String version, final DownloadListener downloadListener) throws Exception {
        final String URL = getWebDAVFileURL(session, repoId, path, name, version);
        DownloadUtil.downloadListener = downloadListener;
        DownloadUtil.credentials = credentials;
        DownloadUtil.session = session;
        // Returns at once. The result arrives through the listener and the session callback.
        new AsyncDownloader().execute(URL);


    }

    /**
     * Copies the body in chunks of up to 2048 bytes into the sink, if one is given, and reports
     * progress.
     */
    public static void transfer(Response response, DownloadListener downloadListener, Session session, BufferedSink sink) throws IOException {

        InputStream input = response.body().byteStream();
        long total = 0;
        long fileLength = response.body().contentLength();
        Source source = null;
        try {
            source = Okio.source(input);
            Buffer buffer = new Buffer();
            for (long readCount; (readCount = source.read(buffer, 2048L)) != -1; ) {
                byte[] data = buffer.readByteArray();
                if (sink != null) {
                    sink.write(data);
                }
                if (downloadListener != null) {
                    // The chunk is reported with the byte count from before this chunk is added.
                    downloadListener.downloadProgress(data, total);

                    total += data.length;

                    // return percentage after calculation
                    // A body of unknown length (-1, e.g. chunked) reports no percentage.
                    if (fileLength > 0) {
                        int percentage = (int) ((total * 100) / fileLength);

                        downloadListener.downloadProgress(percentage);
                    }


                }

            }
            // Completion fires once the body has been read to its end.
            if (downloadListener != null) {
                // Download completed.
                downloadListener.downloadCompleted();
                ((StringCallback) session.getCallback()).doSuccess("true");
            }
        } finally {
            source.close();
        }


    }

    private static class AsyncDownloader extends AsyncTask<String, Long, Boolean> {

        private static final int HTTP_OK = 200;
        // Copied when the task is created, before another download can replace the static fields.
        private final Credentials credentials = DownloadUtil.credentials;
        private final Session session = DownloadUtil.session;
        private final DownloadListener downloadListener = DownloadUtil.downloadListener;

        @Override
        protected Boolean doInBackground(String... params) {
            final String downloadURL = params[0];
            final DigestAuthenticator authenticator = new DigestAuthenticator(credentials);

            // The shared cache lets the interceptor reuse the digest challenge for later requests
            // through this client.
            final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
            OkHttpClient client = new OkHttpClient.Builder()
                    .authenticator(new CachingAuthenticatorDecorator(new DispatchingAuthenticator.Builder().with("digest", authenticator).build(), authCache))
                    .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                    .build();


                final Request request = new Request.Builder()
                        .url(downloadURL)
                        .get()
                        .build();

                try {
                    Response response = client.newCall(request).execute();

                    // Any response other than 200 is closed and reported as a failure.
                    if (response.code() == HTTP_OK) {
                        // Download file
                        transfer(response, downloadListener, session, null);
                    } else {
                        response.close();
                        throw new IOException("Download failed. Response code: " + response.code());
                    }
                } catch (IOException e) {
                    // An IOException is reported to the listener and to the session callback.
                    downloadListener.downloadFailed(e);
                    ((StringCallback) session.getCallback()).doFailure(e);
                }
                return null;
        }
    }


}
