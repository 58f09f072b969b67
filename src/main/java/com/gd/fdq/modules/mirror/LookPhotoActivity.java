/*
 * Shows stored photos in a swipeable pager with a matching horizontal thumbnail strip, plus
 * buttons and vertical seek bars for screen brightness and zoom. `photos` and `currentIndex` are
 * shared by the pager, the thumbnail strip and the delete action. Swipes and thumbnail taps both
 * update the index and the highlighted thumbnail. After a photo is added through the system picker
 * or deleted, the list is reloaded from `ApkFileUtils`, both adapters are re-fed and the view
 * returns to the first photo. Starting with no photos opens the picker straight away, and
 * cancelling it closes the screen.
 */
package com.gd.fdq.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gd.fdq.bean.PhotoBean;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.view.ViewPagerFixed;
import com.gdfdq.common.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.niuniu.clean.R;
import com.common.AlertDialogHelper;
import com.common.ApkFileUtils;
import com.common.BrightnessUtil;
import com.common.DebugLog;
import com.common.EventTracker;
import com.common.ThumbnailAdapter;
import com.common.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LookPhotoActivity extends BaseActivity implements View.OnClickListener {

    public ViewPagerFixed viewPager;
    public PhotoVpAdapter pagerAdapter;
    public ThumbnailAdapter thumbAdapter;
    public RecyclerView thumbnailList;
    public TextView loadMoreView;
    public VerticalSeekBar brightnessSeekBar;
    /**
     * This field is replaced, not mutated, on every reload, so each reload must pass the new list
     * to both adapters.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    /**
     * Position of the photo on screen. Delete reads it to choose which file to remove.
     */
    public int currentIndex = 0;
    /**
     * Brightness is on a 0–1 scale and the bar shows it times 100, so one step of 0.1 moves the
     * bar by 10.
     */
    public float brightnessStep = 0.1F;
    /**
     * The zoom bar shows scale times 20, so one step of 0.2 moves the bar by 4.
     */
    public float magnifyStep = 0.2F;
    public VerticalSeekBar magnifySeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_look_photo);
        AbstractBaseActivity.setStatusBarTranslucent(this,false);
        initViews();
    }

    public final void initViews() {
        // When the list is empty the picker is started, but setup still continues with the empty
        // list. `onActivityResult` later refills both adapters.
        photos = ApkFileUtils.loadPhotos();
        if (photos.size() == 0) {
            pickImage();
        }
        viewPager = (ViewPagerFixed) findViewById(R.id.vp_photo);
        loadMoreView = (TextView) findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(this);
        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        magnifySeekBar = findViewById(R.id.sk_bar_magnify);
        magnifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("Test", "onProgressChanged: " + progress);
                PhotoView _photoView = pagerAdapter.getCurrentView();
                // Seek bar progress is the zoom scale multiplied by 20
                float _scale = progress/20F;
                // Example: progress 40 gives scale 2.0. A scale outside the view's own minimum and
                // maximum is ignored rather than clamped.
                if (_scale >= _photoView.getMinimumScale() && _scale <= _photoView.getMaximumScale()) {
                    _photoView.setScale(_scale);
                    _photoView.postInvalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brightnessSeekBar = findViewById(R.id.sk_bar_bright);
        float curBrightnessValue = BrightnessUtil.getBrightness(this);
        // -1 means no brightness has been set yet
        if (curBrightnessValue == -1) {
            // Progress 50 matches the brightness of 0.5 set on the next line, at 100 bar units per
            // 1.0.
            brightnessSeekBar.setProgress(50);
            BrightnessUtil.setBrightness(0.5F,this);
        } else {
            // A brightness of exactly 0 or 1 leaves the bar where the layout put it.
            if (curBrightnessValue < 1 && curBrightnessValue > 0)
                brightnessSeekBar.setProgress((int) (curBrightnessValue * 100));
        }
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 30 sets brightness 0.3.
                BrightnessUtil.setBrightness(progress/100F,LookPhotoActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pagerAdapter = new PhotoVpAdapter(photos);
        viewPager.setAdapter(pagerAdapter);
        // The callback uses `thumbnailList` and `thumbAdapter`, which are assigned further down
        // this method.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                thumbnailList.smoothScrollToPosition(position);
                thumbAdapter.setSelected(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        thumbnailList = (RecyclerView) findViewById(R.id.rv_photo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(linearLayoutManager);
        thumbAdapter = new ThumbnailAdapter(photos);
        thumbnailList.setAdapter(thumbAdapter);
        // A tap moves the pager and updates the index and highlight directly.
        thumbAdapter.setOnItemClickListener((position) -> {
            viewPager.setCurrentItem(position);
            currentIndex = position;
            thumbAdapter.setSelected(currentIndex);
        });
        thumbAdapter.setSelected(currentIndex);
    }

    public final void increaseBrightness() {
        float _cur = BrightnessUtil.getBrightness(this);
        // Adjusts only when the current value is strictly between 0 and 1; an unset value of -1 is
        // left alone. Example: 0.5 becomes 0.6 and the bar shows 60. From 0.95 the result of 1.05
        // is rejected, so the step is skipped rather than clamped.
        if (_cur < 1 && _cur > 0) {
            _cur += brightnessStep;
            if ((_cur > 0 && _cur < 1))
            {
                brightnessSeekBar.setProgress((int) (_cur * 100));
                BrightnessUtil.setBrightness(_cur,this);
            }
        }

    }

    public final void decreaseBrightness() {
        float _cur = BrightnessUtil.getBrightness(this);
        // Same bounds as increasing: from 0.05 the result of -0.05 is rejected and nothing
        // changes.
        if (_cur < 1 && _cur > 0) {
            _cur -= brightnessStep;
            if ((_cur > 0 && _cur < 1))
            {
                brightnessSeekBar.setProgress((int) (_cur * 100));
                BrightnessUtil.setBrightness(_cur,this);
            }
        }

    }

    public final void zoomIn() {
        PhotoView _photoView = pagerAdapter.getCurrentView();
        float _scale = _photoView.getScale();
        // The scale must be within the view's limits both before and after the step. Example: 1.0
        // becomes 1.2 and the bar shows 24, since the int cast truncates.
        if (_scale >= _photoView.getMinimumScale() && _scale <= _photoView.getMaximumScale()) {
            _scale += magnifyStep;
            if (_scale >= _photoView.getMinimumScale() && _scale <= _photoView.getMaximumScale()) {
                magnifySeekBar.setProgress((int) (_scale * 20));
                _photoView.setScale(_scale);
                _photoView.postInvalidate();
            }
        }
    }

    public final void zoomOut() {
        PhotoView _photoView = pagerAdapter.getCurrentView();
        float _scale = _photoView.getScale();
        if (_scale >= _photoView.getMinimumScale() && _scale <= _photoView.getMaximumScale()) {
            // Example: 1.2 becomes 1.0 and the bar shows 20. A step that would go below the
            // minimum scale is skipped entirely.
            _scale -= magnifyStep;
            if (_scale >= _photoView.getMinimumScale() && _scale <= _photoView.getMaximumScale()) {
                magnifySeekBar.setProgress((int) (_scale * 20));
                _photoView.setScale(_scale);
                _photoView.postInvalidate();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liang_tv:
                increaseBrightness();
                break;
            case R.id.an_tv:
                decreaseBrightness();
                break;
            case R.id.jia_tv:
                zoomIn();
                break;
            case R.id.jian_tv:
                zoomOut();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_load_more:
                // Logs the click together with the button's label before opening the picker.
                EventTracker.log("page_bnt_click", Pair.create("photo_bnt_click", "查看更多"));
                pickImage();
                break;
            case R.id.tv_del:
                EventTracker.log("page_bnt_click", Pair.create("photo_bnt_click", "删除照片"));
                AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该照片吗");
                // The current file is deleted and the list reloaded from storage, not edited
                // locally. Both adapters and the pager are then reset to the first photo.
                builder.setPositiveButton("确定",(dialog, which) -> {
                    deleteImage(new File(photos.get(currentIndex).getPath()));
                    photos = ApkFileUtils.loadPhotos();
                    thumbAdapter.setData(photos);
                    thumbAdapter.notifyDataSetChanged();
                    thumbAdapter.setSelected(0);
                    pagerAdapter.setPhotos(photos);
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                    currentIndex = 0;
                    // Once the last photo is deleted, the screen closes instead of showing an
                    // empty pager.
                    if (photos.size() > 0) {
                        currentIndex = 0;
                        thumbAdapter.setSelected(currentIndex);
                    } else
                        finish();
                    dialog.dismiss();
                });
                builder.setNegativeButton("取消",(dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
                break;
        }
    }

    public final void pickImage() {
        Intent _intent = new Intent(Intent.ACTION_PICK, null);
        _intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 4099 must match the check in `onActivityResult`.
        startActivityForResult(_intent, 4099);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("LookPhotoActivity", "onActivityResult");
        if (requestCode == 4099) {
            if (resultCode == RESULT_OK) {
                // The picked image is stored, then everything is reloaded and reset to the first
                // photo, just as after a delete.
                ApkFileUtils.addPhoto(this, data.getData());
                photos = ApkFileUtils.loadPhotos();
                thumbAdapter.setData(photos);
                thumbAdapter.notifyDataSetChanged();
                thumbAdapter.setSelected(0);
                pagerAdapter.setPhotos(photos);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                currentIndex = 0;
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling closes the screen, including the case where the picker was opened
                // because no photos existed.
                ToastHelper.show("请选择一张图片");
                finish();
            }
        }
    }

    public final boolean deleteImage(File file) {
        if (file == null) {
            return false;
        } else if (!file.exists()) {
            // A file that is already gone counts as deleted. Null and directories return false,
            // and a regular file returns the result of `delete()`.
            return true;
        } else if (file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }
}
