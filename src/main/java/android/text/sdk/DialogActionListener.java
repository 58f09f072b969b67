package android.text.sdk;

/**
 * Told which header action of the bottom dialog was tapped (0 confirm, 1 back, 2 close).
 */
public interface DialogActionListener {
    void onAction(int action);
}
