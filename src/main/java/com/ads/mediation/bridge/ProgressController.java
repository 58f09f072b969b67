/*
 * Keeps at most one ProgressDialog per controller: each show first dismisses the previous dialog,
 * and dismiss clears the reference. The static show and Holder give one shared controller, while
 * execute works on any controller passed in.
 */
package com.ads.mediation.bridge;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the content screens: shown over an activity while a request runs.
 */
public class ProgressController {

    public ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        Holder.instance.showDialog(activity, message);
    }

    /** Shows (show true) or dismisses the controller's dialog. */
    public static void execute(ProgressController controller, Activity activity, boolean show, String message) {
        if (show) {
            controller.showDialog(activity, message);
        } else {
            controller.dismiss();
        }
    }

    public void showDialog(Activity activity, String message) {
        // Dismissing first means a second show replaces the dialog instead of stacking another
        // one.
        dismiss();
        // A finishing activity cannot host a new dialog, so the call then ends with none shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }

    public static final class Holder {
        public static final ProgressController instance = new ProgressController();
    }
}
