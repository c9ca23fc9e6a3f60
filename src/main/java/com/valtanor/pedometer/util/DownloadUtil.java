/*
 * Downloads one URL with a shared OkHttp client and saves the body under the URL's last path
 * segment. The file goes in the app's external files directory, or the internal one when that is
 * unavailable. The request runs on OkHttp's threads, and every listener call is posted to the main
 * thread through the handler. Progress is reported as a whole percent, only when it changes,
 * followed by success with the absolute path. A bad URL, a network error, a non-2xx status or a
 * write error each lead to onDownloadFailed instead.
 */
package com.valtanor.pedometer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valtanor.pedometer.activity.PedometerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the update APK) into the app's external files dir, reporting progress on the main thread.
 */
public class DownloadUtil {
    /**
     * One client is shared by every instance, so connections and threads are reused across
     * downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadUtil(String url) {
        this.url = url;
    }

    /**
     * Returns a new object on each call; each one holds its own URL.
     */
    public static DownloadUtil getInstance(String url) {
        return new DownloadUtil(url);
    }

    public void download(final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http(s)
            // URL, and that is reported as a failure rather than thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            handler.post(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Example: a path ending in "/app.apk" gives "app.apk". A URL with no path segment
                // gives null or empty, which falls back to "update.apk"; an existing file of that
                // name is overwritten.
                String name = Uri.parse(url).getLastPathSegment();
                File dir = PedometerApplication.getInstance().getExternalFilesDir(null);
                if (dir == null) {
                    dir = PedometerApplication.getInstance().getFilesDir();
                }
                final File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
                // try-with-resources closes both the body stream and the file whether the copy
                // succeeds or throws.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the size is unknown; progress then stays 0 until
                    // success.
                    long total = response.body().contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Example: total 2,000,000 and sum 500,000 gives 500000 × 100 / 2000000 =
                        // 25. sum is a long, so sum × 100 does not overflow for large files.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Posting only on change limits progress messages to about one per percent
                        // when the size is known.
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                    out.flush();
                    handler.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
                } catch (Exception e) {
                    handler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
