package android.text.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

/**
 * Asks whether to go on with the page or to leave it.
 */
public class LeavePageDialog {

    /** Go on with the page. */
    public interface ContinueListener {
        void onContinue();
    }

    /** Leave the page. */
    public interface EndListener {
        void onEnd();
    }

    /** Shows the question (an HTML text) with an icon. */
    public static void show(Context context, int iconRes, String message, final ContinueListener onContinue, final EndListener onEnd) {
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onContinue != null) {
                            onContinue.onContinue();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onEnd != null) {
                            onEnd.onEnd();
                        }
                    }
                })
                .show();
    }
}
