/*
 * Shows the junk found in a chat app's storage, grouped into cache, pictures, voice, files, emoji
 * and video, and runs the cache cleanup. If MainActivity.isAlive, it reuses the shared
 * NewMainFragment.wechatCleanBean and draws it in onResume; otherwise it starts its own scan
 * through CleanPresenter after two seconds. onCleanResult then merges each category into cleanBean
 * and the running totals and redraws that module. Tapping a module opens CleanChatActivity with
 * the category code and sets needRefresh, so the next onResume redraws every module from
 * cleanBean. Deleting the cache goes through cleanPresenter.cleanItems, and onCleanFinished plays
 * the finish animation, whose end schedules showResultPage.
 */
package com.gd.nnclean.modules.main.wechatclean.wechat;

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
import com.gd.nnclean.bean.WechatCleanBean;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.modules.main.view.CacheItemView;
import com.gd.nnclean.modules.result.NewResultActivity;
import com.gd.nnclean.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Analytics;
import com.toolkit.CleanPresenter;
import com.ads.mediation.bridge.DensityUtil2;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.EventBus;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.FileDeleter;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.ItemHolder;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.MediaItem;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.ScanCallback2;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ValueHolder;
import com.ads.mediation.bridge.ViewBlinker;

import java.util.ArrayList;
import java.util.List;

public class WeChatCleanActivity extends AbstractBaseActivity implements ScanCallback2, TransitionModuleItem.CleanClickListener {

    public RelativeLayout rootLayout;

    public ScrollView itemScroll;

    public RelativeLayout viewGroup;

    public com.gd.nnclean.modules.main.view.CacheItemView cacheItemView;

    public TransitionModuleItem picModule;

    public TransitionModuleItem videoModule;

    public TransitionModuleItem emojiModule;

    public TransitionModuleItem fileModule;

    public TransitionModuleItem voiceModule;

    public LottieAnimationView wechatAnimation;

    public RelativeLayout adView;

    /**
     * Sum over every category taken from cleanBean or reported by the scan, cache included; when
     * it is zero, back exits with no confirm dialog.
     */
    public long totalSize;
    /**
     * Like totalSize, but onCleanResult adds every category except the cache (type 32) to it.
     */
    public long handTotalSize = 0;

    public TextView backText;

    public FrameLayout rootFrame;

    public LinearLayout cleaningLayout;

    public RelativeLayout topLayout;

    public LinearLayout finishLayout;

    public TextView finishText;

    public TextView completeText;

    public TextView trashNumber;

    public TextView trashUnit;

    public TextView descriptionText;

    public ImageView searchLoading;

    public ImageView bgImage;

    public ImageView cleanBg1;

    public ImageView cleanBg2;

    public ImageView cleanMark1;

    public ImageView cleanMark2;

    public TextView oneTapDelete;

    /**
     * Delays the jump to the result page for two seconds after the finish slide ends.
     */
    public static Handler mainHandler = new Handler();
    /**
     * When true, the next onResume rebuilds all modules from cleanBean and clears the flag. It
     * starts true so the first resume draws the shared bean, and a module click sets it again.
     */
    public boolean needRefresh = true;
    /**
     * Counts scan callbacks; six means every category has reported, which is when the loading icon
     * stops and the bean is published.
     */
    public int callbackCount = 0;

    public TranslateAnimation slideAnimation;
    public TranslateAnimation searchAnimation;
    public WechatCleanBean cleanBean;
    /**
     * Cache entries built from the bean's cache MediaItems by buildCacheItems; this is the list
     * handed to cleanPresenter.cleanItems.
     */
    public ArrayList<ValueHolder> cacheItems = new ArrayList<>();

    public CleanPresenter cleanPresenter;
    /**
     * Cache size last read from cleanBean; onCleanFinished subtracts it from the shared totals and
     * showResultPage passes it on formatted.
     */
    public long cacheSize;

