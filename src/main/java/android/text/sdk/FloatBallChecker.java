package android.text.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvino.cleaner.junkclean.LeritasService;

/**
 * Checks the floating ball every few minutes while the service runs.
 */
public class FloatBallChecker {
    private static final long CHECK_INTERVAL = 5L * 60L * 1000L;

    private Handler handler;
    private boolean started;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            LeritasService.startAction(LeritasService.actionFloatCheck);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public synchronized void start(Context context) {
        init();
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    public synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(check);
        }
        started = false;
    }

    public static class Holder {
        public static final FloatBallChecker INSTANCE = new FloatBallChecker();
    }
}
