/*
 * Wraps a downstream Observer so its callbacks run one at a time even when onNext, onError and
 * onComplete arrive from several threads. The thread that sets emitting under the lock delivers
 * directly, and other threads add their notifications to the queue instead. drainLoop then replays
 * queued batches until none remain. Once an error or completion is accepted, terminated makes
 * later events drop. delayError decides whether an error is queued behind pending values. Disposal
 * goes to upstream, which onSubscribe must set first.
 */
package com.ads.mediation.bridge;

import io.reactivex.annotations.NonNull;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    public final boolean delayError;

    public Disposable upstream;

    public boolean emitting;
    public AppendOnlyBuffer<Object> queue;

    public volatile boolean terminated;

    public SerializedObserver(@NonNull Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(@NonNull Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Upstream is stored only when validate accepts it; downstream receives this wrapper, so
        // disposing through it reaches upstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(@NonNull T value) {
        // This unlocked check skips the lock after termination; it is repeated inside the lock
        // because another thread may terminate in between.
        if (terminated) {
            return;
        }

        if (value == null) {
            // A null value disposes upstream and ends the stream through onError with a
            // NullPointerException.
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (terminated) {
                return;
            }
            // Another thread is emitting, so the value is queued for that thread's drainLoop; the
            // queue is created lazily with capacity hint 4.
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<Object>(4);
                    queue = q;
                }
                NotificationHelper.next(value);
                q.add(value);
                return;
            }

            // This thread now owns emission: it calls downstream outside the lock and then drains
            // whatever other threads queued meanwhile.
            emitting = true;
        }

        downstream.onNext(value);

        drainLoop();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (terminated) {
            // Errors arriving after termination go to ErrorHandler and never reach downstream.
            ErrorHandler.onError(e);
        } else {
            boolean reportError;
            synchronized (this) {
                if (terminated) {
                    reportError = true;
                } else {
                    if (emitting) {
                        // Terminated is set at once, so later events drop even though this error
                        // is only queued for the emitting thread.
                        terminated = true;
                        AppendOnlyBuffer<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyBuffer<Object>(4);
                            queue = q;
                        }
                        Object err = NotificationHelper.error(e);

                        // With delayError the error is appended behind queued values; otherwise it
                        // is given to setFirst instead.
                        if (delayError) {
                            q.add(err);
                        } else {
                            q.setFirst(err);
                        }
                        return;
                    }

                    // Both flags are set under the lock, so no other thread starts emitting while
                    // downstream.onError runs.
                    terminated = true;
                    emitting = true;
                    reportError = false;
                }
            }

            // reportError is true only when another thread terminated between the unlocked check
            // and the lock.
            if (reportError) {
                ErrorHandler.onError(e);
            } else {
                downstream.onError(e);
            }
        }
    }

    @Override
    public void onComplete() {
        if (terminated) {
            return;
        }
        synchronized (this) {
            if (terminated) {
                return;
            }

            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<Object>(4);
                    queue = q;
                }
                // Completion is queued behind any pending values, so downstream sees those values
                // before onComplete.
                q.add(NotificationHelper.complete());
                return;
            }
            terminated = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * The queue is swapped out under the lock and delivered outside it. The loop ends when no
     * queue remains, clearing emitting, or returns at once when accept returns true, leaving
     * emitting set.
     */
    public void drainLoop() {
        for (;;) {
            AppendOnlyBuffer<Object> q;

            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // onSubscribe must have run first; before that, upstream is null and this call fails.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
