package com.bridge;

/**
 * An EventBus event that carries one value to the pop-up screens.
 *
 * @param <T> type of the value
 */
public class MessageEvent<T> {

    public final T data;

    public MessageEvent(T data) {
        this.data = data;
    }
}
