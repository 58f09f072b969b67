package android.text.sdk;

/** Gets the round-trip time in milliseconds, or an empty result when the host is not reached. */
public interface PingListener {
    void onResult(String result);
}
