package android.text.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A question with a title, a message and two buttons.
 */
public class MessageDialog {

    public interface OnPositiveListener {
        void onPositive(View parentView);
    }

    public interface OnNegativeListener {
        void onNegative(View parentView);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnPositiveListener positiveListener;
        private OnNegativeListener negativeListener;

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

        public Builder setPositiveListener(OnPositiveListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnNegativeListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positiveListener != null) {
                        positiveListener.onPositive(dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null);
                    }
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negativeListener != null) {
                        negativeListener.onNegative(dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null);
                    }
                }
            });
            return dialog;
        }
    }
}
