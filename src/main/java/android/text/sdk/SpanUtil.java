/*
 * Wraps text in a SpannableString and scales the characters from start up to, but not including,
 * end by the given proportion. start and end must lie within the text.
 */
package android.text.sdk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public final class SpanUtil {
    private SpanUtil() {
    }

    /** The text with the characters start..end scaled by proportion. */
    public static SpannableString relativeSize(String text, float proportion, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
