package android.text.sdk;

/**
 * A change of the app lists: a type, and the package concerned when there is one.
 */
public class AppListEvent {
    public final String packageName;
    public final int type;

    public AppListEvent(int type) {
        this(null, type);
    }

    public AppListEvent(String packageName, int type) {
        this.packageName = packageName;
        this.type = type;
    }
}
