/*
 * Turns four callbacks into an observer that is also its own cancel handle. The AtomicReference
 * holds the upstream Subscription, set at most once, and is switched to DISPOSED on termination.
 * onNext forwards values only while not disposed. onError and onComplete mark the observer
 * disposed before running their callback, so at most one terminal callback runs. Exceptions from
 * callbacks pass through throwIfFatal; non-fatal ones go to onError or the global ErrorHandler
 * instead of the caller.
 */
package com.ads.mediation.bridge;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Subscription>
        implements Observer<T>, Subscription {

    public static final long serialVersionUID = -7251123623727029452L;

    public final ValueConsumer<? super T> onNextConsumer;

    public final ValueConsumer<? super Throwable> onErrorConsumer;

    public final CompleteAction onCompleteAction;

    public final ValueConsumer<? super Subscription> onSubscribeConsumer;

    public CallbackObserver(ValueConsumer<? super T> onNext,
                            ValueConsumer<? super Throwable> onError,
                            CompleteAction onComplete,
                            ValueConsumer<? super Subscription> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce only succeeds for the first subscription; the consumer is handed this observer
        // rather than s.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                ErrorUtils.throwIfFatal(ex);
                // The upstream is disposed before onError, so it stops before the error callback
                // runs.
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                // A failing value consumer disposes the held upstream and becomes one onError
                // call; isDisposed is true afterwards, so later values are dropped.
                ErrorUtils.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // Marking disposed before the callback means a re-entrant onError or onComplete from
            // inside the consumer is treated as after termination.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                ErrorUtils.throwIfFatal(ex);
                // Both the original error and the consumer's own failure are reported together.
                ErrorHandler.handle(new CombinedException(t, ex));
            }
        } else {
            // Already terminated: hand the error to the global handler
            ErrorHandler.handle(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                // A failing completion action goes to the global handler, not onError, because the
                // observer has already terminated.
                onCompleteAction.run();
            } catch (Throwable ex) {
                ErrorUtils.throwIfFatal(ex);
                ErrorHandler.handle(ex);
            }
        }
    }
}
