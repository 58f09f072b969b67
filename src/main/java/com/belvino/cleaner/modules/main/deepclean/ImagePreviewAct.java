/*
 * Previews the cached scan images in a swipeable pager, starting at the position and selection
 * flag read from the intent. onCreate must run readIntent, then bindViews, then initPager, because
 * the pager setup reads both intent values and the bound views. Selection is not written to the
 * items here: each toggle posts an ImageSelectEvent holding the new value and the current
 * position, and the icon is drawn from the item's flag. Tapping the image also opens a bottom
 * dialog with one action that deletes the files in the deep-clean fragment's selection, removes
 * them from both shared lists, posts a notice and closes the screen.
 */
package com.belvino.cleaner.modules.main.deepclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.sdk.OperationListener;
import android.text.sdk.PermissionChecker;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventDispatcher;
import android.text.sdk.StringHelper;
import android.text.sdk.DensityUtil;
import android.text.sdk.FileOperationLogger;
import android.text.sdk.DialogOperationItem;
import android.text.sdk.ImageSelectEvent;
import android.text.sdk.BottomDialogBuilder;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.ScanResultCache;
import android.text.sdk.DebugLogger;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAct extends AbstractBaseActivity implements ImagePreViewAdapter.OnImageClickListener {

    /**
     * Intent extra keys. Callers must put their values under these same constants for readIntent
     * to find them.
     */
    public static final String EXTRA_POSITION = StringHelper.decode("");
    public static final String EXTRA_SELECTED = StringHelper.decode("");
    public ImagePreViewAdapter adapter;

    public int currentPosition;
    public boolean selected = false;
    public ImageView backView;
    public ImageView selectView;
    public TextView locationView;
    public ViewPager vpImgView;
    /**
     * Holds a reference to the shared cached list, not a copy, so removals made on
     * ScanResultCache.cachedImages are seen by this list and by the adapter.
     */
    public List<FileItem> images = ScanResultCache.cachedImages;
    /**
     * 设置dialog
     */
    public BottomOperationDialog operationDialog;


    public static void requestClose(ImagePreviewAct activity) {
        activity.closeSelf();
    }

    public final void bindViews() {
        // With no cached list the screen shows a toast and finishes before any view is bound.
        // onCreate checks this again and skips initPager.
        if (images == null) {
            ToastUtil.show(StringHelper.decode(""));
            finish();
            return;
        }
        backView = (ImageView) findViewById(R.id.iv_back);
        selectView = (ImageView) findViewById(R.id.iv_select);
        vpImgView = (ViewPager) findViewById(R.id.vp_img_view);
        locationView = (TextView) findViewById(R.id.tv_location);

    }

    @Override
    public void onImageClick() {
        // Locked items ignore the tap completely, so no toggle happens and no dialog opens.
        if (images.get(currentPosition).isSelectionLocked()) {
            return;
        }
        // The new value is the inverse of the item's current flag. The item itself is left
        // unchanged here, and the event carries the value to whoever owns the selection.
        boolean select = !images.get(currentPosition).isSelected();
        selectView.setImageResource(select ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        EventDispatcher.getInstance().post(new ImageSelectEvent(select, currentPosition));

        //弹出底部对话框
        ArrayList<DialogOperationItem> dialogOperationItems = new ArrayList<DialogOperationItem>();
        // The dialog offers a single highlighted action.
        DialogOperationItem childItem = new DialogOperationItem();
        childItem.setTitle(StringHelper.decode(""));
        childItem.setHighlighted(true);
        childItem.setTextColor(R.color.color_456efa);
        dialogOperationItems.add(childItem);
        // All eight entries hold the same radius converted from 10 dp to pixels, so every corner
        // is rounded alike.
        int radius = DensityUtil.dp2px(10.0F);
        float[] corner = new float[8];
        for (int i = 0; i < corner.length; i++) {
            corner[i] = radius;
        }
        int tvSize = 14;

        BottomDialogBuilder dialog = new BottomDialogBuilder();
        dialog.setItems(dialogOperationItems);
        dialog.setTitle(StringHelper.decode(""));
        dialog.setTitleCorners(corner);
        dialog.setCancelable(true);
        dialog.setTextSize(tvSize);
        dialog.setItemCorners(corner);
        operationDialog = dialog.build();

        operationDialog.setMargin(16);
        operationDialog.setListener(new OperationListener() {
            @Override
            public void onOperation(DialogOperationItem item) {
                // The dialog is dismissed first, so any choice closes it, even one that deletes
                // nothing.
                operationDialog.dismiss();
                // Deletion runs only when the chosen title matches the action's title and the
                // permission check passes.
                if (item.getTitle().equals(StringHelper.decode("")) && PermissionChecker.hasPermission()) {
                    //1.先删除真正物理文件
                    if (PermissionChecker.hasPermission()) {
                        // Deletes the fragment's whole selection, not just the image shown, by
                        // walking imageList and keeping only members of selectedImageList.
                        for (FileItem image : DeepCleanImageFrag.imageList) {
                            if (DeepCleanImageFrag.selectedImageList.contains(image)) {
                                FileOperationLogger.deleteFile(ImagePreviewAct.this,
                                        1000, image.getPath());
                            }
                        }
                    }
                    //2.集合clear
                    DeepCleanImageFrag.imageList.removeAll(DeepCleanImageFrag.selectedImageList);
                    // This is the same list the pager shows, so the deleted items also leave this
                    // screen's data.
                    ScanResultCache.cachedImages.removeAll(DeepCleanImageFrag.selectedImageList);
                    // The selection is cleared only after both removeAll calls, since clearing it
                    // earlier would leave them nothing to remove.
                    DeepCleanImageFrag.selectedImageList.clear();
                    //3.通知删除
                    EventDispatcher.getInstance().post(StringHelper.decode(""));
                    finish();
                }
            }
        });
        operationDialog.showIn(this);
    }

    public final void closeSelf() {
        finish();
    }

    public final void initPager() {
        // Java adds currentPosition + 1 as numbers before joining strings, so position 0 of 5
        // images shows 1, then the separator, then 5.
        locationView.setText(currentPosition + 1 + StringHelper.decode("") + images.size());
        // The first icon comes from the intent flag, while later pages take theirs from each
        // item's own flag.
        selectView.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        adapter = new ImagePreViewAdapter(this, images, this);
        vpImgView.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        vpImgView.setCurrentItem(currentPosition, false);
        vpImgView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This guard tests the old currentPosition, not the new position, before updating
                // the label and icon.
                if (images == null || images.size() == 0 || currentPosition >= images.size()) {
                    return;
                }
                locationView.setText(position + 1 + StringHelper.decode("") + images.size());
                // Later taps on the image or the select icon act on this stored index.
                ImagePreviewAct.this.currentPosition = position;
                selectView.setImageResource(images.get(position).isSelected() ?
                        R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**
         * 多预加载
         */
        vpImgView.setOffscreenPageLimit(4);

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (images == null || images.size() == 0 || currentPosition >= images.size()) {
                    return;
                }
                // Same toggle as onImageClick, but without opening the delete dialog.
                if (images.get(currentPosition).isSelectionLocked()) {
                    return;
                }
                boolean select = !images.get(currentPosition).isSelected();
                selectView.setImageResource(select ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                EventDispatcher.getInstance().post(new ImageSelectEvent(select, currentPosition));
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestClose(ImagePreviewAct.this);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Must run before initPager, which reads currentPosition and selected.
        readIntent(getIntent());
        bindViews();
        // without images the activity is already finishing and no views are bound
        if (images == null) {
            return;
        }
        initPager();
    }

    public final void readIntent(Intent intent) {
        if (intent != null) {
            // Missing extras fall back to position 0 and unselected. A null intent leaves the
            // fields at those same defaults.
            currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);
            selected = intent.getBooleanExtra(EXTRA_SELECTED, false);
        }
        DebugLogger.log(StringHelper.decode("") + currentPosition + StringHelper.decode("") + selected);
    }

}
