/*
 * Runs one speed test on a new thread per start call: a blocking OkHttp GET whose body is read in
 * 8 KB chunks until the stream ends or the deadline passes. Every callback, onStart included, goes
 * through mainHandler, so listeners run on the main thread, and each listener may be null.
 * Instances come only from AdRequestBuilder, which defaults to a 30 second timeout and a 1000 ms
 * report interval.
 */
package com.ads.mediation.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network speed test: downloads the url for at most the timeout and reports progress and speed
 * on the main thread every interval; the result is the average speed in bytes per second
 * (empty when the download failed).
 */
public final class AdHandle {

    public final String url;
    public final int timeoutSeconds;
    public final long intervalMillis;
    public final StringCallback resultCallback;
    public final ProgressListener progressListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    AdHandle(AdRequestBuilder builder) {
        this.url = builder.url;
        this.timeoutSeconds = builder.timeoutSeconds;
        this.intervalMillis = builder.intervalMillis;
        this.resultCallback = builder.resultCallback;
        this.progressListener = builder.progressListener;
    }

    public void start() {
        // Each call starts its own thread and test; nothing here stops one that is running.
        new Thread(this::runTest, "speed-test").start();
    }

    private void runTest() {
        post(() -> {
            if (progressListener != null) progressListener.onStart();
        });
        // The same limit applies to the connect and to each read; the overall deadline below is
        // separate.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        long startTime = SystemClock.elapsedRealtime();
        // For example, the default 30 seconds puts the deadline 30,000 ms after the start.
        long deadline = startTime + timeoutSeconds * 1000L;
        long total = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // An HTTP error or a missing body is reported as an empty result.
            if (!response.isSuccessful() || body == null) {
                finish("");
                return;
            }
            // contentLength is -1 when the length is unknown, and the percent is then reported as
            // 0.
            final long length = body.contentLength();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long lastReport = startTime;
            long bytesSinceReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                total += n;
                bytesSinceReport += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= intervalMillis) {
                    // Speed over the last window: 250,000 bytes in 1,000 ms gives 250,000 B/s.
                    // Math.max avoids dividing by zero when the interval is 0.
                    final long current = bytesSinceReport * 1000 / Math.max(1, now - lastReport);
                    final long avg = total * 1000 / Math.max(1, now - startTime);
                    // Copied into final locals so the posted lambda reports this moment's values.
                    final long done = total;
                    post(() -> {
                        if (progressListener != null) {
                            progressListener.onProgress(done, length, length > 0 ? done * 100f / length : 0f);
                            progressListener.onSpeed(current, avg);
                        }
                    });
                    lastReport = now;
                    bytesSinceReport = 0;
                }
                // The deadline is checked only after a read returns, so a read that blocks can
                // push past it by up to the read timeout.
                if (now >= deadline) {
                    break;
                }
            }
            // A stop at the deadline still gives a result: 3,000,000 bytes in 12,000 ms gives
            // "250000".
            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - startTime);
            finish(String.valueOf(total * 1000 / elapsed));
        } catch (Exception e) {
            // Any failure, including timeouts and an invalid URL, gives an empty result.
            finish("");
        }
    }

    private void finish(final String result) {
        post(() -> {
            if (resultCallback != null) resultCallback.onResult(result);
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    public static final class AdRequestBuilder {
        String url;
        int timeoutSeconds = 30;
        long intervalMillis = 1000L;
        StringCallback resultCallback;
        ProgressListener progressListener;

        public AdRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdRequestBuilder setTimeoutSeconds(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        public AdRequestBuilder setIntervalMillis(long millis) {
            this.intervalMillis = millis;
            return this;
        }

        public AdRequestBuilder setResultCallback(StringCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public AdRequestBuilder setProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public AdHandle build() {
            return new AdHandle(this);
        }
    }
}
