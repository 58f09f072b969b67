/*
 * Screen that scans, shows and cleans QQ junk in six categories, five of them opened as detail
 * screens and one (the cache) deleted directly. onCreate either reuses the bean held in
 * NewMainFragment.qqCleanBean or starts a CacheLoader scan whose onCategoryScanned callbacks fill
 * a fresh bean and rebind each section. The bind methods copy bean data into the module views and
 * the static trackers. A delete tap sends cacheItems to CacheLoader.clean; onCleanDone then
 * adjusts the shared bean and plays the finish animations, and the slide animation's end listener
 * opens the result screen through showCleanResult.
 */
package com.gd.nnclean.modules.main.wechatclean.qq;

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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.bean.QQCleanBean;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.view.CacheItemView;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.gd.nnclean.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ItemHolder;
import com.common.EventDispatcher;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.CacheLoader;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.ValueHolder;
import com.ads.mediation.bridge.ViewBlinker;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.FileDeleter;
import com.ads.mediation.bridge.ToastUtil;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ScanCallback2;

import java.util.ArrayList;
import java.util.List;

public class QQCleanActivity extends AbstractBaseActivity implements ScanCallback2, TransitionModuleItem.CleanClickListener {
    public CacheItemView cacheItemView;
    public long cacheSize;
    /**
     * Whether the cache section is ticked; onSelectClick toggles it and also enables or disables
     * the one-tap delete button.
     */
    public boolean cacheSelected = false;
    public CacheLoader cleanLoader;
    public QQCleanBean cleanBean;
    /**
     * Set when a clean starts so repeated taps show a toast instead of calling clean again;
     * nothing in this class resets it.
     */
    public boolean cleaning;
    public ImageView cleanBgView;
    public ImageView cleanBgView1;
    public ImageView cleanBgView2;
    public LinearLayout cleaningLayout;
    public TextView completeView;
    public RelativeLayout contentGroup;
    public TextView descriptionView;
    public TranslateAnimation slideAnimation;
    public ImageView searchLoadingView;
    public RelativeLayout adLayout;
    public FrameLayout rootFrame;
    public TransitionModuleItem emojiModule;
    public TransitionModuleItem fileModule;
    public ImageView markView1;
    public ImageView markView2;
    public TransitionModuleItem picModule;
    public RelativeLayout rootLayout;
    public TextView backView;
    public TextView trashUnitView;
    public TextView finishView;
    public LinearLayout finishLayout;
    public TextView trashNumberView;
    public TextView oneTapDelView;
    public RelativeLayout topLayout;
    public TransitionModuleItem videoModule;
    public com.airbnb.lottie.LottieAnimationView animationView;
    public TransitionModuleItem voiceModule;
    /**
     * When true, the next onResume rebinds every section from cleanBean and then clears the flag;
     * the module click handlers set it so returning from a detail screen shows current sizes.
     */
    public boolean needRefresh = true;
    /**
     * Counts scan callbacks of any flag, including flags the switch does not handle, and is
     * compared against 6 to detect the end of the scan.
     */
    public int callbackCount = 0;
    /**
     * Cache entries handed to cleanLoader.clean; rebuilt by collectCacheItems whenever a positive
     * cache size is bound.
     */
    public ArrayList<ValueHolder> cacheItems = new ArrayList<>();
    /**
     * Sum of the five hand-cleaned categories (flags 1, 2, 4, 8 and 16) but not the cache; for
     * example pictures 10 MB plus cache 5 MB gives handCacheSize 10 MB and totalSize 15 MB.
     */
    public long handCacheSize = 0L;
    public long totalSize;

    /**
     * Handler created with the no-argument constructor, so it posts to the Looper of the thread
     * that first loaded this class; it delays showCleanResult after the finish animation.
     */
    public static Handler mainHandler = new Handler();
    
