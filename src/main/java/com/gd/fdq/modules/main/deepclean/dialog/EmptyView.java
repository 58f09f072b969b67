/*
 * Empty-state view that inflates view_notify_empty into itself, shows an icon and a title, and
 * forwards icon clicks to an optional listener. Every constructor calls initView, so the child
 * views exist once any constructor returns.
 */
package com.gd.fdq.modules.main.deepclean.dialog;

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


    /**
     * Null until set; clicks on the icon are ignored while it is null.
     */
    public OnImageStatusClickListener listener;

    public TextView  titleText;
    public ImageView icon;


    public void setOnImageStatusClickListener(OnImageStatusClickListener listener) {
        this.listener = listener;
    }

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


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_notify_empty, this);
        icon = (ImageView) findViewById(R.id.iv_empty);
        titleText = (TextView) findViewById(R.id.tv_tips);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onEvent(v);
                }
            }
        });
    }

    /**
     * Looks up the string resource and hands it to the CharSequence overload.
     */
    public void setTitle(int res){
        setTitle(getResources().getString(res));
    }

    public void setTitle(CharSequence charSequence){
        titleText.setText(charSequence);
    }

    /**
     * Takes the View visibility constants VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisiable(int vis){
        titleText.setVisibility(vis);
    }

    public void setIcon(int res){
        icon.setImageResource(res);
    }


    /**
     * Receives the icon view that was clicked.
     */
    public interface OnImageStatusClickListener {
        void onEvent(View view);
    }
}
