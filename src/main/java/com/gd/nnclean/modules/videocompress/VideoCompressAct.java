/*
 * Runs a batch video compression screen. It shows a two-page pager of video lists, and when a
 * CompressEvent with value 1 arrives it compresses each entry of VideoCompressFrag.selectedVideos
 * in turn, showing combined progress before switching to a success or failure result panel. Files
 * are chained one task at a time: each success callback records the file, advances currentIndex
 * and starts the next task. The fields currentIndex, pressStopped, allCompressed and compressTask
 * carry the run's state between callbacks, dialogs and button handlers. The static selection list
 * and compression level on VideoCompressFrag are read throughout. handleBackPress and the stop
 * button decide what to do from which panel is visible or which label the button holds.
 */
package com.gd.nnclean.modules.videocompress;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.gd.nnclean.modules.main.adapter.FragmentAdapter;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.gd.nnclean.view.DonutProgress;
import com.belvino.niuniu.clean.R;
import com.common.CompressDbHelper;
import com.common.EventDispatcher;
import com.ads.mediation.bridge.ToastHelper;
import com.common.VideoCompressor;
import com.common.CompressEvent;
import com.common.LogUtil;
import com.common.AdReporter;
import com.ads.mediation.bridge.PendingCache;
import com.common.CompressRecord;
import com.ads.mediation.bridge.CleanItem;
import com.ads.mediation.bridge.DialogHelper;
import com.common.CommonDialog;
import com.ads.mediation.bridge.FileDeleter;
import com.ads.mediation.bridge.ToastUtil;
import com.common.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompressAct extends AbstractBaseActivity {
    /**
     * Intent extra key read in onCreate into startTab; it is decoded once when the class loads.
     */
    public static String extraStartIndex = StringDecoder.decode("");
    public View topView;
    public ImageView mainBgImage;
    public ImageView compressingBg;
    public ImageView compressingBgImage;
    public ImageView resultIcon;
    public ImageView previewImage;
    public Toolbar toolBar;
    public TextView toolbarTitle;
    public LinearLayout selectLayout;
    public LinearLayout pressBottomLayout;
    public LinearLayout resultLayout;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Pager page selected first by setupViewPager; it stays 0 when the launching intent lacks the
     * extra.
     */
    public int startTab = 0;
    /**
     * One title per pager page; the order must match the fragments added in setupViewPager,
     * uncompressed at index 0 and compressed at index 1.
     */
    public String[] tabTitles = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    public List<Fragment> fragments = new ArrayList<>();
    public RelativeLayout pressTopLayout;
    public RelativeLayout pressingContent;
    public RelativeLayout pressLayout;
    public ProgressBar pressProgressBar;
    public TextView stopPressText;
    public TextView pressProgressText;
    public TextView resultTip1;
    public TextView resultTip2;
    public MenuItem aboutItem;
    public MenuItem sortItem;
    /**
     * Set in onCreateOptionsMenu. resetViews checks it because onCreate calls resetViews before
     * the menu may exist, when aboutItem and sortItem can still be null.
     */
    public boolean optionsMenuReady = false;
    public Animation rotateAnimation;
    /**
     * Index into VideoCompressFrag.selectedVideos of the file being compressed, which also equals
     * the number of files already finished; updateProgress relies on that.
     */
    public int currentIndex = 0;
    /**
     * Handle of the running compression; it is cancelled, has its listener detached and is cleared
     * when the user stops the run or the activity is destroyed.
     */
    public VideoCompressor.CompressTask compressTask;
    /**
     * Static handle taken from CompressDbHelper when the class loads; each successful file adds
     * one CompressRecord to it.
     */
    public static SQLiteDatabase database = CompressDbHelper.getDatabase();
    /**
     * Divisor for overall progress, fixed by startCompress, which sets it only for a non-empty
     * list, so it is non-zero while a run is active.
     */
    public int totalFileCount;
    /**
     * Filled in showSuccessResult from the selected files' size; the result button handler reuses
     * it to compute the saved-size extra.
     */
    public long totalSize;
    /**
     * Becomes true after the last file succeeds, so confirming the stop dialog afterwards changes
     * nothing.
     */
    public boolean allCompressed = false;
    /**
     * Set when the user confirms a stop and reset by startCompress; compressNextFile, onSuccess,
     * onProgress and showSuccessResult all check it so late callbacks are ignored.
     */
    public boolean pressStopped;
    public DonutProgress donutProgress;


    /**
     * Number of selected videos; handleBackPress asks for confirmation before leaving when it is
     * above zero.
     */
    public int selectedCount;

    /**
     * Reads toolBar and stopPressText, so bindViews must run first.
     */
    public final void initListeners() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });

        stopPressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as state: showPressingState, showSuccessResult and
                // showFailResult each set a label, and the branch taken here depends on which
                // label the button currently holds.
                String buttonText = stopPressText.getText().toString();

                if (StringDecoder.decode("").equals(buttonText)) {
                    AdReporter.report(StringDecoder.decode(""));
                    showStopDialog();
                } else if (StringDecoder.decode("").equals(buttonText)) {
                    ToastUtil.show(StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(buttonText)) {
                    AdReporter.report(StringDecoder.decode(""));
                    if (viewPager != null) {
                        // Returns to the selection panel, shows the second page and posts event
                        // value 11 for the other subscribers.
                        resetViews();
                        viewPager.setCurrentItem(1);
                        EventDispatcher.getInstance().post(new CompressEvent(11));

                        // Opens the result screen with an int extra of 12 and a fixed string
                        // extra.
                        Intent resultIntent = new Intent(VideoCompressAct.this, NewResultActivity.class);
                        resultIntent.putExtra(StringDecoder.decode(""), 12);
                        resultIntent.putExtra(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                        );

                        // The saved size is an estimate: totalSize is multiplied in float by 0.92,
                        // 0.724 or 0.464 for levels 3, 2 and 1 and then truncated. For example,
                        // 100,000,000 bytes at level 2 gives 72,400,000 before formatting. Any
                        // other level adds no size extra.
                        if (VideoCompressFrag.compressLevel == 3) {
                            resultIntent.putExtra(
                                    StringDecoder.decode(""),
                                    FileDeleter.formatSize((long) (totalSize * 0.92f))
                            );
                        } else if (VideoCompressFrag.compressLevel == 2) {
                            resultIntent.putExtra(
                                    StringDecoder.decode(""),
                                    FileDeleter.formatSize((long) (totalSize * 0.724f))
                            );
                        } else if (VideoCompressFrag.compressLevel == 1) {
                            resultIntent.putExtra(
                                    StringDecoder.decode(""),
                                    FileDeleter.formatSize((long) (totalSize * 0.464f))
                            );
                        }
                        startActivity(resultIntent);
                    }
                } else if (StringDecoder.decode("").equals(buttonText)) {
                    AdReporter.report(StringDecoder.decode(""));
                    if (viewPager != null) {
                        resetViews();
                        viewPager.setCurrentItem(1);
                        EventDispatcher.getInstance().post(new CompressEvent(11));
                    }
                }
            }
        });
    }

    /**
     * Restores the selection state by hiding the pressing and result panels and stopping the
     * background rotation started by showPressingState.
     */
    public final void resetViews() {
        if (optionsMenuReady) {
            aboutItem.setVisible(true);
            sortItem.setVisible(true);
        }

        mainBgImage.setVisibility(View.VISIBLE);
        compressingBg.setVisibility(View.GONE);
        compressingBgImage.clearAnimation();
        selectLayout.setVisibility(View.VISIBLE);
        pressLayout.setVisibility(View.GONE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }


    public final void initPager() {
        setupViewPager();
    }

    /**
     * A linear interpolator keeps the rotation speed constant; showPressingState starts this
     * animation on compressingBgImage.
     */
    public final void initRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_scan_virus);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Routes the hardware back key through the same logic as the toolbar navigation button.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }


    /**
     * Registered in onCreate and unregistered in onDestroy; MAIN thread mode delivers on the UI
     * thread, which startCompress needs because it changes views. Only value 1 starts a run; other
     * values are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(CompressEvent event) {
        if (event != null) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + event.getValue());
            if (event.getValue() == 1) {
                ToastHelper.show(StringDecoder.decode(""));
                startCompress();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress);

        // Read before initPager, which uses startTab to choose the first page.
        startTab = getIntent().getIntExtra(extraStartIndex, 0);

        // The check avoids registering the same activity twice.
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this);
        }

        // Order matters: the views are bound before anything reads them, the animation is loaded
        // before any run can start, and resetViews runs last so the selection panel is shown.
        bindViews();
        initListeners();
        initRotateAnimation();
        initPager();
        resetViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated items are kept so resetViews and showPressingState can show and hide them.
        getMenuInflater().inflate(R.menu.menu_video_compress, menu);
        aboutItem = menu.findItem(R.id.menu_item_about);
        sortItem = menu.findItem(R.id.menu_item_paixu);
        optionsMenuReady = true;
        return true;
    }

    @Override
    public void onDestroy() {
        if (EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().unregister(this);
        }
        // The selection list is static on VideoCompressFrag and would outlive this activity, so it
        // is emptied here so the next visit starts with nothing selected.
        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            VideoCompressFrag.selectedVideos.clear();
        }
        // The listener is detached before the reference is dropped, so a late callback does not
        // reach a destroyed activity.
        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.setListener(null);
            compressTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_item_about:
                AdReporter.report(StringDecoder.decode(""));
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(new Intent(this, VideoPressAboutAct.class));
                break;
            case R.id.menu_item_paixu:
                AdReporter.report(StringDecoder.decode(""));
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.menu_paixu_by_size:
                AdReporter.report(StringDecoder.decode(""));
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
                EventDispatcher.getInstance().post(new CompressEvent(13));
                break;
            case R.id.menu_paixu_by_time:
                AdReporter.report(StringDecoder.decode(""));
                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
                EventDispatcher.getInstance().post(new CompressEvent(12));
                break;
        }
        return true;
    }

    /**
     * Builds both list pages from CleanItem type ordinals and attaches them to the pager and tab
     * layout. It jumps to startTab without animation and keeps both pages alive through the
     * offscreen limit.
     */
    public final void setupViewPager() {
        fragments.add(VideoCompressFrag.newInstance(CleanItem.Type.UNCOMPRESSED.ordinal()));
        fragments.add(VideoCompressFrag.newInstance(CleanItem.Type.COMPRESSED.ordinal()));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        AdReporter.report(StringDecoder.decode(""));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports a page-specific event each time the user lands on page 0 or 1.
                switch (position) {
                    case 0:
                        AdReporter.report(StringDecoder.decode(""));
                        break;
                    case 1:
                        AdReporter.report(StringDecoder.decode(""));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(startTab, false);
        if (startTab == 0) {
            LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        viewPager.setOffscreenPageLimit(2);
        resetViews();
    }

    /**
     * Asks the user to confirm stopping the run; cancelling the dialog only reports an event.
     */
    public final void showStopDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(StringDecoder.decode(""));
        builder.setConfirmText(StringDecoder.decode(""));
        builder.setCancelText(StringDecoder.decode(""));
        builder.setMessage(Html.fromHtml(StringDecoder.decode("")));
        builder.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onClick(View v) {
                AdReporter.report(StringDecoder.decode(""));
                // A run that already finished is left alone, so its success panel stays.
                if (!allCompressed) {
                    // Set before cancelling so any success or progress callback that still arrives
                    // is ignored.
                    pressStopped = true;
                    if (compressTask != null) {
                        compressTask.cancel(false);
                        compressTask.setListener(null);
                        compressTask = null;
                    }
                    // 0 is the stop reason here; onFail passes 1, and showFailResult picks its
                    // second tip from that value.
                    showFailResult(0);
                }
            }
        });
        builder.setOnCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onClick(View v) {
                AdReporter.report(StringDecoder.decode(""));
            }
        });
        builder.build().show();
    }

    /**
     * Caches every view used by the other methods and zeroes both progress indicators.
     */
    public final void bindViews() {
        mainBgImage = (ImageView) findViewById(R.id.iv_compress_bg_main);
        compressingBg = (ImageView) findViewById(R.id.iv_compress_bg_compressing);
        topView = findViewById(R.id.v_top);
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        selectLayout = (LinearLayout) findViewById(R.id.ll_video_select);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pressLayout = (RelativeLayout) findViewById(R.id.rl_video_press);
        pressBottomLayout = (LinearLayout) findViewById(R.id.ll_video_press_bottom);
        pressProgressBar = (ProgressBar) findViewById(R.id.progress_video_press);
        stopPressText = (TextView) findViewById(R.id.tv_stop_press);
        pressTopLayout = (RelativeLayout) findViewById(R.id.ly_video_press_top_1);
        pressingContent = (RelativeLayout) findViewById(R.id.content_video_pressing);
        compressingBgImage = (ImageView) findViewById(R.id.iv_bg_video_compressing);
        donutProgress = (DonutProgress) findViewById(R.id.cpv_progress);
        previewImage = (ImageView) findViewById(R.id.iv_video_pre);
        pressProgressText = (TextView) findViewById(R.id.tv_press_progress);
        resultLayout = (LinearLayout) findViewById(R.id.ll_video_press_result);
        resultIcon = (ImageView) findViewById(R.id.iv_video_press_result_icon);
        resultTip1 = (TextView) findViewById(R.id.tv_video_press_result_tip_1);
        resultTip2 = (TextView) findViewById(R.id.tv_video_press_result_tip_2);

        donutProgress.setProgress(0.0f);
        pressProgressBar.setProgress(0);

        // The toolbar's own title is cleared and the toolbar becomes the action bar, so
        // onCreateOptionsMenu inflates its items into it.
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
    }

    /**
     * 压缩下一个文件
     */
    public final void compressNextFile() {
        // The chain ends when every selected file is done or the user has stopped the run.
        if (currentIndex < VideoCompressFrag.selectedVideos.size() && !pressStopped) {
            final CleanItem item = VideoCompressFrag.selectedVideos.get(currentIndex);
            if (item != null) {
                final String path = item.getPath();
                // The output path comes from the source path and the current level, through
                // insertQualityTag.
                final String tag = insertQualityTag(path, VideoCompressFrag.compressLevel);

                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + tag);

                // 开始压缩任务
                compressTask = VideoCompressor.compress(VideoCompressFrag.compressLevel, path, tag,
                        new VideoCompressor.CompressListener() {

                            @Override
                            public void onFail() {
                                LogUtil.d(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + path
                                );
                                showFailResult(1);
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
                            }

                            @Override
                            public void onStart() {
                                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + currentIndex + StringDecoder.decode("") + path);
                                // Shows a thumbnail of the file now being compressed.
                                loadPreview(path);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtil.d(StringDecoder.decode(""), StringDecoder.decode("") + currentIndex + StringDecoder.decode("") + tag);

                                // A success arriving after a stop is neither recorded nor
                                // continued.
                                if (!pressStopped) {
                                    // Stores source path, output path and level, then adds the
                                    // item to PendingCache.compressedItems.
                                    CompressDbHelper.insert(database, new CompressRecord(path, tag, VideoCompressFrag.compressLevel));

                                    // 压缩完毕的文件
                                    PendingCache.compressedItems.add(item);

                                    // Advancing before the check means currentIndex equals the
                                    // finished count. The next task starts from inside this
                                    // callback and replaces compressTask.
                                    currentIndex++;
                                    if (currentIndex < VideoCompressFrag.selectedVideos.size()) {
                                        VideoCompressAct.this.compressNextFile();
                                    } else {
                                        // Setting allCompressed before the result panel makes a
                                        // later stop-dialog confirm do nothing.
                                        allCompressed = true;
                                        showSuccessResult();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(float progress) {
                                // Progress after a stop is dropped so the failure panel is not
                                // overwritten.
                                if (!pressStopped) {
                                    updateProgress(progress);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 开始压缩工作
     */
    public void startCompress() {
        // Resets the index even when the list is empty; a null or empty list leaves the screen
        // unchanged.
        currentIndex = 0;
        if (VideoCompressFrag.selectedVideos != null && VideoCompressFrag.selectedVideos.size() > 0) {
            totalFileCount = VideoCompressFrag.selectedVideos.size();
            donutProgress.setProgress(0.0f);
            pressProgressBar.setProgress(0);
            allCompressed = false;
            pressStopped = false;
            // The pressing panel is shown before the first task starts, so the first callbacks
            // update visible views.
            showPressingState();
            compressNextFile();
        }
    }

    /**
     * Both indicators are forced to 100 because the last progress callback may report less. The
     * estimated saved size shown is computed as in initListeners, and a string event is posted at
     * the end.
     */
    public final void showSuccessResult() {
        if (!pressStopped) {
            mainBgImage.setVisibility(View.GONE);
            compressingBg.setVisibility(View.VISIBLE);
            donutProgress.setProgress(100.0f);
            pressProgressBar.setProgress(100);
            compressingBgImage.clearAnimation();
            selectLayout.setVisibility(View.GONE);
            pressLayout.setVisibility(View.VISIBLE);
            pressTopLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.drawable.ic_video_press_success);
            stopPressText.setText(StringDecoder.decode(""));
            AdReporter.report(StringDecoder.decode(""));
            // This text is overwritten below for levels 1 to 3 and remains only for any other
            // level.
            resultTip1.setText(StringDecoder.decode(""));

            totalSize = VideoCompressFrag.getSelectedSize();
            if (VideoCompressFrag.compressLevel == 3) {
                resultTip1.setText(StringDecoder.decode("") + FileDeleter.formatSize((long) (totalSize * 0.92f)));
            } else if (VideoCompressFrag.compressLevel == 2) {
                resultTip1.setText(StringDecoder.decode("") + FileDeleter.formatSize((long) (totalSize * 0.724f)));
            } else if (VideoCompressFrag.compressLevel == 1) {
                resultTip1.setText(StringDecoder.decode("") + FileDeleter.formatSize((long) (totalSize * 0.464f)));
            }

            resultTip2.setText(StringDecoder.decode(""));

            EventDispatcher.getInstance().post(StringDecoder.decode(""));
        }
    }

    /**
     * Hides the menu items, shows the pressing panel and restarts the rotation from scratch by
     * clearing it first.
     */
    public final void showPressingState() {
        aboutItem.setVisible(false);
        sortItem.setVisible(false);
        mainBgImage.setVisibility(View.GONE);
        compressingBg.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        compressingBgImage.clearAnimation();
        compressingBgImage.startAnimation(rotateAnimation);
        // This label is the one initListeners matches in order to open the stop dialog.
        stopPressText.setText(StringDecoder.decode(""));
    }

    /**
     * Chooses by visible panel: on the selection panel it asks before leaving if videos are
     * selected, during a run it offers to stop, and on the result panel it reports the shown label
     * and returns to the second page.
     */
    public final void handleBackPress() {
        if (selectLayout.getVisibility() == View.VISIBLE) {
            if (selectedCount > 0) {
                DialogHelper.showConfirmDialog(
                        this,
                        R.drawable.back_compress_icon,
                        StringDecoder.decode("") + selectedCount + StringDecoder.decode(""),
                        () -> {},
                        () -> finish()
                );
            } else {
                finish();
            }
        } else if (pressTopLayout.getVisibility() == View.VISIBLE) {
            showStopDialog();
            AdReporter.report(StringDecoder.decode(""));
        } else if (resultLayout.getVisibility() == View.VISIBLE) {
            String buttonText = stopPressText.getText().toString();
            if (StringDecoder.decode("").equals(buttonText)) {
                AdReporter.report(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(buttonText)) {
                AdReporter.report(StringDecoder.decode(""));
            }
            if (viewPager != null) {
                resetViews();
                viewPager.setCurrentItem(1);
                EventDispatcher.getInstance().post(new CompressEvent(11));
            }
        }
    }

    /**
     * Overall percent is (current file progress + 100 × finished files) / totalFileCount, so each
     * file counts for 100. For example, 4 files with currentIndex 2 and progress 50 give (50 +
     * 200) / 4 = 62.5: the donut shows 62.5 while the bar and text show 62.
     */
    public final void updateProgress(float progress) {
        donutProgress.setProgress((progress + currentIndex * 100) / totalFileCount);
        pressProgressBar.setProgress((int) ((progress + currentIndex * 100) / totalFileCount));
        pressProgressText.setText(StringDecoder.decode("") + (int) ((progress + currentIndex * 100) / totalFileCount) + StringDecoder.decode(""));
        // When the truncated overall value is exactly 99, VideoCompressFrag.sizeBase is copied
        // into NewMainFragment.picSizeBase.
        if ((int) ((progress + currentIndex * 100) / totalFileCount) == 99) {
            NewMainFragment.picSizeBase = VideoCompressFrag.sizeBase;
        }
    }

    /**
     * The quality argument carries the reason: 0 when the user stopped and 1 when a file failed,
     * which selects the second tip. The progress indicators keep their last values.
     */
    public final void showFailResult(int quality) {
        mainBgImage.setVisibility(View.GONE);
        compressingBg.setVisibility(View.VISIBLE);
        compressingBgImage.clearAnimation();
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        pressProgressText.setText(StringDecoder.decode(""));
        resultIcon.setImageResource(R.drawable.ic_video_press_fail);
        stopPressText.setText(StringDecoder.decode(""));
        resultTip1.setText(StringDecoder.decode(""));

        if (quality == 0) {
            resultTip2.setText(StringDecoder.decode(""));
        } else {
            resultTip2.setText(StringDecoder.decode(""));
        }
    }

    /**
     * Stores the count that handleBackPress shows in its leave-confirmation message.
     */
    public void setSelectedCount(int count) {
        selectedCount = count;
    }

    /**
     * Loads the video at path into previewImage through Glide; onStart calls it for each file.
     */
    public final void loadPreview(String path) {
        Glide.with(this).load(path).into(previewImage);
    }

    /**
     * Builds the output path by inserting a level-specific text into the source path. If the first
     * search text is present, the insertion goes before its last occurrence; otherwise it goes
     * after the last occurrence of another text. A level other than 1 to 3 returns an unchanged
     * copy of the path.
     */
    public static String insertQualityTag(String originalPath, int quality) {
        if (originalPath.contains(StringDecoder.decode(""))) {
            StringBuffer sb = new StringBuffer(originalPath);
            int dotIndex = originalPath.lastIndexOf(StringDecoder.decode(""));
            if (quality == 3) {
                sb.insert(dotIndex, StringDecoder.decode(""));
            } else if (quality == 2) {
                sb.insert(dotIndex, StringDecoder.decode(""));
            } else if (quality == 1) {
                sb.insert(dotIndex, StringDecoder.decode(""));
            }
            return sb.toString();
        } else {
            StringBuffer sb = new StringBuffer(originalPath);
            // If this text is absent, lastIndexOf gives -1, so dotIndex + 1 inserts at the start
            // of the path.
            int dotIndex = originalPath.lastIndexOf(StringDecoder.decode(""));
            if (quality == 3) {
                sb.insert(dotIndex + 1, StringDecoder.decode(""));
            } else if (quality == 2) {
                sb.insert(dotIndex + 1, StringDecoder.decode(""));
            } else if (quality == 1) {
                sb.insert(dotIndex + 1, StringDecoder.decode(""));
            }
            return sb.toString();
        }
    }
}
