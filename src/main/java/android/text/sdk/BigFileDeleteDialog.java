/*
 * Builds one AlertDialog up front with the delete warning and OK/Cancel buttons that forward to
 * the listener. The listener must not be null. Closing the dialog without a button, for example
 * with back, calls neither method.
 */
package android.text.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.belvino.niuniu.clean.R;

/**
 * Asks before the selected big files are deleted.
 */
public class BigFileDeleteDialog {

    /** The answer. */
    public interface OnDeleteListener {
        void onCancel();

        void onDelete();
    }

    private final AlertDialog dialog;

    public BigFileDeleteDialog(Context context, final OnDeleteListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.delete_warning)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog closes itself after either button, so neither handler
                        // dismisses it.
                        listener.onDelete();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
