package android.text.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one junk item (name, path, size) with "clean" and "cancel".
 */
public class JunkDetailDialog extends Dialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    private OnActionListener listener;
    private AbstractImageItem item;
    private TextView titleView;
    private TextView infoView;

    public JunkDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setItem(AbstractImageItem item) {
        this.item = item;
        bind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        infoView = new TextView(context);
        infoView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(titleView);
        root.addView(infoView);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        bind();
    }

    private void bind() {
        if (titleView == null || item == null) {
            return;
        }
        titleView.setText(item.getLabel());
        StringBuilder info = new StringBuilder();
        if (item instanceof OtherItem) {
            info.append(Formatter.formatFileSize(getContext(), ((OtherItem) item).size));
        } else if (item instanceof KeyedItem && ((KeyedItem) item).path != null) {
            info.append(((KeyedItem) item).path).append('\n');
            info.append(Formatter.formatFileSize(getContext(), ((KeyedItem) item).size));
        }
        infoView.setText(info);
    }
}
