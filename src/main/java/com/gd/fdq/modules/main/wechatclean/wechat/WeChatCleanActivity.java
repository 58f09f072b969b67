/*
 * Runs a screen that scans a chat app's storage in six categories, shows each category's size and
 * cleans the cache category behind an animated finish. When MainActivity is running, onCreate
 * reuses the bean held in NewMainFragment.wechatCleanBean. Otherwise it starts a fresh scan after
 * a two second delay, and onScanProgress folds each category's result into cleanBean and rebinds
 * that category's view. refreshUi rebinds every category from cleanBean, and onResume calls it
 * while pendingRefresh is set; each category click sets that flag before opening
 * CleanChatActivity. A clean goes through the presenter; onCleanResultChanged then adjusts the
 * shared bean and plays the finish animations, and showResultPage opens the result screen after a
 * further delay.
 */
package com.gd.fdq.modules.main.wechatclean.wechat;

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
import com.gd.fdq.bean.WechatCleanBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.view.CacheItemView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.ApkFileUtils;
import com.common.ActivityUtil;
import com.common.CacheItem;
import com.common.CleanFile;
import com.common.CleanFileSource;
import com.common.ConfirmDialogUtil;
import com.common.DebugLog;
import com.common.EventDispatcher;
import com.common.EventMessage;
import com.common.PreferenceStore;
import com.common.ScreenUtil;
import com.common.SizeFormatter;
import com.common.ViewUtils;
import com.common.WechatCleanPresenter;
import com.common.WechatModuleListener;

import java.util.ArrayList;
import java.util.List;

public class WeChatCleanActivity extends AbstractBaseActivity implements WechatModuleListener, TransitionModuleItem.CleanListener {
    /**
     * Posts the two second delay between the end of finishAnimation and showResultPage; it is
     * built once in the static block with the no-argument constructor, so it binds to the looper
     * of the thread that loads the class.
     */
    public static Handler mHandler;
    /**
     * Per-category holders of the last bound item list and size; being static they outlive this
     * activity, and each bind*Module call overwrites them.
     */
    public static CleanFileSource emojiHolder;
    public static CleanFileSource fileHolder;
    public static CleanFileSource picHolder;
    public static CleanFileSource audioHolder;
    public static CleanFileSource videoHolder;
    public LottieAnimationView cleanAnimationView;
    public WechatCleanPresenter presenter;
    public ImageView searchLoadingView;
    public ScrollView itemScrollView;
    public LinearLayout finishCleanLayout;
    public TransitionModuleItem emojiModuleView;
    public ImageView cleanMarkView2;
    public TextView finishText;
    /**
     * Grand total of all categories, taken from the bean or summed during a scan; when it is zero,
     * back press exits without asking.
     */
    public long totalSize;
    public TextView oneTapDeleteButton;
    public TextView trashUnitText;
    public CacheItemView cacheItemView;
    /**
     * Cache size last read by bindCacheView; after a clean it is subtracted from the shared totals
     * and shown on the result page.
     */
    public long cacheSize;
    public TextView trashNumberText;
    public LinearLayout cleaningLayout;
    public TransitionModuleItem fileModuleView;
    /**
     * Counts onScanProgress calls, and six or more marks the scan as done; nothing shown resets
     * it, so later callbacks keep counting past six.
     */
    public int callbackCount = 0;
    public RelativeLayout topLayout;
    public TransitionModuleItem voiceModuleView;
    /**
     * Toggled by the cache row's select icon, and it decides whether the one-tap button is
     * enabled.
     */
    public boolean cacheSelected = false;
    public TransitionModuleItem videoModuleView;
    public ImageView cleanMarkView1;
    public RelativeLayout rootLayout;
    public RelativeLayout adLayout;
    public RelativeLayout contentLayout;
    /**
     * Filled by buildCacheItems from the bean's cache files and handed whole to
     * presenter.startClean.
     */
    public ArrayList<CacheItem> cacheItemList = new ArrayList<>();
    public WechatCleanBean cleanBean;
    public TranslateAnimation searchAnimation;
    public TextView backText;
    public TranslateAnimation finishAnimation;
    public ImageView bgImage;
    public ImageView bgImage1;
    public TextView completeText;
    public ImageView bgImage2;
    public TextView descriptionText;
    public FrameLayout rootFrame;
    public TransitionModuleItem picModuleView;
    /**
     * Summed only over the five file categories (types 1 to 16), not the cache type 32.
     */
    public long handTotalSize = 0;
    /**
     * When true, the next onResume rebinds everything from cleanBean and clears it; the clean
     * buttons set it false so returning after a clean does not rebind from onResume.
     */
    public boolean pendingRefresh = true;

