package android.text.sdk;

/**
 * The deleted-media event as the preview page posts it (received as {@link VideoDeleteEvent}).
 */
public class MediaDeletedEvent extends VideoDeleteEvent {

    public MediaDeletedEvent(int type, String path, CacheEntry item) {
        super(type, path, item);
    }
}
