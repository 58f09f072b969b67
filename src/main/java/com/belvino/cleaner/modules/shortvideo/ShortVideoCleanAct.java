/*
 * Shows short-video junk for one source or for all sources, lets the user clean the cache part in
 * one tap, and plays a completion sequence that ends on a result screen. On create, the intent's
 * source code (11011, 11012 or any other) picks the labels and background. If
 * MainActivity.isActive, the data comes from the static NewMainFragment.svCleanBean and onResume
 * binds it. Otherwise a ShortVideoCleanHelper scan reports back through onScanResult until enough
 * callbacks arrive, then the bean is published and bound. bindCleanData fills the views and
 * rebuilds selectedItems, which the clean buttons pass to dataLoader.clean; onCleanComplete
 * subtracts the cleaned size from the shared bean and starts animations whose end schedules
 * openResultActivity two seconds later.
 */
package com.belvino.cleaner.modules.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.sdk.LayoutAnimHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.CleanSizeTracker;
import android.text.sdk.ToastUtil;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.CleanItem;
import android.text.sdk.DensityUtil;
import android.text.sdk.CacheEntry;
import android.text.sdk.ShortVideoCleanHelper;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.DialogHelper;
import android.text.sdk.SizeFormatter;
import android.text.sdk.DebugLogger;
import android.text.sdk.CleanCallback;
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
import com.belvino.cleaner.bean.SvCleanBean;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.modules.main.view.CacheItemView;
import com.belvino.cleaner.modules.result.NewResultActivity;
import com.belvino.cleaner.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as CleanCallback for the scan and clean work started through dataLoader, and as
 * CleanListener for the saved and taken TransitionModuleItem rows, so both call back into this
 * activity.
 */
public class ShortVideoCleanAct extends AbstractBaseActivity implements CleanCallback, TransitionModuleItem.CleanListener {

    public TextView backText;

    public ScrollView itemScroll;
    public RelativeLayout rootLayout;
    public FrameLayout rootFrame;
    public SvCleanBean cleanBean;
    /**
     * Selection state shown on cacheItemView; toggled by its select icon and set true whenever
     * bindCleanData finds cleanable cache.
     */
    public boolean cacheSelected = false;
    public boolean isPremium;
    /**
     * Counts onScanResult calls of any flag; compared against 3 or 4 to decide when the scan is
     * finished.
     */
    public int completedCount = 0;
    /**
     * Size shown in the header number and quoted in the back-press dialog; zero lets back exit
     * without asking.
     */
    public long totalCleanSize;
    /**
     * Cache size of the current source, the part the one-tap clean removes; subtracted from the
     * shared bean in onCleanComplete and passed formatted to the result screen.
     */
    public long cleanableSize;
    /**
     * Source code from the intent: 11011 and 11012 select the single-source branches, any other
     * value takes the all-sources branch.
     */
    public int sourceType;
    public TextView trashNumberText;
    public TextView oneTapDelText;

    public LottieAnimationView scanAnimView;
    public TransitionModuleItem savedModuleItem;
    public TransitionModuleItem takenModuleItem;
    public ImageView bgImage;
    public TextView descriptionText;
    public ImageView markImage;
    public LinearLayout finishCleanLayout;
    public ShortVideoCleanHelper dataLoader;
    /**
     * When true, the next onResume rebinds from the shared bean and clears the flag; on create it
     * stays true only when MainActivity.isActive, because otherwise onScanResult does the binding.
     */
    public boolean needsRefresh = true;

    // 用来接收 cleanBean 各阶段数据
    public CleanSizeTracker douyinTracker = new CleanSizeTracker();
    public CleanSizeTracker kuaishouTracker = new CleanSizeTracker();
    /**
     * Static, so these two trackers are shared by every instance of this activity, unlike the two
     * instance trackers above.
     */
    public static CleanSizeTracker savedTracker = new CleanSizeTracker();
    public static CleanSizeTracker takenTracker = new CleanSizeTracker();

