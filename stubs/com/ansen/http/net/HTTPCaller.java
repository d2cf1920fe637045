// Stand-in for HTTPCaller (com.ansen.http.net), not served by any registry here: downloads a URL to
// a file with OkHttp on OkHttp's own thread and tells its progress on the UI thread. A failed
// download is logged and deletes the partial file; it reports no finish.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HTTPCaller {
    private static final HTTPCaller INSTANCE = new HTTPCaller();

    private final OkHttpClient client = new OkHttpClient();

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    /** headers may be null. */
    public void downloadFile(String url, final String saveFilePath, Headers headers, final ProgressUIListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            request.headers(headers);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HTTPCaller", "download of " + call.request().url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveFilePath);
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    final long total = r.body().contentLength();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUIProgressStart(total);
                        }
                    });
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long start = SystemClock.elapsedRealtime();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long bytes = done;
                            final float speed = bytes * 1000f / Math.max(1, SystemClock.elapsedRealtime() - start);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUIProgressChanged(bytes, total, total > 0 ? bytes / (float) total : 0f, speed);
                                }
                            });
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUIProgressFinish();
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    Log.e("HTTPCaller", "download of " + call.request().url() + " failed", e);
                }
            }
        });
    }
}
