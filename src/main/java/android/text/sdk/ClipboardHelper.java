/*
 * Places text on the system clipboard as one plain-text clip with no label, replacing the current
 * primary clip.
 */
package android.text.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the clipboard.
 */
public class ClipboardHelper {

    public static void copy(Context context, CharSequence text) {
        // A null context or null text is ignored silently, as is a missing clipboard service
        // below.
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
