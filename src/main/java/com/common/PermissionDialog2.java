/*
 * Builds a platform AlertDialog from texts set before show, which builds and displays a new dialog
 * on each call. Only the positive button reaches the callback, and the negative button appears
 * only when its text is set.
 */
package com.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button notice of the activity screens (for example "allow the calendar"); the
 * positive button calls back, the negative one only closes.
 */
public class PermissionDialog2 {

    public interface PermissionDialogCallback {
        void onAgree();
    }

    public final Context context;
    public final PermissionDialogCallback callback;
    public String title;
    public String content;
    public String negativeText;
    public String positiveText;
    /**
     * Defaults to true, so the back key can close the dialog unless setDismissible(false) is
     * called before show.
     */
    public boolean dismissible = true;

    public PermissionDialog2(Context context, PermissionDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static PermissionDialog2 create(Context context, PermissionDialogCallback callback) {
        return new PermissionDialog2(context, callback);
    }

    public void setTexts(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Same as setTexts: both store the title and message used by the next show.
     */
    public void setContent(String title, String content) {
        setTexts(title, content);
    }

    public void setButtons(String negativeText, String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(dismissible)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no callback the positive button only closes the dialog.
                                if (callback != null) {
                                    callback.onAgree();
                                }
                            }
                        });
        if (negativeText != null) {
            // A null listener means this button only closes the dialog.
            builder.setNegativeButton(negativeText, null);
        }
        builder.show();
    }
}