    /**
     * Static, so these holders outlive any one instance; each refresh*Module method overwrites its
     * holder's items and size from cleanBean.
     */
    public static ItemHolder emojiCleaner = new ItemHolder();
    public static ItemHolder fileCleaner = new ItemHolder();
    public static ItemHolder picCleaner = new ItemHolder();
    public static ItemHolder videoCleaner = new ItemHolder();
    public static ItemHolder audioCleaner = new ItemHolder();

    /**
     * Mirrors the cache check box; the select listener flips it and sets the one-tap delete
     * button's enabled state to match.
     */
    public boolean cacheSelected = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_clean);
        initView();
        initAnimation();
        cleanPresenter = new CleanPresenter(this);
        // With the main screen alive, the scan result already exists in the fragment, so it is
        // reused and no scan runs here.
        if (MainActivity.isAlive) {
            cacheSelected = true;
            oneTapDelete.setEnabled(true);
            cleanBean = NewMainFragment.wechatCleanBean;
        } else {
            cacheSelected = false;
            // The scan path fills modules through onCleanResult callbacks, so onResume must not
            // redraw from the still-empty bean.
            needRefresh = false;
            oneTapDelete.setEnabled(false);
            cleanBean = new WechatCleanBean();
            // After 2000 ms the loading icon appears and the scan starts with this activity as its
            // ScanCallback2, so results arrive in onCleanResult.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    searchLoading.setVisibility(View.VISIBLE);
                    searchLoading.startAnimation(searchAnimation);
                    cleanPresenter.startScan(WeChatCleanActivity.this);
                }
            }, 2000);//执行动画
        }

        initListener();
        Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        Analytics.trackEventWithPairs(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
    }

    /**
     * 初始化方法
     */
    public final void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root_ll);
        itemScroll = (ScrollView) findViewById(R.id.item_scroll);
        viewGroup = (RelativeLayout) findViewById(R.id.viewGroup);
        adView = (RelativeLayout) findViewById(R.id.adView);
        cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        picModule = (TransitionModuleItem) findViewById(R.id.wechat_module_pic);
        videoModule = (TransitionModuleItem) findViewById(R.id.wechat_module_video);
        emojiModule = (TransitionModuleItem) findViewById(R.id.wechat_module_emoji);
        fileModule = (TransitionModuleItem) findViewById(R.id.wechat_module_file);
        voiceModule = (TransitionModuleItem) findViewById(R.id.wechat_module_voice);
        wechatAnimation = (LottieAnimationView) findViewById(R.id.wechat_animat);
        backText = (TextView) findViewById(R.id.tv_back);
        rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        finishLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        finishText = (TextView) findViewById(R.id.tv_finish);
        completeText = (TextView) findViewById(R.id.tv_complete);
        trashNumber = (TextView) findViewById(R.id.cv_trash_number);
        trashUnit = (TextView) findViewById(R.id.tv_trash_unit);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        searchLoading = (ImageView) findViewById(R.id.iv_search_loading);
        bgImage = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        cleanBg1 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        cleanBg2 = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        cleanMark1 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        cleanMark2 = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDelete = (TextView) findViewById(R.id.tv_one_tap_del);
        // The button starts disabled; onCreate or refreshCacheModule enable it once a cache is
        // known.
        oneTapDelete.setEnabled(false);
    }

    public final void initAnimation() {
        //移入移出效果
        slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                DensityUtil2.dpToPx(35f), Animation.ABSOLUTE, 0f);
        // The finish layout slides up from 35 dp below its place over 500 ms, and fillAfter keeps
        // it at the end position.
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            // When the slide ends, the finished state stays on screen for 2000 ms before
            // showResultPage runs.
            public void onAnimationEnd(Animation animation) {
                //清理完毕之后  跳转页面
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultPage();
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        //搜索加载动画
        searchAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_search_loading);
        // When the search animation ends the icon is hidden; onCleanResult also hides it after six
        // callbacks, so it ends hidden either way.
        searchAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                searchLoading.clearAnimation();
                searchLoading.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    
    public final void initListener() {
        // Tapping the cache view and tapping one-tap delete run the same cleanup. needRefresh is
        // cleared first so a resume during cleanup does not redraw modules from the bean.
        cacheItemView.setClickInterface(() -> {
            Analytics.trackEvent(StringResolver.resolve(""));
            needRefresh = false;
            cleanPresenter.cleanItems(cacheItems);
            Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        });
        cacheItemView.setOnIvSelectClickListener(new CacheItemView.CacheSelectListener() {
            @Override
            public void onSelectChanged() {
                // Each tap inverts the selection, then pushes it to the view's check state and the
                // delete button's enabled state.
                cacheSelected = !cacheSelected;
                cacheItemView.setCacheSelect(cacheSelected);
                oneTapDelete.setEnabled(cacheSelected);
            }
        });
        oneTapDelete.setOnClickListener(v -> {
            Analytics.trackEventWithPairs(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
            needRefresh = false;
            cleanPresenter.cleanItems(cacheItems);
            Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        });
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(StringResolver.resolve(""));
                // The back label goes through onBackPressed so it gets the same confirm dialog as
                // the system back key.
                onBackPressed();
            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The returned strings are not used here; the call's only lasting effect is clamping a
        // negative cacheSize to zero.
        formatCacheSize(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only once per set of the flag. For example, after returning from the picture
        // detail screen opened by onPicCleanClick, the flag is true, so all modules are rebuilt
        // from cleanBean and the flag is cleared.
        if (needRefresh) {
            refreshAllModules();
            needRefresh = false;
            Analytics.trackEvent(StringResolver.resolve(""));
        }
    }

    public final void refreshAllModules() {
        // A null bean leaves the screen as it is; otherwise the running totals are overwritten
        // with the bean's values before each module redraws.
        if (cleanBean == null) return;
        totalSize = cleanBean.getTotalSize();
        handTotalSize = cleanBean.getHandTotalSize();
        refreshCacheModule();
        refreshPicModule();
        refreshAudioModule();
        refreshFileModule();
        refreshEmojiModule();
        refreshVideoModule();
        trashNumber.setText(FileSizeFormatter.formatText(totalSize));
    }

    public final void refreshCacheModule() {
        cacheSize = cleanBean.getCacheSize();
        // The cache list is rebuilt before the visibility checks so cleanItems always gets entries
        // matching the shown size.
        buildCacheItems(cacheSize, cleanBean.getCacheItems());
        // A positive size shows the cache row and delete button, enabled and checked; zero or less
        // hides both and disables the button.
        if (cacheSize > 0L) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDelete.setVisibility(View.VISIBLE);
            oneTapDelete.setEnabled(true);
            cacheItemView.setCacheSelect(true);
        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDelete.setVisibility(View.GONE);
            oneTapDelete.setEnabled(false);
        }
        // The label joins number and unit through formatSize, unlike the modules, which use
        // FileSizeFormatter.format.
        cacheItemView.setTotalSize(formatSize(cacheSize));
    }

    public final void refreshPicModule() {
        // Copies the picture items and size into the static holder and the module, sets this
        // activity as click listener, and shows the module only for a size above zero; the other
        // refresh methods follow the same steps for their category.
        picCleaner.setItems(cleanBean.getPicItems());
        picCleaner.setSize(cleanBean.getPicSize());
        picModule.setListData(cleanBean.getPicItems());
        picModule.setSoftCacheSize(FileSizeFormatter.format(cleanBean.getPicSize()));
        picModule.setCleanListener(this);
        if (cleanBean.getPicSize() > 0L) {
            picModule.setVisibility(View.VISIBLE);
        } else {
            picModule.setVisibility(View.GONE);
        }
    }

    public final void refreshAudioModule() {
        // Voice items feed audioCleaner and voiceModule; the module hides when the size is zero or
        // less.
        audioCleaner.setItems(cleanBean.getAudioItems());
        audioCleaner.setSize(cleanBean.getAudioSize());
        voiceModule.setListData(cleanBean.getAudioItems());
        voiceModule.setSoftCacheSize(FileSizeFormatter.format(cleanBean.getAudioSize()));
        voiceModule.setCleanListener(this);
        if (cleanBean.getAudioSize() > 0L) {
            voiceModule.setVisibility(View.VISIBLE);
        } else {
            voiceModule.setVisibility(View.GONE);
        }
    }

    public final void refreshFileModule() {
        // File items feed fileCleaner and fileModule, hidden on a size of zero or less.
        fileCleaner.setItems(cleanBean.getFileItems());
        fileCleaner.setSize(cleanBean.getFileSize());
        fileModule.setListData(cleanBean.getFileItems());
        fileModule.setSoftCacheSize(FileSizeFormatter.format(cleanBean.getFileSize()));
        fileModule.setCleanListener(this);
        if (cleanBean.getFileSize() > 0L) {
            fileModule.setVisibility(View.VISIBLE);
        } else {
            fileModule.setVisibility(View.GONE);
        }
    }

    public final void refreshEmojiModule() {
        // Emoji items feed emojiCleaner and emojiModule, hidden on a size of zero or less.
        emojiCleaner.setItems(cleanBean.getEmojiItems());
        emojiCleaner.setSize(cleanBean.getEmojiSize());
        emojiModule.setListData(cleanBean.getEmojiItems());
        emojiModule.setSoftCacheSize(FileSizeFormatter.format(cleanBean.getEmojiSize()));
        emojiModule.setCleanListener(this);
        if (cleanBean.getEmojiSize() > 0L) {
            emojiModule.setVisibility(View.VISIBLE);
        } else {
            emojiModule.setVisibility(View.GONE);
        }
    }

    public final void refreshVideoModule() {
        // Video items feed videoCleaner and videoModule, hidden on a size of zero or less.
        videoCleaner.setItems(cleanBean.getVideoItems());
        videoCleaner.setSize(cleanBean.getVideoSize());
        videoModule.setListData(cleanBean.getVideoItems());
        videoModule.setSoftCacheSize(FileSizeFormatter.format(cleanBean.getVideoSize()));
        videoModule.setCleanListener(this);
        if (cleanBean.getVideoSize() > 0L) {
            videoModule.setVisibility(View.VISIBLE);
        } else {
            videoModule.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.trackEventWithPairs(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
        // With no junk found there is nothing to warn about, so the screen exits at once.
        if (totalSize == 0) {
            exitToMain();
            return;
        }
        // The dialog message embeds the formatted total; its first action does nothing, leaving
        // the user on this screen, and the second exits to the main screen.
        DialogHelper.showDialog(this, R.drawable.ic_junk_back_icon, StringResolver.resolve("") + FileSizeFormatter.formatText(totalSize) + StringResolver.resolve(""), new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                exitToMain();
            }
        });
    }

    public final void exitToMain() {
        // MainActivity is started only when it is not already running, so leaving always ends on
        // the main screen without stacking a second one.
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(WeChatCleanActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public final String formatSize(long size) {
        // splitSize gives number and unit pieces, which are joined with no separator; any
        // exception, such as a short array, returns the resolved fallback string.
        try {
            String[] arr = FileSizeFormatter.splitSize(size);
            return arr[0] + arr[1];
        } catch (Exception e) {
            return StringResolver.resolve("");
        }
    }

    public final void buildCacheItems(long size, List<MediaItem> pics) {
        // For a size of zero or less the existing list is left untouched; otherwise it is cleared
        // and, with no items, stays empty.
        if (size > 0L) {
            cacheItems.clear();
            if (pics == null || pics.isEmpty()) {
                return;
            }
            for (int i = 0; i < pics.size(); i++) {
                // Ids start at 10, so the first item gets 10 and the third gets 12; each uses type
                // 1 and an icon chosen from its file path.
                ValueHolder holder = new ValueHolder(i + 10, 1, FileDeleter.getFileIcon(pics.get(i).getPath()));
                holder.setValue(pics.get(i).getPath());
                holder.setValue(pics.get(i).getName());
                // Every entry starts checked, so a one-tap delete acts on the whole list.
                holder.setChecked(true);
                cacheItems.add(holder);
            }
        }
    }

    public final String[] formatCacheSize(long totalSize) {
        // The result is computed from the cacheSize field, not the parameter, with a negative
        // value clamped to zero before splitting.
        if (cacheSize < 0) cacheSize = 0L;
        return FileSizeFormatter.splitSize(cacheSize);
    }

    //扫描结果的回调
    @Override
    public void onCleanResult(int cleanType, long cleanSize, List<MediaItem> items) {
        // Callbacks that arrive after the activity is no longer valid are dropped before any view
        // is touched.
        if (ActivityChecker.isInvalid(this)) return;
        // The count rises before the switch, so a callback with an unlisted type still counts
        // toward six.
        callbackCount++;
        // Codes 1, 2, 4, 8, 16 and 32 are picture, voice, video, file, emoji and cache. For
        // example, pictures at 3 MB then video at 5 MB give totalSize 8 MB and handTotalSize 8 MB;
        // a 2 MB cache then makes totalSize 10 MB while handTotalSize stays 8 MB.
        switch (cleanType) {
            case 1:
                handTotalSize = handTotalSize + cleanSize;
                totalSize = totalSize + cleanSize;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setPicSize(cleanSize);
                cleanBean.setPicItems(items);
                refreshPicModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
            case 2:
                handTotalSize = handTotalSize + cleanSize;
                totalSize = totalSize + cleanSize;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setAudioSize(cleanSize);
                cleanBean.setAudioItems(items);
                refreshAudioModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
            case 4:
                handTotalSize = handTotalSize + cleanSize;
                totalSize = totalSize + cleanSize;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setVideoSize(cleanSize);
                cleanBean.setVideoItems(items);
                refreshVideoModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
            case 8:
                handTotalSize = handTotalSize + cleanSize;
                totalSize = totalSize + cleanSize;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setFileSize(cleanSize);
                cleanBean.setFileItems(items);
                refreshFileModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
            case 16:
                handTotalSize = handTotalSize + cleanSize;
                totalSize = totalSize + cleanSize;
                cleanBean.setHandTotalSize(handTotalSize);
                cleanBean.setTotalSize(totalSize);
                cleanBean.setEmojiSize(cleanSize);
                cleanBean.setEmojiItems(items);
                refreshEmojiModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
            case 32:
                // The cache adds to totalSize only, and a found cache is selected by default.
                totalSize = totalSize + cleanSize;
                cacheSelected = true;
                cleanBean.setCacheSize(cleanSize);
                cleanBean.setCacheItems(items);
                cleanBean.setTotalSize(totalSize);
                refreshCacheModule();
                trashNumber.setText(FileSizeFormatter.formatText(totalSize));
                break;
        }
        // Once all six categories have reported, the bean is published to NewMainFragment for
        // later visits and the loading icon stops.
        if (callbackCount >= 6) {
            NewMainFragment.wechatCleanBean = cleanBean;
            searchLoading.clearAnimation();
            searchLoading.setVisibility(View.GONE);
            Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
            Analytics.trackEvent(StringResolver.resolve(""));
        }
        // An empty scan result after all six callbacks is recorded in preferences.
        if (callbackCount >= 6 && totalSize == 0) {
            PrefsHelper.putString(StringResolver.resolve(""), StringResolver.resolve(""));
        }
    }

    /**
     * 清理结束的回调方法
     */
    @Override
    public void onCleanFinished(List<ValueHolder> items) {
        // After cleanup the cleaned cache size is subtracted from the fragment's shared bean: from
        // its own values when the main screen is alive, where it is also added to
        // NewMainFragment.videoSizeTotal, and from this screen's bean otherwise.
        if (MainActivity.isAlive) {
            NewMainFragment.videoSizeTotal += cacheSize;
            if (cleanBean != null) {
                if (NewMainFragment.svCleanBean != null) {
                    NewMainFragment.wechatCleanBean.setTotalSize(NewMainFragment.wechatCleanBean.getTotalSize() - cacheSize);
                    NewMainFragment.wechatCleanBean.setCacheSize(NewMainFragment.wechatCleanBean.getCacheSize() - cacheSize);
                }
            }
        } else {
            if (cleanBean != null) {
                if (NewMainFragment.svCleanBean != null) {
                    NewMainFragment.wechatCleanBean.setTotalSize(cleanBean.getTotalSize() - cacheSize);
                    NewMainFragment.wechatCleanBean.setCacheSize(cleanBean.getCacheSize() - cacheSize);
                }
            }
        }
        // The cast needs rootFrame's parent to be a LinearLayout. The frame grows to full height
        // while the lists hide and the clean_wx_rlt container shows.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rootFrame.setLayoutParams(lp);
        itemScroll.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.VISIBLE);
        wechatAnimation.〇O();
        wechatAnimation.〇〇();
        // The mark breathes, the root blinks and the finish layout slides in; the slide's end
        // listener leads to showResultPage two seconds later.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        cleanMark1.startAnimation(anim);
        ViewBlinker.blink(rootFrame);
        finishLayout.startAnimation(slideAnimation);
    }

    /**
     * 显示结果页面
     */
    public final void showResultPage() {
        // Posts event 80003 on the event bus and stores the current time in preferences before
        // opening the result page.
        EventBus.getDefault().post(new EventMessage2(80003));
        PrefsHelper.putLong(StringResolver.resolve(""), System.currentTimeMillis());
        Intent intent = new Intent(WeChatCleanActivity.this, NewResultActivity.class);
        // The result page gets the code 5 and the cleaned cache size formatted by formatSize.
        intent.putExtra(StringResolver.resolve(""), 5);
        intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""));
        intent.putExtra(StringResolver.resolve(""), formatSize(cacheSize));
        startActivity(intent);
        // The list views are restored and redrawn behind the result page, so returning shows the
        // module screen again.
        itemScroll.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.GONE);
        refreshAllModules();
    }

    //清理
    @Override
    public void onPicCleanClick() {
        // Sets needRefresh so onResume redraws from cleanBean after the detail screen closes; the
        // code passed matches the scan type for pictures.
        needRefresh = true;
        Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        CleanChatActivity.start(this, 1);
        Analytics.trackEvent(StringResolver.resolve(""));
    }

    @Override
    public void onVideoCleanClick() {
        // Opens the detail screen for video, code 4, and flags a redraw for the next resume.
        needRefresh = true;
        Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        CleanChatActivity.start(this, 4);
        Analytics.trackEvent(StringResolver.resolve(""));
    }

    @Override
    public void onFileCleanClick() {
        // Opens the detail screen for files, code 8, and flags a redraw for the next resume.
        needRefresh = true;
        Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        CleanChatActivity.start(this, 8);
        Analytics.trackEvent(StringResolver.resolve(""));
    }

    @Override
    public void onAudioCleanClick() {
        // Opens the detail screen for voice, code 2, and flags a redraw for the next resume.
        needRefresh = true;
        CleanChatActivity.start(this, 2);
        Analytics.trackEvent(StringResolver.resolve(""));
    }

    @Override
    public void onEmojiCleanClick() {
        // Opens the detail screen for emoji, code 16, and flags a redraw for the next resume.
        needRefresh = true;
        Logger3.logEvent(StringResolver.resolve(""), StringResolver.resolve(""));
        CleanChatActivity.start(this, 16);
        Analytics.trackEvent(StringResolver.resolve(""));
    }
}
