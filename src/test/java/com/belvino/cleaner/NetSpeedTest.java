package com.belvino.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.text.sdk.PingListener;
import android.text.sdk.SpeedTestListener;
import android.text.sdk.SpeedTester;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Network speed test. The screen (NetSpeedTestActivity -> NetSpeedTestFrag) inflates
 * SpeedTestView, which parses hidden colours, and the app's test URL is a hidden string; so the
 * test runs the fragment's SpeedTester set-up (ping listener, speed listener, sample count and
 * interval) against a server on 127.0.0.1 only.
 */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest {
    private static final int CHUNK = 64 * 1024;

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves /file: three 64 KB chunks with one second of (Robolectric) clock between them; /missing: 404. */
    private String startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            byte[] chunk = new byte[CHUNK];
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
                }
                out.write(chunk);
                out.flush();
            }
            out.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static class Recorder implements PingListener, SpeedTestListener {
        String ping;
        boolean started;
        final List<long[]> progress = new ArrayList<>();
        final List<Float> percents = new ArrayList<>();
        long[] finish;

        @Override
        public void onResult(String result) {
            ping = result;
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onProgress(long download, long upload, float totalPercent) {
            progress.add(new long[]{download, upload});
            percents.add(totalPercent);
        }

        @Override
        public void onFinish(long download, long upload) {
            finish = new long[]{download, upload};
        }
    }

    /** Builds the tester as NetSpeedTestFrag.startSpeedTest does (30 samples of 1 s), with the given URL. */
    private static Recorder run(String url) throws Exception {
        Recorder recorder = new Recorder();
        SpeedTester tester = new SpeedTester.Builder().setPingListener(recorder).setSpeedListener(recorder)
                .setUrl(url).setSampleCount(30).setSampleInterval(1000L).build();
        tester.start();
        long end = System.currentTimeMillis() + 10000;
        while (recorder.finish == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        tester.stop();
        return recorder;
    }

    @Test
    public void speedTestMeasuresPingAndDownloadFromServer() throws Exception {
        Recorder r = run(startServer() + "/file");

        assertTrue(r.started);
        assertFalse(TextUtils.isEmpty(r.ping));
        Double.valueOf(r.ping); // the fragment shows the ping rounded from this number
        // average: 3 x 64 KB read in 2 s of clock -> 96 KB/s; no upload measured
        assertEquals(3L * CHUNK * 1000 / 2000, r.finish[0]);
        assertEquals(0L, r.finish[1]);
        // one progress sample per full second, each the bytes of that second over its length
        assertFalse(r.progress.isEmpty());
        for (int i = 0; i < r.progress.size(); i++) {
            assertTrue(r.progress.get(i)[0] > 0 && r.progress.get(i)[0] <= 2L * CHUNK);
            assertEquals((i + 1) * 100f / 30, r.percents.get(i), 0.001f);
        }
    }

    @Test
    public void failedTestsFinishWithMinusOne() throws Exception {
        // server answers 404: the host is reached (ping given), but no speed
        Recorder notFound = run(startServer() + "/missing");
        assertFalse(TextUtils.isEmpty(notFound.ping));
        assertEquals(-1L, notFound.finish[0]);
        assertEquals(-1L, notFound.finish[1]);
        assertTrue(notFound.progress.isEmpty());

        // the URL the app passes (a hidden string, "" here): no ping, speed -1/-1, no network call
        Recorder noUrl = run("");
        assertTrue(noUrl.started);
        assertEquals("", noUrl.ping);
        assertEquals(-1L, noUrl.finish[0]);
        assertEquals(-1L, noUrl.finish[1]);
    }
}
