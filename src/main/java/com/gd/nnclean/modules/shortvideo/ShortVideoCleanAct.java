/*
 * Drives a short-video cleanup screen for one source chosen by an intent extra: 11011, 11012, or
 * any other value for a combined view of both. Its data comes from the shared
 * NewMainFragment.svCleanBean when MainActivity is alive. Otherwise CacheLoader rescans, and
 * onScanProgress fills cleanBean until enough callbacks arrive, then publishes it and calls
 * refreshData. The cache group is deleted through cacheLoader.startClean(selectedItems), which
 * ends in onCleanFinished. That method corrects the shared sizes and plays the finish animation,
 * and the end of slideAnimation schedules showResult. Tapping the recorded or saved modules opens
 * CleanShortVideoAct and sets needsRefresh, so onResume redraws on return.
 */
package com.gd.nnclean.modules.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.bean.SvCleanBean;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.view.CacheItemView;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.gd.nnclean.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ItemHolder;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.ValueHolder;
import com.ads.mediation.bridge.ViewBlinker;
import com.ads.mediation.bridge.FileDeleter;
import com.ads.mediation.bridge.ToastUtil;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ScanCallback2;
import com.common.CacheLoader;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoCleanAct extends AbstractBaseActivity implements ScanCallback2, TransitionModuleItem.CleanClickListener {
    /**
     * 统一存储各种录播、短视频缓存文件的集合
     */
    public static ItemHolder takenVideoHolder = new ItemHolder();
    /**
     * Static like takenVideoHolder, so its contents belong to the class rather than this screen
     * and are overwritten on every refreshData call.
     */
    public static ItemHolder savedVideoHolder = new ItemHolder();
    /**
     * Filled in refreshData for source 11011 and for the combined view; kuaishouHolder below is
     * filled for 11012 and the combined view.
     */
    public ItemHolder douyinHolder = new ItemHolder();
    public ItemHolder kuaishouHolder = new ItemHolder();
    public CacheItemView cacheItemView;
    public TransitionModuleItem savedModule, takenModule;

    public ScrollView itemScroll;

    /**
     * Size of the deletable cache group for the current source, taken from cleanBean in
     * refreshData. It is subtracted from the shared bean in onCleanFinished and shown on the
     * result page.
     */
    public long cacheSize;
    public RelativeLayout rootLayout;
    /**
     * Counts onScanProgress calls; refreshData runs once it reaches 3 for a single source or 4 for
     * the combined view.
     */
    public int callbackCount = 0;

    // 视频录播类型 11011=抖音 11012=快手
    public int sourceType;

    /**
     * Running sum of only the scan deltas for types 100 and 101, written back as the bean's cache
     * size.
     */
    public long cacheAccumulator;
    /**
     * Running sum of every scan delta, whatever its type, written back as the bean's total size.
     */
    public long accumulatedTotal;

    public RelativeLayout viewGroup;
    public RelativeLayout adContainer;
    public TextView backText;
    public FrameLayout rootFrame;
    public LinearLayout cleaningLayout;
    public TextView trashNumberText;
    public TextView trashUnitText;
    public LinearLayout finishLayout;
    public TextView descriptionText;
    public ImageView searchLoadingIcon;

    /**
     * Read by both delete handlers; while true they show a toast instead of starting another
     * clean.
     */
    public boolean isCleaning = false;
    public ImageView wechatBg;
    public ImageView cleanBgOne;
    public ImageView cleanBgTwo;
    public ImageView cleanMarkOne;
    public ImageView cleanMarkTwo;
    public TextView oneTapDeleteButton;
    public LottieAnimationView lottieView;
    //顶部栏
    public RelativeLayout topBar;
    public TextView cleanTipText;
    /**
     * Toggled by the cache row's select icon; the one-tap delete button is enabled exactly when
     * this is true.
     */
    public boolean cacheSelected = false;
    public SvCleanBean cleanBean;
    /**
     * Built by addSelectableItems during refreshData and handed whole to cacheLoader.startClean.
     */
    public ArrayList<ValueHolder> selectedItems = new ArrayList<ValueHolder>();
    public TranslateAnimation slideAnimation;
    /**
     * Used only to delay the result page by 2 seconds after the finish slide ends.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Total found for the current source; when it is zero, back leaves at once without the confirm
     * dialog.
     */
    public long totalSizeBytes;
    public CacheLoader cacheLoader;
    /**
     * When true, the next onResume calls refreshData once and then clears it; the click handlers
     * set or clear it to control that redraw.
     */
    public boolean needsRefresh = true;

    /**
     * MainActivity is started again when it is not alive, so leaving this screen still lands on
     * the main screen.
     */
    public final void finishToMain() {
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCleanIdle() {

    }

    /**
     * Opens the saved-video list with code 103, the same type onScanProgress uses for saved-video
     * results. The source type is passed through, with 0 for the combined view, and needsRefresh
     * makes onResume redraw from the shared bean afterwards.
     */
    @Override
    public void onSavedVideoClick() {
        needsRefresh = true;
        Logger3.log(StringResolver.resolve(""), StringResolver.resolve(""));

        switch (sourceType) {
            case 11011:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 11011, 103);
                break;

            case 11012:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 11012, 103);
                break;

            default:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 0, 103);
                break;

        }
        Analytics.trackEvent(StringResolver.resolve(""));

    }

    /**
     * Adds a label extra of 9 or 11 for the two source types (none for the combined view) plus the
     * formatted cacheSize. It then undoes the view switch made in onCleanFinished by showing the
     * lists again and hiding the finish layout, and redraws.
     */
    public final void showResult() {
        Intent intent = new Intent(this, NewResultActivity.class);
        switch (sourceType) {
            case 11011:
                intent.putExtra(StringResolver.resolve(""), 9);

                break;

            case 11012:
                intent.putExtra(StringResolver.resolve(""), 11);

                break;

        }
        intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        intent.putExtra(StringResolver.resolve(""), formatSizeText(this.cacheSize));

        startActivity(intent);
        itemScroll.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_short_rlt).setVisibility(View.GONE);

        refreshData();
    }

    @Override
    public void onCleanPaused() {
    }

    @Override
    public void onCleanSkipped() {

    }

    /**
     * Recorded videos use a code per source, 105 for 11011, 106 for 11012 and 102 otherwise,
     * matching the recorded-video scan types handled in onScanProgress.
     */
    @Override
    public void onTakenVideoClick() {
        needsRefresh = true;
        Logger3.log(StringResolver.resolve(""), StringResolver.resolve(""));

        switch (sourceType) {
            case 11011:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 11011, 105);
                break;

            case 11012:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 11012, 106);
                break;

            default:
                CleanShortVideoAct.launch(ShortVideoCleanAct.this, 0, 102);
                break;

        }

        Analytics.trackEvent(StringResolver.resolve(""));

    }

    /**
     * The cache row click and the delete button run the same guarded start. needsRefresh is
     * cleared so that a resume while cleaning runs does not call refreshData.
     */
    public final void initListeners() {
        cacheItemView.setClickInterface(() -> {
            if (!isCleaning) {
                Analytics.trackEvent(StringResolver.resolve(""));
                needsRefresh = false;
                cacheLoader.startClean(selectedItems);
                Logger3.log(StringResolver.resolve(""), StringResolver.resolve(""));
            } else {
                ToastUtil.show(StringResolver.resolve(""));
            }
        });

        cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {
            @Override
            public void onCacheSelect() {
                // Flipping the flag also flips the delete button, so the button can only be
                // pressed while the cache row is marked.
                ShortVideoCleanAct.this.cacheSelected = !ShortVideoCleanAct.this.cacheSelected;
                cacheItemView.setCacheSelect(cacheSelected);
                oneTapDeleteButton.setEnabled(cacheSelected);
            }
        });
        // Logs a source-specific event first, and then repeats the cache row's start logic
        // exactly.
        oneTapDeleteButton.setOnClickListener(view -> {
            switch (sourceType) {
                case 11011:
                    Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                    break;
                case 11012:
                    Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                    break;

            }
            if (!isCleaning) {
                Analytics.trackEvent(StringResolver.resolve(""));
                needsRefresh = false;
                cacheLoader.startClean(selectedItems);
                Logger3.log(StringResolver.resolve(""), StringResolver.resolve(""));
            } else {
                ToastUtil.show(StringResolver.resolve(""));
            }
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortVideoCleanAct.this.onBackPressed();
            }
        });

        formatSizeParts(0L);
    }

    /**
     * After a source-specific event, nothing found (totalSizeBytes == 0) exits at once. Otherwise
     * a dialog shows the formatted total: its first callback does nothing, so the user stays, and
     * its second leaves through finishToMain.
     */
    @Override
    public void onBackPressed() {
        switch (sourceType) {
            case 11011:
                Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                break;
            case 11012:
                Analytics.trackEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
                break;
        }
        if (totalSizeBytes == 0) {
            finishToMain();
            return;
        }
        DialogHelper.showDialog(ShortVideoCleanAct.this, R.drawable.ic_junk_back_icon,
                StringResolver.resolve("") + FileSizeFormatter.format(totalSizeBytes) + StringResolver.resolve(""),
                () -> {
                },
                () -> {
                    finishToMain();
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initAnimation and the text setup below, which use those
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_clean);
        bindViews();
        initAnimation();

        // 11011 抖音 11012 快手
        sourceType = getIntent().getIntExtra(StringResolver.resolve(""), 0);

        // A missing extra gives 0 and falls to the combined branch, which keeps the layout's
        // default background image.
        if (sourceType == 11011) {
            backText.setText(StringResolver.resolve(""));
            wechatBg.setImageResource(R.drawable.bg_douyin_clean);
            cleanTipText.setText(StringResolver.resolve(""));
            Analytics.trackEvent(StringResolver.resolve(""),Pair.create(StringResolver.resolve(""),StringResolver.resolve("")));

        } else if (sourceType == 11012) {
            backText.setText(StringResolver.resolve(""));
            wechatBg.setImageResource(R.drawable.bg_kuaishou_clean);
            cleanTipText.setText(StringResolver.resolve(""));
            Analytics.trackEvent(StringResolver.resolve(""),Pair.create(StringResolver.resolve(""),StringResolver.resolve("")));
        } else {
            backText.setText(StringResolver.resolve(""));
            cleanTipText.setText(StringResolver.resolve(""));
        }

        //每次new一个业务处理对象
        cacheLoader = new CacheLoader(this);
        // 当前如果主界面就为活着的，在点击扫描时，已经把缓存数据读取到内存，直接使用内存中的读取内容
        if (MainActivity.isAlive) {
            // The shared bean is reused and the cache is preselected. needsRefresh keeps its
            // initial true value, so onResume draws from that bean right away.
            cacheSelected = true;
            oneTapDeleteButton.setEnabled(true);
            this.cleanBean = NewMainFragment.svCleanBean;

        } else {
            cacheSelected = false;
            // needsRefresh is cleared because refreshData reads NewMainFragment.svCleanBean, which
            // is only replaced with this scan's bean after onScanProgress has counted all
            // callbacks; that method then redraws.
            needsRefresh = false;
            oneTapDeleteButton.setEnabled(false);
            this.cleanBean = new SvCleanBean();
            /**主界面被销毁，当前界面需要重新扫描数据，并刷新界面**/
            switch (sourceType) {
                // Each load reports through onScanProgress, which expects 3 callbacks for the two
                // single-source loads and 4 for loadAll.
                case 11011:
                    cacheLoader.loadDouyin(this);
                    break;
                case 11012:
                    cacheLoader.loadKuaishou(this);
                    break;
                default:
                    cacheLoader.loadAll(this);
                    break;
            }
        }

        initListeners();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws at most once per setting of the flag; it is cleared right after.
        if (needsRefresh) {
            refreshData();
            needsRefresh = false;
        }
    }

    public final void bindViews() {
        rootLayout = findViewById(R.id.ll_root_ll);
        itemScroll = findViewById(R.id.item_scroll);
        lottieView = findViewById(R.id.short_animat);
        cacheItemView = findViewById(R.id.cache_item_view);
        savedModule = findViewById(R.id.short_module_save);
        takenModule = findViewById(R.id.short_module_take);
        viewGroup = findViewById(R.id.viewGroup);
        adContainer = findViewById(R.id.adView);
        backText = findViewById(R.id.tv_back);
        rootFrame = findViewById(R.id.fl_root);
        cleaningLayout = findViewById(R.id.ll_cleaning);
        topBar = findViewById(R.id.rl_top);
        trashNumberText = findViewById(R.id.cv_trash_number);
        trashUnitText = findViewById(R.id.tv_trash_unit);
        finishLayout = findViewById(R.id.ll_finish_clean);
        descriptionText = findViewById(R.id.tv_description);
        searchLoadingIcon = findViewById(R.id.iv_search_loading);
        wechatBg = findViewById(R.id.iv_wechat_clean_bg);
        cleanBgOne = findViewById(R.id.iv_wechat_clean_bg_1);
        cleanBgTwo = findViewById(R.id.iv_wechat_clean_bg_2);
        cleanMarkOne = findViewById(R.id.iv_wechat_clean_mark_1);
        cleanMarkTwo = findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDeleteButton = findViewById(R.id.tv_one_tap_del);
        // Disabled until refreshData or the main-screen path in onCreate finds cache to delete.
        oneTapDeleteButton.setEnabled(false);
        cleanTipText = findViewById(R.id.tv_clean_tip_1);
    }

    public static CacheItemView getCacheItemView(ShortVideoCleanAct activity) {
        return activity.cacheItemView;
    }

    /**
     * Slides the finish layout up from 35 dp below its place over 500 ms, and setFillAfter keeps
     * it at the end position. The end listener waits 2000 ms more, so the result page opens about
     * 2.5 s after onCleanFinished starts the slide.
     */
    public final void initAnimation() {
        //平移抖动动画
        slideAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, DensityUtil2.dpToPx(35.0f),
                Animation.ABSOLUTE, 0.0f);
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultPage(ShortVideoCleanAct.this);
                    }
                }, 2 * 1000);
            }
        });
    }

    public static void showResultPage(ShortVideoCleanAct activity) {
        activity.showResult();
    }

    /**
     * Reads the shared bean and returns with no change while it is null, for example before a
     * rescan has published. Each branch sets totalSizeBytes and cacheSize from that source's
     * getters, queues cache items for deletion, and fills the recorded module, hiding it when its
     * size is 0. The saved module and the cache row are then set the same way for every source.
     */
    public final void refreshData() {

        // 接收新的清理对象
        this.cleanBean = NewMainFragment.svCleanBean;
        if (cleanBean == null) {
            return;
        }
        cleanBean.getHandTotalSize();
        switch (sourceType) {
            case 11011:
                totalSizeBytes = this.cleanBean.getDouyinTotalSize();
                cacheSize = this.cleanBean.getDouyinSize();
                douyinHolder.set(this.cleanBean.getDouyinSize());
                douyinHolder.set(this.cleanBean.getDouyinItems());

                if (cleanBean.getDouyinSize() > 0) {
                    addSelectableItems(cleanBean.getDouyinSize(), cleanBean.getDouyinItems());
                }
                //取抖音短视频录播
                takenVideoHolder.set(this.cleanBean.getDouyinVideoTakenItems());
                takenVideoHolder.set(this.cleanBean.getDouyinVideoTakenSize());
                takenModule.setListData(cleanBean.getDouyinVideoTakenItems());
                takenModule.setSoftCacheSize(FileSizeFormatter.formatSize(this.cleanBean.getDouyinVideoTakenSize()));
                takenModule.setCleanListener(this);

                if (this.cleanBean.getDouyinVideoTakenSize() > 0) {
                    takenModule.setVisibility(View.VISIBLE);
                } else {
                    takenModule.setVisibility(View.GONE);
                }
                break;
            case 11012:
                totalSizeBytes = this.cleanBean.getKuaishouTotalSize();
                cacheSize = this.cleanBean.getKuaishouSize();
                kuaishouHolder.set(this.cleanBean.getKuaishouSize());
                kuaishouHolder.set(this.cleanBean.getKuaishouItems());

                if (cleanBean.getKuaishouSize() >= 0) {
                    addSelectableItems(cleanBean.getKuaishouSize(), cleanBean.getKuaishouItems());
                }
                takenVideoHolder.set(cleanBean.getKuaishouVideoTakenItems());
                takenVideoHolder.set(cleanBean.getKuaishouVideoTakenSize());
                takenModule.setListData(cleanBean.getKuaishouVideoTakenItems());
                takenModule.setSoftCacheSize(FileSizeFormatter.formatSize(this.cleanBean.getKuaishouVideoTakenSize()));
                takenModule.setCleanListener(this);

                if (this.cleanBean.getKuaishouVideoTakenSize() > 0) {
                    takenModule.setVisibility(View.VISIBLE);
                } else {
                    takenModule.setVisibility(View.GONE);
                }
                break;
            // The combined view queues both sources' cache items into selectedItems, so one clean
            // covers both.
            default:
                totalSizeBytes = this.cleanBean.getTotalSize();
                cacheSize = this.cleanBean.getCacheSize();
                douyinHolder.set(this.cleanBean.getDouyinSize());
                douyinHolder.set(this.cleanBean.getDouyinItems());

                if (cleanBean.getDouyinSize() > 0) {
                    addSelectableItems(cleanBean.getDouyinSize(), cleanBean.getDouyinItems());
                }

                kuaishouHolder.set(this.cleanBean.getKuaishouSize());
                kuaishouHolder.set(this.cleanBean.getKuaishouItems());

                if (cleanBean.getKuaishouSize() >= 0) {
                    addSelectableItems(cleanBean.getKuaishouSize(), cleanBean.getKuaishouItems());
                }
                takenVideoHolder.set(this.cleanBean.getVideoTakeItems());
                takenVideoHolder.set(cleanBean.getVideoTakeSize());
                takenModule.setListData(this.cleanBean.getVideoTakeItems());
                takenModule.setSoftCacheSize(FileSizeFormatter.formatSize(cleanBean.getVideoTakeSize()));
                takenModule.setCleanListener(this);
                // 没有数据隐藏模块
                if (this.cleanBean.getVideoTakeSize() > 0) {
                    takenModule.setVisibility(View.VISIBLE);
                } else {
                    takenModule.setVisibility(View.GONE);
                }
                break;
        }

        // Saved videos are not split by source, so this block runs after every branch.
        savedVideoHolder.set(this.cleanBean.getVideoSavedItems());
        savedVideoHolder.set(cleanBean.getVideoSavedSize());
        savedModule.setListData(this.cleanBean.getVideoSavedItems());
        savedModule.setSoftCacheSize(FileSizeFormatter.formatSize(cleanBean.getVideoSavedSize()));
        savedModule.setCleanListener(this);

        // 没有数据隐藏模块
        if (this.cleanBean.getVideoSavedSize() > 0) {
            savedModule.setVisibility(View.VISIBLE);
        } else {
            savedModule.setVisibility(View.GONE);
        }


        // Both the cache row and the delete button are shown only for a positive cacheSize; with 0
        // both are hidden and the button is disabled, so no clean can start.
        if (cacheSize > 0) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDeleteButton.setVisibility(View.VISIBLE);
            oneTapDeleteButton.setEnabled(true);
            cacheItemView.setCacheSelect(true);
        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDeleteButton.setVisibility(View.GONE);
            oneTapDeleteButton.setEnabled(false);
        }
        // The row shows only the cache group, and the header number shows the whole source total.
        cacheItemView.setTotalSize(formatSizeText(cacheSize));
        trashNumberText.setText(FileSizeFormatter.format(totalSizeBytes));
    }

    /**
     * Works on the cacheSize field: a negative value is reset to zero and then split into parts by
     * FileSizeFormatter.
     */
    public final String[] formatSizeParts(long size) {
        if (cacheSize < 0) {
            cacheSize = 0;
        }
        return FileSizeFormatter.formatParts(cacheSize);
    }

    @Override
    public void onScanProgress(int scanType, long sizeDelta, List<MediaItem> items) {
        // Results arriving after the activity is no longer alive are dropped and not counted.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // Counted before the switch, so a callback of any type, listed or not, moves the scan
        // toward completion.
        callbackCount++;
        // Each type stores its own size and items, and every delta also adds to accumulatedTotal.
        // For example, type 100 with 30 MB and then type 101 with 20 MB give a cache size of 50 MB
        // and a total of at least 50 MB.
        switch (scanType) {
            case 102:
                accumulatedTotal += sizeDelta;
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setVideoTakeItems(items);
                cleanBean.setVideoTakeSize(sizeDelta);
                break;

            case 103:
                accumulatedTotal += sizeDelta;
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setVideoSavedItems(items);
                cleanBean.setVideoSavedSize(sizeDelta);
                break;
            case 100:
                accumulatedTotal += sizeDelta;
                cacheAccumulator += sizeDelta;

                cleanBean.setCacheSize(cacheAccumulator);
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setDouyinSize(sizeDelta);
                cleanBean.setDouyinItems(items);
                break;
            case 101:
                accumulatedTotal += sizeDelta;
                cacheAccumulator += sizeDelta;

                cleanBean.setCacheSize(cacheAccumulator);
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setKuaishouSize(sizeDelta);
                cleanBean.setKuaishouItems(items);
                break;
            case 105:
                accumulatedTotal += sizeDelta;
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setDouyinVideoTakenItems(items);
                cleanBean.setDouyinVideoTakenSize(sizeDelta);
                break;
            case 106:
                accumulatedTotal += sizeDelta;
                cleanBean.setTotalSize(accumulatedTotal);
                cleanBean.setKuaishouVideoTakenItems(items);
                cleanBean.setKuaishouVideoTakenSize(sizeDelta);
                break;
        }

        Logger3.log(StringResolver.resolve(""), StringResolver.resolve("") + callbackCount);

        // A single source expects 3 callbacks and the combined view expects 4; for sourceType
        // 11011 the third callback triggers the publish and redraw.
        int isetSize = 4;
        switch (sourceType) {
            case 11011:
            case 11012:
                isetSize = 3;
                break;
        }
        // The check is >=, so any callback after the threshold publishes and redraws again.
        if (callbackCount >= isetSize) {
            // 接收完所有回调后，刷新数据
            NewMainFragment.svCleanBean = cleanBean;
            refreshData();

        }
    }

    @Override
    public void onCleanFinished(List<ValueHolder> cleaned) {
        // With the main screen alive, the cleaned size is added to NewMainFragment.audioSizeBase
        // and subtracted from the shared bean's current values. For example, a shared size of 80
        // MB and a cacheSize of 50 MB leave 30 MB.
        if (MainActivity.isAlive) {
            NewMainFragment.audioSizeBase += cacheSize;
            if (cleanBean != null && NewMainFragment.svCleanBean != null) {
                switch (sourceType) {
                    case 11011:
                        NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setDouyinSize(NewMainFragment.svCleanBean.getDouyinSize() - cacheSize);
                        break;
                    case 11012:
                        NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setKuaishouSize(NewMainFragment.svCleanBean.getKuaishouSize() - cacheSize);
                        break;
                    default:
                        NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setCacheSize(NewMainFragment.svCleanBean.getCacheSize() - cacheSize);
                        break;
                }
            }
        } else {
            // Without the main screen, the new values are computed from this screen's own scanned
            // bean and written into the shared one.
            if (cleanBean != null && NewMainFragment.svCleanBean != null) {
                switch (sourceType) {
                    case 11011:
                        NewMainFragment.svCleanBean.setDouyinTotalSize(cleanBean.getDouyinTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setDouyinSize(cleanBean.getDouyinSize() - cacheSize);
                        break;
                    case 11012:
                        NewMainFragment.svCleanBean.setKuaishouTotalSize(cleanBean.getKuaishouTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setKuaishouSize(cleanBean.getKuaishouSize() - cacheSize);

                        break;
                    default:
                        NewMainFragment.svCleanBean.setTotalSize(cleanBean.getTotalSize() - cacheSize);
                        NewMainFragment.svCleanBean.setCacheSize(cleanBean.getCacheSize() - cacheSize);

                        break;
                }
            }
        }
        Analytics.trackEvent(StringResolver.resolve(""));
        descriptionText.setVisibility(View.GONE);
        // The cast needs rootFrame's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rootFrame.setLayoutParams(layoutParams);
        //清理完成
        itemScroll.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_short_rlt).setVisibility(View.VISIBLE);

        lottieView.〇O();
        lottieView.〇〇();

        Animation breathAnim = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        cleanMarkOne.startAnimation(breathAnim);
        ViewBlinker.blink(rootFrame);
        // Starting the slide also schedules the result page through the listener set in
        // initAnimation.
        finishLayout.startAnimation(slideAnimation);

    }

    /**
     * Returns with no change for a non-positive size, a null list or an empty list. Each item
     * becomes a preselected ValueHolder with id i + 10, so three items get ids 10, 11 and 12.
     * Entries are appended and never cleared here.
     */
    public final void addSelectableItems(long totalSize, List<MediaItem> items) {
        if (totalSize <= 0 || items == null || items.isEmpty())
            return;
        for (int i = 0; i < items.size(); i++) {
            // The icon comes from the file path; path and then name are passed to setValue, in
            // that order.
            ValueHolder valueHolder = new ValueHolder(i + 10, 1, FileDeleter.resolveIcon(items.get(i).getPath()));
            valueHolder.setValue(items.get(i).getPath());
            valueHolder.setValue(items.get(i).getName());
            valueHolder.setSelected(true);
            selectedItems.add(valueHolder);
        }
    }

    /**
     * Joins the number part and the unit part with no space; if formatParts returns {"12.5",
     * "MB"}, the result is "12.5MB". Any exception gives the resolved fallback string.
     */
    public final String formatSizeText(long value) {
        try {
            String[] parts = FileSizeFormatter.formatParts(value);
            return parts[0] + parts[1];
        } catch (Exception e) {
            return StringResolver.resolve("");
        }
    }
}
