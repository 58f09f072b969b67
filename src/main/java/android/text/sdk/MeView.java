package android.text.sdk;

/**
 * The Me page as its presenter ({@link MePresenter}) holds it.
 */
public interface MeView {
}
