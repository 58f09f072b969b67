package android.text.sdk;

/**
 * Junk categories of the scan, in the order of the result groups
 * (app cache, ad cache, apk files, residual files, memory).
 */
public enum ParseMode {
    TYPE_ONE,
    TYPE_TWO,
    TYPE_THREE,
    TYPE_FOUR,
    TYPE_FIVE,
    DEFAULT;

    public static final ParseMode APK = TYPE_THREE;
    public static final ParseMode MEMORY = TYPE_FIVE;
}
