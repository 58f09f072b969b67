/*
 * Runs a ping, then a download measurement, on one worker thread started by start(), and reports
 * through the main-thread handler. The worker field marks the current run. stop() cancels the
 * active call and clears worker; after that, the old thread's post calls are dropped and its read
 * loop ends. start() always stops any previous run first.
 */
package android.text.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Measures the network: pings the host of the URL (TCP connect time), then downloads from the
 * URL and reports the download speed once per sample interval, for at most sampleCount samples.
 * The listeners are called on the main thread.
 */
public class SpeedTester {
    private final String url;
    private final int sampleCount;
    private final long sampleInterval;
    private final PingListener pingListener;
    private final SpeedTestListener speedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    /**
     * The running download's call, kept so that stop() on another thread can cancel a blocked
     * read.
     */
    private volatile Call call;
    /**
     * Thread of the current run, or null when stopped; each check compares it with
     * Thread.currentThread().
     */
    private volatile Thread worker;

    private SpeedTester(Builder builder) {
        this.url = builder.url;
        this.sampleCount = builder.sampleCount;
        this.sampleInterval = builder.sampleInterval;
        this.pingListener = builder.pingListener;
        this.speedListener = builder.speedListener;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public synchronized void start() {
        stop();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runTest();
            }
        });
        worker.start();
    }

    public synchronized void stop() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        if (worker != null) {
            worker.interrupt();
            // Clearing worker is what ends the old run, since every worker ==
            // Thread.currentThread() check in it now fails.
            worker = null;
        }
    }

    private void runTest() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // An empty ping string means the URL was missing or unparseable, or the connect failed
        // within 5 seconds.
        final String ping = httpUrl == null ? "" : ping(httpUrl);
        post(new Runnable() {
            @Override
            public void run() {
                if (pingListener != null) {
                    pingListener.onResult(ping);
                }
                if (speedListener != null) {
                    speedListener.onStart();
                }
            }
        });
        // Upload is not measured: it is 0 on success and -1 when the download failed or there was
        // no URL.
        long speed = httpUrl == null ? -1 : download(httpUrl);
        final long download = speed;
        final long upload = speed < 0 ? -1 : 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) {
                    speedListener.onFinish(download, upload);
                }
            }
        });
    }

    private String ping(HttpUrl httpUrl) {
        Socket socket = new Socket();
        try {
            long begin = SystemClock.elapsedRealtime();
            // Reports only the TCP connect time in milliseconds as text, for example "42".
            socket.connect(new InetSocketAddress(httpUrl.host(), httpUrl.port()), 5000);
            return String.valueOf(SystemClock.elapsedRealtime() - begin);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The average download speed in bytes per second, -1 when nothing could be read. */
    private long download(HttpUrl httpUrl) {
        Request request = new Request.Builder().url(httpUrl).build();
        Call thisCall = client.newCall(request);
        // The check and the store share the lock with stop(). So either stop() sees this call and
        // cancels it, or this thread sees it was replaced and returns before executing.
        synchronized (this) {
            if (worker != Thread.currentThread()) {
                return -1;
            }
            call = thisCall;
        }
        long total = 0;
        long begin = SystemClock.elapsedRealtime();
        try (Response response = thisCall.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return -1;
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[16 * 1024];
            long sampleStart = begin;
            long sampleBytes = 0;
            int samples = 0;
            int read;
            // Ends on stop, after sampleCount samples, or at end of stream. With a sampleCount of
            // 0, nothing is read and the result is -1.
            while (worker == Thread.currentThread() && samples < sampleCount && (read = in.read(buffer)) != -1) {
                total += read;
                sampleBytes += read;
                long now = SystemClock.elapsedRealtime();
                if (now - sampleStart >= sampleInterval) {
                    samples++;
                    // Each sample is bytes per second over its own window: 512000 bytes in 1000 ms
                    // give 512000, and the third of ten samples reports 30 percent.
                    final long current = sampleBytes * 1000 / Math.max(1, now - sampleStart);
                    final float percent = samples * 100f / sampleCount;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (speedListener != null) {
                                speedListener.onProgress(current, 0, percent);
                            }
                        }
                    });
                    sampleStart = now;
                    sampleBytes = 0;
                }
            }
        } catch (Exception e) {
            // A failure after some bytes still falls through to the average of what arrived; a
            // cancel by stop() lands here too.
            if (total == 0) {
                return -1;
            }
        } finally {
            synchronized (this) {
                // Clears only its own call, so an older run finishing late keeps a newer run's
                // call.
                if (call == thisCall) {
                    call = null;
                }
            }
        }
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - begin);
        // The average includes request setup time: 2000000 bytes in 4000 ms give 500000 bytes per
        // second.
        return total == 0 ? -1 : total * 1000 / elapsed;
    }

    private void post(Runnable runnable) {
        // Posts from a thread that is no longer current are discarded, so a stopped run never
        // reaches the listeners.
        if (worker == Thread.currentThread()) {
            mainHandler.post(runnable);
        }
    }

    public static class Builder {
        private String url;
        private int sampleCount = 10;
        private long sampleInterval = 1000L;
        private PingListener pingListener;
        private SpeedTestListener speedListener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public Builder setSampleInterval(long sampleInterval) {
            this.sampleInterval = sampleInterval;
            return this;
        }

        public Builder setPingListener(PingListener listener) {
            this.pingListener = listener;
            return this;
        }

        public Builder setSpeedListener(SpeedTestListener listener) {
            this.speedListener = listener;
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
