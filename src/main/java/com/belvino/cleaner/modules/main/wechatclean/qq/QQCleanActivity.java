/*
 * Shows scanned chat junk as one cache block plus five category modules (picture, video, emoji,
 * file, voice) and cleans the cache block in one tap. The screen's data lives in cleanBean, which
 * is reused from NewMainFragment.qqCleanBean when MainActivity is alive. Otherwise the bean is
 * filled category by category through onCategoryCleaned, while the presenter scans. The scalar
 * fields isCleaning, needRefresh, cacheSize and totalSize tie the flows together: clicks start
 * cleaning only while isCleaning is false, and onResume rebuilds the views only when needRefresh
 * is set. A finished clean runs onCleanFinished, which plays the animations; the end of
 * finishAnimation then leads to showResultPage.
 */
package com.belvino.cleaner.modules.main.wechatclean.qq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.sdk.LayoutAnimHelper;
import android.text.sdk.EventLogger;
import android.text.sdk.CleanSizeTracker;
import android.text.sdk.ToastUtil;
import android.text.sdk.EventBus;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.CleanItem;
import android.text.sdk.DensityUtil;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.CacheEntry;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CleanPresenter;
import android.text.sdk.DialogHelper;
import android.text.sdk.CleanEvent;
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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.bean.QQCleanBean;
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
 * Receives scan and clean results from CleanPresenter through CleanCallback, and category clicks
 * from each TransitionModuleItem through CleanListener.
 */
public class QQCleanActivity extends AbstractBaseActivity implements CleanCallback, TransitionModuleItem.CleanListener {
    /**
     * Delays showResultPage by 2000 ms after finishAnimation ends; being static, it is shared by
     * every instance of this screen.
     */
    public static Handler mainHandler = new Handler();
    /**
     * The five static trackers are overwritten by the matching setup method with that category's
     * items and size, so they keep the latest values after the activity is gone.
     */
    public static CleanSizeTracker emojiTracker = new CleanSizeTracker();
    public static CleanSizeTracker fileTracker = new CleanSizeTracker();
    public static CleanSizeTracker picTracker = new CleanSizeTracker();
    public static CleanSizeTracker videoTracker = new CleanSizeTracker();
    public static CleanSizeTracker audioTracker = new CleanSizeTracker();
    public CacheItemView cacheItemView;
    /**
     * Blocks both clean triggers; it is set during the initial scan and when a clean starts, and
     * cleared only once six scan callbacks have arrived.
     */
    public boolean isCleaning;
    /**
     * Toggled by the select icon and mirrored into the enabled state of one_tap_del.
     */
    public boolean cacheSelected = false;
    /**
     * Byte size of the cache category; it is subtracted from the shared bean in onCleanFinished
     * and shown on the result page.
     */
    public long cacheSize;
    public ImageView cleanMarkImage;
    public ImageView searchLoadingImage;
    public LottieAnimationView cleanAnimationView;
    public TranslateAnimation finishAnimation;
    public TextView trashNumberText;
    public TextView completeText;

    public LinearLayout finishLayout;
    public RelativeLayout rootLayout;
    public FrameLayout rootFrame;
    public TextView one_tap_del;
    public TransitionModuleItem picModule;
    public TransitionModuleItem videoModule;
    public TransitionModuleItem emojiModule;
    public TransitionModuleItem fileModule;
    public TransitionModuleItem voiceModule;
    public TextView backText;
    public QQCleanBean cleanBean;
    public CleanPresenter cleanPresenter;
    /**
     * Counts valid onCategoryCleaned calls; reaching six marks the scan as complete.
     */
    public int callbackCount = 0;
    /**
     * Sum of the five module categories only; cache results (type 32) never add to it.
     */
    public long handTotalSize = 0;
    /**
     * Sum of all categories including cache; it drives the big size label and decides whether back
     * shows a confirm dialog.
     */
    public long totalSize;
    /**
     * When true, the next onResume rebuilds every view from cleanBean; module clicks set it before
     * opening a detail screen so the returning screen reloads.
     */
    public boolean needRefresh = true;
    /**
     * Rebuilt from the cache entries by buildCleanItems and handed to startClean.
     */
    public ArrayList<CleanItem> cleanItems = new ArrayList<>();


