/*
 * Inflates the coin floating dialog layout into this ConstraintLayout and routes its taps to
 * DialogHelper.
 */
package com.belvino.cleaner.modules.floatview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.sdk.DialogHelper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.view.ScaleTextView;
import com.belvino.niuniu.clean.R;

public class DialogGoldView extends ConstraintLayout {
    public ImageView closeImage;

    public DialogGoldView(Context context) {
        super(context);
        // Inflating into a parent returns that parent, so this listener covers the whole view: a
        // tap anywhere goes to handleClick, while the close image set in initView goes to
        // handleClose.
        LayoutInflater.from(context).inflate(R.layout.dialog_coin_float, this).setOnClickListener(v -> DialogHelper.handleClick(getContext()));
        initView();
    }


    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.close_img);
        ScaleTextView tvBottom = findViewById(R.id.tv_bottom);
        closeImage.setOnClickListener(v -> DialogHelper.handleClose(getContext()));
    }
}
