package android.text.sdk;

public class BridgeCallback {
}
