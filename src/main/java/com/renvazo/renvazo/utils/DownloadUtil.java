/*
 * Fetches a URL with one shared OkHttpClient and streams the body into a file under external
 * storage. download builds the request and enqueues it, and the callback then writes the body in 8
 * KB chunks while reporting percent progress. A bad URL, network error, unsuccessful status,
 * missing body or write error each ends in onDownloadFailed. A partly written file is deleted
 * after a write error.
 */
package com.renvazo.renvazo.utils;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into a folder of the external storage. The listener is called on
 * OkHttp's worker thread.
 */
public class DownloadUtil {

    private final OkHttpClient okHttpClient;

    /**
     * The instance is created lazily, and thread-safely, by class initialisation on the first get.
     */
    private static class SingletonHolder {
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    public static DownloadUtil get() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url     file to fetch; the saved file takes the last segment of its path as name
     * @param saveDir folder under the external storage, e.g. "/baoLe/image/"
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            // Builder.url throws IllegalArgumentException on a malformed URL, so that failure is
            // reported at once on the caller's thread rather than on a worker.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            listener.onDownloadFailed();
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An unsuccessful status or a null body counts as a failure, and the response is
                // closed so its connection is released.
                if (!response.isSuccessful() || body == null) {
                    YRLog.e("DownloadUtil", "download failed, HTTP " + response.code() + " " + url);
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                try {
                    // If isExistDir throws here, file is still null, so the catch below deletes
                    // nothing.
                    file = new File(isExistDir(saveDir), getNameFromUrl(url));
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The percentage is computed in long before the cast: 16384 of 65536
                            // bytes gives 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The streams are closed before the delete so the partial file is no longer
                    // held open.
                    CommonUtils.close(fos, is, response);
                    if (file != null) {
                        file.delete();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                CommonUtils.close(fos, is, response);
                listener.onDownloadSuccess();
            }
        });
    }

    /**
     * The folder saveDir under the external storage, made when missing.
     */
    private File isExistDir(String saveDir) throws IOException {
        File downloadDir = new File(Environment.getExternalStorageDirectory(), saveDir);
        // A plain file already at this path is not a directory, so mkdirs fails and the download
        // fails.
        if (!downloadDir.isDirectory() && !downloadDir.mkdirs()) {
            throw new IOException("cannot create " + downloadDir);
        }
        return downloadDir;
    }

    private String getNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL without a path segment, such as a bare host, is saved under the current time in
        // milliseconds.
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

    public interface OnDownloadListener {
        /**
         * The file is saved.
         */
        void onDownloadSuccess();

        /**
         * @param progress percent received
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
