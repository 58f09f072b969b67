package android.text.sdk;

/**
 * A media file was deleted from a preview page: its list type, path and entry.
 */
public class VideoDeleteEvent {
    public final int type;
    public final String path;
    public final CacheEntry item;

    public VideoDeleteEvent(int type, String path, CacheEntry item) {
        this.type = type;
        this.path = path;
        this.item = item;
    }

    @Override
    public String toString() {
        return "VideoDeleteEvent{type=" + type + ", path=" + path + "}";
    }
}
