package android.text.sdk;

/** Kinds of tracked visits. */
public final class TrackType {
    private TrackType() {
    }

    /** Where a screen was opened from. */
    public enum Origin {
        INSIDE, OUTSIDE
    }
}
