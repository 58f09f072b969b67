/*
 * Builds a horizontal row in code: a text view for the size that takes all spare width, followed
 * by a check box. A click on the row goes to ClickInterface and a click on the box goes to
 * CacheSelectListener; either listener may be unset. The box's shown state changes only through
 * setCacheSelect.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "cache" row of the WeChat / QQ / short-video pages: its size, a select box and a clean click.
 */
public class CacheItemView extends LinearLayout {

    /** Click on the whole row: clean the selected cache. */
    public interface ClickInterface {
        void onClick();
    }

    /** Click on the select box. */
    public interface CacheSelectListener {
        void onSelectClick();
    }

    public TextView sizeView;
    public CheckBox selectView;
    public ClickInterface clickInterface;
    public CacheSelectListener selectListener;

    public CacheItemView(Context context) {
        this(context, null);
    }

    public CacheItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        sizeView = new TextView(context);
        selectView = new CheckBox(context);
        // Zero width with weight 1 lets the size text fill whatever space the check box leaves.
        addView(sizeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(selectView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterface != null) {
                    clickInterface.onClick();
                }
            }
        });
        // CheckBox toggles itself before this listener runs, so the flip below undoes that toggle
        // and the click leaves the box as it was.
        selectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the page keeps the state and calls setCacheSelect
                selectView.setChecked(!selectView.isChecked());
                if (selectListener != null) {
                    selectListener.onSelectClick();
                }
            }
        });
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public void setOnIvSelectClickListener(CacheSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Sets what the box shows; clicks on the row or on the box leave it unchanged.
     */
    public void setCacheSelect(boolean selected) {
        selectView.setChecked(selected);
    }

    public void setTotalSize(String size) {
        sizeView.setText(size);
    }
}