    static {
        mHandler = new Handler();
        emojiHolder = new CleanFileSource();
        fileHolder = new CleanFileSource();
        picHolder = new CleanFileSource();
        audioHolder = new CleanFileSource();
        videoHolder = new CleanFileSource();
    }

    /**
     * Static accessors that let the anonymous listeners below reach instance fields and methods
     * through an explicit activity argument.
     */
    public static TranslateAnimation getSearchAnimation(WeChatCleanActivity activity) {
        return activity.searchAnimation;
    }

    /**
     * Runs from the runnable posted two seconds after finishAnimation ends.
     */
    public static void onCleanAnimationDone(WeChatCleanActivity activity) {
        activity.showResultPage();
    }

    public static CacheItemView getCacheItemView(WeChatCleanActivity activity) {
        return activity.cacheItemView;
    }

    /**
     * Called at the end of the clean animation chain; it publishes the result, opens the result
     * screen and restores the list that onCleanResultChanged hid.
     */
    public final void showResultPage() {
        EventDispatcher.getInstance().post(new EventMessage(80003));
        // Records when this clean finished, as a millisecond timestamp.
        PreferenceStore.putLong("wechat_time", System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("title", "微信专清");
        // formatSize turns the cleaned cacheSize into a single text such as number plus unit,
        // falling back to "0MB" if formatting throws.
        intent.putExtra("typeData", formatSize(cacheSize));
        startActivity(intent);
        // These three visibility changes undo the ones made in onCleanResultChanged, so the list
        // is back behind the result screen.
        itemScrollView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.GONE);
        refreshUi();
    }

    /**
     * Copies the bean's video items and size into videoHolder and videoModuleView and registers
     * this activity as the row's clean listener. The row shows only for a positive size; zero or
     * negative hides it. The other bind*Module methods follow the same pattern for their own
     * category.
     */
    public final void bindVideoModule() {
        videoHolder.setItems(cleanBean.getVideoItems());
        videoHolder.setSize(cleanBean.getVideoSize());
        videoModuleView.setListData(cleanBean.getVideoItems());
        videoModuleView.setSoftCacheSize(SizeFormatter.toMegabytes(cleanBean.getVideoSize()));
        videoModuleView.setCleanListener(this);

        if (cleanBean.getVideoSize() > 0) {
            videoModuleView.setVisibility(View.VISIBLE);
        } else {
            videoModuleView.setVisibility(View.GONE);
        }
    }

