package com.bridge;

/**
 * Posted on the EventBus when the big-file ignore list changed; tells whether it is empty now.
 */
public class IgnoreEmptyEvent {

    public final boolean empty;

    public IgnoreEmptyEvent(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
