/*
 * Runs the WeChat junk screen, which shows five chat-media categories plus a cache group, deletes
 * the selected cache entries and then plays a completion animation. onCreate takes cleanBean in
 * one of two ways. If MainActivity is alive, it reuses the bean NewMainFragment already scanned
 * and binds it in onResume. Otherwise it starts with an empty bean and runs a delayed presenter
 * scan, whose onScanProgress callbacks fill the bean and rebind each category. Deleting cache goes
 * through presenter.cleanSelected(cacheItems); onCleanDone then updates the shared bean and runs
 * animations that end in jumpToResult. Category taps open CleanChatActivity and set needRefresh so
 * that onResume rebinds afterwards.
 */
package com.belvino.cleaner.modules.main.wechatclean.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CacheEntry;
import android.text.sdk.CleanCallback;
import android.text.sdk.CleanEvent;
import android.text.sdk.CleanItem;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.CleanSizeTracker;
import android.text.sdk.DebugLogger;
import android.text.sdk.DensityUtil;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import android.text.sdk.FileNameFormatter;
import android.text.sdk.LayoutAnimHelper;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StringHelper;
import android.text.sdk.WeChatCleanPresenter;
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
import com.belvino.cleaner.bean.WechatCleanBean;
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
 * 微信清理主Activity
 * <p>
 * 负责微信垃圾扫描与清理的主界面，展示各类微信缓存模块。
 * <p>
 * 主要功能：
 * <ul>
 * <li>微信缓存扫描与清理编排</li>
 * <li>各类别缓存数据展示与管理</li>
 * <li>清理动画与结果跳转</li>
 * <li>事件日志埋点上报</li>
 * </ul>
 */
