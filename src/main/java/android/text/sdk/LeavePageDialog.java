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
    public interface u3007O8 {
        void O8〇oO8〇88();
    }

    /** Leave the page. */
    public interface u3007Ooo {
        void O8〇oO8〇88();
    }

    /** Shows the question (an HTML text) with an icon. */
    public static void O8〇oO8〇88(Context context, int iconRes, String message, final u3007O8 onContinue, final u3007Ooo onEnd) {
        new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onContinue != null) {
                            onContinue.O8〇oO8〇88();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onEnd != null) {
                            onEnd.O8〇oO8〇88();
                        }
                    }
                })
                .show();
    }
}
