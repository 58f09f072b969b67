package android.text.sdk;

/**
 * The sort order of the app lists changed (type: 5 by name, 6 by size).
 */
public class SortEvent {
    public final int type;

    public SortEvent(int type) {
        this.type = type;
    }
}
