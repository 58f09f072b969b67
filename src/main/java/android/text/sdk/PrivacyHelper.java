package android.text.sdk;

/**
 * Whether the user agreed to the privacy terms (set by the splash screen's consent).
 */
public class PrivacyHelper {

    private static final String KEY_AGREED = StringHelper.get("");

    public static boolean isAgreed() {
        return CleanRecordUtil.getBoolean(KEY_AGREED, false);
    }
}