    /**
     * Static holders shared by every instance of this activity; each bind method writes its
     * category's item list and size into the matching holder.
     */
    public static ItemHolder emojiTracker = new ItemHolder();
    public static ItemHolder fileTracker = new ItemHolder();
    public static ItemHolder picTracker = new ItemHolder();
    public static ItemHolder videoTracker = new ItemHolder();
    public static ItemHolder audioTracker = new ItemHolder();

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_clean);
        initView();
        initSlideAnimation();
        this.cleanLoader = new CacheLoader(this);
        if (MainActivity.isAlive) {
            this.cacheSelected = true;
            this.cleanBean = NewMainFragment.qqCleanBean;
        } else {
            this.cacheSelected = false;
            this.needRefresh = false;
            this.oneTapDelView.setEnabled(false);
            this.cleanBean = new QQCleanBean();
            this.cleanLoader.startScan(this);
        }
        initListener();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        if (this.needRefresh) {
            refreshCacheData();
            this.needRefresh = false;
            Analytics.onEvent(StringResolver.decode(""));
        }
    }

    /**
     * Looks up every view field from activity_qq_clean; must run before any bind method or
     * listener setup, which all dereference these fields.
     */
    public final void initView() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.ll_root_ll);
        this.contentGroup = (RelativeLayout) findViewById(R.id.viewGroup);
        this.adLayout = (RelativeLayout) findViewById(R.id.adView);
        this.cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        this.picModule = (TransitionModuleItem) findViewById(R.id.qq_module_pic);
        this.videoModule = (TransitionModuleItem) findViewById(R.id.qq_module_video);
        this.emojiModule = (TransitionModuleItem) findViewById(R.id.qq_module_emoji);
        this.fileModule = (TransitionModuleItem) findViewById(R.id.qq_module_file);
        this.voiceModule = (TransitionModuleItem) findViewById(R.id.qq_module_voice);
        this.animationView = (LottieAnimationView) findViewById(R.id.qqchat_animat);
        this.backView = (TextView) findViewById(R.id.tv_back);
        this.rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        this.cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        this.topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        this.finishLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        this.finishView = (TextView) findViewById(R.id.tv_finish);
        this.completeView = (TextView) findViewById(R.id.tv_complete);
        this.trashNumberView = (TextView) findViewById(R.id.cv_trash_number);
        this.trashUnitView = (TextView) findViewById(R.id.tv_trash_unit);
        this.descriptionView = (TextView) findViewById(R.id.tv_description);
        this.searchLoadingView = (ImageView) findViewById(R.id.iv_search_loading);
        this.cleanBgView = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        this.cleanBgView1 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        this.cleanBgView2 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        this.markView1 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        this.markView2 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        this.oneTapDelView = (TextView) findViewById(R.id.tv_one_tap_del);
    }

    /**
     * Builds a 500 ms slide whose type 0 coordinates are absolute pixels, moving from 35 dp below
     * to the resting position; setFillAfter keeps the end position. When it ends, showCleanResult
     * runs 2000 ms later, so the result screen opens about 2.5 s after the finish panel starts.
     */
    public final void initSlideAnimation() {
        this.slideAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, DensityUtil2.dpToPx(35.0f), 0, 0.0f);
        this.slideAnimation.setFillAfter(true);
        this.slideAnimation.setDuration(500L);
        this.slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                QQCleanActivity.mainHandler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        QQCleanActivity.this.showCleanResult();
                    }
                }, 2000L);
            }
        });
    }

    /**
     * The cache item view and the one-tap button start the same clean of cacheItems; the button
     * also logs an analytics event before checking the cleaning flag. splitCacheSize(0) here only
     * clamps the cacheSize field to at least zero.
     */
    public final void initListener() {
        this.cacheItemView.setClickInterface(() -> {
            if (!QQCleanActivity.this.cleaning) {
                Analytics.onEvent(StringResolver.decode(""));
                QQCleanActivity.this.needRefresh = false;
                QQCleanActivity.this.cleaning = true;
                QQCleanActivity.this.cleanLoader.clean(QQCleanActivity.this.cacheItems);
                Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
                return;
            }
            ToastUtil.show(StringResolver.decode(""));
        });
        this.cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {
            @Override // com.gd.nnclean.modules.main.view.CacheItemView.CacheSelectListener
            public void onSelectClick() {
                // Toggling updates the field, the checkbox state and the delete button together,
                // so a deselected cache cannot be deleted through the button.
                QQCleanActivity.this.cacheSelected = !QQCleanActivity.this.cacheSelected;
                QQCleanActivity.this.cacheItemView.setCacheSelect(QQCleanActivity.this.cacheSelected);
                QQCleanActivity.this.oneTapDelView.setEnabled(QQCleanActivity.this.cacheSelected);
            }
        });
        this.oneTapDelView.setOnClickListener(view -> {
            Analytics.onEventValue(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
            if (!QQCleanActivity.this.cleaning) {
                QQCleanActivity.this.needRefresh = false;
                QQCleanActivity.this.cleaning = true;
                QQCleanActivity.this.cleanLoader.clean(QQCleanActivity.this.cacheItems);
                Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
                return;
            }
            ToastUtil.show(StringResolver.decode(""));
        });
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Analytics.onEvent(StringResolver.decode(""));
                QQCleanActivity.this.onBackPressed();
            }
        });
        this.completeView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                QQCleanActivity.this.finish();
            }
        });
        splitCacheSize(0L);
        Analytics.onEventValue(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
    }

    /**
     * Returns early on a null bean, which is possible when onCreate copied
     * NewMainFragment.qqCleanBean. Reads the totals first, binds the cache and the five module
     * sections, then writes the formatted total into the header.
     */
    public final void refreshCacheData() {
        if (this.cleanBean == null) {
            return;
        }
        this.totalSize = this.cleanBean.getTotalSize();
        this.handCacheSize = this.cleanBean.getHandTotalSize();
        bindCacheSection();
        bindPicModule();
        bindAudioModule();
        bindFileModule();
        bindEmojiModule();
        bindVideoModule();
        this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
    }

    /**
     * Cache size above zero shows the cache row and delete button (visibility 0 is VISIBLE) and
     * ticks the row; zero or less hides both (8 is GONE) and disables the button. cacheItems is
     * rebuilt before the views change so a delete tap uses the bound list.
     */
    public final void bindCacheSection() {
        this.cacheSize = this.cleanBean.getCacheSize();
        collectCacheItems(this.cacheSize, this.cleanBean.getCacheItems());
        if (this.cacheSize > 0) {
            this.cacheItemView.setVisibility(0);
            this.oneTapDelView.setVisibility(0);
            this.oneTapDelView.setEnabled(true);
            this.cacheItemView.setCacheSelect(true);
        } else {
            this.cacheItemView.setVisibility(8);
            this.oneTapDelView.setVisibility(8);
            this.oneTapDelView.setEnabled(false);
        }
        this.cacheItemView.setTotalSize(formatSize(this.cacheSize));
    }

    /**
     * Copies pictures into picTracker and the module view, registers this activity for the
     * module's clean click, and hides the module when its size is exactly zero. The four bind
     * methods below follow the same steps for their own category.
     */
    public final void bindPicModule() {
        picTracker.setItems(this.cleanBean.getPicItems());
        picTracker.setSize(this.cleanBean.getPicSize());
        this.picModule.setListData(this.cleanBean.getPicItems());
        this.picModule.setSoftCacheSize(FileSizeFormatter.formatShort(this.cleanBean.getPicSize()));
        this.picModule.setCleanListener(this);
        if (this.cleanBean.getPicSize() == 0) {
            this.picModule.setVisibility(8);
        } else {
            this.picModule.setVisibility(0);
        }
    }

    public final void bindVideoModule() {
        videoTracker.setItems(this.cleanBean.getVideoItems());
        videoTracker.setSize(this.cleanBean.getVideoSize());
        this.videoModule.setListData(this.cleanBean.getVideoItems());
        this.videoModule.setSoftCacheSize(FileSizeFormatter.formatShort(this.cleanBean.getVideoSize()));
        this.videoModule.setCleanListener(this);
        if (this.cleanBean.getVideoSize() == 0) {
            this.videoModule.setVisibility(8);
        } else {
            this.videoModule.setVisibility(0);
        }
    }

    public final void bindAudioModule() {
        audioTracker.setItems(this.cleanBean.getAudioItems());
        audioTracker.setSize(this.cleanBean.getAudioSize());
        this.voiceModule.setListData(this.cleanBean.getAudioItems());
        this.voiceModule.setSoftCacheSize(FileSizeFormatter.formatShort(this.cleanBean.getAudioSize()));
        this.voiceModule.setCleanListener(this);
        if (this.cleanBean.getAudioSize() == 0) {
            this.voiceModule.setVisibility(8);
        } else {
            this.voiceModule.setVisibility(0);
        }
    }

    public final void bindFileModule() {
        fileTracker.setItems(this.cleanBean.getFileItems());
        fileTracker.setSize(this.cleanBean.getFileSize());
        this.fileModule.setListData(this.cleanBean.getFileItems());
        this.fileModule.setSoftCacheSize(FileSizeFormatter.formatShort(this.cleanBean.getFileSize()));
        this.fileModule.setCleanListener(this);
        if (this.cleanBean.getFileSize() == 0) {
            this.fileModule.setVisibility(8);
        } else {
            this.fileModule.setVisibility(0);
        }
    }

    public final void bindEmojiModule() {
        emojiTracker.setItems(this.cleanBean.getEmojiItems());
        emojiTracker.setSize(this.cleanBean.getEmojiSize());
        this.emojiModule.setListData(this.cleanBean.getEmojiItems());
        this.emojiModule.setSoftCacheSize(FileSizeFormatter.formatShort(this.cleanBean.getEmojiSize()));
        this.emojiModule.setCleanListener(this);
        if (this.cleanBean.getEmojiSize() == 0) {
            this.emojiModule.setVisibility(8);
        } else {
            this.emojiModule.setVisibility(0);
        }
    }

    @Override // com.gd.nnclean.view.TransitionModuleItem.CleanClickListener
    public void onPicCleanClick() {
        this.needRefresh = true;
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        CleanQQActivity.O8〇oO8〇88(this, 1);
        Analytics.onEvent(StringResolver.decode(""));
    }

    @Override // com.gd.nnclean.view.TransitionModuleItem.CleanClickListener
    public void onVideoCleanClick() {
        this.needRefresh = true;
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        CleanQQActivity.O8〇oO8〇88(this, 4);
        Analytics.onEvent(StringResolver.decode(""));
    }

    @Override // com.gd.nnclean.view.TransitionModuleItem.CleanClickListener
    public void onAudioCleanClick() {
        this.needRefresh = true;
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        CleanQQActivity.O8〇oO8〇88(this, 2);
        Analytics.onEvent(StringResolver.decode(""));
    }

    @Override // com.gd.nnclean.view.TransitionModuleItem.CleanClickListener
    public void onFileCleanClick() {
        this.needRefresh = true;
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        CleanQQActivity.O8〇oO8〇88(this, 8);
        Analytics.onEvent(StringResolver.decode(""));
    }

    @Override // com.gd.nnclean.view.TransitionModuleItem.CleanClickListener
    public void onEmojiCleanClick() {
        this.needRefresh = true;
        Logger3.log(StringResolver.decode(""), StringResolver.decode(""));
        CleanQQActivity.O8〇oO8〇88(this, 16);
        Analytics.onEvent(StringResolver.decode(""));
    }

    @Override // com.ads.mediation.bridge.ScanCallback2
    public void onCategoryScanned(int flag, long size, List<MediaItem> items) {
        if (ActivityChecker.isFinished(this)) {
            return;
        }
        this.callbackCount++;
        switch (flag) {
            case 1:
                this.handCacheSize += size;
                this.totalSize += size;
                this.cleanBean.setPicItems(items);
                this.cleanBean.setPicSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindPicModule();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
            case 2:
                this.handCacheSize += size;
                this.totalSize += size;
                this.cleanBean.setAudioItems(items);
                this.cleanBean.setAudioSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindAudioModule();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
            case 4:
                this.handCacheSize += size;
                this.totalSize += size;
                this.cleanBean.setVideoItems(items);
                this.cleanBean.setVideoSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindVideoModule();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
            case 8:
                this.handCacheSize += size;
                this.totalSize += size;
                this.cleanBean.setFileItems(items);
                this.cleanBean.setFileSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindFileModule();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
            case 16:
                this.handCacheSize += size;
                this.totalSize += size;
                this.cleanBean.setEmojiItems(items);
                this.cleanBean.setEmojiSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindEmojiModule();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
            case 32:
                this.totalSize += size;
                this.cacheSize = size;
                this.cacheSelected = true;
                this.cleanBean.setCacheItems(items);
                this.cleanBean.setCacheSize(size);
                this.cleanBean.setTotalSize(this.totalSize);
                bindCacheSection();
                this.trashNumberView.setText(FileSizeFormatter.format(this.totalSize));
                break;
        }
        // All six categories have reported: publish the result and stop the loading indicator
        if (this.callbackCount >= 6) {
            // Publishing the bean lets a later visit with MainActivity alive reuse these results
            // instead of scanning again.
            NewMainFragment.qqCleanBean = this.cleanBean;
            this.searchLoadingView.clearAnimation();
            this.searchLoadingView.setVisibility(8);
            Analytics.onEvent(StringResolver.decode(""));
        }
    }

    @Override // com.ads.mediation.bridge.ScanCallback2
    public void onCleanDone(List<ValueHolder> items) {
        if (MainActivity.isAlive) {
            NewMainFragment.emojiSizeBase += this.cacheSize;
            if (this.cleanBean != null && NewMainFragment.qqCleanBean != null) {
                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - this.cacheSize);
                NewMainFragment.qqCleanBean.setCacheSize(NewMainFragment.qqCleanBean.getCacheSize() - this.cacheSize);
            }
        } else if (this.cleanBean != null && NewMainFragment.qqCleanBean != null) {
            NewMainFragment.qqCleanBean.setTotalSize(this.cleanBean.getTotalSize() - this.cacheSize);
            NewMainFragment.qqCleanBean.setCacheSize(this.cleanBean.getCacheSize() - this.cacheSize);
        }
        // The cast needs rootFrame's parent to be a LinearLayout; height -1 is MATCH_PARENT so the
        // frame fills the screen for the finish panel.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.rootFrame.getLayoutParams();
        params.height = -1;
        this.rootFrame.setLayoutParams(params);
        // Hides the category list and header and shows the cleaning panel before starting the
        // breathing mark, the blink and the slide whose end listener leads to showCleanResult.
        findViewById(R.id.item_scroll).setVisibility(8);
        this.rootLayout.setVisibility(8);
        findViewById(R.id.clean_qq_rlt).setVisibility(0);
        this.animationView.〇O();
        this.animationView.〇〇();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        this.markView1.startAnimation(animation);
        ViewBlinker.blink(this.rootFrame);
        this.finishLayout.startAnimation(this.slideAnimation);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Sizes of zero or less leave cacheItems unchanged; otherwise the list is cleared and
     * refilled, empty if rawItems is null or empty. Each entry is selected, carries the file's
     * path, size and file name, and gets id index plus 10, so the third file gets id 12.
     */
    public final void collectCacheItems(long cacheSize, List<MediaItem> rawItems) {
        if (cacheSize <= 0) {
            return;
        }
        this.cacheItems.clear();
        if (rawItems == null || rawItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < rawItems.size(); i++) {
            ValueHolder item = new ValueHolder(i + 10, 1, FileDeleter.getFileName(rawItems.get(i).getPath()));
            item.setPath(rawItems.get(i).getPath());
            item.setSize(rawItems.get(i).getSize());
            item.setSelected(true);
            this.cacheItems.add(item);
        }
    }

    /**
     * Reads the cacheSize field rather than the argument, clamps a negative value to 0, stores it
     * back and returns the formatter's split of it.
     */
    public final String[] splitCacheSize(long size) {
        long size2 = this.cacheSize;
        if (size2 < 0) {
            size2 = 0;
        }
        this.cacheSize = size2;
        return FileSizeFormatter.splitSize(this.cacheSize);
    }

    /**
     * Posts event 80012, stores the current time in preferences and opens NewResultActivity with
     * the formatted cacheSize. It then restores the list views and rebinds from cleanBean, which
     * shows the reduced sizes when cleanBean is the same object as NewMainFragment.qqCleanBean, as
     * set by onCreate or at the end of the scan.
     */
    public final void showCleanResult() {
        EventDispatcher.getDefault().post(new EventMessage2(80012));
        PrefsHelper.putLong(StringResolver.decode(""), System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra(StringResolver.decode(""), 6);
        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        intent.putExtra(StringResolver.decode(""), formatSize(this.cacheSize));
        startActivity(intent);
        findViewById(R.id.item_scroll).setVisibility(0);
        this.rootLayout.setVisibility(0);
        findViewById(R.id.clean_qq_rlt).setVisibility(8);
        refreshCacheData();
    }

    /**
     * Joins the two parts from splitSize, so a pair such as "12.5" and "MB" becomes "12.5MB"; any
     * exception falls back to a fixed resolved string.
     */
    public final String formatSize(long size) {
        try {
            String[] pair = FileSizeFormatter.splitSize(size);
            return pair[0] + pair[1];
        } catch (Exception e) {
            return StringResolver.decode("");
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        Analytics.onEventValue(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        if (this.totalSize == 0) {
            exitToMain();
        } else {
            DialogHelper.showBackDialog(this, R.drawable.ic_junk_back_icon, StringResolver.decode("") + FileSizeFormatter.format(this.totalSize) + StringResolver.decode(""), () -> {
            }, () -> exitToMain());
        }
    }

    /**
     * Starts MainActivity only when it is not already alive, so leaving this screen always has a
     * main screen underneath, then finishes this activity.
     */
    public final void exitToMain() {
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