public class WeChatCleanActivity extends AbstractBaseActivity implements CleanCallback,
        TransitionModuleItem.CleanListener {
    /** 是否需要刷新数据 */
    public boolean needRefresh = true;
    /** 扫描回调计数（6次全部完成） */
    public int callbackCount = 0;

    /**
     * Sum of every category found, cache included; onScanProgress adds to it, and onBackPressed
     * uses it to choose between exiting at once and showing a dialog.
     */
    public long totalSize;
    public TextView trashNumberView;
    public TextView backView;
    public CacheItemView cacheItemView;
    public TransitionModuleItem emojiModule;
    public TransitionModuleItem fileModule;
    public TextView completeView;
    public LinearLayout finishCleanLayout;
    public TranslateAnimation finishAnimation;
    public TransitionModuleItem audioModule;
    public ImageView cleanMarkView;
    public TextView oneTapDeleteView;
    public ScrollView scrollView;
    /**
     * Like totalSize but without cache: only scan types 1 to 16 add to it.
     */
    public long handTotalSize = 0;
    public WechatCleanBean cleanBean;
    public RelativeLayout rootLayout;
    public TransitionModuleItem videoModule;
    public FrameLayout rootFrame;
    public TranslateAnimation searchAnimation;
    public ImageView searchLoadingView;
    public TransitionModuleItem picModule;
    /**
     * Posts the delayed jumpToResult after finishAnimation ends.
     */
    public static Handler uiHandler = new Handler();
    /** 清理完成后动画播放 Lottie 视图 */
    public LottieAnimationView wechatAnimView;
    /**
     * Size of the cache group; it is the amount shown on the result page and subtracted from the
     * shared bean in onCleanDone.
     */
    public long cacheSize;
    /**
     * Rebuilt by fillCacheItems and passed as a whole to presenter.cleanSelected.
     */
    public ArrayList<CleanItem> cacheItems = new ArrayList<>();
    /**
     * Toggled by the cache select icon; the one-tap delete button's enabled state follows it.
     */
    public boolean cacheSelected = false;
    public WeChatCleanPresenter presenter;
    /** 各类别扫描结果持有者 */
    public static CleanSizeTracker emojiHolder = new CleanSizeTracker();
    public static CleanSizeTracker fileHolder = new CleanSizeTracker();
    public static CleanSizeTracker picHolder = new CleanSizeTracker();
    public static CleanSizeTracker videoHolder = new CleanSizeTracker();
    public static CleanSizeTracker audioHolder = new CleanSizeTracker();


    /**
     * 初始化视图组件
     */
    public final void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root_ll);
        scrollView = (ScrollView) findViewById(R.id.item_scroll);
        RelativeLayout viewGroup = (RelativeLayout) findViewById(R.id.viewGroup);
        RelativeLayout adView = (RelativeLayout) findViewById(R.id.adView);
        cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        picModule = (TransitionModuleItem) findViewById(R.id.wechat_module_pic);
        videoModule = (TransitionModuleItem) findViewById(R.id.wechat_module_video);
        emojiModule = (TransitionModuleItem) findViewById(R.id.wechat_module_emoji);
        fileModule = (TransitionModuleItem) findViewById(R.id.wechat_module_file);
        audioModule = (TransitionModuleItem) findViewById(R.id.wechat_module_voice);
        wechatAnimView = (LottieAnimationView) findViewById(R.id.wechat_animat);

        backView = (TextView) findViewById(R.id.tv_back);
        rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        LinearLayout cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        finishCleanLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        TextView finishView = (TextView) findViewById(R.id.tv_finish);
        completeView = (TextView) findViewById(R.id.tv_complete);
        trashNumberView = (TextView) findViewById(R.id.cv_trash_number);
        TextView trashUnitView = (TextView) findViewById(R.id.tv_trash_unit);
        TextView descriptionView = (TextView) findViewById(R.id.tv_description);
        searchLoadingView = (ImageView) findViewById(R.id.iv_search_loading);
        ImageView wechatCleanBg = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        ImageView wechatCleanBg1 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView wechatCleanBg2 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        cleanMarkView = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView wechatCleanMark2 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDeleteView = (TextView) findViewById(R.id.tv_one_tap_del);
        // Starts disabled; onCreate (main-activity branch) or bindCacheModule enables it once
        // there is cache to delete.
        oneTapDeleteView.setEnabled(false);
    }

    /**
     * 绑定表情清理模块数据
     */
    public final void bindEmojiModule() {
        // Same steps as the other category binds: fill the holder, give the module its list and
        // formatted size, register this activity as its listener, then hide the module when the
        // size is zero or less. cleanBean must be non-null here because this method does not check
        // it.
        emojiHolder.setItems(cleanBean.getEmojiItems());
        emojiHolder.setSize(cleanBean.getEmojiSize());
        emojiModule.setListData(cleanBean.getEmojiItems());
        emojiModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getEmojiSize()));
        emojiModule.setCleanListener(this);
        if (cleanBean.getEmojiSize() > 0) {
            emojiModule.setVisibility(View.VISIBLE);
        } else {
            emojiModule.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定文件清理模块数据
     */
    public final void bindFileModule() {
        // File category; see bindEmojiModule for the shared steps and the hide-on-zero rule.
        fileHolder.setItems(cleanBean.getFileItems());
        fileHolder.setSize(cleanBean.getFileSize());
        fileModule.setListData(cleanBean.getFileItems());
        fileModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getFileSize()));
        fileModule.setCleanListener(this);
        if (cleanBean.getFileSize() > 0) {
            fileModule.setVisibility(View.VISIBLE);
        } else {
            fileModule.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定图片清理模块数据
     */
    public final void bindPicModule() {
        // Picture category; same steps as the other category binds.
        picHolder.setItems(cleanBean.getPicItems());
        picHolder.setSize(cleanBean.getPicSize());
        picModule.setListData(cleanBean.getPicItems());
        picModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getPicSize()));
        picModule.setCleanListener(this);
        if (cleanBean.getPicSize() > 0) {
            picModule.setVisibility(View.VISIBLE);
        } else {
            picModule.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新清理数据
     */
    public final void refreshCleanData() {
        // A null bean (possible when MainActivity is alive but NewMainFragment has none yet) skips
        // all binding, so the views keep their layout defaults.
        if (cleanBean == null) {
            return;
        }
        // The fields are reset from the bean so that later scan callbacks add on top of the stored
        // totals rather than the old field values.
        totalSize = cleanBean.getTotalSize();
        handTotalSize = cleanBean.getHandTotalSize();
        // The cache bind runs first; it rebuilds cacheItems and sets the delete button's
        // visibility before the media modules are bound.
        bindCacheModule();
        bindPicModule();
        bindAudioModule();
        bindFileModule();
        bindEmojiModule();
        bindVideoModule();
        trashNumberView.setText(SizeFormatter.format(totalSize));
    }

    /**
     * 绑定点击事件监听器
     */
    public final void bindListeners() {
        // Clicking the cache item deletes the whole cacheItems list at once. needRefresh is
        // cleared so the next onResume does not rebind from cleanBean.
        cacheItemView.setClickInterface(() -> {
            EventLogger.logEvent(StringHelper.getString(""));
            needRefresh = false;
            presenter.cleanSelected(cacheItems);
            DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        });
        cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {
            @Override
            public void onSelectClick() {
                // Flipping the selection also enables or disables the delete button, so the button
                // path can only run while the cache is selected.
                cacheSelected = !cacheSelected;
                cacheItemView.setCacheSelect(cacheSelected);
                oneTapDeleteView.setEnabled(cacheSelected);
            }
        });
        oneTapDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventWithExtra(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                needRefresh = false;
                // Same deletion as the cache item click; every entry in cacheItems was marked
                // selected by fillCacheItems.
                presenter.cleanSelected(cacheItems);
                DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent(StringHelper.getString(""));
                // Routes through onBackPressed so the exit confirmation still applies.
                onBackPressed();
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen directly; unlike exitToMain, it never starts MainActivity.
                finish();
            }
        });
        // Called only for its side effect: it clamps a negative cacheSize to zero. The argument is
        // ignored.
        splitSizeText(0L);
    }

    /**
     * 初始化动画
     */
    public final void initAnimations() {
        // Slides the finish layout up from 35 dp below its place to its resting position over 500
        // ms; setFillAfter keeps it at rest once the animation ends.
        finishAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE,
                DensityUtil.dpToPx(35.0f), Animation.ABSOLUTE,
                0.0f);
        finishAnimation.setFillAfter(true);
        finishAnimation.setDuration(500);
        finishAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // The chain after a clean is onCleanDone, then this animation, then a 2000 ms wait,
            // then jumpToResult.
            public void onAnimationEnd(Animation animation) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToResult();
                    }
                }, 2000L);
            }
        });
        // The cast requires the animation resource's root to be a translate element; any other
        // root throws ClassCastException.
        searchAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_search_loading);
        searchAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Hides the loader when one run ends. onScanProgress also hides it after the sixth
                // callback, whichever happens first.
                searchLoadingView.clearAnimation();
                searchLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定语音清理模块数据
     */
    public final void bindAudioModule() {
        // Voice category; same steps as the other category binds.
        audioHolder.setItems(cleanBean.getAudioItems());
        audioHolder.setSize(cleanBean.getAudioSize());
        audioModule.setListData(cleanBean.getAudioItems());
        audioModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getAudioSize()));
        audioModule.setCleanListener(this);
        if (cleanBean.getAudioSize() > 0) {
            audioModule.setVisibility(View.VISIBLE);
        } else {
            audioModule.setVisibility(View.GONE);
        }
    }

    /**
     * 返回键处理，有垃圾时展示退出确认 Dialog
     */
    @Override
    public void onBackPressed() {
        EventLogger.logEventWithExtra(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
        // With nothing found the screen exits immediately; otherwise a dialog shows the total
        // found, for example "…" + SizeFormatter.format(600) + "…" for 600 bytes.
        if (totalSize == 0) {
            exitToMain();
            return;
        }
        String description = StringHelper.getString("") + SizeFormatter.format(totalSize) + StringHelper.getString("");
        // One of the two dialog actions is empty and leaves the user on this screen; the other
        // exits through exitToMain.
        DialogHelper.showDialog(this, R.drawable.ic_junk_back_icon, description, () -> { }, () -> {
            exitToMain();
        });
    }

    /**
     * 初始化并绑定微信清理界面，若已有扫描结果直接复用，否则重新扫描
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_clean);
        initViews();
        initAnimations();
        // The presenter is created before the branch because the delayed scan below calls it.
        presenter = new WeChatCleanPresenter(this);
        // When the main screen is alive, its scanned bean is reused and the cache is preselected.
        // needRefresh stays true, so onResume binds this bean on first show.
        if (MainActivity.isActive) {
            cacheSelected = true;
            oneTapDeleteView.setEnabled(true);
            cleanBean = NewMainFragment.wechatCleanBean;
        } else {
            cacheSelected = false;
            // needRefresh is cleared so the first onResume does not bind the empty bean; the
            // modules are filled by scan callbacks instead.
            needRefresh = false;
            oneTapDeleteView.setEnabled(false);
            cleanBean = new WechatCleanBean();
            // Waits 2000 ms, then shows the search loader and starts the scan with this activity
            // as its callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchLoadingView.setVisibility(View.VISIBLE);
                    searchLoadingView.startAnimation(searchAnimation);
                    presenter.startScan(WeChatCleanActivity.this);
                }
            }, 2000L);
        }
        // Listeners are bound in both branches, after cleanBean has been chosen.
        bindListeners();
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        EventLogger.logEventWithExtra(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again after returning from CleanChatActivity. Clearing the flag
        // limits rebinding to one pass for each time a tap or onCreate set the flag.
        if (needRefresh) {
            refreshCleanData();
            needRefresh = false;
            EventLogger.logEvent(StringHelper.getString(""));
        }
    }

    /**
     * 视频清理项点击回调
     * <p>
     * 打开对应类型的聊天清理页面，并标记需要刷新数据。
     */
    @Override
    public void onVideoClick() {
        // Type 4 matches the video code used by onScanProgress; the flag makes onResume reload the
        // categories on return.
        needRefresh = true;
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        CleanChatActivity.start(this, 4);
        EventLogger.logEvent(StringHelper.getString(""));
    }

    /**
     * 绑定缓存模块数据
     */
    public final void bindCacheModule() {
        // fillCacheItems runs before the visibility switch so the list passed to cleanSelected
        // matches the size shown.
        cacheSize = cleanBean.getCacheSize();
        fillCacheItems(cacheSize, cleanBean.getCacheItems());
        // When there is cache, the group is shown, drawn as selected and its delete button
        // enabled. When there is none, the group and the button are hidden.
        if (cacheSize > 0) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDeleteView.setVisibility(View.VISIBLE);
            oneTapDeleteView.setEnabled(true);
            cacheItemView.setCacheSelect(true);
        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDeleteView.setVisibility(View.GONE);
            oneTapDeleteView.setEnabled(false);
        }
        // The size is set even when the group is hidden, for example formatSize(0).
        cacheItemView.setTotalSize(formatSize(cacheSize));
    }

    /**
     * 图片清理项点击回调
     * <p>
     * 打开对应类型的聊天清理页面，并标记需要刷新数据。
     */
    @Override
    public void onPicClick() {
        needRefresh = true;
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        CleanChatActivity.start(this, 1);
        EventLogger.logEvent(StringHelper.getString(""));
    }

    /**
     * 表情清理项点击回调
     * <p>
     * 打开对应类型的聊天清理页面，并标记需要刷新数据。
     */
    @Override
    public void onEmojiClick() {
        needRefresh = true;
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        CleanChatActivity.start(this, 16);
        EventLogger.logEvent(StringHelper.getString(""));
    }

    /**
     * 绑定视频清理模块数据
     */
    public final void bindVideoModule() {
        videoHolder.setItems(cleanBean.getVideoItems());
        videoHolder.setSize(cleanBean.getVideoSize());
        videoModule.setListData(cleanBean.getVideoItems());
        videoModule.setSoftCacheSize(SizeFormatter.toSoftCacheSize(cleanBean.getVideoSize()));
        videoModule.setCleanListener(this);
        if (cleanBean.getVideoSize() > 0) {
            videoModule.setVisibility(View.VISIBLE);
        } else {
            videoModule.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到清理结果页面
     */
    public final void jumpToResult() {
        // Notifies subscribers with event code 80003 and stores the current time before opening
        // the result page.
        EventBus.getDefault().post(new CleanEvent(80003));
        CleanRecordUtil.saveLong(StringHelper.getString(""), System.currentTimeMillis());
        Intent resultIntent = new Intent(this, NewResultActivity.class);
        resultIntent.putExtra(StringHelper.getString(""), 5);
        resultIntent.putExtra(StringHelper.getString(""), StringHelper.getString(""));
        // The result page gets the cleaned amount as one string of number and unit.
        resultIntent.putExtra(StringHelper.getString(""), formatSize(cacheSize));
        startActivity(resultIntent);
        // Undoes the view swap made by onCleanDone so the list is ready if the user comes back
        // here. When cleanBean is the same object as NewMainFragment.wechatCleanBean, the rebind
        // shows the sizes that onCleanDone reduced.
        scrollView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.GONE);
        refreshCleanData();
    }

    /**
     * 语音清理项点击回调
     * <p>
     * 打开对应类型的聊天清理页面，并标记需要刷新数据。
     */
    @Override
    public void onAudioClick() {
        // Type 2 matches the voice code used by onScanProgress.
        needRefresh = true;
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        CleanChatActivity.start(this, 2);
        EventLogger.logEvent(StringHelper.getString(""));
    }

    /**
     * 退出到主界面
     */
    public final void exitToMain() {
        // If the main screen is not alive, it is started first so that finishing this screen lands
        // there.
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * 拆分并格式化缓存大小文本
     */
    public final String[] splitSizeText(long unused) {
        // The parameter is ignored; the method works on the cacheSize field and clamps negatives
        // to zero before splitting.
        if (cacheSize < 0) {
            cacheSize = 0L;
        }
        return SizeFormatter.split(cacheSize);
    }

    /**
     * 扫描进度回调 — 按 type 分发到对应模块展示
     *
     * @param type 扫描类型（1=图片 2=语音 4=视频 8=文件 16=表情 32=缓存）
     * @param size 该类型总大小
     * @param list 该类型的清理项列表
     */
    @Override
    public void onScanProgress(int type, long size, List<CacheEntry> list) {
        // Callbacks that arrive after the activity is invalid are dropped and do not count toward
        // the six.
        if (ActivityStateChecker.isInvalid(this)) {
            return;
        }
        // The counter increases for every accepted callback, unknown types included, so any six
        // callbacks trigger the completion steps.
        callbackCount++;
        switch (type) {
            case 1:
                // Media types add to both totals, while cache (32) adds only to totalSize. For
                // example, picture 300, video 200 and cache 100 give handTotalSize 500 and
                // totalSize 600. Each type's own size is replaced, not added.
                handTotalSize += size;
                totalSize += size;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setPicSize(size);
                cleanBean.setPicItems(list);
                bindPicModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            case 2:
                handTotalSize += size;
                totalSize += size;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setAudioSize(size);
                cleanBean.setAudioItems(list);
                bindAudioModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            case 4:
                handTotalSize += size;
                totalSize += size;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setVideoSize(size);
                cleanBean.setVideoItems(list);
                bindVideoModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            case 8:
                handTotalSize += size;
                totalSize += size;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setFileSize(size);
                cleanBean.setFileItems(list);
                bindFileModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            case 16:
                handTotalSize += size;
                totalSize += size;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setEmojiSize(size);
                cleanBean.setEmojiItems(list);
                bindEmojiModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            case 32:
                totalSize += size;
                // Found cache is preselected, matching the selected look set in bindCacheModule.
                cacheSelected = true;
                cleanBean.setCacheSize(size);
                cleanBean.setCacheItems(list);
                cleanBean.setTotalSize(totalSize);
                bindCacheModule();
                trashNumberView.setText(SizeFormatter.format(totalSize));
                break;
            default:
                break;
        }
        // The check uses >= 6, so a seventh callback would repeat these steps. Publishing the bean
        // lets the main fragment reuse this scan.
        if (callbackCount >= 6) {
            NewMainFragment.wechatCleanBean = cleanBean;
            searchLoadingView.clearAnimation();
            searchLoadingView.setVisibility(View.GONE);
            DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
            EventLogger.logEvent(StringHelper.getString(""));
        }
        // A marker is stored only when all six callbacks have arrived and nothing was found.
        if (callbackCount >= 6 && totalSize == 0) {
            CleanRecordUtil.saveString(StringHelper.getString(""), StringHelper.getString(""));
        }
    }

    /**
     * 清理完成回调，更新UI和数据
     */
    @Override
    public void onCleanDone(List<CleanItem> deletedItems) {
        // When the main screen is alive, the cleaned cache is added to
        // NewMainFragment.shortVideoSize. The main bean's totals are then reduced only if both
        // cleanBean and svCleanBean are non-null. For example, total 600 and cache 100 become
        // total 500 and cache 0.
        if (MainActivity.isActive) {
            NewMainFragment.shortVideoSize += cacheSize;
            if (cleanBean != null && NewMainFragment.svCleanBean != null) {
                WechatCleanBean mainBean = NewMainFragment.wechatCleanBean;
                mainBean.setTotalSize(mainBean.getTotalSize() - cacheSize);
                mainBean.setCacheSize(mainBean.getCacheSize() - cacheSize);
            }
        } else if (cleanBean != null && NewMainFragment.svCleanBean != null) {
            NewMainFragment.wechatCleanBean.setTotalSize(
                    cleanBean.getTotalSize() - cacheSize);
            NewMainFragment.wechatCleanBean.setCacheSize(
                    cleanBean.getCacheSize() - cacheSize);
        }
        // A height of -1 is MATCH_PARENT, so the frame fills the screen for the animation. The
        // cast requires rootFrame's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();
        layoutParams.height = -1;
        rootFrame.setLayoutParams(layoutParams);
        // The list views are hidden and the animation container shown; jumpToResult reverses this
        // swap.
        scrollView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.VISIBLE);
        wechatAnimView.playAnimation();
        wechatAnimView.useHardwareAcceleration();
        Animation breathAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        cleanMarkView.startAnimation(breathAnimation);
        LayoutAnimHelper.startLayoutAnim(rootFrame);
        // The end listener of finishAnimation schedules jumpToResult 2000 ms later.
        finishCleanLayout.startAnimation(finishAnimation);
    }

    /**
     * 填充缓存清理项列表
     *
     * @param totalSize  缓存总大小
     * @param cacheItems 缓存项集合
     */
    public final void fillCacheItems(long totalSize, List<CacheEntry> cacheItems) {
        // With a size of zero or less, the previous list is left as it was. With a null or empty
        // list, it ends up empty.
        if (totalSize <= 0) {
            return;
        }
        this.cacheItems.clear();
        if (cacheItems == null || cacheItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < cacheItems.size(); i++) {
            // Item ids start at 10, so three entries get ids 10, 11 and 12. Every item is marked
            // selected, so deleting passes them all.
            CleanItem cleanItem = new CleanItem(i + 10, 1,
                    FileNameFormatter.formatName(cacheItems.get(i).getPath()));
            cleanItem.setPath(cacheItems.get(i).getPath());
            cleanItem.setSize(cacheItems.get(i).getSize());
            cleanItem.setSelected(true);
            this.cacheItems.add(cleanItem);
        }
    }

    /**
     * 格式化大小文本
     */
    public final String formatSize(long sizeBytes) {
        // The first two split parts are joined, so a split of {"1.5", "MB"} becomes "1.5MB".
        try {
            String[] parts = SizeFormatter.split(sizeBytes);
            return parts[0] + parts[1];
        } catch (Exception e) {
            // Any exception, such as a split with fewer than two parts, returns a fixed fallback
            // string.
            return StringHelper.getString("");
        }
    }

    /**
     * 文件清理项点击回调
     * <p>
     * 打开对应类型的聊天清理页面，并标记需要刷新数据。
     */
    @Override
    public void onCleanClick() {
        // Type 8 matches the file code used by onScanProgress; like the other taps, it sets
        // needRefresh so onResume rebinds on return.
        needRefresh = true;
        DebugLogger.log(StringHelper.getString(""), StringHelper.getString(""));
        CleanChatActivity.start(this, 8);
        EventLogger.logEvent(StringHelper.getString(""));
    }
}
