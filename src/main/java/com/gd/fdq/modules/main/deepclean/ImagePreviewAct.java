/*
 * Shows a swipeable full-screen preview of the shared image list in PreviewImageHolder, opening at
 * the index passed in the intent. onCreate reads the intent first, then checks the list and finds
 * the views, and only then wires the pager and buttons, stopping early when the list is null.
 * Selection taps do not change items directly; they post an ImageSelectEvent with the page index
 * on EventDispatcher. The adapter's select callback does the same toggle and also opens a delete
 * confirmation. Confirming it deletes files when enabled, prunes the static lists in
 * DeepCleanImageFrag and PreviewImageHolder, and closes the screen.
 */
package com.gd.fdq.modules.main.deepclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.clean.R;
import com.common.ImageItem;
import com.common.OnOperationItemClickListener;
import com.common.ScreenUtil;
import com.common.FileDeleteHelper;
import com.common.ImageSelectEvent;
import com.common.ToastUtil;
import com.common.PreviewImageHolder;
import com.common.EventDispatcher;
import com.common.OperationItem;
import com.common.LogUtil;
import com.common.OperationDialogBuilder;
import com.common.FileDeleteConfig;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAct extends AbstractBaseActivity implements ImagePreViewAdapter.OnSelectListener {


    /**
     * Index of the page on screen; starts from the "intent_index" extra (default 0) and follows
     * onPageSelected afterwards.
     */
    public int position;
    /**
     * Read once when the activity object is created, so it is whatever list PreviewImageHolder
     * held at that moment; null makes findViews close the activity.
     */
    public List<ImageItem> images = PreviewImageHolder.images;
    public ImagePreViewAdapter adapter;
    /**
     * Taken from "intent_is_selected" and used only for the first icon; later icons come from each
     * ImageItem's own flag.
     */
    public boolean selected = false;
    public ViewPager viewPager;
    public ImageView selectButton;
    public TextView locationText;
    public ImageView backButton;
    /**
     * Rebuilt on every toggleSelected call; its item callback dismisses it before acting.
     */
    public BottomOperationDialog operationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        // Must run before setupViews, because position and selected set the first label, page and
        // icon.
        readIntent(getIntent());
        findViews();
        // findViews() already finished the activity when there is nothing to show
        if (images == null) {
            return;
        }
        setupViews();
    }

    /**
     * On a null list this shows a toast and finishes without looking up any view, so the view
     * fields stay null.
     */
    public final void findViews() {
        if (images == null) {
            ToastUtil.show("图片异常");
            finish();
            return;
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        selectButton = (ImageView) findViewById(R.id.iv_select);
        viewPager = (ViewPager) findViewById(R.id.vp_img_view);
        locationText = (TextView) findViewById(R.id.tv_location);
    }

    public final void setupViews() {
        // The label is one-based and the addition happens before concatenation: position 0 with 5
        // images gives "1/5".
        locationText.setText(position + 1 + "/" + images.size());
        selectButton.setImageResource(selected ?
                R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        adapter = new ImagePreViewAdapter(this, images, this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (images == null || images.size() == 0) {
                    return;
                }
                if (ImagePreviewAct.this.position < images.size()) {
                    locationText.setText(position + 1 + "/" + images.size());

                    // Storing the new index makes the select button and toggleSelected act on the
                    // visible image, whose own isSelected flag picks the icon.
                    ImagePreviewAct.this.position = position;
                    selectButton.setImageResource(images.get(position).isSelected() ?
                            R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to four pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (images == null || images.size() == 0) {
                    return;
                }
                if (position < images.size()) {
                    // Disabled items ignore taps: no icon change and no event.
                    if (images.get(position).isDisabled()) {
                        return;
                    }
                    // The item's flag is not written here; only the icon and the posted event
                    // carry the new state.
                    boolean selected = !images.get(position).isSelected();
                    selectButton.setImageResource(selected ?
                            R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                    EventDispatcher.getInstance().post(new ImageSelectEvent(selected, position));
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePreview();
            }
        });
    }

    public final void closePreview() {
        finish();
    }

    /**
     * With a null intent, position and selected keep their defaults of 0 and false.
     */
    public final void readIntent(Intent intent) {
        if (intent != null) {
            position = intent.getIntExtra("intent_index", 0);
            selected = intent.getBooleanExtra("intent_is_selected", false);
        }
        LogUtil.d("abcdef_intent_index= " + position + ", intent_is_selected= " + selected);
    }

    // Toggles the current image and then asks whether the selected images should be deleted
    @Override
    public void toggleSelected() {

        // Same toggle as the select button, but without the disabled or bounds checks.
        boolean selected = !images.get(position).isSelected();
        selectButton.setImageResource(selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
        EventDispatcher.getInstance().post(new ImageSelectEvent(selected, position));

        ArrayList<OperationItem> list = new ArrayList<>();
        OperationItem item6 = new OperationItem();
        item6.setTitle("删除");
        item6.setBold(true);
        item6.setColor(R.color.color_456efa);
        list.add(item6);

        // 10 dp converted to pixels fills all eight values of the radius array.
        int res = ScreenUtil.dp2px(10.0F);
        float[] b = new float[]{res, res, res, res, res, res, res, res};
        OperationDialogBuilder builder = new OperationDialogBuilder();
        builder.setItems(list);
        builder.setMessage("确认删除选中文件？删除后不可恢复");
        builder.setRadii(b);
        builder.setCloseVisible(true);
        builder.setTextSize(14);
        builder.setCorners(b);
        operationDialog = builder.build();
        operationDialog.setMargin(16);
        operationDialog.setCallback(new OnOperationItemClickListener() {
            @Override
            public void onItemClick(OperationItem item) {
                operationDialog.dismiss();
                // Titles are compared because the callback only receives the clicked item; "删除" is
                // the only entry in the list.
                if (item.getTitle().equals("删除")) {
                    // Files are removed from storage only when the config allows it; the list
                    // cleanup below runs either way.
                    if (FileDeleteConfig.isDeleteFileEnabled()) {
                        // Walks the whole image list and deletes each file that is also in the
                        // selected set.
                        for (ImageItem image : DeepCleanImageFrag.allImages) {
                            if (DeepCleanImageFrag.selectedImages.contains(image)) {
                                FileDeleteHelper.delete(ImagePreviewAct.this, 1000, image.getPath());
                            }
                        }
                    }
                    // The selected set is cleared last, because both removeAll calls before it
                    // still need its contents.
                    DeepCleanImageFrag.allImages.removeAll(DeepCleanImageFrag.selectedImages);
                    PreviewImageHolder.images.removeAll(DeepCleanImageFrag.selectedImages);
                    DeepCleanImageFrag.selectedImages.clear();
                    // Posts the plain string "ImagePreViewAct" on EventDispatcher before closing
                    // this screen.
                    EventDispatcher.getInstance().post("ImagePreViewAct");
                    ImagePreviewAct.this.finish();
                }
            }
        });
        operationDialog.showIn(this);

    }

}
