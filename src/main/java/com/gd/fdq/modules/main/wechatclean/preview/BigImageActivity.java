/*
 * Shows one image full screen from the "path" extra, lets the user toggle its selection, and can
 * delete the file, reporting the outcome to the caller through the activity result. The selection
 * flag starts from the "selected" extra, is flipped by the select icon, and is returned as
 * "selected" when the user goes back by key or icon. Confirming in the bottom dialog deletes the
 * file and returns "deleted" true instead. The dialog is built at the end of onCreate, so the
 * delete button's listener depends on that field being set.
 */
package com.gd.fdq.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.clean.R;
import com.common.ApkFileUtils;
import com.common.ActivityUtil;
import com.common.DeleteDialogBuilder;
import com.common.DialogItem;
import com.common.OnDialogClickListener;
import com.common.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

public class BigImageActivity extends AbstractBaseActivity {

    /**
     * Current selection state, seeded from the "selected" extra (default false) and toggled by the
     * select icon; it is the value returned to the caller.
     */
    public boolean selected;
    public String path;
    /**
     * Assigned at the end of onCreate; the delete button's listener relies on it being set before
     * any click.
     */
    public BottomOperationDialog dialog;

    @Override
    public void onBackPressed() {
        // Hands the possibly toggled selection back with RESULT_OK, so a system back press reports
        // the same result as the back icon.
        Intent intent = new Intent();
        intent.putExtra("selected", selected);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        path = getIntent().getStringExtra("path");
        selected = getIntent().getBooleanExtra("selected", false);
        ImageView imageView = findViewById(R.id.imageView);
        TextView tvDelete = findViewById(R.id.tv_delete);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivSelect = findViewById(R.id.iv_select);
        ivSelect.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        // Shared by the back listener and the delete callback, so whichever path closes the
        // activity fills this one result intent.
        final Intent intent = new Intent();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("selected", selected);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the icon change here; the caller learns the new state when the
                // activity closes.
                selected = !selected;
                ivSelect.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showIn(BigImageActivity.this);
            }
        });
        // Glide loading is skipped when the context is no longer usable.
        if (ActivityUtil.isContextValid((Context) this)) {
            Glide.with(this).load(path).into(imageView);
        }
        ArrayList<DialogItem> list = new ArrayList<DialogItem>();
        DialogItem item = new DialogItem();
        item.setText("删除");
        item.setHighlight(true);
        item.setTextColor(R.color.color_456efa);
        list.add(item);
        float radius = ScreenUtil.dp2px(4.0F);
        // Eight values because corner radii are given as an x/y pair for each of the four corners,
        // all 4dp here.
        float[] roundRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        DeleteDialogBuilder builder = new DeleteDialogBuilder();
        builder.setItems(list);
        builder.setTitle("确认删除？删除后不可恢复");
        builder.setItemRadii(roundRadius);
        builder.setShowCancel(true);
        builder.setTitleSize(14);
        builder.setTitleRadii(roundRadius);
        dialog = builder.build();
        dialog.setMargin(16);
        dialog.setCallback(new OnDialogClickListener() {
            @Override
            public void onItemClick(DialogItem item) {
                super.onItemClick(item);
                dialog.dismiss();
                // Matching on the visible text ties this branch to the single item added above.
                if (item.getText().equals("删除")) {
                    File file = new File(path);
                    // Deletes the file at the same path that was shown, then returns "deleted"
                    // true so the caller can drop the item.
                    ApkFileUtils.deleteFile(file);
                    intent.putExtra("deleted", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
