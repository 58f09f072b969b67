/*
 * Runs a video compression screen with two tabs, for videos that can be compressed and videos
 * already compressed. A MessageEvent with code 1 starts compressing the videos in
 * VideoCompressFrag.selectedVideos one at a time. Each success saves the source and output paths
 * in a shared database, adds the video to CompressedVideoCache and starts the next video, so one
 * task runs at a time. The screen moves between idle, compressing, finished and failed states by
 * showing and hiding layouts. The back key, toolbar and bottom button act on which layout is
 * visible and on the button's text.
 */
package com.gd.fdq.modules.videocompress;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.gd.fdq.modules.main.adapter.FragmentAdapter;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.view.DonutProgress;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.ApkFileUtils;
import com.common.CommonDialog;
import com.common.CompressRecord;
import com.common.CompressedVideoCache;
import com.common.ConfirmDialogUtil;
import com.common.DebugLog;
import com.common.EventDispatcher;
import com.common.MessageEvent;
import com.common.ToastHelper;
import com.common.ToastUtil;
import com.common.VideoCompressor;
import com.common.VideoDbHelper;
import com.common.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频压缩入口界面，包含可压缩和已压缩两个列表
 */
public class VideoCompressAct extends AbstractBaseActivity {
    /**
     * Intent extra key read in onCreate to choose the starting tab: 0 is the compressible tab and
     * 1 is the compressed tab.
     */
    public static String labelExtraKey = "label";

    /***顶部标题栏***/
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /***主背景***/
    public ImageView mainBg;
    /***压缩背景***/
    public ImageView compressingBg;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which can happen after onCreate
     * has already called updateIdleState.
     */
    public MenuItem aboutMenuItem;
    public MenuItem sortMenuItem;
    /**判断onCreateOptionsMenu() 是否已经执行*/
    public boolean menuCreated = false;
    public View topView;
    /******视频选择Title开始**********/
    public LinearLayout selectLayout;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * setupViewPager fills this once, with index 0 compressible and index 1 compressed, in the
     * same order as tabTitles.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = {"可压缩", "已压缩"};
    /**
     * Tab shown first, taken from the label extra and 0 when the extra is absent.
     */
    public int initialTab = 0;
    /******视频选择Title结束**********/
    /**********压缩过程UI开始**************/
    public RelativeLayout pressLayout;

    public LinearLayout pressBottomLayout;
    public RelativeLayout pressingContentLayout;
    public DonutProgress donutProgress;
    public ProgressBar pressProgressBar;
    public TextView pressProgressText;
    public LinearLayout resultLayout;
    public ImageView resultIcon;
    public TextView resultTip1;
    public TextView resultTip2;
    public ImageView previewImage;
    public ImageView compressingIcon;
    /**
     * Its label also holds the state: showPressingState sets 停止压缩, showFinishState sets 完成 and
     * showFailState sets 返回, and both the click listener and handleBackPress branch on that text.
     */
    public TextView stopPressText;
    /**
     * Visible only while compressing, so handleBackPress uses its visibility to detect the running
     * state.
     */
    public RelativeLayout pressTopLayout;
    /**********压缩过程UI结束**************/

    public static SQLiteDatabase database;
    /**
     * Holds the running task, replaced for each video; after a stop or in onDestroy it is
     * cancelled, its listener cleared and the field nulled so no callback reaches this activity.
     */
    public VideoCompressor.CompressTask compressTask;
    /**
     * Position in selectedVideos of the video being compressed, which also equals the number of
     * videos already finished in this run.
     */
    public int currentIndex = 0;
    /**
     * Selection size captured at start, used as the divisor in updateProgress.
     */
    public int totalCount;
    /**
     * Set only through setPendingCount; a value above zero makes leaving the idle screen ask for
     * confirmation first.
     */
    public int pendingCount;
    /**
     * Assigned only in showFinishState and read later by the 完成 button, so it holds the total of
     * the run that just finished.
     */
    public long totalSize;
    /**
     * Set when the user confirms stopping; it ends the chain in compressNextVideo and makes late
     * progress, success and finish calls do nothing.
     */
    public boolean cancelled;
    /**
     * Set when the last video succeeds; after that the stop dialog's confirm leaves the finished
     * screen as it is.
     */
    public boolean allFinished = false;

