package android.text.sdk;

/**
 * Told the name of every junk item that the clean pass removes.
 */
public abstract class PathCallback implements NotificationCallback {

    public abstract void onPath(String name);

    @Override
    public void onResult(String label) {
        onPath(label);
    }
}