    /**
     * MainActivity is started only when its isRunning flag is false, so finishing this screen
     * leaves the user on a main screen either way.
     */
    public final void exitToMain() {
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPhotoClick() {
        // Set before leaving so that onResume rebinds from cleanBean when the user comes back
        // after cleaning inside CleanChatActivity.
        pendingRefresh = true;
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_photo");
        // Type 1 is the same code onScanProgress uses for pictures; the other clicks pass 4 for
        // video, 16 for emoji, 2 for voice and 8 for files.
        CleanChatActivity.startCleanChat(this, 1);
        Analytics.trackEvent("wechat_scan_finish_picture_click");
    }

    public final void bindAudioModule() {
        audioHolder.setItems(cleanBean.getAudioItems());
        audioHolder.setSize(cleanBean.getAudioSize());
        voiceModuleView.setListData(cleanBean.getAudioItems());
        voiceModuleView.setSoftCacheSize(SizeFormatter.toMegabytes(cleanBean.getAudioSize()));
        voiceModuleView.setCleanListener(this);

        if (cleanBean.getAudioSize() > 0) {
            voiceModuleView.setVisibility(View.VISIBLE);
        } else {
            voiceModuleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoClick() {
        pendingRefresh = true;
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_video");
        CleanChatActivity.startCleanChat(this, 4);
        Analytics.trackEvent("wechat_scan_finish_video_click");
    }

    public final void bindListeners() {
        // The cache row's clean action and the one-tap button below both start the same clean of
        // cacheItemList. Both clear pendingRefresh so onResume does not rebind while the clean
        // animation runs.
        cacheItemView.setClickInterface(() -> {
            Analytics.trackEvent("wechat_scan_finish_one_clear_click");
            pendingRefresh = false;
            presenter.startClean(cacheItemList);
            DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_allclean");
        });


        cacheItemView.setOnIvSelectClickListener(new CacheItemView.OnSelectClickListener() {
            @Override
            public void onSelectClick() {
                // Flips the selection, mirrors it on the row and enables the one-tap button only
                // while the cache is selected.
                cacheSelected = !cacheSelected;
                getCacheItemView(WeChatCleanActivity.this).setCacheSelect(cacheSelected);
                oneTapDeleteButton.setEnabled(cacheSelected);
            }
        });

        oneTapDeleteButton.setOnClickListener(view -> {
            Analytics.trackEventWithParam("page_click_btn", Pair.create("features_return_result_page_bnt_click", "wechat_scan_result_one_clear"));
            pendingRefresh = false;
            presenter.startClean(cacheItemList);
            DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_allclean");
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent("wechat_scan_return_click");
                onBackPressed();
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The returned parts are ignored here; the call's only effect is to clamp a negative
        // cacheSize field to zero.
        formatCacheSize(0L);
    }

    @Override
    public void onBackPressed() {
        Analytics.trackEventWithParam("page_click_btn", Pair.create("features_return_result_page_bnt_click", "wechat_scan_return"));
        // With nothing found or left, the screen exits at once; otherwise a dialog shows the
        // remaining total.
        if (totalSize == 0) {
            exitToMain();
            return;
        }

        // The first action is empty, so choosing it just closes the dialog and keeps the user
        // here; the second leaves through exitToMain.
        ConfirmDialogUtil.showConfirmDialog(this,R.drawable.ic_junk_back_icon,
                "还有<font color=#E42D15>" + SizeFormatter.format(totalSize) + "</font>文件未处理，是否继续处理，释放本地空间？",()->{

        },()-> exitToMain());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before anything touches a view field, and initAnimations before the
        // delayed scan uses searchAnimation.
        setContentView(R.layout.activity_we_chat_clean);
        findViews();
        initAnimations();
        this.presenter = new WechatCleanPresenter(this);
        // Reuse path: cleanBean becomes the same object as NewMainFragment.wechatCleanBean, so
        // updates made here also change the main screen's copy.
        if (MainActivity.isRunning) {
            cacheSelected = true;
            oneTapDeleteButton.setEnabled(true);
            cleanBean = NewMainFragment.wechatCleanBean;
        } else {
            cacheSelected = false;
            // Fresh-scan path: pendingRefresh is cleared so the first onResume does not bind an
            // empty bean; the views are filled by onScanProgress instead.
            pendingRefresh = false;
            oneTapDeleteButton.setEnabled(false);
            cleanBean = new WechatCleanBean();
            // This handler is created on the thread running onCreate. After two seconds it shows
            // the loading indicator and starts the scan, which reports back through
            // onScanProgress.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchLoadingView.setVisibility(View.VISIBLE);
                    searchLoadingView.startAnimation(getSearchAnimation(WeChatCleanActivity.this));
                    presenter.startScan(WeChatCleanActivity.this);
                }
            }, 2000);
        }
        bindListeners();
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity");
        Analytics.trackEventWithParam("page_show", Pair.create("wechat", "微信扫描结果页"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true on the first resume of the reuse path and after any category click, so
        // both cases rebind from cleanBean once.
        if (pendingRefresh) {
            refreshUi();
            pendingRefresh = false;
            Analytics.trackEvent("wechat_scan_finish_page_show");
        }
    }

    @Override
    public void onExpressionClick() {
        pendingRefresh = true;
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_expression");
        CleanChatActivity.startCleanChat(this, 16);
        Analytics.trackEvent("wechat_scan_finish_expression_click");
    }

    public final void bindPicModule() {
        picHolder.setItems(cleanBean.getPicItems());
        picHolder.setSize(cleanBean.getPicSize());
        picModuleView.setListData(cleanBean.getPicItems());
        picModuleView.setSoftCacheSize(SizeFormatter.toMegabytes(cleanBean.getPicSize()));
        picModuleView.setCleanListener(this);
        if (cleanBean.getPicSize() > 0) {
            picModuleView.setVisibility(View.VISIBLE);
        } else {
            picModuleView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts each view by id; each cast assumes the layout declares that view type under that id.
     */
    public final void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root_ll);
        itemScrollView = (ScrollView) findViewById(R.id.item_scroll);
        contentLayout = (RelativeLayout) findViewById(R.id.viewGroup);
        adLayout = (RelativeLayout) findViewById(R.id.adView);
        cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        picModuleView = (TransitionModuleItem) findViewById(R.id.wechat_module_pic);
        videoModuleView = (TransitionModuleItem) findViewById(R.id.wechat_module_video);
        emojiModuleView = (TransitionModuleItem) findViewById(R.id.wechat_module_emoji);
        fileModuleView = (TransitionModuleItem) findViewById(R.id.wechat_module_file);
        voiceModuleView = (TransitionModuleItem) findViewById(R.id.wechat_module_voice);
        cleanAnimationView = (LottieAnimationView) findViewById(R.id.wechat_animat);
        backText = (TextView) findViewById(R.id.tv_back);
        rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        finishCleanLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        finishText = (TextView) findViewById(R.id.tv_finish);
        completeText = (TextView) findViewById(R.id.tv_complete);
        trashNumberText = (TextView) findViewById(R.id.cv_trash_number);
        trashUnitText = (TextView) findViewById(R.id.tv_trash_unit);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        searchLoadingView = (ImageView) findViewById(R.id.iv_search_loading);
        bgImage = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        bgImage1 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        bgImage2 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        cleanMarkView1 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        cleanMarkView2 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDeleteButton = (TextView) findViewById(R.id.tv_one_tap_del);
        // Kept disabled until onCreate or bindCacheView finds something to clean.
        oneTapDeleteButton.setEnabled(false);
    }

    public final void initAnimations() {
        // The coordinates are absolute; the layout starts 35dp below its place and slides up over
        // 500 ms, and fill-after keeps it at its final spot.
        finishAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, ScreenUtil.dp2px(35.0f), 0, 0.0f);
        finishAnimation.setFillAfter(true);
        finishAnimation.setDuration(500);

        finishAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits two seconds after the slide ends, then goes to showResultPage through
                // onCleanAnimationDone.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCleanAnimationDone(WeChatCleanActivity.this);
                    }
                }, 2000);
            }
        });

        // The cast needs the animation resource to be a single translate animation; any other root
        // type makes it throw.
        searchAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_search_loading);
        searchAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the loading sweep ends, the indicator is hidden; onScanProgress does the
                // same once all six categories report.
                searchLoadingView.clearAnimation();
                searchLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the cache size from the bean and rebuilds cacheItemList. A positive size shows the row
     * and the one-tap button, enabled and preselected; otherwise both are hidden and the button
     * disabled. The cacheSelected field itself is not changed here.
     */
    public final void bindCacheView() {
        cacheSize = cleanBean.getCacheSize();
        buildCacheItems(cacheSize, cleanBean.getCacheItems());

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

        // formatCacheSize formats the field just assigned, clamped at zero, into the parts the row
        // displays.
        cacheItemView.setTotalSize(formatCacheSize(cacheSize));
    }

    public final void bindEmojiModule() {
        emojiHolder.setItems(cleanBean.getEmojiItems());
        emojiHolder.setSize(cleanBean.getEmojiSize());
        emojiModuleView.setListData(cleanBean.getEmojiItems());
        emojiModuleView.setSoftCacheSize(SizeFormatter.toMegabytes(cleanBean.getEmojiSize()));
        emojiModuleView.setCleanListener(this);

        if (cleanBean.getEmojiSize() > 0) {
            emojiModuleView.setVisibility(View.VISIBLE);
        } else {
            emojiModuleView.setVisibility(View.GONE);
        }
    }

    public final void bindFileModule() {
        fileHolder.setItems(cleanBean.getFileItems());
        fileHolder.setSize(cleanBean.getFileSize());
        fileModuleView.setListData(cleanBean.getFileItems());
        fileModuleView.setSoftCacheSize(SizeFormatter.toMegabytes(cleanBean.getFileSize()));
        fileModuleView.setCleanListener(this);

        if (cleanBean.getFileSize() > 0) {
            fileModuleView.setVisibility(View.VISIBLE);
        } else {
            fileModuleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVoiceClick() {
        pendingRefresh = true;
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_file");
        CleanChatActivity.startCleanChat(this, 2);
        Analytics.trackEvent("wechat_scan_finish_voice_click");
    }

    /**
     * Does nothing while cleanBean is null. It reloads both totals before binding, so totalSize
     * matches the bean that back press and the header rely on.
     */
    public final void refreshUi() {
        if (this.cleanBean != null) {
            totalSize = cleanBean.getTotalSize();
            handTotalSize = cleanBean.getHandTotalSize();

            bindCacheView();
            bindPicModule();
            bindAudioModule();
            bindFileModule();
            bindEmojiModule();
            bindVideoModule();
            trashNumberText.setText(SizeFormatter.format(totalSize));
        }
    }


    @Override
    public void onFileClick() {
        pendingRefresh = true;
        DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_to_file");
        CleanChatActivity.startCleanChat(this, 8);
        Analytics.trackEvent("wechat_scan_finish_file_click");
    }

    @Override
    public void onScanProgress(int type, long size, List<CleanFile> list) {
        // Skips callbacks that arrive after the activity is destroyed, so no views of a dead
        // screen are touched.
        if (!ActivityUtil.isDestroyed(this)) {
            // Counted before the switch, so a type that matches no case still counts toward the
            // six.
            callbackCount++;
            switch (type) {
                case 1:
                    // Each of the five file types adds its size to both totals but replaces,
                    // rather than adds to, its own category size. For example, pictures 300 then
                    // cache 200 give totalSize 500 and handTotalSize 300.
                    handTotalSize += size;
                    totalSize += size;
                    cleanBean.setHandTotalSize(handTotalSize);
                    cleanBean.setTotalSize(totalSize);
                    cleanBean.setPicSize(size);
                    cleanBean.setPicItems(list);
                    bindPicModule();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
                case 2:
                    handTotalSize += size;
                    totalSize += size;
                    cleanBean.setHandTotalSize(handTotalSize);
                    cleanBean.setTotalSize(totalSize);
                    cleanBean.setAudioSize(size);
                    cleanBean.setAudioItems(list);
                    bindAudioModule();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
                case 4:
                    handTotalSize += size;
                    totalSize += size;
                    cleanBean.setHandTotalSize(handTotalSize);
                    cleanBean.setTotalSize(totalSize);
                    cleanBean.setVideoSize(size);
                    cleanBean.setVideoItems(list);
                    bindVideoModule();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
                case 8:
                    handTotalSize += size;
                    totalSize += size;
                    cleanBean.setHandTotalSize(handTotalSize);
                    cleanBean.setTotalSize(totalSize);
                    cleanBean.setFileSize(size);
                    cleanBean.setFileItems(list);
                    bindFileModule();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
                case 16:
                    handTotalSize += size;
                    totalSize += size;
                    cleanBean.setHandTotalSize(handTotalSize);
                    cleanBean.setTotalSize(totalSize);
                    cleanBean.setEmojiSize(size);
                    cleanBean.setEmojiItems(list);
                    bindEmojiModule();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
                case 32:
                    // The cache type raises only totalSize, leaves handTotalSize alone and
                    // preselects the cache for cleaning.
                    totalSize += size;
                    cacheSelected = true;
                    cleanBean.setCacheSize(size);
                    cleanBean.setCacheItems(list);
                    cleanBean.setTotalSize(totalSize);
                    bindCacheView();
                    trashNumberText.setText(SizeFormatter.format(totalSize));
                    break;
            }

            // all six scan categories have reported
            if (callbackCount >= 6) {
                // Publishes the finished bean so the next launch from a running MainActivity takes
                // the reuse path instead of scanning again.
                NewMainFragment.wechatCleanBean = cleanBean;
                searchLoadingView.clearAnimation();
                searchLoadingView.setVisibility(View.GONE);
                DebugLog.log("MM_WECHAT_FILE", "/app/WeChatCleanActivity: wx_clean_ready");
                Analytics.trackEvent("wechat_scan_finished_page_show");
            }

            // Only when the scan is complete and found nothing at all does it store this folder
            // preference.
            if (callbackCount >= 6 && totalSize == 0) {
                PreferenceStore.putString("wx_catalog", "Android/data/com.tencent.mm");
            }
        }
    }

    /**
     * Formats the cacheSize field rather than its argument; a negative field is first written back
     * as zero. The parts it returns are what formatSize joins and what the cache row shows.
     */
    public final String[] formatCacheSize(long cacheSize) {
        if (this.cacheSize < 0) {
            this.cacheSize = 0;
        }
        return SizeFormatter.formatParts(this.cacheSize);
    }

    @Override
    public void onCleanResultChanged(List<CacheItem> cacheItems) {

        // A running MainActivity also gets the cleaned amount added to
        // NewMainFragment.cleanedCacheSize. In both branches nothing changes unless
        // NewMainFragment.wechatScanned is non-null, and the cache amount comes off the shared
        // total and cache size, e.g. total 500 and cache 200 become 300 and 0.
        if (MainActivity.isRunning) {
            NewMainFragment.cleanedCacheSize += this.cacheSize;
            WechatCleanBean wechatCleanBean = this.cleanBean;
            if (!(wechatCleanBean == null || NewMainFragment.wechatScanned == null)) {
                NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - this.cacheSize);
                NewMainFragment.wechatCleanBean.setCacheSize(NewMainFragment.wechatCleanBean.getCacheSize() - this.cacheSize);
            }
        } else {
            WechatCleanBean wechatCleanBean2 = this.cleanBean;
            if (!(wechatCleanBean2 == null || NewMainFragment.wechatScanned == null)) {
                // This branch computes the new values from this screen's own bean but writes them
                // into the shared bean.
                NewMainFragment.wechatCleanBean.setTotalSize(wechatCleanBean2.getTotalSize() - this.cacheSize);
                NewMainFragment.wechatCleanBean.setCacheSize(this.cleanBean.getCacheSize() - this.cacheSize);
            }
        }
        // The cast assumes rootFrame sits in a LinearLayout; -1 is MATCH_PARENT, so the frame
        // fills the screen for the animation.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rootFrame.getLayoutParams();
        layoutParams.height = -1;
        this.rootFrame.setLayoutParams(layoutParams);
        // Hides the list and shows the clean animation container; showResultPage reverses these
        // three changes.
        this.itemScrollView.setVisibility(View.GONE);
        this.rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.VISIBLE);
        this.cleanAnimationView.〇O();
        this.cleanAnimationView.〇〇();
        Animation breathAnimation1 = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        this.cleanMarkView1.startAnimation(breathAnimation1);
        ViewUtils.fadeIn(this.rootFrame);
        // Its end listener starts the two second delay that leads to showResultPage.
        this.finishCleanLayout.startAnimation(this.finishAnimation);
    }

    /**
     * Only a positive size clears and refills the list; at zero the previous items stay. Item ids
     * start at 10, so three files get 10, 11 and 12, and every item starts checked with an icon
     * chosen from its path.
     */
    public final void buildCacheItems(long cacheSize, List<CleanFile> cleanFileList) {
        int i = 0;
        if (cacheSize > 0) {
            this.cacheItemList.clear();
            if (cleanFileList == null || cleanFileList.isEmpty()) {
                return;
            }
            while (i < cleanFileList.size()) {
                CacheItem cacheItem = new CacheItem(i + 10, 1, ApkFileUtils.getIconRes(cleanFileList.get(i).getPath()));
                cacheItem.setPath(cleanFileList.get(i).getPath());
                cacheItem.setSize(cleanFileList.get(i).getSize());
                cacheItem.setChecked(true);
                this.cacheItemList.add(cacheItem);
                i++;
            }
        }
    }

    /**
     * Joins the number part and unit part from SizeFormatter; any exception while formatting gives
     * "0MB".
     */
    public final String formatSize(long cacheSize) {
        try {
            String[] parts = SizeFormatter.formatParts(cacheSize);
            return parts[0] + parts[1];
        } catch (Exception unused) {
            return "0MB";
        }
    }
}
