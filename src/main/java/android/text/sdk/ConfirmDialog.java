/*
 * Builds and shows yes/no alert dialogs. The static show forms show nothing when the activity is
 * null or finishing, and route their buttons through run, which ignores a null callback. The
 * Builder collects texts and listeners and only creates the dialog, so the caller must show it.
 * For each Builder button, the click listener runs before the confirm or cancel listener.
 */
package android.text.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Yes / no dialogs: the quick forms (an app's uninstall or settings, deleting the selection, a
 * question with two answers) and a Builder for the screens that set their own texts.
 */
public class ConfirmDialog {

    /**
     * Used by the quick show forms for both the yes and the no action.
     */
    public interface Callback {
        void onConfirm();
    }

    public interface PositiveListener {
        void onClick(View view);
    }

    public interface NegativeListener {
        void onClick(View view);
    }

    /**
     * The Builder's second listener for the yes button; when both are set, it runs after
     * PositiveListener.
     */
    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    /** asks about one app (its icon and name); yes runs the callback */
    public static void show(Activity activity, AppInfo app, Callback callback) {
        // A null app is ignored, since its icon and name fill the dialog.
        if (!usable(activity) || app == null) {
            return;
        }
        // Cancel has no listener here, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(app.getIcon())
                .setTitle(app.getName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> run(callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** asks before an action (e.g. deleting the selection); yes runs the callback */
    public static void show(Activity activity, Callback callback) {
        // Passes no callback for cancel, so cancel just closes the dialog.
        show(activity, callback, null);
    }

    /** a question with two answers */
    public static void show(Activity activity, Callback onYes, Callback onNo) {
        if (!usable(activity)) {
            return;
        }
        // The title is the platform's generic alert title, and no message is set.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> run(onYes))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> run(onNo))
                .show();
    }

    private static boolean usable(Activity activity) {
        // Dialogs are only shown for an activity that is present and not finishing.
        return activity != null && !activity.isFinishing();
    }

    private static void run(Callback callback) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Every setter returns the builder for chaining. An unset button text gets the platform OK or
     * Cancel label, and an unset title or message is left off.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private PositiveListener positiveListener;
        private NegativeListener negativeListener;
        private OnConfirmListener confirmListener;
        private OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveListener(PositiveListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(NegativeListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Requires a non-null context, because the default button labels are read from it.
         */
        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            builder.setPositiveButton(positiveText != null ? positiveText : context.getText(android.R.string.ok),
                    (dialog, which) -> {
                        // which is the clicked button's constant, so getButton hands the listeners
                        // the clicked button's view.
                        View button = ((AlertDialog) dialog).getButton(which);
                        if (positiveListener != null) {
                            positiveListener.onClick(button);
                        }
                        // Runs after the click listener; both may be set, and both are called.
                        if (confirmListener != null) {
                            confirmListener.onConfirm(button);
                        }
                    });
            builder.setNegativeButton(negativeText != null ? negativeText : context.getText(android.R.string.cancel),
                    (dialog, which) -> {
                        View button = ((AlertDialog) dialog).getButton(which);
                        if (negativeListener != null) {
                            negativeListener.onClick(button);
                        }
                        if (cancelListener != null) {
                            cancelListener.onCancel(button);
                        }
                    });
            // The dialog is returned unshown; the caller must call show().
            return builder.create();
        }
    }
}