    public Animation rotateAnimation;

    static {
        // Opened once when the class loads and shared by all instances; every successful
        // compression writes its record here.
        database = VideoDbHelper.getDatabase();
    }

    /**
     * Delivered on the main thread, so startCompression can update views directly. Only code 1
     * starts a run; other codes are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            DebugLog.d("M_VIDEO_COMPRESS", "onCompressEvent :" + messageEvent.getCode());
            if (messageEvent.getCode() == 1) {
                ToastHelper.show("即将进入加速模式");
                startCompression();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress);
        initialTab = getIntent().getIntExtra(labelExtraKey, 0);
        // Checking first avoids registering the same instance twice if onCreate runs on it again.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this);
        }
        // Order matters: views must be bound before listeners use them, the animation must exist
        // before showPressingState starts it, and the tabs need viewPager and tabLayout.
        bindViews();
        setupListeners();
        initRotateAnimation();
        initTabs();
        updateIdleState();
    }

    public final void bindViews() {
        mainBg = findViewById(R.id.iv_compress_bg_main);
        compressingBg = findViewById(R.id.iv_compress_bg_compressing);
        topView = findViewById(R.id.v_top);
        toolbar = findViewById(R.id.toolBar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        selectLayout = findViewById(R.id.ll_video_select);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        pressLayout = findViewById(R.id.rl_video_press);
        pressBottomLayout = findViewById(R.id.ll_video_press_bottom);
        pressProgressBar = findViewById(R.id.progress_video_press);
        stopPressText = findViewById(R.id.tv_stop_press);
        pressTopLayout = findViewById(R.id.ly_video_press_top_1);
        pressingContentLayout = findViewById(R.id.content_video_pressing);
        compressingIcon = findViewById(R.id.iv_bg_video_compressing);
        donutProgress = findViewById(R.id.cpv_progress);
        previewImage = findViewById(R.id.iv_video_pre);
        pressProgressText = findViewById(R.id.tv_press_progress);
        resultLayout = findViewById(R.id.ll_video_press_result);
        resultIcon = findViewById(R.id.iv_video_press_result_icon);
        resultTip1 = findViewById(R.id.tv_video_press_result_tip_1);
        resultTip2 = findViewById(R.id.tv_video_press_result_tip_2);
        // Both indicators start empty, so a new run never begins with a stale percentage.
        donutProgress.setProgress(0);
        pressProgressBar.setProgress(0);

        // The title is emptied before setSupportActionBar so the action bar shows no default
        // title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    public final void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow follows the same rules as the hardware back key.
                handleBackPress();
            }
        });

        stopPressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only labels set elsewhere in this class lead to an action; any other text does
                // nothing.
                String text = stopPressText.getText().toString();
                if ("停止压缩".equals(text)) {
                    Analytics.trackEvent("tzys_click");
                    showStopDialog();//停止压缩
                } else if ("正在压缩...".equals(text)) {
                    ToastUtil.show("请耐心等待压缩完成哦！");
                } else if ("完成".equals(text)) {
                    Analytics.trackEvent("yswc_click");
                    if (viewPager != null) {
                        // Goes back to the idle layout on the compressed tab and posts code 11
                        // before the result page opens.
                        updateIdleState();
                        viewPager.setCurrentItem(1);
                        EventDispatcher.getDefault().post(new MessageEvent(11));
                        // 直接发送给结果页
                        Intent intent = new Intent(VideoCompressAct.this, NewResultActivity.class);
                        intent.putExtra("type", 12);
                        intent.putExtra("title", "视频压缩");
                        // Saved space is estimated from the selected total with a fixed ratio per
                        // sourceType: 0.92 for 3, 0.724 for 2, 0.464 for 1. For example,
                        // 100,000,000 bytes with type 2 gives 72,400,000 before formatting. Any
                        // other type sends no typeData.
                        if (VideoCompressFrag.sourceType == 3) {
                            intent.putExtra("typeData", ApkFileUtils.formatSize((long) (totalSize * 0.92f)));//使用统一计算，数据会有误差
                        } else if (VideoCompressFrag.sourceType == 2) {
                            intent.putExtra("typeData", ApkFileUtils.formatSize((long) (totalSize * 0.724f)));//使用统一计算，数据会有误差
                        } else if (VideoCompressFrag.sourceType == 1) {
                            intent.putExtra("typeData", ApkFileUtils.formatSize((long) (totalSize * 0.464f)));//使用统一计算，数据会有误差
                        }
                        startActivity(intent);

                    }
                } else if ("返回".equals(text)) {
                    Analytics.trackEvent("tzysfh_click");
                    if (viewPager != null) {
                        // Same return to idle as 完成, but the result page is not opened after a
                        // stop or a failure.
                        updateIdleState();
                        viewPager.setCurrentItem(1);
                        EventDispatcher.getDefault().post(new MessageEvent(11));
                    }
                }
            }
        });
    }

    /**
     * Idle state: tabs shown, compression and result layouts hidden, rotation stopped. The
     * menuCreated check is needed because onCreate calls this before the menu exists.
     */
    public final void updateIdleState() {
        if (menuCreated) {//执行过onCreateOptionsMenu()菜单项才不为空
            aboutMenuItem.setVisible(true);
            sortMenuItem.setVisible(true);
        }
        mainBg.setVisibility(View.VISIBLE);
        compressingBg.setVisibility(View.GONE);
        compressingIcon.clearAnimation();
        selectLayout.setVisibility(View.VISIBLE);
        pressLayout.setVisibility(View.GONE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    public final void initTabs() {
        setupViewPager();
    }

    /**
     * A linear interpolator keeps the rotation at a constant speed instead of easing in and out.
     */
    public final void initRotateAnimation() {
        rotateAnimation =
                AnimationUtils.loadAnimation(this, R.anim.anim_rotate_scan_virus);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    public void onDestroy() {
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this);
        }
        // selectedVideos is a static list on VideoCompressFrag, so it is cleared here to keep a
        // selection from outliving this screen.
        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            VideoCompressFrag.selectedVideos.clear();
        }
        // Cancelling and removing the listener keeps a running task from calling back into a
        // destroyed activity.
        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.setListener(null);
            compressTask = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_video_compress, menu);
        aboutMenuItem = menu.findItem(R.id.menu_item_about);
        sortMenuItem = menu.findItem(R.id.menu_item_paixu);
        // From this point updateIdleState and showPressingState may toggle the two items.
        menuCreated = true;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sorting is handed to subscribers by event, code 13 for size and code 12 for time; the
        // sort item itself only logs.
        switch (item.getItemId()) {
            case R.id.menu_item_paixu:
                Analytics.trackEvent("px_click");
                DebugLog.d("M_VIDEO_COMPRESS", "menu_item_paixu");
                break;
            case R.id.menu_paixu_by_size:
                Analytics.trackEvent("adxpx_click");
                DebugLog.d("M_VIDEO_COMPRESS", "menu_paixu_by_size");
                EventDispatcher.getDefault().post(new MessageEvent(13));
                break;
            case R.id.menu_paixu_by_time:
                Analytics.trackEvent("asjpx_click");
                DebugLog.d("M_VIDEO_COMPRESS", "menu_paixu_by_time");
                EventDispatcher.getDefault().post(new MessageEvent(12));
                break;
            case R.id.menu_item_about:
                Analytics.trackEvent("gth_click");
                DebugLog.d("M_VIDEO_COMPRESS", "menu_item_about");
                startActivity(new Intent(this, VideoPressAboutAct.class));
                break;
        }
        // Returns true for every item, so unknown ids also count as handled.
        return true;
    }

    public final void setupViewPager() {
        //可压缩
        fragments.add(VideoCompressFrag.newInstance(VideoInfo.Category.VIDEO_CAN_PRESS.ordinal()));
        //已压缩
        fragments.add(VideoCompressFrag.newInstance(VideoInfo.Category.VIDEO_COMPRESSED.ordinal()));
        // The adapter pairs each fragment with the title at the same index.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        Analytics.trackEvent("can_compression_page_show");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Analytics.trackEvent("can_compression_page_show");
                        break;
                    case 1:
                        Analytics.trackEvent("already_compression_page_show");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Passing false jumps straight to the chosen tab without a scroll animation.
        viewPager.setCurrentItem(initialTab, false);
        if (initialTab == 0) {
            DebugLog.d("M_VIDEO_COMPRESS", "video_press_0");
        }
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        updateIdleState();
    }

    public final void showStopDialog() {//停止压缩
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("停止压缩");
        builder.setNegativeText("继续压缩");
        builder.setPositiveText("确认停止");
        builder.setMessage(Html.fromHtml("停止后，下次压缩将<font color=#38CB8F>从零开始</font>，确认停止本次压缩？"));
        builder.setPositiveListener(new CommonDialog.OnPositiveListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("qrtz_click");
                // Once allFinished is true the finished screen stays. Otherwise the task is
                // cancelled, its listener removed and the fail screen shown with reason 0, meaning
                // the user stopped.
                if (!allFinished) {
                    cancelled = true;
                    if (compressTask != null) {
                        compressTask.cancel(false);
                        compressTask.setListener(null);
                        compressTask = null;
                    }
                    showFailState(0);

                }
            }
        });
        builder.setNegativeListener(new CommonDialog.OnNegativeListener() {
            @Override
            public void onClick(View v) {
                // Only logs; the running task is not touched, so compression goes on.
                Analytics.trackEvent("jxys_click");
            }
        });
        CommonDialog dialog = builder.build();
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理返回键的业务逻辑
     */
    public final void handleBackPress() {
        // Each show method leaves exactly one of selectLayout, pressTopLayout and resultLayout
        // visible, so these checks tell idle, compressing and result screens apart.
        if (selectLayout.getVisibility() == View.VISIBLE) {//返回

            if (pendingCount > 0) {//弹出对话框
                // One callback does nothing and keeps the screen open, the other closes it; the
                // count is shown in red through inline HTML.
                ConfirmDialogUtil.show(this, R.drawable.back_compress_icon,
                        "还有" + "<font color=#E42D15>" + pendingCount + "个</font>视频可压缩，是否继续压缩释放本地空间？",
                        () -> {

                        }, () -> {
                            finish();
                        });
            } else {
                finish();
            }
        } else if (pressTopLayout.getVisibility() == View.VISIBLE) {//点击取消
            // Back while compressing asks before stopping instead of leaving.
            showStopDialog();
            Analytics.trackEvent("yszfh_click");
        } else if (resultLayout.getVisibility() == View.VISIBLE) {//点击 完成/返回 按钮
            String text = stopPressText.getText().toString();
            if ("完成".equals(text)) {
                Analytics.trackEvent("yswc_click");
            } else if ("返回".equals(text)) {
                Analytics.trackEvent("tzysfh_click");
            }
            // Same return to idle as the bottom button, without opening the result page.
            if (viewPager != null) {
                updateIdleState();
                viewPager.setCurrentItem(1);

                EventDispatcher.getDefault().post(new MessageEvent(11));
            }
        }
    }

    /**
     * Called from outside this class; handleBackPress reads the value when the idle screen is
     * left.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * Resets the index, progress and flags and then starts the first video. With a null or empty
     * selection nothing happens and the screen stays idle.
     */
    public void startCompression() {
        currentIndex = 0;
        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            totalCount = VideoCompressFrag.selectedVideos.size();
            donutProgress.setProgress(0);
            pressProgressBar.setProgress(0);
            allFinished = false;
            cancelled = false;
            showPressingState();
            compressNextVideo();
        }
    }

    public final void compressNextVideo() {
        // Both the index and cancelled are checked because onSuccess calls this again for each
        // following video.
        if (currentIndex < VideoCompressFrag.selectedVideos.size() && !cancelled) {
            VideoInfo video = VideoCompressFrag.selectedVideos.get(currentIndex);
            if (video != null) {
                String srcPath = video.getPath();
                String destPath = buildDestPath(srcPath, VideoCompressFrag.sourceType);
                DebugLog.d("M_VIDEO_COMPRESS", "destPath= " + destPath);
                // The task is kept so the stop dialog and onDestroy can cancel it.
                compressTask = VideoCompressor.startCompress(VideoCompressFrag.sourceType, srcPath, destPath, new VideoCompressor.CompressListener() {
                    @Override
                    public void onStart() {
                        DebugLog.d("M_VIDEO_COMPRESS", "index= " + currentIndex + ", onStart: " + srcPath);
                        loadPreviewImage(srcPath);
                    }

                    @Override
                    public void onSuccess() {
                        DebugLog.d("M_VIDEO_COMPRESS", "index= " + currentIndex + ", onSuccess: " + destPath);
                        // A success that arrives after a stop is ignored, so nothing is recorded
                        // and no next video starts.
                        if (!cancelled) {
                            VideoDbHelper.insertRecord(database, new CompressRecord(srcPath, destPath, VideoCompressFrag.sourceType));//把可删除视频数据存入数据库中
                            CompressedVideoCache.videos.add(video);
                            // The index moves first, so the last success leads to the finished
                            // state. With 3 videos, the third success sets currentIndex to 3 and
                            // calls showFinishState.
                            currentIndex++;
                            if (currentIndex < VideoCompressFrag.selectedVideos.size()) {
                                compressNextVideo();
                            } else {
                                allFinished = true;
                                showFinishState();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        DebugLog.d("M_VIDEO_COMPRESS", "CompressFail: " + srcPath);
                        // Reason 1 shows the compression error text, and no further video is
                        // started.
                        showFailState(1);
                    }

                    @Override
                    public void onCancel() {
                        DebugLog.d("M_VIDEO_COMPRESS", "videoCompressTask--onCancel");
                    }

                    @Override
                    public void onProgress(float progress) {
                        // Ignored after a stop so the fail screen's text is not written over.
                        if (!cancelled) {
                            updateProgress(progress);
                        }
                    }
                });
            }
        }
    }

    public final void loadPreviewImage(String srcPath) {
        // Glide takes a frame from the local video path and shows it as the preview.
        Glide.with(this).load(srcPath).into(previewImage);
    }

    public final void updateProgress(float progress) {
        // Each finished video counts as 100, the current video's progress is added, and the sum is
        // divided by totalCount. With currentIndex 1, progress 50 and 4 videos, this gives 150 / 4
        // = 37.5, so the ring shows 37.5 and the bar and text show 37.
        donutProgress.setProgress((currentIndex * 100 + progress) / totalCount);
        pressProgressBar.setProgress((int) ((currentIndex * 100 + progress) / totalCount));
        pressProgressText.setText("压缩完成" + (int) ((currentIndex * 100 + progress) / totalCount) + "%");
        // The saved size is copied to the main page only when the whole-number percent reaches
        // 99 or more.
        if ((int) ((currentIndex * 100 + progress) / totalCount) >= 99) {//统计总共节省空间 完成压缩的时候才统计
            NewMainFragment.videoSavedSize = VideoCompressFrag.savedSize;
        }
    }

    public final void showFinishState() {
        // Checked again so a stop that races with the last success keeps the fail screen.
        if (!cancelled) {
            mainBg.setVisibility(View.GONE);
            compressingBg.setVisibility(View.VISIBLE);
            donutProgress.setProgress(100);
            pressProgressBar.setProgress(100);
            compressingIcon.clearAnimation();
            selectLayout.setVisibility(View.GONE);
            pressLayout.setVisibility(View.VISIBLE);
            pressTopLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.drawable.ic_video_press_success);
            stopPressText.setText("完成");
            Analytics.trackEvent("compression_finish_page_show");
            resultTip1.setText("视频减少");
            // totalSize is read here, before the ratios below, and kept for the 完成 button's result
            // page.
            totalSize = VideoCompressFrag.totalSelectedSize();
            if (VideoCompressFrag.sourceType == 3) {
                resultTip1.setText("视频减少：" + ApkFileUtils.formatSize((long) (totalSize * 0.92f)));
            } else if (VideoCompressFrag.sourceType == 2) {
                resultTip1.setText("视频减少：" + ApkFileUtils.formatSize((long) (totalSize * 0.724f)));
            } else if (VideoCompressFrag.sourceType == 1) {
                resultTip1.setText("视频减少：" + ApkFileUtils.formatSize((long) (totalSize * 0.464f)));
            }

            resultTip2.setText("可以删除原视频，不影响已压缩视频");
            // 发送  完成压缩 事件
            EventDispatcher.getDefault().post("ComPressFinish");
        }

    }

    /**
     * The menu items are used without the menuCreated check, so this expects onCreateOptionsMenu
     * to have run already.
     */
    public final void showPressingState() {
        aboutMenuItem.setVisible(false);
        sortMenuItem.setVisible(false);
        mainBg.setVisibility(View.GONE);
        compressingBg.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // Clearing first restarts the rotation from its beginning for each run.
        compressingIcon.clearAnimation();
        compressingIcon.startAnimation(rotateAnimation);
        stopPressText.setText("停止压缩");
    }

    /**
     * failStatus 0 means the user stopped and any other value means the compressor reported a
     * failure. Both set the 返回 label, which the button and back key use to return to idle.
     */
    public final void showFailState(int failStatus) {

        mainBg.setVisibility(View.GONE);
        compressingBg.setVisibility(View.VISIBLE);
        compressingIcon.clearAnimation();
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Dashes replace the number because the run did not finish.
        pressProgressText.setText("压缩完成--%");
        resultIcon.setImageResource(R.drawable.ic_video_press_fail);
        stopPressText.setText("返回");
        resultTip1.setText("压缩失败");
        if (failStatus == 0) {//用户点击停止压缩
            resultTip2.setText("失败原因：取消压缩");
        } else {
            resultTip2.setText("失败原因：压缩异常");
        }
    }

    /**
     * Builds the output path by inserting a suffix chosen by type. With an extension the suffix
     * goes before the last dot, so "/a/b.mp4" with type 3 becomes "/a/b_1_compress.mp4". Without a
     * dot after the last slash it goes right after that slash, so "/a/b" with type 2 becomes "/a/_11_compressb".
     * With no slash either, lastIndexOf gives -1 and the suffix becomes a prefix.
     */
    public static String buildDestPath(String srcPath, int type) {
        // A dot counts as an extension only when it comes after the last slash. In "/a.b/c" the
        // dot is at 2 and the slash at 4, so that path takes the branch without an extension.
        if (srcPath.lastIndexOf(".") > srcPath.lastIndexOf("/")) {
            StringBuffer buffer = new StringBuffer(srcPath);
            int index = srcPath.lastIndexOf(".");
            // Types 3, 2 and 1 get the _1_, _11_ and _111_ suffixes. For any other type nothing is
            // inserted and srcPath comes back unchanged.
            if (type == 3) {
                buffer.insert(index, "_1_compress");
            } else if (type == 2) {
                buffer.insert(index, "_11_compress");
            } else if (type == 1) {
                buffer.insert(index, "_111_compress");
            }
            return buffer.toString();
        } else {
            StringBuffer buffer = new StringBuffer(srcPath);
            int index = srcPath.lastIndexOf("/");
            if (type == 3) {
                buffer.insert(index + 1, "_1_compress");
            } else if (type == 2) {
                buffer.insert(index + 1, "_11_compress");
            } else if (type == 1) {
                buffer.insert(index + 1, "_111_compress");
            }
            return buffer.toString();
        }
    }


}
