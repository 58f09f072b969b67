package android.text.sdk;

/**
 * Clean history of one key (package): the total amount cleaned so far.
 */
public class HistoryEntry {
    private String key;
    private long timestamp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The amount stored for this key. */
    public long getDuration() {
        return timestamp;
    }
}
