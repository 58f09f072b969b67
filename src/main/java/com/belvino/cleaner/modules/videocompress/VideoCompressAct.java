/*
 * Runs a video compression screen with three states (select, compressing and result), switched by
 * toggling layout visibility. The select state holds a two-tab ViewPager of VideoCompressFrag
 * pages. A CompressEvent of type 1 calls startCompress, which walks the static
 * VideoCompressFrag.selectedVideos list one item at a time: each successful callback records the
 * result in the shared database and starts the next item. Progress callbacks drive the ring, the
 * bar and the percentage text. The last success shows the result page, while an error or a
 * confirmed cancel shows the fail page. The stop button's text, set by each page method, is the
 * state that decides what a tap on it does.
 */
package com.belvino.cleaner.modules.videocompress;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.sdk.CompressEvent;
import android.text.sdk.CompressRecord;
import android.text.sdk.ConfirmDialog;
import android.text.sdk.DatabaseManager;
import android.text.sdk.EventLogger;
import android.text.sdk.EventBus;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.ToastUtil;
import android.text.sdk.VideoCompressor;
import android.text.sdk.DialogHelper;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.ScanResultCache;
import android.text.sdk.DebugLogger;
import android.view.Menu;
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
import com.belvino.cleaner.modules.main.adapter.FragmentAdapter;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.view.DonutProgress;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompressAct extends AbstractBaseActivity {
    /**
     * Intent extra key whose int value picks the tab shown first; onCreate reads it with a default
     * of 0.
     */
    public static String
        tabIndexExtra = StringHelper.resolve("");

    /**
     * One handle shared by every instance, opened once in the static initializer; compressNext
     * writes one record per successfully compressed video through it.
     */
    public static SQLiteDatabase database;
    /**
     * initialTab is the starting page index. failedCount comes in through setFailedCount and is
     * shown in the back confirmation. currentIndex is the position in
     * VideoCompressFrag.selectedVideos being compressed and advances only on success. totalCount
     * is the list size taken at start and is the divisor for overall progress.
     */
    public int
        initialTab = 0,
            failedCount,
            currentIndex,
            totalCount;
    /**
     * Handed to FragmentAdapter together with fragments, so entry order must match page order.
     */
    public String[]
        tabTitles = {StringHelper.resolve(""), StringHelper.resolve("")};
    public List<Fragment> fragments;
    public ViewPager viewPager;
    public XTabLayout tabLayout;
    public Toolbar toolbar;
    public ImageView
        mainBg,
            compressingBg,
            compressingImage,
            previewImage,
            resultIcon;
    public LinearLayout
        selectVideoLayout,
            resultLayout;
    public RelativeLayout pressingLayout,
        pressTopLayout;
    public TextView
        progressText,
            resultTip1,
            resultTip2,
            stopButton;
    public Animation rotateAnimation;
    /**
     * menuCreated turns true once onCreateOptionsMenu has found both menu items. allDone is set
     * when the last video succeeds and turns a later cancel confirmation into a log-only action.
     * cancelled blocks further queue steps, progress updates and the success page after the user
     * confirms cancellation.
     */
    public boolean
        menuCreated,
            allDone,
            cancelled;
    /**
     * Captured in showResultPage and read again by the stop button when it builds the size extra
     * for the result activity.
     */
    public long totalSize;
    public ProgressBar progressBar;
    public DonutProgress donutProgress;

    public MenuItem aboutMenuItem;
    public MenuItem sortMenuItem;
    /**
     * Task for the video now being compressed; reset to null by a confirmed cancel and by
     * onDestroy.
     */
    public VideoCompressor.CompressTask compressTask;

    static {
        // Runs once when the class loads, before any instance exists.
        database = DatabaseManager.getDatabase();
    }

    public VideoCompressAct() {
        fragments = new ArrayList<>();
        menuCreated = false;
        currentIndex = 0;
        allDone = false;
    }

    /**
     * Must run before initListeners and initPages, which dereference toolbar, stopButton,
     * viewPager and tabLayout. setSupportActionBar makes the toolbar host the menu inflated in
     * onCreateOptionsMenu.
     */
    public final void initViews() {
        mainBg = findViewById(R.id.iv_compress_bg_main);
        compressingBg = findViewById(R.id.iv_compress_bg_compressing);
        View view = findViewById(R.id.v_top);
        toolbar = findViewById(R.id.toolBar);
        TextView view1 = findViewById(R.id.toolbar_title);
        selectVideoLayout = findViewById(R.id.ll_video_select);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        pressingLayout = findViewById(R.id.rl_video_press);
        LinearLayout bottomLayout = findViewById(R.id.ll_video_press_bottom);
        progressBar = findViewById(R.id.progress_video_press);
        stopButton = findViewById(R.id.tv_stop_press);
        pressTopLayout = findViewById(R.id.ly_video_press_top_1);
        RelativeLayout relativeLayout2 = findViewById(R.id.content_video_pressing);
        compressingImage = findViewById(R.id.iv_bg_video_compressing);
        donutProgress = findViewById(R.id.cpv_progress);
        previewImage = findViewById(R.id.iv_video_pre);
        progressText = findViewById(R.id.tv_press_progress);
        resultLayout = findViewById(R.id.ll_video_press_result);
        resultIcon = findViewById(R.id.iv_video_press_result_icon);
        resultTip1 = findViewById(R.id.tv_video_press_result_tip_1);
        resultTip2 = findViewById(R.id.tv_video_press_result_tip_2);
        donutProgress.setProgress(0.0F);
        progressBar.setProgress(0);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    /**
     * Does nothing once cancelled is set, so a success arriving after a cancel cannot replace the
     * fail page. The ring and bar are forced to 100. The first tip appends totalSize scaled by a
     * per-quality factor to its text. For example, 200,000,000 bytes at level 2 gives roughly
     * 144.8 million bytes passed to formatSize. For a level outside 1–3, the tip keeps the text
     * set just before the branch.
     */
    public final void showResultPage() {
        if (!cancelled) {
            mainBg.setVisibility(8);
            compressingBg.setVisibility(0);
            donutProgress.setProgress(100.0F);
            progressBar.setProgress(100);
            compressingImage.clearAnimation();
            selectVideoLayout.setVisibility(8);
            pressingLayout.setVisibility(0);
            pressTopLayout.setVisibility(8);
            resultLayout.setVisibility(0);
            resultIcon.setImageResource(R.drawable.ic_video_press_success);
            stopButton.setText(StringHelper.resolve(""));
            EventLogger.logEvent(StringHelper.resolve(""));
            resultTip1.setText(StringHelper.resolve(""));
            totalSize = VideoCompressFrag.getTotalSelectedSize();
            int qualityLevel = VideoCompressFrag.qualityLevel;
            if (qualityLevel == 3) {
                resultTip1.setText(StringHelper.resolve("") + FileNameFormatter.formatSize((long) (totalSize * 0.92F)));
            } else if (qualityLevel == 2) {
                resultTip1.setText(StringHelper.resolve("") + FileNameFormatter.formatSize((long) (totalSize * 0.724F)));
            } else if (qualityLevel == 1) {
                resultTip1.setText(StringHelper.resolve("") + FileNameFormatter.formatSize((long) (totalSize * 0.464F)));
            }

            resultTip2.setText(StringHelper.resolve(""));
            EventBus.getDefault().post(StringHelper.resolve(""));
        }
    }

    /**
     * Hides both menu items without checking menuCreated, so it expects onCreateOptionsMenu to
     * have run. The spin animation is cleared before it restarts, so a repeated call restarts the
     * spinner from the beginning. The stop button text set here is what the click listener later
     * compares against.
     */
    public final void showCompressingPage() {
        aboutMenuItem.setVisible(false);
        sortMenuItem.setVisible(false);
        mainBg.setVisibility(8);
        compressingBg.setVisibility(0);
        selectVideoLayout.setVisibility(8);
        pressingLayout.setVisibility(0);
        pressTopLayout.setVisibility(0);
        resultLayout.setVisibility(8);
        compressingImage.clearAnimation();
        compressingImage.startAnimation(rotateAnimation);
        stopButton.setText(StringHelper.resolve(""));
    }

    /**
     * On confirm, cancelled is set before the task is touched, so progress and success callbacks
     * that still arrive are ignored. The running task is then cancelled, its callback cleared and
     * the reference dropped, and the fail page of type 0 is shown. After allDone, confirming only
     * logs.
     */
    public final void showCancelDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle(StringHelper.resolve(""));
        builder.setMessage(StringHelper.resolve(""));
        builder.setPositiveText(StringHelper.resolve(""));
        builder.setMessage(Html.fromHtml(StringHelper.resolve("")));
        builder.setPositiveListener(new ConfirmDialog.PositiveListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(StringHelper.resolve(""));
                if (!VideoCompressAct.this.allDone) {
                    cancelled = true;
                    if (compressTask != null) {
                        compressTask.cancel(false);
                        compressTask.setCallback(null);
                        compressTask = null;
                    }

                    showFailPage(0);
                }

            }
        });
        builder.setNegativeListener(new ConfirmDialog.NegativeListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        });
        builder.create().show();
    }

    /**
     * Chooses by which layout is visible. On the select page it finishes at once, or, when
     * failedCount is above 0, asks first with the count in the message; one callback is empty and
     * the other finishes. While compressing it opens the cancel dialog. On the result page it logs
     * by button text, returns to the select page on the second tab and posts CompressEvent 11.
     * Only the select page can finish the activity from here.
     */
    public final void handleBack() {
        if (selectVideoLayout.getVisibility() == View.VISIBLE) {
            if (failedCount > 0) {
                DialogHelper.showConfirm(this, R.drawable.back_compress_icon, StringHelper.resolve("") + failedCount + StringHelper.resolve(""), () -> {
                }, () -> finish());
            } else {
                finish();
            }
        } else if (pressTopLayout.getVisibility() == View.VISIBLE) {
            showCancelDialog();
            EventLogger.logEvent(StringHelper.resolve(""));
        } else if (resultLayout.getVisibility() == View.VISIBLE) {
            String text = stopButton.getText().toString();
            if (StringHelper.resolve("").equals(text)) {
                EventLogger.logEvent(StringHelper.resolve(""));
            } else if (StringHelper.resolve("").equals(text)) {
                EventLogger.logEvent(StringHelper.resolve(""));
            }

            if (viewPager != null) {
                showSelectPage();
                viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new CompressEvent(11));
            }

        }
    }

    /**
     * Loaded once in onCreate, before any compressing page can start it; the linear interpolator
     * keeps the rotation speed constant.
     */
    public final void initRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_scan_virus);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Does nothing when the list is exhausted or the run was cancelled. A null entry stops the
     * queue with no callback and no page change. The output path comes from insertTagIntoPath with
     * the current quality level. onStart loads the preview, and onProgress feeds updateProgress.
     * onError shows fail page type 1 and ends the chain, since nothing advances the index;
     * onCancel only logs. With three videos, each success moves the index 0→1→2→3, and at 3 the
     * size check sets allDone and shows the result page.
     */
    public final void compressNext() {
        if (currentIndex < VideoCompressFrag.selectedVideos.size() && !cancelled) {
            final FileItem fileItem = VideoCompressFrag.selectedVideos.get(currentIndex);
            if (fileItem != null) {
                final String path = fileItem.getPath();
                final String outPath = insertTagIntoPath(path, VideoCompressFrag.qualityLevel);
                DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve("") + outPath);
                compressTask = VideoCompressor.compress(VideoCompressFrag.qualityLevel, path, outPath, new VideoCompressor.CompressCallback() {
                    @Override
                    public void onError() {
                        DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve("") + path);
                        showFailPage(1);
                    }

                    @Override
                    public void onCancel() {
                        DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
                    }

                    @Override
                    public void onStart() {
                        DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve("") + currentIndex + StringHelper.resolve("") + path);
                        loadPreview(path);
                    }

                    @Override
                    public void onSuccess() {
                        DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve("") + currentIndex + StringHelper.resolve("") + outPath);
                        if (!cancelled) {
                            // Record and cache entry are written only for a finished, uncancelled
                            // video, before the index moves on.
                            DatabaseManager.insertRecord(database, new CompressRecord(path, outPath, VideoCompressFrag.qualityLevel));
                            ScanResultCache.compressedList.add(fileItem);
                            // Advancing before the size check means the recursive call picks the
                            // next video, and updateProgress counts this one as a full 100.
                            ++currentIndex;
                            if (currentIndex < VideoCompressFrag.selectedVideos.size()) {
                                compressNext();
                            } else {
                                allDone = true;
                                showResultPage();
                            }

                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        if (!cancelled) {
                            updateProgress(progress);
                        }

                    }
                });
            }

        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Delivered on the main thread because it touches views. Only type 1 acts: it shows a toast
     * and restarts the queue from index 0 through startCompress; other types are just logged.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onCompressEvent(CompressEvent event) {
        if (event != null) {
            DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve("") + event.getType());
            if (event.getType() == 1) {
                ToastUtil.showToast(StringHelper.resolve(""));
                startCompress();
            }
        }

    }

    /**
     * initViews has to precede initListeners and initPages because both use the bound views. The
     * animation is loaded before any compressing page can start it. Registration is skipped when
     * already registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress);
        initialTab = getIntent().getIntExtra(tabIndexExtra, 0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initListeners();
        initRotateAnimation();
        initPages();
        showSelectPage();
    }

    /**
     * Keeps both items so the page methods can toggle them; menuCreated lets showSelectPage, which
     * already runs from onCreate before the menu exists, skip them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_compress, menu);
        aboutMenuItem = menu.findItem(R.id.menu_item_about);
        sortMenuItem = menu.findItem(R.id.menu_item_paixu);
        menuCreated = true;
        return true;
    }

    /**
     * Unregisters first so no event is handled during teardown. Clears the selection list shared
     * with VideoCompressFrag, then cancels any running task the same way the cancel dialog does.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            VideoCompressFrag.selectedVideos.clear();
        }

        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.setCallback(null);
            compressTask = null;
        }

        super.onDestroy();
    }

    /**
     * About opens VideoPressAboutAct, and the sort parent item only logs. The two sort entries
     * post CompressEvent 13 and 12 on EventBus. Every id, including unknown ones, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_about:
                EventLogger.logEvent(StringHelper.resolve(""));
                DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
                startActivity(new Intent(this, VideoPressAboutAct.class));
                break;
            case R.id.menu_item_paixu:
                EventLogger.logEvent(StringHelper.resolve(""));
                DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
                break;
            case R.id.menu_paixu_by_size:
                EventLogger.logEvent(StringHelper.resolve(""));
                DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
                EventBus.getDefault().post(new CompressEvent(13));
                break;
            case R.id.menu_paixu_by_time:
                EventLogger.logEvent(StringHelper.resolve(""));
                DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
                EventBus.getDefault().post(new CompressEvent(12));
        }

        return true;
    }

    /**
     * The index is reset even when nothing is selected; with a null or empty list the screen stays
     * as it was. Clearing allDone and cancelled lets a new run start after a previous cancel or
     * completion. totalCount is taken before compressNext so updateProgress never divides by zero.
     */
    public void startCompress() {
        currentIndex = 0;
        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            totalCount = VideoCompressFrag.selectedVideos.size();
            donutProgress.setProgress(0.0F);
            progressBar.setProgress(0);
            allDone = false;
            cancelled = false;
            showCompressingPage();
            compressNext();
        }
    }


    /**
     * Two pages are built from enum ordinals passed as the type argument. The offscreen limit of 2
     * keeps both alive when switching tabs. setCurrentItem with false jumps to initialTab without
     * animation, and onPageSelected logs a different event per tab.
     */
    public final void initViewPager() {
        fragments.add(VideoCompressFrag.newInstance(FileItem.PageType.COMPRESS.ordinal()));
        fragments.add(VideoCompressFrag.newInstance(FileItem.PageType.COMPRESSED.ordinal()));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this.fragments, this.tabTitles);
        viewPager.setAdapter(adapter);
        EventLogger.logEvent(StringHelper.resolve(""));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        EventLogger.logEvent(StringHelper.resolve(""));
                        break;
                    case 1:
                        EventLogger.logEvent(StringHelper.resolve(""));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(initialTab, false);
        if (initialTab == 0) {
            DebugLogger.d(StringHelper.resolve(""), StringHelper.resolve(""));
        }

        viewPager.setOffscreenPageLimit(2);
        showSelectPage();
    }

    /**
     * The stop button branches on its own text, which showCompressingPage, showResultPage and
     * showFailPage set. One branch opens the cancel dialog and one only logs. The other two return
     * to the select page on the second tab and post CompressEvent 11; one of them also opens
     * NewResultActivity with an int extra of 12 and a size computed from totalSize as in
     * showResultPage. When the quality level is outside 1–3, that size extra is left out.
     */
    public final void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buttonText = stopButton.getText().toString();
                if (StringHelper.resolve("").equals(buttonText)) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                    showCancelDialog();
                } else if (StringHelper.resolve("").equals(buttonText)) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                } else if (StringHelper.resolve("").equals(buttonText)) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                    if (viewPager != null) {
                        showSelectPage();
                        viewPager.setCurrentItem(1);
                        EventBus.getDefault().post(new CompressEvent(11));
                        Intent intent = new Intent(VideoCompressAct.this, NewResultActivity.class);
                        intent.putExtra(StringHelper.resolve(""), 12);
                        intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
                        int qualityLevel = VideoCompressFrag.qualityLevel;
                        if (qualityLevel == 3) {
                            intent.putExtra(StringHelper.resolve(""), FileNameFormatter.formatSize((long) (totalSize * 0.92F)));
                        } else if (qualityLevel == 2) {
                            intent.putExtra(StringHelper.resolve(""), FileNameFormatter.formatSize((long) (totalSize * 0.724F)));
                        } else if (qualityLevel == 1) {
                            intent.putExtra(StringHelper.resolve(""), FileNameFormatter.formatSize((long) (totalSize * 0.464F)));
                        }
                        VideoCompressAct.this.startActivity(intent);
                    }
                } else if (StringHelper.resolve("").equals(buttonText)) {
                    EventLogger.logEvent(StringHelper.resolve(""));
                    if (viewPager != null) {
                        showSelectPage();
                        viewPager.setCurrentItem(1);
                        EventBus.getDefault().post(new CompressEvent(11));
                    }
                }

            }
        });
    }

    /**
     * Menu items are touched only after onCreateOptionsMenu has set them; clearing the animation
     * stops the spinner left over from the compressing page.
     */
    public final void showSelectPage() {
        if (menuCreated) {
            aboutMenuItem.setVisible(true);
            sortMenuItem.setVisible(true);
        }
        mainBg.setVisibility(0);
        compressingBg.setVisibility(8);
        compressingImage.clearAnimation();
        selectVideoLayout.setVisibility(0);
        pressingLayout.setVisibility(8);
        pressTopLayout.setVisibility(8);
        resultLayout.setVisibility(8);
    }

    public final void initPages() {
        initViewPager();
    }

    // Overall progress across all queued videos, in percent
    public final void updateProgress(float progress) {
        // Each finished video counts 100 and the current one adds its own progress, all divided by
        // totalCount. With 4 videos, currentIndex 1 and progress 50, that is (100 + 50) / 4 = 37.5
        // for the ring and 37 for the bar and text. When the integer value equals exactly 99,
        // NewMainFragment.pendingSize takes VideoCompressFrag.estimatedSaveSize.
        donutProgress.setProgress(((float) (currentIndex * 100) + progress) / (float) totalCount);
        progressBar.setProgress((int) (((float) (currentIndex * 100) + progress) / (float) totalCount));
        progressText.setText(StringHelper.resolve("") + (int) (((float) (currentIndex * 100) + progress) / (float) totalCount) + StringHelper.resolve(""));
        if ((int) (((float) (currentIndex * 100) + progress) / (float) totalCount) == 99) {
            NewMainFragment.pendingSize = VideoCompressFrag.estimatedSaveSize;
        }

    }

    public final void loadPreview(String path) {
        // Called from onStart for each video, so the preview switches to the file now being
        // compressed.
        Glide.with(this).load(path).into(previewImage);
    }

    /**
     * Type 0 comes from a confirmed cancel and any other value from a compression error; only the
     * second tip differs between them. Unlike showResultPage, it has no cancelled check and leaves
     * the ring and bar where they stopped, while the percentage text is replaced.
     */
    public final void showFailPage(int type) {
        mainBg.setVisibility(8);
        compressingBg.setVisibility(0);
        compressingImage.clearAnimation();
        selectVideoLayout.setVisibility(8);
        pressingLayout.setVisibility(0);
        pressTopLayout.setVisibility(8);
        resultLayout.setVisibility(0);
        progressText.setText(StringHelper.resolve(""));
        resultIcon.setImageResource(R.drawable.ic_video_press_fail);
        stopButton.setText(StringHelper.resolve(""));
        resultTip1.setText(StringHelper.resolve(""));
        if (type == 0) {
            resultTip2.setText(StringHelper.resolve(""));
        } else {
            resultTip2.setText(StringHelper.resolve(""));
        }

    }

    // Builds the output path by inserting a quality-dependent marker into the source path
    public static String insertTagIntoPath(String originalPath, int level) {
        StringBuffer sb1;
        int lastIndex;
        // When the path contains the first marker, the tag goes just before its last occurrence.
        // Otherwise it goes right after the last occurrence of the marker searched in the else
        // branch; if that marker is absent, lastIndexOf gives -1 and the insert lands at index 0.
        // A level outside 1–3 returns an unchanged copy.
        if (originalPath.contains(StringHelper.resolve(""))) {
            sb1 = new StringBuffer(originalPath);
            lastIndex = originalPath.lastIndexOf(StringHelper.resolve(""));
            if (level == 3) {
                sb1.insert(lastIndex, StringHelper.resolve(""));
            } else if (level == 2) {
                sb1.insert(lastIndex, StringHelper.resolve(""));
            } else if (level == 1) {
                sb1.insert(lastIndex, StringHelper.resolve(""));
            }

            return sb1.toString();
        } else {
            sb1 = new StringBuffer(originalPath);
            lastIndex = originalPath.lastIndexOf(StringHelper.resolve(""));
            if (level == 3) {
                sb1.insert(lastIndex + 1, StringHelper.resolve(""));
            } else if (level == 2) {
                sb1.insert(lastIndex + 1, StringHelper.resolve(""));
            } else if (level == 1) {
                sb1.insert(lastIndex + 1, StringHelper.resolve(""));
            }

            return sb1.toString();
        }
    }

    /**
     * handleBack reads this value to decide whether leaving the select page needs a confirmation.
     */
    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }
}
