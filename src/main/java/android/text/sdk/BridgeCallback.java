package android.text.sdk;

/**
 * Handler of one message that a page's JavaScript sends through the web view bridge.
 */
public class BridgeCallback {

    public void onCallback(String data) {
    }
}
