package android.text.sdk;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's plain message dialog with title, message and two buttons (the support library's alert dialog).
 */
public class CommonDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
