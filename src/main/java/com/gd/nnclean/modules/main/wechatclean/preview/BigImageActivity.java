/*
 * Shows one image full-screen from a path given in the launching intent, lets the user toggle a
 * selection mark on it, and returns that mark to the caller as the activity result. The delete
 * button opens a bottom dialog built at the end of onCreate; picking its matching item deletes the
 * file, puts true into the result intent and closes. The selection flag in isSelected is shared by
 * the back key, the back icon and the select icon, so any toggle made here reaches the caller.
 */
package com.gd.nnclean.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogArgsBuilder;
import com.ads.mediation.bridge.ItemClickListener;
import com.ads.mediation.bridge.FileDeleter;
import com.common.StringDecoder;
import com.ads.mediation.bridge.MenuItem2;

import java.io.File;
import java.util.ArrayList;

public class BigImageActivity extends AbstractBaseActivity {
    /**
     * Read from the launch intent; used both for loading the image and as the file deleted from
     * the dialog.
     */
    public String imagePath;
    /**
     * Starts from the launch intent's flag (false if absent) and flips on each tap of the select
     * icon.
     */
    public boolean isSelected;
    /**
     * Assigned near the end of onCreate, before any click can reach the delete listener that shows
     * it.
     */
    public BottomOperationDialog bottomDialog;

    @Override
    public void onBackPressed() {
        // The back key returns the current selection flag with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""),isSelected);
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        imagePath = getIntent().getStringExtra(StringDecoder.decode(""));
        isSelected= getIntent().getBooleanExtra(StringDecoder.decode(""),false);
        ImageView heroImageView = (ImageView) findViewById(R.id.imageView);
        TextView delete = (TextView) findViewById(R.id.tv_delete);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        ImageView iv_select = (ImageView)findViewById(R.id.iv_select);
        // The icon starts out matching the flag passed in, so the two agree before any tap.
        iv_select.setImageResource(isSelected?R.drawable.am_icon_selected_yes:R.drawable.cl_cache_unselected);
        // A single result intent is shared by the back icon and the dialog's delete item, so
        // extras put by either end up on the same object.
        Intent intent = new Intent();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(StringDecoder.decode(""),isSelected);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected =!isSelected;
                iv_select.setImageResource(isSelected?R.drawable.am_icon_selected_yes:R.drawable.cl_cache_unselected);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.show(BigImageActivity.this);
            }
        });
        // The image is loaded with Glide only when ActivityChecker.isValid accepts this activity.
        if (ActivityChecker.isValid((Context) this)){
            Glide.with(this).load(imagePath).into(heroImageView);
        }
        ArrayList<MenuItem2> dataList = new ArrayList<>();

        MenuItem2 regularMenuItem = new MenuItem2();
        regularMenuItem.setTitle(StringDecoder.decode(""));
        regularMenuItem.setChecked(true);
        regularMenuItem.setColor(R.color.color_456efa);
        dataList.add(regularMenuItem);

        // 4 dp converted to pixels and repeated for all eight entries, so every radius in the
        // array is equal.
        int radius = DensityUtil2.dp2px(4.0F);
        float[] defaultRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        DialogArgsBuilder builder = new DialogArgsBuilder();
        builder.withSerializableList(dataList);
        builder.withString(StringDecoder.decode(""));
        builder.withFloatValues(defaultRadii);
        builder.withBoolean(true);
        builder.withInt(14);
        builder.withFloatArray(defaultRadii);

        bottomDialog = builder.build();

        bottomDialog.setItemTextSize(16);
        bottomDialog.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(MenuItem2 item) {
                super.onItemClick(item);
                bottomDialog.dismiss();
                // Only an item whose key equals the decoded constant deletes; any other item just
                // closes the dialog.
                if (item.getKey().equals(StringDecoder.decode(""))){
                    File file = new File(imagePath);
                    FileDeleter.delete(file);
                    // Puts true into the shared result intent before finishing, after the file has
                    // been passed to FileDeleter.
                    intent.putExtra(StringDecoder.decode(""),true);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

}
