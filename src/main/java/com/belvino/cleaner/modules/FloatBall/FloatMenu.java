package com.belvino.cleaner.modules.FloatBall;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The menu window that the floating ball opens; a tap outside its content, the close mark
 * or the back key asks its owner to remove it.
 */
public class FloatMenu extends FrameLayout {

    /** Asked by the big float window to remove the menu. */
    public interface OnRemoveListener {
        void onRemove();
    }

    /** Asked by the float item to hide the menu. */
    public interface OnCloseListener {
        void onCloseRequested();
    }

    public OnRemoveListener removeListener;
    public OnCloseListener closeListener;
    public ImageView closeView;

    public FloatMenu(Context context, OnRemoveListener listener) {
        super(context);
        removeListener = listener;
        init(context);
    }

    public FloatMenu(Context context, OnCloseListener listener) {
        super(context);
        closeListener = listener;
        init(context);
    }

    public final void init(Context context) {
        setFocusableInTouchMode(true);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void close() {
        if (removeListener != null) {
            removeListener.onRemove();
        }
        if (closeListener != null) {
            closeListener.onCloseRequested();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            close();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
