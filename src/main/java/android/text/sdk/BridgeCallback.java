package android.text.sdk;

/**
 * Handler of a message the page's JavaScript sends to the app through the web view bridge.
 */
public interface BridgeCallback {

    void onCallback(String data);
}
