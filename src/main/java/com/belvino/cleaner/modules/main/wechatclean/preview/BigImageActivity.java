/*
 * Shows one image full screen from a path given in the launching intent, lets the user toggle a
 * selection flag, and lets them delete the file after confirming in a bottom dialog. onCreate
 * reads the path and initial selection, wires the back, select and delete views, loads the image
 * with Glide, and builds the dialog last. The selected field is shared by the toggle listener and
 * both exit paths, so the caller receives whatever the user last chose. Confirming the dialog item
 * deletes the file and returns a true flag instead of the selection.
 */
package com.belvino.cleaner.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.sdk.OperationListener;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.BottomDialogBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.clean.R;

import java.io.File;
import java.util.ArrayList;

public class BigImageActivity extends AbstractBaseActivity {
    /**
     * Read once from the intent; used both to load the image and to build the File that is deleted
     * on confirmation.
     */
    public String imagePath;
    /**
     * Starts from the intent extra (false when absent) and is flipped only by the select icon; it
     * is returned to the caller on either back path.
     */
    public boolean selected;
    /**
     * Assigned at the end of onCreate; the delete click can use it because click listeners only
     * run after onCreate has returned.
     */
    public BottomOperationDialog operationDialog;

    @Override
    public void onBackPressed() {
        // A fresh result intent is built here so the system back key returns the same selection as
        // the back icon.
        Intent intent = new Intent();
        intent.putExtra(StringHelper.decode(""), selected);
        // The result must be set before finish, or the caller would not receive it.
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        this.imagePath = getIntent().getStringExtra(StringHelper.decode(""));
        this.selected = getIntent().getBooleanExtra(StringHelper.decode(""), false);
        ImageView imageView = findViewById(R.id.imageView);
        TextView tv_delete = findViewById(R.id.tv_delete);
        final ImageView iv_back = findViewById(R.id.iv_back);
        final ImageView iv_select = findViewById(R.id.iv_select);
        // One result intent is shared by the back icon and the dialog listener; it is final so the
        // anonymous listeners can capture it.
        final Intent intent = new Intent();
        // The icon reflects the initial selection before any click.
        if (selected) {
            iv_select.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            iv_select.setImageResource(R.drawable.cl_cache_unselected);
        }
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(StringHelper.decode(""), selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //选中
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping only changes in-memory state and the icon; nothing is returned until
                // the screen exits.
                selected = !selected;
                if (selected) {
                    iv_select.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    iv_select.setImageResource(R.drawable.cl_cache_unselected);
                }
            }
        });
        //删除
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationDialog.showIn(BigImageActivity.this);
            }
        });
        //  显示大图
        if (ActivityStateChecker.isValid((Context) BigImageActivity.this)) {
            Glide.with(BigImageActivity.this).load(imagePath).into(imageView);
        }
        //  构建弹窗Item
        ArrayList<DialogOperationItem> operationItems = new ArrayList<>();
        // The only dialog item; onItemClick recognises it by comparing its title.
        DialogOperationItem dialogOperationItem = new DialogOperationItem();
        dialogOperationItem.setTitle(StringHelper.decode(""));
        dialogOperationItem.setHighlighted(true);
        dialogOperationItem.setTextColor(R.color.color_456efa);
        operationItems.add(dialogOperationItem);

        // 圆角半径
        int radius = DensityUtil.dp2px(4.0F);
        float[] lineViewRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
        BottomDialogBuilder dialogBuilder = new BottomDialogBuilder();
        dialogBuilder.setItems(operationItems);
        dialogBuilder.setTitle(StringHelper.decode(""));
        dialogBuilder.setItemRadii(lineViewRadius);
        dialogBuilder.setShowDivider(true);
        dialogBuilder.setTextSize(14);
        dialogBuilder.setCornerRadii(lineViewRadius);
        operationDialog = dialogBuilder.build();
        operationDialog.setMargin(16);
        operationDialog.setListener(new OperationListener() {
            @Override
            public void onItemClick(DialogOperationItem item) {
                super.onItemClick(item);
                // The dialog is dismissed for any clicked item before the title is checked.
                operationDialog.dismiss();
                if (item.getTitle().equals(StringHelper.decode(""))) {
                    FileNameFormatter.deleteFile(new File(imagePath));
                    // A deletion result puts true into the shared intent rather than the current
                    // selection.
                    intent.putExtra(StringHelper.decode(""), true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
