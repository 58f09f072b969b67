/*
 * Shows QQ junk scan results, lets the user clean the cache group in one tap, and plays a finish
 * animation before opening the result page. On create it either reuses the bean already held by
 * NewMainFragment when MainActivity is running, or starts a fresh scan through JunkCleaner, whose
 * onScanResult callbacks fill the bean one type at a time and rebind that type's view. Tapping a
 * picture, voice, file, emoji or video module opens CleanQQActivity with the same type code the
 * scan uses, and sets needRefresh so onResume rebinds everything on return. One-tap clean passes
 * cacheSelectItems to JunkCleaner; onCleanFinished adjusts the shared bean's sizes and runs the
 * animations, and the end of slideAnim leads to openResultPage.
 */
package com.gd.fdq.modules.main.wechatclean.qq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.fdq.bean.QQCleanBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.view.CacheItemView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.ActivityUtil;
import com.common.ApkFileUtils;
import com.common.CleanCallback2;
import com.common.CleanFile;
import com.common.CleanFileSource;
import com.common.CleanItem;
import com.common.ConfirmDialogUtil;
import com.common.DebugLog;
import com.common.EventBus;
import com.common.EventMessage;
import com.common.JunkCleaner;
import com.common.PreferenceStore;
import com.common.ScreenUtil;
import com.common.SizeFormatter;
import com.common.ToastUtil;
import com.common.ViewShaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity描述：QQ结果页面
 */
public class QQCleanActivity extends AbstractBaseActivity implements CleanCallback2, TransitionModuleItem.CleanListener {
    /**
     * Every bind method reads this bean; when MainActivity is running it is the same object as
     * NewMainFragment.qqCleanBean, otherwise it starts empty and onScanResult fills it.
     */
    public QQCleanBean qqCleanData; //扫描结果
    public FrameLayout rootFrame; //根布局
    public LinearLayout cleaningLayout, finishLayout; //清理中布局，清理完成布局
    public RelativeLayout topLayout, adLayout; //上部分布局，广告布局

    public TextView finishText, descriptionText, backText, completeText; //完成提示文字、
    public TextView totalSizeText, trashUnitText; //扫描的大小/文件单位
    public ImageView searchLoadingView, bgImage, bgImage2, bgImage1; // 扫描中信息view,背景图片
    public RelativeLayout viewGroup, bgImage1ll; //整体背景，根布局
    public CacheItemView cacheItemView; //缓存view
    /**
     * Each module is bound from its own bean fields and gets this activity as its clean listener,
     * so the listener methods overridden here receive its clicks.
     */
    public TransitionModuleItem plModule, videoModule, emojiModule, fileModule, voiceModule; //扫描结果项
    public LottieAnimationView qqChatAnimView; //清理动画
    public ImageView markImage1, markImage2; // 对勾标记View
    /**
     * totalSize sums every type including cache, while handTotalSize leaves cache out: a 3 MB
     * picture result then a 2 MB cache result give totalSize 5 MB and handTotalSize 3 MB. Each
     * cache callback replaces cacheSize instead of adding to it.
     */
    public long cacheSize, handTotalSize = 0L, totalSize; // 缓存大小，手动处理项大小，总大小
    public JunkCleaner cleanPresenter; //扫描与清理
    public TextView oneTapDelText; //一键删除

    // 回到页面时是否刷新结果
    public boolean needRefresh = true;
    // 已回调的扫描类型数
    public int scanCount = 0;
    //缓存
    public ArrayList<CleanItem> cacheSelectItems = new ArrayList<>(); // 选择清理的缓存项列表
    /**
     * The cache view's select icon toggles this, and it decides whether the one-tap button is
     * enabled.
     */
    public boolean cacheSelected = false; // 缓存是否被选择
    public static Handler uiHandler = new Handler();
    /**
     * These five static sources are shared across instances, and the matching bind method
     * overwrites one each time its module is rebound; for example bindPicModule sets plStat.
     */
    public static CleanFileSource emojiStat = new CleanFileSource();
    public static CleanFileSource fileStat = new CleanFileSource();
    public static CleanFileSource plStat = new CleanFileSource();
    public static CleanFileSource videoStat = new CleanFileSource();
    public static CleanFileSource voiceStat = new CleanFileSource();
    //平移动画
    public TranslateAnimation slideAnim;
    //扫描中
    public boolean isScanning;

