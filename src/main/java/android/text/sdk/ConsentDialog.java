/*
 * Shows a consent alert whose two buttons both dismiss it and then report the choice to the
 * callback: OK calls onConfirm and Cancel calls onCancel.
 */
package android.text.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The privacy-consent dialog of the first start: agree goes on, refuse closes the app.
 */
public class ConsentDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static void show(Activity activity, final Callback callback) {
        // Nothing is shown for an activity that ActivityStateChecker reports as invalid, and the
        // callback is then never called.
        if (ActivityStateChecker.isInvalid(activity)) {
            return;
        }
        // Not cancelable, so back or an outside tap cannot close it; each way out goes through one
        // button and so calls exactly one callback method.
        new AlertDialog.Builder(activity)
                .setMessage(StringHelper.get(""))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callback is allowed; the dialog then just closes.
                        if (callback != null) callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) callback.onCancel();
                    }
                })
                .show();
    }
}
