package com.belvino.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top block of the home page: a function entry and a count-down (ad) entry.
 */
public class TopCleanView extends LinearLayout {

    public interface ClickListener {
        void onFunctionClick();

        void onAdClicked();
    }

    public TextView functionView;
    public TextView countDownView;
    public ClickListener clickListener;

    public TopCleanView(Context context) {
        this(context, null);
    }

    public TopCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        functionView = new TextView(context);
        countDownView = new TextView(context);
        addView(functionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(countDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        functionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFunctionClick();
                }
            }
        });
        countDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdClicked();
                }
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setFunctionClickable(boolean clickable) {
        functionView.setClickable(clickable);
        functionView.setEnabled(clickable);
    }

    public void setCountDownClickable(boolean clickable) {
        countDownView.setClickable(clickable);
        countDownView.setEnabled(clickable);
    }
}
