package android.text.sdk;

public class CacheHelper {
}
