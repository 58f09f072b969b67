/*
 * Wraps a Dialog that cannot be cancelled and whose only content is a ProgressBar on a transparent
 * window, so only the spinner shows. show and dismiss check isShowing first and swallow
 * RuntimeException, so repeated calls, or calls made after the page is gone, do nothing.
 */
package android.text.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a list loads.
 */
public class ProgressHelper {

    private final Dialog dialog;

    public ProgressHelper(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside touches do not close it; only dismiss does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException e) {
                // the page is gone
            }
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the page is gone
            }
        }
    }
}
