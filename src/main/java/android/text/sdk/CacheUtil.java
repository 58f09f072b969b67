package android.text.sdk;

public class CacheUtil {
}
