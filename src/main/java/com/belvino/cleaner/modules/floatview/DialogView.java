/*
 * General floating dialog view: the constructor inflates dialog_show_float and binds its child
 * views, then showContent fills the tip, titles, icon and bottom button. showContent must come
 * after construction because it writes to the fields that initView sets.
 */
package com.belvino.cleaner.modules.floatview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.DialogHelper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

/**
 * 通用浮窗 View
 */
public class DialogView extends ConstraintLayout {
    public TextView dialogTip, titleText, subTitleText, bottomText;
    public ImageView closeImage, leftIcon;

    public DialogView(Context context) {
        super(context);
        // The inflate result is this view itself, so a tap anywhere on the dialog calls
        // DialogHelper.handleClick.
        LayoutInflater.from(context).inflate(R.layout.dialog_show_float, this).setOnClickListener(v -> DialogHelper.handleClick(getContext()));
        initView();
    }

    private void initView() {
        dialogTip = findViewById(R.id.tv_dialog_tip);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        leftIcon = findViewById(R.id.icon_left_img);
        closeImage = findViewById(R.id.close_img);
        bottomText = findViewById(R.id.tv_bottom);
        closeImage.setOnClickListener(v -> DialogHelper.handleClick(getContext()));
    }

    public void showContent(String dialogTipText, String titleTextStr, String subTitle, int iconId, String buttonText, ConfirmDialog.Callback callback) {
        dialogTip.setText(dialogTipText);
        titleText.setText(titleTextStr);
        subTitleText.setText(subTitle);
        leftIcon.setImageResource(iconId);
        bottomText.setText(buttonText);
        // Each call replaces the previous listener; the button runs the caller's confirm callback
        // before handleClick, and a null callback would throw here when tapped.
        bottomText.setOnClickListener(v -> {
            callback.onConfirm();
            DialogHelper.handleClick(getContext());
        });
    }
}
