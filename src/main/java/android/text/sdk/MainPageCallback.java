package android.text.sdk;

/**
 * The home page as its presenter ({@link MainPresenter}) holds it.
 */
public interface MainPageCallback {
}
