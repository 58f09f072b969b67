package android.text.sdk;

import android.content.Context;
import android.view.View;

/**
 * A question with a title, a message and two buttons (a ConfirmDialog whose listeners get the
 * clicked button).
 */
public class MessageDialog {

    public interface OnPositiveListener {
        void onPositive(View parentView);
    }

    public interface OnNegativeListener {
        void onNegative(View parentView);
    }

    public static class Builder extends ConfirmDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setPositiveListener(OnPositiveListener listener) {
            setPositiveListener(listener == null ? null : (ConfirmDialog.PositiveListener) listener::onPositive);
            return this;
        }

        public Builder setNegativeListener(OnNegativeListener listener) {
            setNegativeListener(listener == null ? null : (ConfirmDialog.NegativeListener) listener::onNegative);
            return this;
        }
    }
}
