/*
 * Shows the stored photo list as a swipeable, zoomable pager with a horizontal thumbnail strip
 * kept in step with it, plus vertical seek bars and buttons that change the window brightness and
 * the zoom of the current page. initViews loads the list from FileNameFormatter, gives the same
 * list to both adapters and sets every listener. Paging and thumbnail taps both update
 * currentPosition and the strip's highlight. Deleting a photo or picking one from the gallery
 * reloads the list, hands it to both adapters and returns to the first item. An empty list opens
 * the gallery, and a canceled pick or deleting the last photo closes the screen.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.sdk.EventLogger;
import android.text.sdk.ToastHelper;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.CommonDialog;
import android.text.sdk.BrightnessUtil;
import android.text.sdk.PhotoThumbAdapter;
import android.text.sdk.DebugLogger;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.cleaner.bean.PhotoBean;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.view.ViewPagerFixed;
import com.belvino.niuniu.clean.R;
import com.lansatec.common.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 看图
 */
public class LookPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in initViews and given to both adapters; each reload replaces it and passes the new
     * list to both.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    public ViewPagerFixed viewPager;
    public RecyclerView thumbList;

    public PhotoVpAdapter photoAdapter;
    public PhotoThumbAdapter thumbAdapter;

    public TextView loadMoreView;
    public VerticalSeekBar brightnessBar;

    /**
     * Index of the photo shown in the pager and highlighted in the strip; set back to 0 after
     * every reload.
     */
    public int currentPosition = 0;

    /**
     * Added to or taken from the 0..1 window brightness on each button press, which is 10 units of
     * the percent-based brightness bar.
     */
    public float brightnessStep = 0.1f;

    public VerticalSeekBar magnifyBar;

    /**
     * Zoom change for each button press; with the bar's factor of 20 this is 4 progress units.
     */
    public float scaleStep = 0.2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);
        AbstractBaseActivity.setTranslucentStatus(this, false);
        initViews();
    }

    public final void initViews() {

        photos = FileNameFormatter.getPhotos();

        // Setup still runs after the gallery opens, so both adapters exist by the time the pick
        // result reaches onActivityResult.
        if (photos.size() == 0) {
            //当然会有空的时候了
            //如果没有图片就跳到相册页面去添加图片看
            openGallery();
        }

        viewPager = findViewById(R.id.vp_photo);
        loadMoreView = findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(this);
        //亮度+
        findViewById(R.id.liang_tv).setOnClickListener(this);
        //亮度-
        findViewById(R.id.an_tv).setOnClickListener(this);
        //放大+
        findViewById(R.id.jia_tv).setOnClickListener(this);
        //放大-
        findViewById(R.id.jian_tv).setOnClickListener(this);
        //返回
        findViewById(R.id.tv_back).setOnClickListener(this);
        //删除
        findViewById(R.id.tv_del).setOnClickListener(this);

        //放大进度条
        magnifyBar = findViewById(R.id.sk_bar_magnify);
        magnifyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.d(StringHelper.decode(""), StringHelper.decode("") + progress);

                // This is the page the pager last reported as primary through
                // PhotoVpAdapter.setPrimaryItem.
                PhotoView view = photoAdapter.getPrimaryView();

                // Progress maps to zoom at 20 units per 1x, so progress 40 gives scale 2.0. A
                // value outside the view's min/max scale is ignored, not clamped.
                float scale = progress / 20f;
                if (scale >= view.getMinimumScale() && scale <= view.getMaximumScale()) {
                    view.setScale(scale);
                    view.postInvalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //亮度进度条
        brightnessBar = findViewById(R.id.sk_bar_bright);
        float light = BrightnessUtil.getBrightness(this);
        // A reading of -1 puts both the bar and the window brightness at half. A value strictly
        // between 0 and 1 becomes a percent, so 0.35 gives progress 35. Exactly 0 or 1 leaves the
        // bar where it is.
        if (light == -1) {
            brightnessBar.setProgress(50);
            BrightnessUtil.setBrightness(0.5f, this);
        } else if (light < 1 && light > 0) {
            brightnessBar.setProgress((int) (light * 100));
        }
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Progress is read as a percent, so 75 sets the window brightness to 0.75.
                BrightnessUtil.setBrightness(progress / 100f, LookPhotoActivity.this);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        photoAdapter = new PhotoVpAdapter(photos);
        viewPager.setAdapter(photoAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the shared index, the strip's scroll position and its highlight in
                // step.
                currentPosition = position;
                thumbList.smoothScrollToPosition(position);
                thumbAdapter.setSelectedPosition(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        thumbList = findViewById(R.id.rv_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(layoutManager);

        thumbAdapter = new PhotoThumbAdapter(photos);
        thumbList.setAdapter(thumbAdapter);
        // Tapping a thumbnail moves the pager. If the page actually changes, onPageSelected then
        // runs as well and sets the same index again.
        thumbAdapter.setOnItemClickListener(position -> {
            viewPager.setCurrentItem(position);
            currentPosition = position;
            thumbAdapter.setSelectedPosition(currentPosition);
        });

        // Highlights the first thumbnail, because currentPosition is still 0 at this point.
        thumbAdapter.setSelectedPosition(currentPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.liang_tv://亮度 加
                increaseBrightness();
                break;
            case R.id.an_tv://亮度 减
                decreaseBrightness();
                break;
            case R.id.jia_tv://放大 加
                increaseMagnify();
                break;
            case R.id.jian_tv://放大 减
                decreaseMagnify();
                break;
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_del://删除

                EventLogger.onEvent(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                CommonDialog.Builder deleteDialog =
                    new CommonDialog.Builder(this);
                deleteDialog.setTitle(StringHelper.decode(""));
                deleteDialog.setMessage(StringHelper.decode(""));

                deleteDialog.setPositiveButton(StringHelper.decode(""), (dialog, which) -> {
                    // The list is reloaded from FileNameFormatter whatever deleteFile returns.
                    deleteFile(new File(photos.get(currentPosition).getPath()));

                    //刷新界面
                    photos = FileNameFormatter.getPhotos();

                    // Both adapters get the fresh list and the pager goes back to page 0. With no
                    // photos left, the activity finishes.
                    thumbAdapter.setPhotos(photos);
                    thumbAdapter.notifyDataSetChanged();
                    thumbAdapter.setSelectedPosition(0);

                    photoAdapter.setPhotos(photos);
                    photoAdapter.notifyDataSetChanged();

                    viewPager.setCurrentItem(0);
                    currentPosition = 0;
                    if (photos.size() > 0) {
                        currentPosition = 0;
                        thumbAdapter.setSelectedPosition(currentPosition);
                    } else {
                        finish();
                    }
                    dialog.dismiss();
                });

                deleteDialog.setNegativeButton(StringHelper.decode(""), (dialog, which) -> dialog.dismiss());

                deleteDialog.create().show();
                break;
            case R.id.tv_load_more:

                EventLogger.onEvent(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                openGallery();

                break;
            default:
                break;
        }
    }

    /**
     * 增加 亮度
     */
    public final void increaseBrightness() {
        // Acts only when the current brightness is strictly inside 0..1 and the new value stays
        // inside too. For example, 0.85 becomes 0.95 and the bar moves to 95, but 0.95 would give
        // 1.05, so nothing changes.
        float light = BrightnessUtil.getBrightness(this);
        if (light < 1 && light > 0) {
            light = light + brightnessStep;
            if (light > 0 && light < 1) {
                brightnessBar.setProgress((int) (light * 100));
                BrightnessUtil.setBrightness(light, this);
            }
        }
    }

    /**
     * 减少 亮度
     */
    public final void decreaseBrightness() {

        // Mirrors increaseBrightness: 0.15 steps down to about 0.05, while from 0.05 the result
        // would go below 0, so the brightness stays as it is.
        float light = BrightnessUtil.getBrightness(this);
        if (light < 1 && light > 0) {
            light = light - brightnessStep;
            if (light > 0 && light < 1) {
                brightnessBar.setProgress((int) (light * 100));
                BrightnessUtil.setBrightness(light, this);
            }
        }
    }

    /**
     * 增加 放大
     */
    public final void increaseMagnify() {
        // A step is applied only if both the current scale and the new one lie within the view's
        // limits. For example, 1.0 becomes 1.2 and the bar moves to 24, which is scale × 20, the
        // reverse of the bar listener's mapping.
        PhotoView view = photoAdapter.getPrimaryView();

        float scale = view.getScale();
        if (scale >= view.getMinimumScale() && scale <= view.getMaximumScale()) {
            //当前图片的大小在图片允许的最大最小范围内
            //放大
            scale = scale + scaleStep;
            if (scale >= view.getMinimumScale() && scale <= view.getMaximumScale()) {
                //更新放大调节条的进度
                magnifyBar.setProgress((int) (scale * 20));
                view.setScale(scale);
                view.postInvalidate();
            }
        }
    }

    /**
     * 减小 放大
     */
    public final void decreaseMagnify() {
        // Same range checks as increaseMagnify. A step that would drop below the minimum scale is
        // skipped, not clamped.
        PhotoView view = photoAdapter.getPrimaryView();

        float scale = view.getScale();
        if (scale >= view.getMinimumScale() && scale <= view.getMaximumScale()) {
            //当前图片的大小在图片允许的最大最小范围内
            //缩小
            scale = scale - scaleStep;
            if (scale >= view.getMinimumScale() && scale <= view.getMaximumScale()) {
                //更新放大调节条的进度
                magnifyBar.setProgress((int) (scale * 20));
                view.setScale(scale);
                view.postInvalidate();
            }
        }
    }

    /**
     * 删除文件
     *
     * @param strFilePath 文件
     * @return 是否删除成功（文件不存在也视为成功）
     */
    public final boolean deleteFile(File strFilePath) {
        // A null argument and a path that exists but is not a regular file, such as a directory,
        // both return false. A regular file whose delete fails also returns false.
        boolean flag = false;
        File file = strFilePath;
        if (file == null) {
            return flag;
        }
        // 文件不存在，或为文件且删除成功
        if (!file.exists() || file.isFile() && file.delete()) {
            flag = true;
        }
        return flag;
    }

    public final void openGallery() {
        // Queries the shared external images store. The pick returns to onActivityResult under
        // request code 4099.
        Intent intent = new Intent(StringHelper.decode(""), null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringHelper.decode(""));
        // 相册选图请求码
        startActivityForResult(intent, 4099);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));

        // Only request 4099 is handled. A successful pick adds the returned Uri through
        // FileNameFormatter and refreshes both adapters to page 0. A canceled pick shows a toast
        // and closes the screen, and any other result code does nothing.
        if (requestCode == 4099) {
            if (resultCode == RESULT_OK) {
                FileNameFormatter.addPhoto(this, data.getData());
                photos = FileNameFormatter.getPhotos();

                //刷新界面
                thumbAdapter.setPhotos(photos);
                thumbAdapter.notifyDataSetChanged();
                thumbAdapter.setSelectedPosition(0);

                photoAdapter.setPhotos(photos);
                photoAdapter.notifyDataSetChanged();

                viewPager.setCurrentItem(0);
                currentPosition = 0;
            } else if (resultCode == RESULT_CANCELED) {
                ToastHelper.show(StringHelper.decode(""));
                finish();
            }
        }
    }
}