    /**
     * Must run right after setContentView and before any method that touches the view fields,
     * which stay null until here.
     */
    public final void bindViews() {
        this.rootLayout = findViewById(R.id.ll_root_ll);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout adView = findViewById(R.id.adView);
        this.cacheItemView = findViewById(R.id.cache_item_view);
        this.picModule = findViewById(R.id.qq_module_pic);
        this.videoModule = findViewById(R.id.qq_module_video);
        this.emojiModule = findViewById(R.id.qq_module_emoji);
        this.fileModule = findViewById(R.id.qq_module_file);
        this.voiceModule = findViewById(R.id.qq_module_voice);
        this.cleanAnimationView = findViewById(R.id.qqchat_animat);
        this.backText = findViewById(R.id.tv_back);
        this.rootFrame = findViewById(R.id.fl_root);
        LinearLayout cleaningLayout = findViewById(R.id.ll_cleaning);
        RelativeLayout topLayout = findViewById(R.id.rl_top);
        this.finishLayout = findViewById(R.id.ll_finish_clean);
        TextView finishText = findViewById(R.id.tv_finish);
        this.completeText = findViewById(R.id.tv_complete);
        this.trashNumberText = findViewById(R.id.cv_trash_number);
        TextView trashUnitText = findViewById(R.id.tv_trash_unit);
        TextView descriptionText = findViewById(R.id.tv_description);
        this.searchLoadingImage = findViewById(R.id.iv_search_loading);
        ImageView cleanBgImage = findViewById(R.id.iv_wechat_clean_bg);
        ImageView cleanBgImage1 = findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView cleanBgImage2 = findViewById(R.id.iv_wechat_clean_bg_2);
        this.cleanMarkImage = findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView cleanMarkImage2 = findViewById(R.id.iv_wechat_clean_mark_2);
        this.one_tap_del = findViewById(R.id.tv_one_tap_del);
    }

