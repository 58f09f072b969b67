package com.ads.mediation.bridge;

/**
 * Result of a NetClient request, delivered on the main thread. A failed request goes to onError,
 * which hands it to onFailure unless the caller overrides it.
 */
public interface ResponseCallback<T> {

    void onSuccess(T data);

    default void onError(ErrorInfo error) {
        onFailure(error);
    }

    default void onFailure(ErrorInfo error) {
    }
}
