package android.text.sdk;

/**
 * The background service's counters and times, kept in the same preferences as AppPrefs.
 */
public class PrefsStore extends AppPrefs {
}