    public TextView cleanTipText;
    public long cacheSizeTotal;
    public long totalSizeSum;
    public CacheItemView cacheItemView;
    public TranslateAnimation slideAnimation;
    /**
     * CleanItems built from the cache entries of the current source; cleared and refilled on each
     * bind so entries are not duplicated, and passed whole to dataLoader.clean.
     */
    public ArrayList<CleanItem> selectedItems = new ArrayList<>();
    /**
     * Static handler; delayed tasks are posted with the activity as token so onDestroy can drop
     * just this instance's tasks.
     */
    public static Handler uiHandler = new Handler();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_clean);

        // Views must be found before the source switch below writes to backText, bgImage and
        // cleanTipText.
        this.initViews();
        // Built once here so onCleanComplete can start the same animation later.
        prepareSlideAnimation();

        // 通过 intent 中 source 决定文案、背景等
        int sourceType = getIntent().getIntExtra(StringHelper.decode(""), 0);
        this.sourceType = sourceType;
        // 11011 and 11012 each set their own background and log an event; any other source keeps
        // the layout's background and logs nothing.
        if (sourceType == 11011) {
            this.backText.setText(StringHelper.decode(""));
            this.bgImage.setImageResource(R.drawable.bg_douyin_clean);
            this.cleanTipText.setText(StringHelper.decode(""));
            EventLogger.logEventWithParam(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        } else if (sourceType == 11012) {
            this.backText.setText(StringHelper.decode(""));
            this.bgImage.setImageResource(R.drawable.bg_kuaishou_clean);
            this.cleanTipText.setText(StringHelper.decode(""));
            EventLogger.logEventWithParam(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        } else {
            this.backText.setText(StringHelper.decode(""));
            this.cleanTipText.setText(StringHelper.decode(""));
        }
        //获取清理数据
        this.dataLoader = new ShortVideoCleanHelper(this);
        // With MainActivity active the shared bean is reused without scanning and needsRefresh
        // stays true so onResume performs the bind; otherwise a fresh bean is filled by the scan
        // callbacks, and the one-tap button stays disabled until that bind.
        if (MainActivity.isActive) {
            this.cacheSelected = true;
            this.oneTapDelText.setEnabled(true);
            this.cleanBean = NewMainFragment.svCleanBean;
        } else {
            this.cacheSelected = false;
            this.needsRefresh = false;
            this.oneTapDelText.setEnabled(false);
            this.cleanBean = new SvCleanBean();
            // The scan chosen here has to agree with the callback count onScanResult waits for:
            // three for a single source, four for all sources.
            if (sourceType == 11011) {
                this.dataLoader.scanDouyin(this);
            } else if (sourceType == 11012) {
                this.dataLoader.scanKuaishou(this);
            } else {
                this.dataLoader.scanAll(this);
            }
        }
        // Listeners are attached last; bindListeners also clamps a negative cleanableSize through
        // formatCleanSize.
        this.bindListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after the bind stops later resumes from rebuilding the list unless a
        // sub-screen launch sets it again.
        if (this.needsRefresh) {
            this.bindCleanData();
            this.needsRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the result-page launch posted by the slide animation's end, so it cannot start
        // an activity after this one is destroyed.
        uiHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    /**
     * Reads the static NewMainFragment.svCleanBean rather than this.cleanBean, so callers must
     * publish data there first; when it is null the views are left unchanged. Each source branch
     * sets totalCleanSize, cleanableSize, its trackers, the cache CleanItems and the taken-video
     * row, while the saved-video row and cache-row visibility are handled the same way for every
     * source.
     */
    public final void bindCleanData() {
        cleanBean = NewMainFragment.svCleanBean;
        if (cleanBean == null) {
            return;
        }
        // Cleared first because addCacheItems only appends and this method runs again on resume
        // and after the result screen opens.
        selectedItems.clear();
        long totalTrashSize = this.cleanBean.getHandTotalSize();
        if (sourceType == 11011) {
            totalCleanSize = this.cleanBean.getDouyinTotalSize();
            cleanableSize = cleanBean.getDouyinSize();
            douyinTracker.setSize(cleanBean.getDouyinSize());
            douyinTracker.setItems(cleanBean.getDouyinItems());
            if (cleanBean.getDouyinSize() > 0) {
                this.addCacheItems(this.cleanBean.getDouyinSize(), this.cleanBean.getDouyinItems());
            }
            takenTracker.setItems(cleanBean.getDouyinVideoTakenItems());
            takenTracker.setSize(cleanBean.getDouyinVideoTakenSize());
            takenModuleItem.setListData(this.cleanBean.getDouyinVideoTakenItems());
            takenModuleItem.setSoftCacheSize(SizeFormatter.formatShort(cleanBean.getDouyinVideoTakenSize()));
            takenModuleItem.setCleanListener(this);
            // The taken-video row is hidden when its size is zero, so an empty list is not
            // offered.
            if (cleanBean.getDouyinVideoTakenSize() > 0) {
                takenModuleItem.setVisibility(View.VISIBLE);
            } else {
                takenModuleItem.setVisibility(View.GONE);
            }
        } else if (sourceType == 11012) {
            totalCleanSize = this.cleanBean.getKuaishouTotalSize();
            cleanableSize = cleanBean.getKuaishouSize();
            kuaishouTracker.setSize(cleanBean.getKuaishouSize());
            kuaishouTracker.setItems(cleanBean.getKuaishouItems());
            if (cleanBean.getKuaishouSize() >= 0) {
                this.addCacheItems(this.cleanBean.getKuaishouSize(), this.cleanBean.getKuaishouItems());
            }
            takenTracker.setItems(cleanBean.getKuaishouVideoTakenItems());
            takenTracker.setSize(cleanBean.getKuaishouVideoTakenSize());
            takenModuleItem.setListData(this.cleanBean.getKuaishouVideoTakenItems());
            takenModuleItem.setSoftCacheSize(SizeFormatter.formatShort(cleanBean.getKuaishouVideoTakenSize()));
            takenModuleItem.setCleanListener(this);
            if (cleanBean.getKuaishouVideoTakenSize() > 0) {
                takenModuleItem.setVisibility(View.VISIBLE);
            } else {
                takenModuleItem.setVisibility(View.GONE);
            }
        } else {
            // For all sources both cache lists are appended, so selectedItems holds the entries of
            // both, and cleanableSize is the cache size that onScanResult sets to the sum of the
            // flag 100 and 101 sizes.
            totalCleanSize = this.cleanBean.getTotalSize();
            cleanableSize = cleanBean.getCacheSize();
            douyinTracker.setSize(cleanBean.getDouyinSize());
            douyinTracker.setItems(cleanBean.getDouyinItems());
            if (cleanBean.getDouyinSize() > 0) {
                this.addCacheItems(this.cleanBean.getDouyinSize(), this.cleanBean.getDouyinItems());
            }
            kuaishouTracker.setSize(cleanBean.getKuaishouSize());
            kuaishouTracker.setItems(cleanBean.getKuaishouItems());
            if (cleanBean.getKuaishouSize() >= 0) {
                this.addCacheItems(this.cleanBean.getKuaishouSize(), this.cleanBean.getKuaishouItems());
            }
            takenTracker.setItems(cleanBean.getVideoTakeItems());
            takenTracker.setSize(cleanBean.getVideoTakeSize());
            takenModuleItem.setListData(this.cleanBean.getVideoTakeItems());
            takenModuleItem.setSoftCacheSize(SizeFormatter.formatShort(cleanBean.getVideoTakeSize()));
            takenModuleItem.setCleanListener(this);
            if (cleanBean.getVideoTakeSize() > 0) {
                takenModuleItem.setVisibility(View.VISIBLE);
            } else {
                takenModuleItem.setVisibility(View.GONE);
            }
        }
        // The saved-video row takes the same saved list whatever the source.
        savedTracker.setItems(cleanBean.getVideoSavedItems());
        savedTracker.setSize(cleanBean.getVideoSavedSize());
        savedModuleItem.setListData(this.cleanBean.getVideoSavedItems());
        savedModuleItem.setSoftCacheSize(SizeFormatter.formatShort(cleanBean.getVideoSavedSize()));
        savedModuleItem.setCleanListener(this);
        if (cleanBean.getVideoSavedSize() > 0) {
            savedModuleItem.setVisibility(View.VISIBLE);
        } else {
            savedModuleItem.setVisibility(View.GONE);
        }

        // A positive cache size shows the cache row and one-tap button, enables the button and
        // preselects the row; zero or less hides both and disables the button.
        if (cleanableSize > 0) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDelText.setVisibility(View.VISIBLE);
            oneTapDelText.setEnabled(true);
            cacheSelected = true;
            cacheItemView.setCacheSelect(true);

        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDelText.setVisibility(View.GONE);
            oneTapDelText.setEnabled(false);

        }
        // formatSize returns a fixed fallback string if formatting throws, so this call does not
        // fail on odd sizes.
        cacheItemView.setTotalSize(formatSize(cleanableSize));
        trashNumberText.setText(SizeFormatter.format(totalCleanSize));
    }

    public final void bindListeners() {
        // Tapping the cache row and tapping the one-tap button run the same clean. When isPremium
        // is false they log, clear needsRefresh so a resume during cleaning does not rebuild
        // selectedItems, and pass selectedItems to dataLoader.clean; when it is true only a toast
        // is shown.
        cacheItemView.setClickInterface(() -> {
            if (!this.isPremium) {
                EventLogger.logEvent(StringHelper.decode(""));
                needsRefresh = false;
                dataLoader.clean(selectedItems);
                DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
            } else {
                ToastUtil.show(StringHelper.decode(""));
            }
        });
        cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {

            @Override
            public void onSelectClick() {
                // The toggle changes only the row's check mark and the button's enabled state; the
                // contents of selectedItems stay as bound.
                cacheSelected = !cacheSelected;
                cacheItemView.setCacheSelect(cacheSelected);
                oneTapDelText.setEnabled(cacheSelected);
            }
        });


        oneTapDelText.setOnClickListener(view -> {

            // Only the two single sources log a source-tagged event before cleaning.
            if (sourceType == 11011) {
                EventLogger.logEventWithParam(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""), StringHelper.decode("")));
            } else if (sourceType == 11012) {
                EventLogger.logEventWithParam(StringHelper.decode(""),
                        Pair.create(StringHelper.decode(""), StringHelper.decode("")));
            }

            if (!this.isPremium) {
                EventLogger.logEvent(StringHelper.decode(""));
                needsRefresh = false;
                dataLoader.clean(selectedItems);
                DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
            } else {
                ToastUtil.show(StringHelper.decode(""));
            }
        });
        this.backText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Called for its effect of clamping a negative cleanableSize to zero.
        this.formatCleanSize(0L);
    }


    /**
     * Looks up the views this activity works with; the one-tap button starts disabled until
     * onCreate or bindCleanData enables it.
     */
    public final void initViews() {
        this.rootLayout = findViewById(R.id.ll_root_ll);
        this.itemScroll = findViewById(R.id.item_scroll);
        this.scanAnimView = findViewById(R.id.short_animat);
        this.cacheItemView = findViewById(R.id.cache_item_view);
        this.savedModuleItem = findViewById(R.id.short_module_save);
        this.takenModuleItem = findViewById(R.id.short_module_take);
        RelativeLayout specialLayout = findViewById(R.id.viewGroup);
        RelativeLayout adLayout = findViewById(R.id.adView);
        backText = findViewById(R.id.tv_back);
        this.rootFrame = findViewById(R.id.fl_root);
        LinearLayout cleaningLayout = findViewById(R.id.ll_cleaning);
        RelativeLayout topLayout = findViewById(R.id.rl_top);
        trashNumberText = findViewById(R.id.cv_trash_number);
        TextView trashUnitText = findViewById(R.id.tv_trash_unit);
        finishCleanLayout = findViewById(R.id.ll_finish_clean);
        descriptionText = findViewById(R.id.tv_description);

        ImageView searchLoadingView = findViewById(R.id.iv_search_loading);
        this.bgImage = findViewById(R.id.iv_wechat_clean_bg);
        ImageView bgView1 = findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView bgView2 = findViewById(R.id.iv_wechat_clean_bg_2);
        this.markImage = findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView markView2 = findViewById(R.id.iv_wechat_clean_mark_2);

        this.oneTapDelText = findViewById(R.id.tv_one_tap_del);
        this.oneTapDelText.setEnabled(false);
        this.cleanTipText = findViewById(R.id.tv_clean_tip_1);
    }

    /**
     * Builds the finish-panel slide. It moves from 35 dp below its place up to its place over 500
     * ms, and setFillAfter keeps the end position. When it ends, jumpToResultPage is posted 2000
     * ms later with this activity as token, which is the task onDestroy removes.
     */
    public final void prepareSlideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, DensityUtil.dp2px(35f),
                Animation.ABSOLUTE, 0f);
        slideAnimation = translateAnimation;
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        jumpToResultPage(ShortVideoCleanAct.this);
                    }
                }, ShortVideoCleanAct.this, SystemClock.uptimeMillis() + 2000);
            }
        });
    }

    /**
     * Launches NewResultActivity with a type extra of 9 for source 11011 and 11 for 11012 (none
     * for other sources), a fixed pair of strings and the cleaned size as text. It then restores
     * the list views, hides the completion overlay and rebinds from the shared bean, which
     * onCleanComplete has already reduced.
     */
    public final void openResultActivity() {
        Intent intent = new Intent(this, NewResultActivity.class);
        if (sourceType == 11011) {
            intent.putExtra(StringHelper.decode(""), 9);
        } else if (sourceType == 11012) {
            intent.putExtra(StringHelper.decode(""), 11);
        }
        intent.putExtra(StringHelper.decode(""), StringHelper.decode(""));

        intent.putExtra(StringHelper.decode(""), formatSize(cleanableSize));
        this.startActivity(intent);
        this.itemScroll.setVisibility(View.VISIBLE);
        this.rootLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.clean_short_rlt).setVisibility(View.GONE);
        this.bindCleanData();
    }

    public static CacheItemView getCacheItemView(ShortVideoCleanAct thiz) {
        return thiz.cacheItemView;
    }

    /**
     * Entry point used by the delayed runnable posted in prepareSlideAnimation.
     */
    public static void jumpToResultPage(ShortVideoCleanAct thiz) {
        thiz.openResultActivity();
    }

    @Override
    public void onBackPressed() {
        // Only the two single sources log a back event.
        if (sourceType == 11011) {
            EventLogger.logEventWithParam(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        } else if (sourceType == 11012) {
            EventLogger.logEventWithParam(StringHelper.decode(""),
                    Pair.create(StringHelper.decode(""), StringHelper.decode("")));
        }
        // Asks before leaving only when totalCleanSize is nonzero, quoting that size in the
        // dialog; with zero it exits at once.
        if (totalCleanSize == 0) {
            exitToMain();
        } else {
            // The first callback does nothing and leaves the user on this screen; the second calls
            // exitToMain.
            DialogHelper.showConfirmDialog(this,
                    R.drawable.ic_junk_back_icon,
                    StringHelper.decode("")
                            + SizeFormatter.format(totalCleanSize)
                            + StringHelper.decode(""),
                    () -> {
                    },
                    () -> {
                        exitToMain();
                    });
        }
    }

    public final void exitToMain() {
        // MainActivity is started only when it is not already active, so finishing returns to a
        // main screen without opening a second one.
        if(!MainActivity.isActive){
            this.startActivity(new Intent(this, MainActivity.class));
        }
        this.finish();
    }


    /**
     * 缓存项列表
     */
    @Override
    public void onScanResult(int flag, long totalSize, List<CacheEntry> cacheEntries) {
        // Callbacks arriving after the activity is invalid are dropped before they are counted.
        if (ActivityStateChecker.isActivityInvalid(this)) {
            return;
        }
        // Counted before the switch, so flags not listed below still count toward completion.
        this.completedCount++;
        switch (flag) {
            // Cache flags 100 and 101 add to both cacheSizeTotal and totalSizeSum, while the
            // video-list flags 102, 103, 105 and 106 add only to totalSizeSum. Example: 100 with 5
            // MB, 101 with 3 MB and 103 with 2 MB give a cache size of 8 MB and a total of 10 MB.
            case 100:
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cacheSizeTotal += totalSize;
                this.cleanBean.setCacheSize(this.cacheSizeTotal);
                this.cleanBean.setTotalSize(this.totalSizeSum);
                this.cleanBean.setDouyinSize(totalSize);
                this.cleanBean.setDouyinItems(cacheEntries);
                break;
            case 101:
                // 快手缓存
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cacheSizeTotal += totalSize;
                this.cleanBean.setCacheSize(this.cacheSizeTotal);
                this.cleanBean.setTotalSize(this.totalSizeSum);
                this.cleanBean.setKuaishouSize(totalSize);
                this.cleanBean.setKuaishouItems(cacheEntries);
                break;
            case 103:
                this.cleanBean.setVideoSavedItems(cacheEntries);
                this.cleanBean.setVideoSavedSize(totalSize);
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cleanBean.setTotalSize(this.totalSizeSum); // 追加
                break;
            case 102:
                this.cleanBean.setVideoTakeItems(cacheEntries);
                this.cleanBean.setVideoTakeSize(totalSize);
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cleanBean.setTotalSize(this.totalSizeSum); // 追加
                break;
            case 105:
                this.cleanBean.setDouyinVideoTakenItems(cacheEntries);
                this.cleanBean.setDouyinVideoTakenSize(totalSize);
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cleanBean.setTotalSize(this.totalSizeSum); // 追加
                break;
            case 106:
                this.cleanBean.setKuaishouVideoTakenItems(cacheEntries);
                this.cleanBean.setKuaishouVideoTakenSize(totalSize);
                this.totalSizeSum = this.totalSizeSum + totalSize;
                this.cleanBean.setTotalSize(this.totalSizeSum); // 追加
                break;
        }
        DebugLogger.log(StringHelper.decode(""), StringHelper.decode("") + this.completedCount);
        // A single source waits for three callbacks, all sources for four.
        int needCount;
        if (sourceType == 11011 || sourceType == 11012) {
            needCount = 3;
        } else {
            needCount = 4;
        }
        if (this.completedCount >= needCount) {
            // Published before binding because bindCleanData reads the static
            // NewMainFragment.svCleanBean, not this.cleanBean.
            NewMainFragment.svCleanBean = cleanBean;
            this.bindCleanData();
        }
    }


    /**
     * 添加缓存项到清理列表
     */
    public final void addCacheItems(long totalSize, List<CacheEntry> cacheEntries) {
        // A zero or negative size, a null list or an empty list adds nothing.
        if (totalSize <= 0 || cacheEntries == null || cacheEntries.isEmpty()) {
            return;
        }
        for (int i = 0; i < cacheEntries.size(); i++) {

            // Ids start at 10 and follow list order, so three entries get 10, 11 and 12; every
            // item is preselected.
            CleanItem cleanItem = new CleanItem(i + 10, 1, FileNameFormatter.getFileName(cacheEntries.get(i).getPath()));
            cleanItem.setPath(cacheEntries.get(i).getPath());
            cleanItem.setSize(cacheEntries.get(i).getSize());
            cleanItem.setSelected(true);
            this.selectedItems.add(cleanItem);
        }
    }

    @Override
    public void onTakenVideoClean() {
        // Set so that onResume rebinds from the shared bean once the user comes back from
        // CleanShortVideoAct.
        needsRefresh = true;
        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
        // The flag passed is the same number onScanResult uses for that source's taken-video list:
        // 105, 106, or 102 for all sources.
        if (sourceType == 11011) {
            CleanShortVideoAct.start(this, 11011, 105);
        } else if (sourceType == 11012) {
            CleanShortVideoAct.start(this, 11012, 106);
        } else {
            CleanShortVideoAct.start(this, 0, 102);
        }
        EventLogger.logEvent(StringHelper.decode(""));
    }

    @Override
    public void onSavedVideoClean() {
        needsRefresh = true;
        DebugLogger.log(StringHelper.decode(""), StringHelper.decode(""));
        // The saved list uses flag 103 for every source; only the source code passed differs.
        if (sourceType == 11011) {
            CleanShortVideoAct.start(this, 11011, 103);
        } else if (sourceType == 11012) {
            CleanShortVideoAct.start(this, 11012, 103);
        } else {
            CleanShortVideoAct.start(this, 0, 103);
        }
        EventLogger.logEvent(StringHelper.decode(""));
    }

    /**
     * 清理完成后更新统计并播放完成动画
     */
    @Override
    public void onCleanComplete(List<CleanItem> list) {
        // With MainActivity active, the cleaned size is added to NewMainFragment.videoSizeAll and
        // subtracted from the shared bean's own values. Otherwise the shared bean is set from
        // this.cleanBean's values minus the cleaned size. Example: 20 MB in the 11011 total with 8
        // MB cleaned leaves 12 MB.
        if (MainActivity.isActive) {
            NewMainFragment.videoSizeAll = NewMainFragment.videoSizeAll + this.cleanableSize;
            // Nothing is subtracted when either bean is null.
            if (this.cleanBean != null && NewMainFragment.svCleanBean != null) {
                if (sourceType == 11011) {
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setDouyinSize(NewMainFragment.svCleanBean.getDouyinSize() - cleanableSize);
                } else if (sourceType == 11012) {
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setKuaishouSize(NewMainFragment.svCleanBean.getKuaishouSize() - cleanableSize);
                } else {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setCacheSize(NewMainFragment.svCleanBean.getCacheSize() - cleanableSize);
                }
            }
        } else {
            if (this.cleanBean != null && NewMainFragment.svCleanBean != null) {
                if (sourceType == 11011) {
                    NewMainFragment.svCleanBean.setDouyinTotalSize(cleanBean.getDouyinTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setDouyinSize(cleanBean.getDouyinSize()- cleanableSize);
                } else if (sourceType == 11012) {
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(cleanBean.getKuaishouTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setKuaishouSize(cleanBean.getKuaishouSize()- cleanableSize);
                } else {
                    NewMainFragment.svCleanBean.setTotalSize(cleanBean.getTotalSize() - cleanableSize);
                    NewMainFragment.svCleanBean.setCacheSize(cleanBean.getCacheSize()- cleanableSize);
                }
            }
        }
        EventLogger.logEvent(StringHelper.decode(""));
        // Switches to the completion view: the root frame is stretched to full height and the list
        // hidden so the clean_short_rlt overlay fills the screen.
        descriptionText.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.rootFrame.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.rootFrame.setLayoutParams(params);
        this.itemScroll.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.GONE);

        findViewById(R.id.clean_short_rlt).setVisibility(View.VISIBLE);
        this.scanAnimView.playAnimation();
        this.scanAnimView.useHardwareAcceleration();
        Animation breatheAnim = AnimationUtils.loadAnimation(ShortVideoCleanAct.this, R.anim.anim_breath_3);
        this.markImage.startAnimation(breatheAnim);
        LayoutAnimHelper.startLayoutAnim(this.rootFrame);
        // Starting this slide begins the chain that opens the result page two seconds after the
        // slide ends.
        this.finishCleanLayout.startAnimation(this.slideAnimation);
    }


    /**
     * Joins the two strings from SizeFormatter.formatParts and returns a fixed fallback string if
     * formatting throws.
     */
    public final String formatSize(long clearSize) {
        try {
            String[] cleanSizeArray = SizeFormatter.formatParts(clearSize);
            return cleanSizeArray[0] + cleanSizeArray[1];
        } catch (Exception e) {
            return StringHelper.decode("");
        }
    }

    public final String[] formatCleanSize(long clearSize) {
        // Works on the field cleanableSize, clamping it to zero when negative before splitting it;
        // the clamp stays in place for later binds and for onCleanComplete.
        if (cleanableSize < 0) {
            cleanableSize = 0L;
        }
        String[] cleanSizeArray = SizeFormatter.formatParts(cleanableSize);
        return cleanSizeArray;
    }

    /**
     * No action is taken for scan start, clean start or scan cancel on this screen.
     */
    @Override
    public void onScanStart() {
    }

    @Override
    public void onCleanStart() {
    }

    @Override
    public void onScanCancel() {
    }
}
