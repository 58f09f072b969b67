/*
 * Shows two-button AlertDialogs on an activity and closes the float window that float dialogs use.
 * Every public show variant funnels into the nine-argument showTwoButtons after turning its
 * listener types into Runnables; a null listener stays null, so its button only dismisses the
 * dialog. The positive button runs the stay action and the negative button the leave action, while
 * a cancel by back press or outside touch runs the close action, which only the titled showDialog
 * supplies. handleClick and handleClose both hide the float window through FloatWindowManager.
 */
package android.text.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The "leave this page?" dialogs of the function screens: an icon, a message, a button that
 * stays (confirm / left) and one that leaves (cancel / right). Also closes the float dialogs.
 */
public class DialogHelper {

    /** the stay button; screens override onConfirm or onClick */
    public interface ConfirmListener {
        /**
         * The default forwards to onClick, so a screen may override either method; if it overrides
         * onConfirm, onClick runs only when onConfirm calls it.
         */
        default void onConfirm() {
            onClick();
        }

        default void onClick() {
        }
    }

    /** the leave button; screens override onCancel or onClick */
    public interface CancelListener {
        /**
         * Works like ConfirmListener: onCancel falls back to onClick unless it is overridden.
         */
        default void onCancel() {
            onClick();
        }

        default void onClick() {
        }
    }

    public interface CloseListener {
        void close();
    }

    public interface LeftBtnListener {
        void onLeftBtnClick();
    }

    public interface RightBtnListener {
        void onRightBtnClick();
    }

    private static void showTwoButtons(Activity activity, int iconRes, CharSequence title, CharSequence message,
                                       CharSequence stayText, CharSequence leaveText,
                                       final Runnable onStay, final Runnable onLeave, final Runnable onClose) {
        // Showing a dialog on a finishing activity can fail with a window error, so the call does
        // nothing in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(stayText, (dialog, which) -> {
                    if (onStay != null) {
                        onStay.run();
                    }
                })
                .setNegativeButton(leaveText, (dialog, which) -> {
                    if (onLeave != null) {
                        onLeave.run();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (onClose != null) {
                        onClose.run();
                    }
                });
        // 0 stands for no icon, so builder.setIcon is skipped.
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        // Only the titled showDialog passes a title; the short form passes null, so its dialogs
        // have no title.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Short form with no title and no close action, using the system OK and Cancel labels, so OK
     * means stay and Cancel means leave. It needs its own null check because it calls
     * activity.getText before the main overload can check.
     */
    private static void showTwoButtons(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        if (activity == null) {
            return;
        }
        showTwoButtons(activity, iconRes, null, message, activity.getText(android.R.string.ok),
                activity.getText(android.R.string.cancel), onStay, onLeave, null);
    }

    private static Runnable confirm(ConfirmListener listener) {
        // The bound method reference makes the Runnable call onConfirm on this listener, and
        // through its default also onClick.
        return listener == null ? null : (Runnable) listener::onConfirm;
    }

    private static Runnable cancel(CancelListener listener) {
        return listener == null ? null : (Runnable) listener::onCancel;
    }

    public static void show(Activity activity, int iconRes, String message, ConfirmListener confirm, CancelListener cancel) {
        showTwoButtons(activity, iconRes, message, confirm(confirm), cancel(cancel));
    }

    public static void show(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        showTwoButtons(activity, iconRes, message, onStay, onLeave);
    }

    public static void showBackDialog(Activity activity, int iconRes, String message, ConfirmListener confirm, CancelListener cancel) {
        showTwoButtons(activity, iconRes, message, confirm(confirm), cancel(cancel));
    }

    public static void showTipDialog(Activity activity, int iconRes, String message, ConfirmListener confirm, CancelListener cancel) {
        showTwoButtons(activity, iconRes, message, confirm(confirm), cancel(cancel));
    }

    public static void showConfirmDialog(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        showTwoButtons(activity, iconRes, message, onStay, onLeave);
    }

    public static void showConfirm(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        showTwoButtons(activity, iconRes, message, onStay, onLeave);
    }

    public static void showExitDialog(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        showTwoButtons(activity, iconRes, message, onStay, onLeave);
    }

    public static void showDialog(Activity activity, int iconRes, String message, Runnable onStay, Runnable onLeave) {
        showTwoButtons(activity, iconRes, message, onStay, onLeave);
    }

    /**
     * The left listener maps to the stay (positive) button and the right listener to the leave
     * (negative) button.
     */
    public static void showDialog(Activity activity, int type, int iconRes, String message,
                                  final LeftBtnListener left, final RightBtnListener right) {
        showTwoButtons(activity, iconRes, message,
                left == null ? null : (Runnable) left::onLeftBtnClick,
                right == null ? null : (Runnable) right::onRightBtnClick);
    }

    /**
     * The only variant that takes a title, custom button texts and a close action; it passes 0 as
     * iconRes, so no icon shows.
     */
    public static void showDialog(Activity activity, String title, String message, String confirmText, String cancelText,
                                  ConfirmListener confirm, CancelListener cancel, final CloseListener close) {
        showTwoButtons(activity, 0, title, message, confirmText, cancelText, confirm(confirm), cancel(cancel),
                close == null ? null : (Runnable) close::close);
    }

    /** the user answered a float dialog: it goes away */
    public static void handleClick(Context context) {
        // Answering a float dialog ends it the same way a close does.
        handleClose(context);
    }

    /** closes the float window that shows a float dialog */
    public static void handleClose(Context context) {
        // A null context is ignored and never reaches FloatWindowManager.
        if (context != null) {
            FloatWindowManager.hideFloatWindow(context);
        }
    }
}