    /**
     * The animation callback and the select listener are anonymous classes, and they reach the
     * activity through these static accessors.
     */
    public static void callOpenResultPage(QQCleanActivity activity) {
        activity.openResultPage();
    }

    public static CacheItemView getCacheItemView(QQCleanActivity activity) {
        return activity.cacheItemView;
    }

    public static TextView getOneTapDelText(QQCleanActivity activity) {
        return activity.oneTapDelText;
    }

    //打开结果页面
    public final void openResultPage() {
        EventBus.getInstance().post(new EventMessage(80012));
        // Stores the current time under qq_time, then launches the result page with the formatted
        // cache size as its data.
        PreferenceStore.put("qq_time", System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("title", "QQ专清");
        intent.putExtra("typeData", formatSize(cacheSize));
        startActivity(intent);
        // Reverses the three visibility changes made in onCleanFinished so the list shows again
        // behind the result page.
        findViewById(R.id.item_scroll).setVisibility(View.VISIBLE);
        bgImage1ll.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.GONE);
        // The rebind is needed here because the clean handlers clear needRefresh, so onResume
        // skips it after a clean.
        refreshResultData();
    }

    /**
     * Copies the video items and size into the shared videoStat and the module, and hides the
     * module when the size is exactly 0; the picture, audio, file and emoji bind methods follow
     * the same steps with their own bean fields.
     */
    public final void bindVideoModule() {
        videoStat.setItems(qqCleanData.getVideoItems());
        videoStat.setSize(qqCleanData.getVideoSize());
        videoModule.setListData(qqCleanData.getVideoItems());
        videoModule.setSoftCacheSize(SizeFormatter.softCacheSize(qqCleanData.getVideoSize()));
        videoModule.setCleanListener(this);

        if (qqCleanData.getVideoSize() == 0L) {
            videoModule.setVisibility(View.GONE);
        } else {
            videoModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MainActivity is started only when it is not already running; the activity then finishes in
     * both cases.
     */
    public final void goBackToMain() {
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(QQCleanActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 图片点击
     */
    @Override
    public void onPhotoClick() {
        // Code 1 is the code onScanResult uses for pictures; setting needRefresh makes onResume
        // rebind all modules when the user comes back.
        needRefresh = true;
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_photo");
        CleanQQActivity.startCleanQQ(QQCleanActivity.this, 1);
        Analytics.logClick("qq_scan_finish_picture_click");
    }

    public final void bindAudioModule() {
        voiceStat.setItems(qqCleanData.getAudioItems());
        voiceStat.setSize(qqCleanData.getAudioSize());
        voiceModule.setListData(qqCleanData.getAudioItems());
        voiceModule.setSoftCacheSize(SizeFormatter.softCacheSize(qqCleanData.getAudioSize()));
        voiceModule.setCleanListener(this);

        if (qqCleanData.getAudioSize() == 0L) {
            voiceModule.setVisibility(View.GONE);
        } else {
            voiceModule.setVisibility(View.VISIBLE);
        }
    }

    //视频点击
    @Override
    public void onVideoClick() {
        needRefresh = true;
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_video");
        // Code 4 is the video code in onScanResult.
        CleanQQActivity.startCleanQQ(QQCleanActivity.this, 4);
        Analytics.logClick("qq_scan_finish_video_click");
    }

    //初始化点击事件
    public final void initListeners() {
        cacheItemView.setClickInterface(() -> {
            // Cleaning is refused while isScanning is set, and onScanResult clears that flag only
            // after six callbacks.
            if (!isScanning) {
                //一键清理
                Analytics.logClick("qq_scan_finish_one_clear_click");
                // needRefresh is cleared so that returning here after the clean does not rebind in
                // onResume; openResultPage does the rebind instead.
                needRefresh = false;
                cleanPresenter.clean(cacheSelectItems);
                DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_allclean");
            } else {
                ToastUtil.show("请耐心等待扫描完成呦");
            }
        });

        cacheItemView.setOnIvSelectClickListener(new CacheItemView.SelectClickListener() {
            @Override
            public void onSelectClick() {
                // Flips the selection and mirrors it on the cache view and the one-tap button, so
                // deselecting disables the button.
                cacheSelected = !cacheSelected;
                getCacheItemView(QQCleanActivity.this).setCacheSelect(cacheSelected);
                getOneTapDelText(QQCleanActivity.this).setEnabled(cacheSelected);
            }
        });

        // Takes the same clean path as the cache view's own click, with its own analytics event.
        oneTapDelText.setOnClickListener(view -> {
            Analytics.logEvent("page_click_btn", new Pair<>("features_return_result_page_bnt_click", "qq_scan_result_one_clear"));
            if (!isScanning) {
                //一键清理
                needRefresh = false;
                cleanPresenter.clean(cacheSelectItems);
                DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_allclean");
            } else {
                ToastUtil.show("请耐心等待扫描完成呦");
            }

        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logClick("qq_scan_return_click");
                onBackPressed();
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, skipping the unprocessed-size dialog that onBackPressed
                // shows.
                finish();
            }
        });

        formatSizeParts(0L);
        Analytics.logEvent("page_show", new Pair<>("qq", "QQ扫描结果页"));
    }

    @Override
    public void onBackPressed() {
        Analytics.logEvent("page_click_btn", new Pair<>("features_return_result_page_bnt_click", "qq_scan_return"));
        // With nothing left to process the dialog is skipped; otherwise the message embeds the
        // formatted totalSize in red HTML, and goBackToMain runs only from the second callback.
        if (totalSize == 0L) {
            goBackToMain();
            return;
        }

        ConfirmDialogUtil.show(QQCleanActivity.this, R.drawable.ic_junk_back_icon,
                "还有<font color=#E42D15>" + SizeFormatter.format(totalSize) + "</font>文件未处理，是否继续处理，释放本地空间？",
                () -> {
                }, () -> goBackToMain());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qq_clean);
        bindViews();
        initSlideAnimation();
        cleanPresenter = new JunkCleaner(this);

        // With MainActivity running, the main fragment's bean is reused, no scan starts, and
        // needRefresh stays true so onResume binds it. Otherwise the button starts disabled, an
        // empty bean is created and the scan fills it through onScanResult, with needRefresh off
        // so onResume does not bind the empty bean.
        if (MainActivity.isRunning) {
            cacheSelected = true;
            qqCleanData = NewMainFragment.qqCleanBean;
        } else {
            cacheSelected = false;
            needRefresh = false;
            oneTapDelText.setEnabled(false);
            qqCleanData = new QQCleanBean();
            isScanning = true;
            cleanPresenter.startScan(QQCleanActivity.this);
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
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity");
        // The flag is cleared right after the rebind; after onCreate, only the module click
        // handlers set it again.
        if (needRefresh) {
            this.refreshResultData();
            needRefresh = false;
            Analytics.logClick("qq_scan_finish_page_show");
        }
    }

    //表情点击
    @Override
    public void onExpressionClick() {
        needRefresh = true;
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_expression");
        // Code 16 is the emoji code in onScanResult.
        CleanQQActivity.startCleanQQ(QQCleanActivity.this, 16);
        Analytics.logClick("qq_scan_finish_expression_click");
    }

    public final void bindPicModule() {
        plStat.setItems(qqCleanData.getPicItems());
        plStat.setSize(qqCleanData.getPicSize());
        plModule.setListData(qqCleanData.getPicItems());
        plModule.setSoftCacheSize(SizeFormatter.softCacheSize(qqCleanData.getPicSize()));
        plModule.setCleanListener(this);

        if (qqCleanData.getPicSize() == 0L) {
            plModule.setVisibility(View.GONE);
        } else {
            plModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run right after setContentView and before initListeners or any bind method, since those
     * use these fields.
     */
    public final void bindViews() {
        bgImage1ll = (RelativeLayout) findViewById(R.id.ll_root_ll);
        viewGroup = (RelativeLayout) findViewById(R.id.viewGroup);
        adLayout = (RelativeLayout) findViewById(R.id.adView);
        cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        plModule = (TransitionModuleItem) findViewById(R.id.qq_module_pic);
        videoModule = (TransitionModuleItem) findViewById(R.id.qq_module_video);
        emojiModule = (TransitionModuleItem) findViewById(R.id.qq_module_emoji);
        fileModule = (TransitionModuleItem) findViewById(R.id.qq_module_file);
        voiceModule = (TransitionModuleItem) findViewById(R.id.qq_module_voice);
        qqChatAnimView = (LottieAnimationView) findViewById(R.id.qqchat_animat);
        backText = (TextView) findViewById(R.id.tv_back);
        rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        finishLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        finishText = (TextView) findViewById(R.id.tv_finish);
        completeText = (TextView) findViewById(R.id.tv_complete);
        totalSizeText = (TextView) findViewById(R.id.cv_trash_number);
        trashUnitText = (TextView) findViewById(R.id.tv_trash_unit);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        searchLoadingView = (ImageView) findViewById(R.id.iv_search_loading);
        bgImage = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        bgImage1 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        bgImage2 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        markImage1 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        markImage2 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDelText = (TextView) findViewById(R.id.tv_one_tap_del);
    }


    //初始化清理完成的平移动画
    public final void initSlideAnimation() {
        // Slides the view from 35 dp below its final place up to 0 over 500 ms; fillAfter keeps it
        // at the end position instead of snapping back.
        slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, ScreenUtil.dpToPx(35.0F), Animation.ABSOLUTE, 0.0F);
        slideAnim.setFillAfter(true);
        slideAnim.setDuration(500L);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The result page opens 2000 ms after the slide ends, so about 2.5 s pass from the
                // animation start to openResultPage.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QQCleanActivity.callOpenResultPage(QQCleanActivity.this);
                    }
                }, 2000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void bindCacheModule() {
        // cacheSize is taken from the bean here, so a refresh replaces whatever the scan callbacks
        // set.
        cacheSize = qqCleanData.getCacheSize();
        fillCacheItems(cacheSize, qqCleanData.getCacheItems());

        // A positive size shows the cache row and the one-tap button and selects the row; a size
        // of 0 or less hides both. The cacheSelected field itself is not changed here.
        if (cacheSize > 0) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDelText.setVisibility(View.VISIBLE);
            oneTapDelText.setEnabled(true);
            cacheItemView.setCacheSelect(true);
        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDelText.setVisibility(View.GONE);
            oneTapDelText.setEnabled(false);
        }
        // formatSize falls back to "0MB" if formatting throws.
        cacheItemView.setTotalSize(formatSize(cacheSize));
    }

    public final void bindEmojiModule() {
        emojiStat.setItems(qqCleanData.getEmojiItems());
        emojiStat.setSize(qqCleanData.getEmojiSize());
        emojiModule.setListData(qqCleanData.getEmojiItems());
        emojiModule.setSoftCacheSize(SizeFormatter.softCacheSize(qqCleanData.getEmojiSize()));
        emojiModule.setCleanListener(this);
        if (qqCleanData.getEmojiSize() == 0L) {
            emojiModule.setVisibility(View.GONE);
        } else {
            emojiModule.setVisibility(View.VISIBLE);
        }
    }

    public final void bindFileModule() {
        fileStat.setItems(qqCleanData.getFileItems());
        fileStat.setSize(qqCleanData.getFileSize());
        fileModule.setListData(qqCleanData.getFileItems());
        fileModule.setSoftCacheSize(SizeFormatter.softCacheSize(qqCleanData.getFileSize()));
        fileModule.setCleanListener(this);

        if (qqCleanData.getFileSize() == 0L) {
            fileModule.setVisibility(View.GONE);
        } else {
            fileModule.setVisibility(View.VISIBLE);
        }
    }

    //语音点击
    @Override
    public void onVoiceClick() {
        needRefresh = true;
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_file");
        // Code 2 is the audio code in onScanResult.
        CleanQQActivity.startCleanQQ(QQCleanActivity.this, 2);
        Analytics.logClick("qq_scan_finish_voice_click");
    }

    public final void refreshResultData() {
        QQCleanBean bean = qqCleanData;
        // A null bean skips everything and leaves the views as they were. Otherwise both totals
        // are copied from the bean before the six bind calls, and the header then shows totalSize.
        if (bean == null) {
            return;
        }
        totalSize = bean.getTotalSize();
        handTotalSize = qqCleanData.getHandTotalSize();
        bindCacheModule();
        bindPicModule();
        bindAudioModule();
        bindFileModule();
        bindEmojiModule();
        bindVideoModule();

        //总大小
        totalSizeText.setText(SizeFormatter.format(totalSize));
    }

    //文件点击
    @Override
    public void onFileClick() {
        needRefresh = true;
        DebugLog.log("MM_QQ_FILE", "/app/QQCleanActivity: qq_to_file");
        // Code 8 is the file code in onScanResult.
        CleanQQActivity.startCleanQQ(QQCleanActivity.this, 8);
        Analytics.logClick("qq_scan_finish_file_click");
    }

    public final String[] formatSizeParts(long totalSize) {
        // Clamps a negative cacheSize field to 0, then splits cacheSize with SizeFormatter.
        if (this.cacheSize < 0L) {
            this.cacheSize = 0L;
        }

        return SizeFormatter.formatParts(this.cacheSize);
    }

    // 扫描到结果的时候
    @Override
    public void onScanResult(int videoType, long resultSize, List<CleanFile> resultFiles) {
        // Callbacks that arrive after the activity is destroyed are dropped before counting, so
        // they do not advance scanCount.
        if (ActivityUtil.isDestroyed(QQCleanActivity.this)) {
            return;
        }
        this.scanCount++;

        // Each media type code adds its size to both totals, stores its files and size in the
        // bean, keeps the bean's total in step, and rebinds just that module.
        switch (videoType) {
            case 1:
                handTotalSize += resultSize;
                totalSize += resultSize;
                qqCleanData.setPicItems(resultFiles);
                qqCleanData.setPicSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindPicModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
            case 2:
                handTotalSize += resultSize;
                totalSize += resultSize;
                qqCleanData.setAudioItems(resultFiles);
                qqCleanData.setAudioSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindAudioModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
            case 4:
                handTotalSize += resultSize;
                totalSize += resultSize;
                qqCleanData.setVideoItems(resultFiles);
                qqCleanData.setVideoSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindVideoModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
            case 8:
                handTotalSize += resultSize;
                totalSize += resultSize;
                qqCleanData.setFileItems(resultFiles);
                qqCleanData.setFileSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindFileModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
            case 16:
                handTotalSize += resultSize;
                totalSize += resultSize;
                qqCleanData.setEmojiItems(resultFiles);
                qqCleanData.setEmojiSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindEmojiModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
            case 32: // 缓存回调
                // Cache counts toward totalSize but not handTotalSize. It replaces cacheSize
                // instead of adding to it and selects the cache again, and bindCacheModule then
                // rebuilds cacheSelectItems from these files.
                totalSize += resultSize;
                cacheSize = resultSize;
                cacheSelected = true;
                qqCleanData.setCacheItems(resultFiles);
                qqCleanData.setCacheSize(resultSize);
                qqCleanData.setTotalSize(totalSize);
                bindCacheModule();
                totalSizeText.setText(SizeFormatter.format(totalSize));
                break;
        }
        // Six is the number of type cases above, but every callback raises scanCount, so
        // completion goes by count and not by which types arrived. Completion publishes the bean
        // to NewMainFragment, lifts the scanning block on cleaning and stops the loading
        // indicator.
        if (this.scanCount >= 6) {
            NewMainFragment.qqCleanBean = qqCleanData;
            isScanning = false;
            this.searchLoadingView.clearAnimation();
            this.searchLoadingView.setVisibility(View.GONE);
            Analytics.logClick("qq_scan_finished_page_show");
        }
    }

    @Override
    public void onCleanFinished(List<CleanItem> cleanList) {
        // When MainActivity is running, onCreate took qqCleanData from
        // NewMainFragment.qqCleanBean, so subtracting cacheSize from the shared bean also updates
        // this activity's data. For example, a 50 MB total with 20 MB of cache becomes a 30 MB
        // total with 0 cache. The freed size is also added to NewMainFragment.totalCacheSize.
        if (MainActivity.isRunning) {
            //释放的空间
            NewMainFragment.totalCacheSize += cacheSize;
            if (qqCleanData != null && NewMainFragment.mainFragment != null) {
                NewMainFragment.qqCleanBean.setTotalSize(NewMainFragment.qqCleanBean.getTotalSize() - cacheSize);
                NewMainFragment.qqCleanBean.setCacheSize(NewMainFragment.qqCleanBean.getCacheSize() - cacheSize);
            }
        } else {
            // Without MainActivity, the new sizes are computed from this activity's bean and
            // written into NewMainFragment.qqCleanBean, which scan completion set to that same
            // bean.
            if (qqCleanData != null && NewMainFragment.mainFragment != null) {
                NewMainFragment.qqCleanBean.setTotalSize(qqCleanData.getTotalSize() - cacheSize);
                NewMainFragment.qqCleanBean.setCacheSize(qqCleanData.getCacheSize() - cacheSize);
            }
        }

        // The cast needs rootFrame's parent to be a LinearLayout, or it throws. The height is set
        // to fill the parent; openResultPage undoes the three visibility changes below but not
        // this height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootFrame.setLayoutParams(layoutParams);
        findViewById(R.id.item_scroll).setVisibility(View.GONE);
        bgImage1ll.setVisibility(View.GONE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.VISIBLE);

        qqChatAnimView.〇O();
        qqChatAnimView.〇〇();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        markImage1.startAnimation(animation);
        ViewShaker.shake(rootFrame);

        // Starting slideAnim here sets off the chain that ends in openResultPage after its
        // listener's delay.
        finishLayout.startAnimation(slideAnim);
    }

    public final void fillCacheItems(long cacheSize, List<CleanFile> cacheItems) {
        // Only a positive size rebuilds the list; at 0 or below the previous items are kept. After
        // clearing, a null or empty file list leaves it empty. Ids start at 10 and follow the
        // index, so three files get 10, 11 and 12, all checked.
        if (cacheSize > 0L) {
            cacheSelectItems.clear();
            if (cacheItems == null || cacheItems.isEmpty()) {
                return;
            }
            for (int i = 0; i < cacheItems.size(); i++) {
                CleanItem item = new CleanItem(i + 10, 1, ApkFileUtils.getIconRes(cacheItems.get(i).getPath()));
                item.setPath(cacheItems.get(i).getPath());
                item.setName(cacheItems.get(i).getName());
                item.setChecked(true);
                this.cacheSelectItems.add(item);
            }
        }
    }

    public final String formatSize(long size) {
        try {
            // Joins the two parts from SizeFormatter with no separator; any exception, such as
            // getting fewer than two parts, yields "0MB".
            String[] sizeStrings = SizeFormatter.formatParts(size);
            return sizeStrings[0] + sizeStrings[1];
        } catch (Exception e) {
            return "0MB";
        }
    }
}
