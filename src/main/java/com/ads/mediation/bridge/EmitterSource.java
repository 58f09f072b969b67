package com.ads.mediation.bridge;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

/**
 * An interface to wrap callback-based APIs to sources that can be consumed
 * by subscribers. The subscribed {@code ValueEmitter} will
 * start, stop and manage the callback registration itself.
 *
 * @param <T> the value type
 */
public interface EmitterSource<T> {

    /**
     * Called for each subscriber. The {@code emitter} allows pushing values
     * and terminating the sequence.
     * @param emitter that allows pushing multiple success values or cancelling the sequence
     * @throws Exception on failure
     */
    void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception;
}
