package android.text.sdk;

/**
 * The feedback page as its presenter sees it.
 */
public interface FeedbackView {

    /** shows a short message to the user */
    default void showMessage(String message) {
        ToastUtil.show(message);
    }
}