    /**
     * Copies emoji items and size into emojiTracker and the module, and registers this activity
     * for its click; a size of exactly 0 hides the module.
     */
    public final void setupEmojiModule() {
        emojiTracker.setItems(cleanBean.getEmojiItems());
        emojiTracker.setSize(cleanBean.getEmojiSize());
        this.emojiModule.setListData(cleanBean.getEmojiItems());
        this.emojiModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getEmojiSize()));
        this.emojiModule.setCleanListener(this);
        if (cleanBean.getEmojiSize() == 0L) {
            this.emojiModule.setVisibility(View.GONE);
        } else {
            this.emojiModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for files: the tracker and module get the bean's file list, and the module is
     * hidden when the file size is 0.
     */
    public final void setupFileModule() {
        fileTracker.setItems(cleanBean.getFileItems());
        fileTracker.setSize(cleanBean.getFileSize());
        this.fileModule.setListData(cleanBean.getFileItems());
        this.fileModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getFileSize()));
        this.fileModule.setCleanListener(this);
        if (cleanBean.getFileSize() == 0L) {
            this.fileModule.setVisibility(View.GONE);
        } else {
            this.fileModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern for pictures; it runs from refreshViews and again from the type-1 scan
     * callback.
     */
    public final void setupPicModule() {
        picTracker.setItems(cleanBean.getPicItems());
        picTracker.setSize(cleanBean.getPicSize());
        this.picModule.setListData(cleanBean.getPicItems());
        this.picModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getPicSize()));
        this.picModule.setCleanListener(this);
        if (cleanBean.getPicSize() == 0L) {
            this.picModule.setVisibility(View.GONE);
        } else {
            this.picModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean leaves the screen untouched. The totals are re-read from the bean, replacing any
     * sums built up by the callbacks. setupCacheView runs first so cacheSize and cleanItems are
     * current before the modules and the size label update.
     */
    public final void refreshViews() {
        QQCleanBean bean = this.cleanBean;
        if (bean == null) {
            return;
        }
        totalSize = bean.getTotalSize();
        handTotalSize = this.cleanBean.getHandTotalSize();
        setupCacheView();
        setupPicModule();
        setupAudioModule();
        setupFileModule();
        setupEmojiModule();
        setupVideoModule();
        this.trashNumberText.setText(SizeFormatter.format(totalSize));
    }

    /**
     * Both the cache row and one_tap_del start the same clean under the isCleaning guard. The
     * getCacheSizeParts call at the end clamps a negative cacheSize to zero.
     */
    public final void setupListeners() {
        // needRefresh is cleared before cleaning so a later onResume does not rebuild the list
        // mid-clean; this path does not check cacheSelected.
        this.cacheItemView.setClickInterface(() -> {
            if (!QQCleanActivity.this.isCleaning) {
                EventLogger.logEvent(StringHelper.resolve(""));
                needRefresh = false;
                QQCleanActivity.this.isCleaning = true;
                cleanPresenter.startClean(QQCleanActivity.this.cleanItems);
                DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
            } else {
                ToastUtil.show(StringHelper.resolve(""));
            }
        });
        // one_tap_del is enabled only while the cache is selected; the row click above is not
        // gated this way.
        this.cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {
            @Override
            public void onSelectClick() {
                QQCleanActivity.this.cacheSelected = !QQCleanActivity.this.cacheSelected;
                cacheItemView.setCacheSelect(QQCleanActivity.this.cacheSelected);
                one_tap_del.setEnabled(QQCleanActivity.this.cacheSelected);
            }
        });
        // The event is logged before the guard, so it fires even when the tap is rejected with a
        // toast.
        this.one_tap_del.setOnClickListener(view -> {
            EventLogger.logEventWithParams(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
            if (!QQCleanActivity.this.isCleaning) {
                needRefresh = false;
                QQCleanActivity.this.isCleaning = true;
                cleanPresenter.startClean(QQCleanActivity.this.cleanItems);
                DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
            } else {
                ToastUtil.show(StringHelper.resolve(""));
            }
        });
        // Routes through onBackPressed so the confirm-dialog logic applies to the on-screen back
        // text too.
        this.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(StringHelper.resolve(""));
                QQCleanActivity.this.onBackPressed();
            }
        });
        // Finishes directly, without exitPage, so MainActivity is not started from here.
        this.completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QQCleanActivity.this.finish();
            }
        });
        getCacheSizeParts(0L);
        EventLogger.logEventWithParams(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
    }

    public final void setupVideoModule() {
        videoTracker.setItems(this.cleanBean.getVideoItems());
        videoTracker.setSize(this.cleanBean.getVideoSize());
        this.videoModule.setListData(this.cleanBean.getVideoItems());
        this.videoModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(this.cleanBean.getVideoSize()));
        this.videoModule.setCleanListener(this);
        if (this.cleanBean.getVideoSize() == 0L) {
            this.videoModule.setVisibility(View.GONE);
        } else {
            this.videoModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once in onCreate and reused on every clean. The frame takes 500 ms and the result page
     * opens 2000 ms later, about 2.5 s after onCleanFinished starts it.
     */
    public final void initFinishAnimation() {
        // Slides the finish layout up from 35dp below into place
        this.finishAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DensityUtil.dpToPx(35.0f), Animation.ABSOLUTE, 0.0f);
        // Keeps the layout at its final position once the slide ends, instead of snapping back
        // 35dp down.
        this.finishAnimation.setFillAfter(true);
        this.finishAnimation.setDuration(500L);
        this.finishAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted through the static handler; the runnable holds this activity until it
                // runs.
                QQCleanActivity.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQCleanActivity.this.showResultPage();
                    }
                }, 2000L);
            }
        });
    }

    /**
     * Audio data drives voiceModule; type 2 in the scan callback and onVoiceCleanClick refer to
     * this same category.
     */
    public final void setupAudioModule() {
        audioTracker.setItems(cleanBean.getAudioItems());
        audioTracker.setSize(cleanBean.getAudioSize());
        this.voiceModule.setListData(cleanBean.getAudioItems());
        this.voiceModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getAudioSize()));
        this.voiceModule.setCleanListener(this);
        if (cleanBean.getAudioSize() == 0L) {
            this.voiceModule.setVisibility(View.GONE);
        } else {
            this.voiceModule.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        EventLogger.logEventWithParams(StringHelper.resolve(""), Pair.create(StringHelper.resolve(""), StringHelper.resolve("")));
        // With nothing found, back exits at once. Otherwise a dialog shows the formatted total:
        // its first action does nothing, so the user stays, and its second calls exitPage.
        if (totalSize == 0L) {
            exitPage();
        } else {
            DialogHelper.showDialog(QQCleanActivity.this, R.drawable.ic_junk_back_icon,
                    StringHelper.resolve("") + SizeFormatter.format(totalSize) + StringHelper.resolve(""),
                    () -> {
                    }, () -> exitPage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before bindViews, and the bound fields must exist
        // before initFinishAnimation and setupListeners.
        setContentView(R.layout.activity_qq_clean);
        bindViews();
        initFinishAnimation();
        this.cleanPresenter = new CleanPresenter(this);
        // With MainActivity alive, the fragment's scanned bean is reused and needRefresh stays
        // true, so onResume fills the views. That bean may be null, which refreshViews tolerates.
        if (MainActivity.isActive) {
            this.cacheSelected = true;
            this.cleanBean = NewMainFragment.qqCleanBean;
        } else {
            // Without it, a fresh empty bean is scanned here; isCleaning blocks taps until six
            // callbacks arrive, and the callbacks fill the views, so no refresh is needed.
            this.cacheSelected = false;
            this.needRefresh = false;
            this.one_tap_del.setEnabled(false);
            this.cleanBean = new QQCleanBean();
            this.isCleaning = true;
            this.cleanPresenter.loadCleanData(this);
        }
        setupListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        // The rebuild runs at most once per set of needRefresh, because the flag is cleared right
        // after.
        if (this.needRefresh) {
            refreshViews();
            this.needRefresh = false;
            EventLogger.logEvent(StringHelper.resolve(""));
        }
    }

    /**
     * The type passed to CleanQQActivity matches the onCategoryCleaned codes: 1 picture, 2 voice,
     * 4 video, 8 file, 16 emoji.
     */
    @Override
    public void onVideoCleanClick() {
        this.needRefresh = true;
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        CleanQQActivity.launch(this, 4);
        EventLogger.logEvent(StringHelper.resolve(""));
    }

    /**
     * Stores the bean's cache size and rebuilds cleanItems from it. With a positive size, the row
     * and button are shown, enabled and preselected. With 0, both are hidden, and buildCleanItems
     * keeps the previous list because it clears only for sizes above 0.
     */
    public final void setupCacheView() {
        buildCleanItems(this.cacheSize = cleanBean.getCacheSize(), cleanBean.getCacheItems());
        if (this.cacheSize > 0) {
            this.cacheItemView.setVisibility(View.VISIBLE);
            this.one_tap_del.setVisibility(View.VISIBLE);
            this.one_tap_del.setEnabled(true);
            this.cacheItemView.setCacheSelect(true);
        } else {
            this.cacheItemView.setVisibility(View.GONE);
            this.one_tap_del.setVisibility(View.GONE);
            this.one_tap_del.setEnabled(false);
        }
        this.cacheItemView.setTotalSize(formatSize(this.cacheSize));
    }

    /**
     * Opens the detail screen for type 1, pictures; needRefresh makes the returning screen reload
     * the bean.
     */
    @Override
    public void onPicCleanClick() {
        this.needRefresh = true;
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        CleanQQActivity.launch(this, 1);
        EventLogger.logEvent(StringHelper.resolve(""));
    }

    /**
     * Type 16 is the emoji category, matching case 16 in onCategoryCleaned.
     */
    @Override
    public void onEmojiCleanClick() {
        this.needRefresh = true;
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        CleanQQActivity.launch(this, 16);
        EventLogger.logEvent(StringHelper.resolve(""));
    }

    /**
     * Type 8 is the file category, matching case 8 in onCategoryCleaned.
     */
    @Override
    public void onFileCleanClick() {
        this.needRefresh = true;
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        CleanQQActivity.launch(this, 8);
        EventLogger.logEvent(StringHelper.resolve(""));
    }

    /**
     * Type 2 is the voice category, which is backed by the bean's audio items.
     */
    @Override
    public void onVoiceCleanClick() {
        this.needRefresh = true;
        DebugLogger.log(StringHelper.resolve(""), StringHelper.resolve(""));
        CleanQQActivity.launch(this, 2);
        EventLogger.logEvent(StringHelper.resolve(""));
    }

    /**
     * Posts CleanEvent 80012, records the current time and opens NewResultActivity with the
     * cleaned cacheSize as text. It then swaps the list back in place of the animation container
     * and refreshes from the bean.
     */
    public final void showResultPage() {
        EventBus.getDefault().post(new CleanEvent(80012));
        CleanRecordUtil.record(StringHelper.resolve(""), System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra(StringHelper.resolve(""), 6);
        intent.putExtra(StringHelper.resolve(""), StringHelper.resolve(""));
        intent.putExtra(StringHelper.resolve(""), formatSize(this.cacheSize));
        startActivity(intent);

        findViewById(R.id.item_scroll).setVisibility(View.VISIBLE);
        this.rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.GONE);
        refreshViews();
    }

    /**
     * When this screen was opened without MainActivity running, MainActivity is started first so
     * finishing does not leave the user with no main screen.
     */
    public final void exitPage() {
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    // Clamps the cache size to zero and splits it into value and unit; the argument is not used
    public final String[] getCacheSizeParts(long size) {
        // The parameter is ignored; only the field is clamped and split, so -5 becomes 0 before
        // formatting.
        if (this.cacheSize < 0L) {
            this.cacheSize = 0L;
        }
        return SizeFormatter.split(this.cacheSize);
    }

    @Override
    public void onCategoryCleaned(int cleanType, long cleanedBytes, List<CacheEntry> items) {
        if (!ActivityStateChecker.isInvalid(this)) {
            this.callbackCount++;
            switch (cleanType) {
                case 8:
                    this.handTotalSize += cleanedBytes;
                    this.totalSize += cleanedBytes;
                    this.cleanBean.setFileItems(items);
                    this.cleanBean.setFileSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupFileModule();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
                case 1:
                    this.handTotalSize += cleanedBytes;
                    this.totalSize += cleanedBytes;
                    this.cleanBean.setPicItems(items);
                    this.cleanBean.setPicSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupPicModule();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
                case 2:
                    this.handTotalSize += cleanedBytes;
                    this.totalSize += cleanedBytes;
                    this.cleanBean.setAudioItems(items);
                    this.cleanBean.setAudioSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupAudioModule();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
                case 4:
                    this.handTotalSize += cleanedBytes;
                    this.totalSize += cleanedBytes;
                    this.cleanBean.setVideoItems(items);
                    this.cleanBean.setVideoSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupVideoModule();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
                case 16:
                    this.handTotalSize += cleanedBytes;
                    this.totalSize += cleanedBytes;
                    this.cleanBean.setEmojiItems(items);
                    this.cleanBean.setEmojiSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupEmojiModule();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
                // Cache adds to totalSize but not to handTotalSize, and it replaces cacheSize
                // instead of adding. It also preselects the cache and rebuilds cleanItems through
                // setupCacheView.
                case 32:
                    this.totalSize += cleanedBytes;
                    this.cacheSize = cleanedBytes;
                    this.cacheSelected = true;
                    this.cleanBean.setCacheItems(items);
                    this.cleanBean.setCacheSize(cleanedBytes);
                    this.cleanBean.setTotalSize(this.totalSize);
                    setupCacheView();
                    this.trashNumberText.setText(SizeFormatter.format(this.totalSize));
                    break;
            }
            // All six scan categories have reported
            if (this.callbackCount >= 6) {
                // Publishes the filled bean to the fragment, lets clean taps through and stops the
                // loading spinner.
                NewMainFragment.qqCleanBean = this.cleanBean;
                this.isCleaning = false;
                this.searchLoadingImage.clearAnimation();
                this.searchLoadingImage.setVisibility(View.GONE);
                EventLogger.logEvent(StringHelper.resolve(""));
            }
        }
    }

    @Override
    public void onCleanFinished(List<CleanItem> cleaned) {
        if (MainActivity.isActive) {
            NewMainFragment.vx_last_clean_size = NewMainFragment.vx_last_clean_size + this.cacheSize;
            if (this.cleanBean != null && NewMainFragment.qqCleanBean != null) {
                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - this.cacheSize);
                NewMainFragment.qqCleanBean.setCacheSize(NewMainFragment.qqCleanBean.getCacheSize() - this.cacheSize);
            }
        } else if (!(this.cleanBean == null || NewMainFragment.qqCleanBean == null)) {
            NewMainFragment.qqCleanBean.setTotalSize(this.cleanBean.getTotalSize() - this.cacheSize);
            NewMainFragment.qqCleanBean.setCacheSize(this.cleanBean.getCacheSize() - this.cacheSize);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rootFrame.getLayoutParams();
        // A height of -1 is MATCH_PARENT, so the frame fills the screen while the clean animation
        // plays.
        layoutParams.height = -1;
        this.rootFrame.setLayoutParams(layoutParams);

        // The list and root are hidden for the animation; showResultPage reverses these three
        // visibility changes.
        findViewById(R.id.item_scroll).setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.VISIBLE);
        this.cleanAnimationView.playAnimation();
        this.cleanAnimationView.useHardwareAcceleration();

        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        this.cleanMarkImage.startAnimation(loadAnimation);

        LayoutAnimHelper.animate(this.rootFrame);

        // Starting the slide begins the chain that opens the result page once the animation and
        // the 2000 ms delay have passed; cacheSize is left unchanged so that page can report it.
        this.finishLayout.startAnimation(this.finishAnimation);
    }

    /**
     * Joins the value and the unit from SizeFormatter.split with no space; any exception returns a
     * fixed fallback string instead.
     */
    public final String formatSize(long size) {
        try {
            String[] parts = SizeFormatter.split(size);
            return parts[0] + parts[1];
        } catch (Exception e) {
            return StringHelper.resolve("");
        }
    }

    /**
     * Clears and rebuilds only when size is above 0. A null or empty list then leaves cleanItems
     * empty. Ids start at 10, so the third entry gets id 12; each item is labeled from its path,
     * carries the entry's path and size, and starts checked.
     */
    public final void buildCleanItems(long size, List<CacheEntry> items) {
        if (size > 0) {
            this.cleanItems.clear();
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    CleanItem data = new CleanItem(i + 10, 1, FileNameFormatter.format(items.get(i).getPath()));
                    data.setPath(items.get(i).getPath());
                    data.setSize(items.get(i).getSize());
                    data.setChecked(true);
                    this.cleanItems.add(data);
                }
            }
        }
    }
}
