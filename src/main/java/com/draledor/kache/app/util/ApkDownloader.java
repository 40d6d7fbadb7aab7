/*
 * Downloads a URL into a given file with OkHttp and reports progress, success or failure through
 * DownloadCallback. download enqueues the request and returns at once, so every callback method
 * runs later on OkHttp's worker thread rather than the caller's. All downloads share one
 * OkHttpClient held by the single lazily created instance.
 */
package com.draledor.kache.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader {

    private final OkHttpClient client = new OkHttpClient();
    private static ApkDownloader instance;

    private ApkDownloader() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * The target file is written from its start, and each call ends with onFailure or onSuccess,
     * after any onProgress reports.
     */
    public void download(String url, final File file, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;

                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // An error status carries an error page, not the file: that is a failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length, which only suppresses
                    // progress reports; the copy still runs to the end of the stream.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received so far; for example, 512 of 2048 bytes gives
                        // 25. With no length given (-1) there is no percentage to report.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (total > 0) callback.onProgress(progress);
                    }
                    // onSuccess is reported only after the whole stream has been copied and
                    // flushed; the finally block then closes both streams and ignores any close
                    // errors.
                    fos.flush();
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface DownloadCallback {

        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
