package android.text.sdk;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** An RxJava scheduler that runs on the Android main thread. */
public final class MainScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    });

    private MainScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
