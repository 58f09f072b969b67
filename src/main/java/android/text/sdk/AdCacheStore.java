package android.text.sdk;

public class AdCacheStore {
}
