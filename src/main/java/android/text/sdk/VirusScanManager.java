package android.text.sdk;

/** Owns the state of one virus scan; reset() lets the next scan look at the device again. */
public final class VirusScanManager {
    private static final VirusScanManager INSTANCE = new VirusScanManager();

    private VirusScanManager() {
    }

    public static VirusScanManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        TrashProvider.getInstance().reset();
        CacheProvider.getInstance().reset();
    }
}
