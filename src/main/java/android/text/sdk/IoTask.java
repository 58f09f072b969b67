package android.text.sdk;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Background work: runs a task on the I/O threads and reports back on the main thread.
 */
public class IoTask {

    public static Completable runAsync(Runnable task) {
        return Completable.fromRunnable(task)
                .subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread());
    }
}
