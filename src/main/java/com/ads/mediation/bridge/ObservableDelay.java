/*
 * Delays each event from an upstream source by a fixed time on a scheduler worker. Each
 * subscription creates one worker and wraps the downstream observer in a DelayObserver.
 * DelayObserver reschedules each item, error and completion as a task on that worker. The
 * completion task and, for the shown code, the error task release the worker after delivering the
 * terminal event.
 */
package com.ads.mediation.bridge;

import java.util.concurrent.TimeUnit;

public final class ObservableDelay<T> extends UpstreamObservable<T, T> {
    public final long delay;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;
    public final boolean delayError;

    public ObservableDelay(SplashLoaderSource<T> source, long delay, TimeUnit unit, TaskScheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(StreamObserver<? super T> t) {
        // Without delayError, errors are scheduled with zero delay and can overtake items still
        // waiting, so the downstream is wrapped in a SerializedObserver.
        StreamObserver<? super T> observer = delayError ? t : new SerializedObserver<T>(t);

        // One worker per subscriber; it backs both scheduling and isDisposed.
        TaskScheduler.Worker w = scheduler.createWorker();
        source.subscribe(new DelayObserver<T>(observer, delay, unit, w, delayError));
    }

    public static final class DelayObserver<T> implements StreamObserver<T>, DisposableHandle {
        public final StreamObserver<? super T> downstream;
        public final long delay;

        public final TimeUnit unit;

        public final TaskScheduler.Worker worker;

        public final boolean delayError;

        public DisposableHandle upstream;

        public DelayObserver(StreamObserver<? super T> actual, long delay, TimeUnit unit, TaskScheduler.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(DisposableHandle upstream) {
            // The upstream is stored and the downstream is told only when
            // DisposableChecks.validate accepts the new handle.
            if (DisposableChecks.validate(this.upstream, upstream)) {
                this.upstream = upstream;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Disposal state is read from the worker, so the observer reports disposed once a
            // terminal task has run or dispose was called.
            return worker.isDisposed();
        }

        @Override
        public void dispose() {
            // Cancels the upstream and the worker together, so no new events arrive and no pending
            // task is kept.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public void onNext(final T t) {
            // Items keep their relative spacing: with a 1 s delay, items at 0 and 100 ms arrive at
            // 1000 and 1100 ms.
            worker.schedule(new NextTask(t), delay, unit);
        }

        @Override
        public void onError(final Throwable t) {
            // Errors are delivered immediately unless delayError is set, in which case they wait
            // the same delay as items.
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            // Completion is delayed like items, so it arrives after every item scheduled before
            // it.
            worker.schedule(new CompleteTask(), delay, unit);
        }

        public final class NextTask implements Runnable {
            public final T value;

            public NextTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onNext(value);
            }
        }

        public final class ErrorTask implements Runnable {
            public final Throwable throwable;

            public ErrorTask(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(throwable);
                } finally {
                    // The worker is released even if the downstream throws from onError.
                    worker.dispose();
                }
            }
        }

        public final class CompleteTask implements Runnable {

            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
