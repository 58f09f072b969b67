package android.text.sdk;

/**
 * A change of the app lists: a type, and the package concerned when there is one.
 * Posted as a MessageEvent so the app list subscribers receive it.
 */
public class AppListEvent extends MessageEvent {

    public AppListEvent(int type) {
        super(type);
    }

    public AppListEvent(String packageName, int type) {
        super(packageName, type);
    }
}
