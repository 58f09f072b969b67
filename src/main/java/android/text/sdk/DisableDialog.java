/*
 * Shows a Cancel / OK dialog for switching the notification cleaner off. OK calls disable(), which
 * turns cleaning off through ServiceController, collects the package names of stored notification
 * items whose count is above zero, and passes them to the listener. Cancel reports false with an
 * empty list. When a listener is set the dialog stays open and closing it is up to the listener;
 * without a listener, either button only dismisses the dialog.
 */
package android.text.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks to turn the notification cleaner off. On confirm the cleaner is switched off and the
 * listener gets the apps whose notifications had been intercepted.
 */
public class DisableDialog extends Dialog {
    public interface DisableListener {
        void onDisableResult(boolean success, List<String> apps, String message);
    }

    private DisableListener listener;

    public DisableDialog(Context context) {
        super(context);
        // The layout is built in code as one right-aligned row, with Cancel placed before OK.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel);
        buttons.addView(ok);
        setContentView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A new empty list is passed rather than null, so the listener can read the
                    // list without a null check.
                    listener.onDisableResult(false, new ArrayList<String>(), null);
                } else {
                    dismiss();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disable();
            }
        });
    }

    public void setDisableListener(DisableListener listener) {
        this.listener = listener;
    }

    private void disable() {
        // Cleaning is switched off before the store is read, so the list reflects the items stored
        // at that moment.
        ServiceController.Holder.getInstance().setCleanEnabled(false);
        List<String> apps = new ArrayList<>();
        for (NotificationItem item : CacheManager.getInstance().getStore().getAll()) {
            // Only items with a count above zero are listed: an app with 3 stored notifications is
            // included, one with 0 is not.
            if (item.getCount() > 0) {
                apps.add(item.getPackageName());
            }
        }
        if (listener != null) {
            listener.onDisableResult(true, apps, null);
        } else {
            dismiss();
        }
    }
}
