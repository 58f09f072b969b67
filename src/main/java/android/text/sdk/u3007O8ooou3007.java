package android.text.sdk;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Background work (shrunk name): runs a task on the I/O threads and reports back on the main thread.
 */
public class u3007O8ooou3007 {

    public static Completable O8〇oO8〇88(Runnable task) {
        return Completable.fromRunnable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread());
    }
}
