package android.text.sdk;

/**
 * The clean records under the name the clean page uses: same as {@link PreferenceStore}.
 */
public class PrefsManager extends PreferenceStore {
}
