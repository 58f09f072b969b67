/*
 * Inflates a small layout made of an icon and a tip text into this LinearLayout from every
 * constructor, so the setters can be used as soon as the view is built. Clicks on the icon go to
 * one optional listener, which is looked up at click time, so it can be set or replaced at any
 * moment.
 */
package com.belvino.cleaner.modules.main.deepclean.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

public class EmptyView extends LinearLayout {

    public OnStatusClickListener statusListener;
    public ImageView iconView;
    public TextView titleView;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setOnImageStatusClickListener(OnStatusClickListener listener) {
        statusListener = listener;
    }

    public void setTitle(int strId) {
        // Looks up the string resource, then uses the CharSequence overload.
        setTitle(getResources().getString(strId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisiable(int visibity) {
        // Expects one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
        titleView.setVisibility(visibity);
    }

    /**
     * 初始化View
     */
    public final void initView(Context context) {
        // Passing this as root attaches the inflated children directly to this layout, which lets
        // findViewById on this view find them next.
        LayoutInflater.from(context).inflate(R.layout.view_notify_empty, this);
        iconView = (ImageView) findViewById(R.id.iv_empty);
        titleView = (TextView) findViewById(R.id.tv_tips);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, icon clicks are simply ignored.
                if (statusListener != null) {
                    statusListener.onEvent(v);
                }
            }
        });
    }

    public interface OnStatusClickListener {
        void onEvent(View v);
    }
}
