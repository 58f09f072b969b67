/*
 * Runs the short-video cleanup screen in one of three modes taken from the sv_clean_type extra:
 * 11011, 11012, or any other value for the combined view. Its data comes from one of two places.
 * When MainActivity is running, it reuses the scan result already held in
 * NewMainFragment.svCleanBean. Otherwise it starts a new scan, whose onScanResult callbacks fill a
 * fresh SvCleanBean and publish it once enough file types have reported. refreshData turns that
 * bean into the header sizes, the two video module rows and the cleanItems list. A one-tap delete
 * hands cleanItems to CleanNavigator; onCleanFinished then subtracts the cleaned size from the
 * shared bean and plays the finish animation, and the end of the slide schedules NewResultActivity
 * two seconds later on the static handler.
 */
package com.gd.fdq.modules.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import com.gd.fdq.bean.SvCleanBean;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.modules.main.view.CacheItemView;
import com.gd.fdq.modules.result.NewResultActivity;
import com.gd.fdq.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.ConfirmDialogUtil;
import com.common.ScreenUtil;
import com.common.CleanFile;
import com.common.ToastUtil;
import com.common.SizeFormatter;
import com.common.CleanFileSource;
import com.common.ApkFileUtils;
import com.common.ActivityUtil;
import com.common.DebugLog;
import com.common.CleanNavigator;
import com.common.ViewUtil;
import com.common.CleanItem;
import com.common.CleanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the scan and clean callback for CleanNavigator and as the clean listener of both
 * TransitionModuleItem rows, so scan results, clean completion and module clicks all arrive in
 * this activity.
 */
public class ShortVideoCleanAct extends AbstractBaseActivity implements CleanCallback, TransitionModuleItem.CleanListener {
    /**
     * Static, so every instance shares it; runnables are posted with the activity as token, which
     * lets onDestroy remove only this activity's pending work.
     */
    public static Handler handler = new Handler();
    /**
     * Static sources that refreshData refills on every call: taken videos from the mode's own
     * lists, saved videos from the same lists in every mode.
     */
    public static CleanFileSource savedVideoSource = new CleanFileSource();
    public static CleanFileSource takenVideoSource = new CleanFileSource();
    public ImageView cleanBgImage;
    /**
     * Per-instance sources set by refreshData; the combined mode fills both, each single-app mode
     * fills only its own.
     */
    public CleanFileSource douyinSource = new CleanFileSource();
    public CleanFileSource kuaishouSource = new CleanFileSource();
    public TranslateAnimation slideAnimation;
    public TextView trashNumberText;
    public TextView oneTapDeleteButton;
    public TextView trashUnitText;
    public ImageView cleanBgImageOne;
    public ImageView cleanBgImageTwo;
    public ImageView cleanMarkOne;
    public ImageView cleanMarkTwo;
    public TextView descriptionText;
    public TextView cleanTipText;
    public LinearLayout cleaningLayout;
    public LinearLayout finishCleanLayout;
    public FrameLayout rootFrame;
    public RelativeLayout topLayout;
    public CleanNavigator cleanNavigator;
    public TextView backText;
    public ImageView searchLoadingIcon;
    public LottieAnimationView animationView;
    public SvCleanBean cleanBean;
    public ScrollView itemScrollView;
    public RelativeLayout rootLayout;
    public CacheItemView cacheItemView;
    public TransitionModuleItem videoSaveModule;
    public TransitionModuleItem videoTakeModule;
    public RelativeLayout viewGroupLayout;
    public RelativeLayout adContainer;
    /**
     * Counts every onScanResult call, whatever its code; onScanResult compares it with 3 or 4 to
     * decide when the scan is complete.
     */
    public int scannedTypeCount = 0;
    /**
     * Both delete paths start a clean only while this is false; otherwise they show a toast asking
     * the user to wait.
     */
    public boolean isScanning;
    /**
     * Read from the sv_clean_type extra, 0 when the extra is absent; any value other than 11011 or
     * 11012 selects the combined view.
     */
    public int cleanType;
    /**
     * Running sum built by onScanResult from codes 100 and 101 only, while scannedTotalSize adds
     * every recognised code.
     */
    public long scannedCacheSize;
    public ArrayList<CleanItem> cleanItems = new ArrayList<>();
    public long scannedTotalSize;
    /**
     * Starts true so the first onResume draws a cached bean. It is set true before opening
     * CleanShortVideoAct, and false after a refresh runs or when a clean or fresh scan will redraw
     * by other means.
     */
    public boolean needRefresh = true;
    /**
     * Size that one-tap delete removes: set by refreshData, subtracted from the shared bean in
     * onCleanFinished, and passed to the result page.
     */
    public long selectedCacheSize;
    public boolean isCacheSelected = false;
    /**
     * Shown in the header; onBackPressed uses it to decide whether to ask before leaving.
     */
    public long totalCleanSize;

    /**
     * Reached from the delayed runnable after the finish animation. Mode 11011 sends type 9, 11012
     * sends type 11, and the combined mode sends no type extra at all.
     */
    public final void openResultPage() {
        Intent intent = new Intent(this, NewResultActivity.class);
        int i = this.cleanType;
        if (i == 11011) {
            intent.putExtra("type", 9);
        } else if (i == 11012) {
            intent.putExtra("type", 11);
        }
        intent.putExtra("title", "短视频专清");
        intent.putExtra("typeData", formatSize(this.selectedCacheSize));
        startActivity(intent);
        // Reverses the visibility changes made in onCleanFinished so the list is back when the
        // user returns, then redraws from the already reduced shared bean.
        this.itemScrollView.setVisibility(0);
        this.rootLayout.setVisibility(0);
        findViewById(R.id.clean_short_rlt).setVisibility(8);
        refreshData();
    }

    @Override
    public void onPhotoCleanClick() {
        // Makes onResume redraw when the user comes back from CleanShortVideoAct.
        this.needRefresh = true;
        DebugLog.d("M_SHORT_VIDEO_CLEAN", "/app/ShortVideoCleanAct: sv_to_photo");
        // Saved videos use source code 103 in every mode; only the mode passed along differs, with
        // 0 for the combined view.
        if (this.cleanType == 11011) {
            CleanShortVideoAct.start(this, 11011, 103);
        } else if (this.cleanType == 11012) {
            CleanShortVideoAct.start(this, 11012, 103);
        } else {
            CleanShortVideoAct.start(this, 0, 103);
        }
        Analytics.onEvent("short_save_video_click");
    }

    public final void initListeners() {
        // Same path as onOneTapDeleteClick without its per-mode analytics event. needRefresh is
        // cleared because openResultPage calls refreshData itself after the clean.
        this.cacheItemView.setClickInterface(() -> {
            if (!this.isScanning) {
                Analytics.onEvent("short_one_clean_click");
                this.needRefresh = false;
                this.cleanNavigator.clean(this.cleanItems);
                DebugLog.d("M_SHORT_VIDEO_CLEAN", "/app/ShortVideoCleanAct: sv_to_allclean");
            } else {
                ToastUtil.show("请耐心等待扫描完成呦");
            }
        });
        this.cacheItemView.setOnIvSelectClickListener(new CacheItemView.SelectListener() {
            @Override
            public void onSelectClick() {
                // Toggles the selection; the delete button stays enabled only while the cache row
                // is selected.
                ShortVideoCleanAct.this.isCacheSelected = !ShortVideoCleanAct.this.isCacheSelected;
                ShortVideoCleanAct.this.cacheItemView.setCacheSelect(ShortVideoCleanAct.this.isCacheSelected);
                ShortVideoCleanAct.this.oneTapDeleteButton.setEnabled(ShortVideoCleanAct.this.isCacheSelected);
            }
        });
        this.oneTapDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortVideoCleanAct.this.onOneTapDeleteClick(view);
            }
        });
        this.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShortVideoCleanAct.this.onBackPressed();
            }
        });
        // Called for its side effect: a negative selectedCacheSize is clamped to zero, and the
        // returned parts are discarded.
        getSelectedSizeParts(0L);
    }

    public final void exitPage() {
        // Starts MainActivity first when it is not running, so finishing this activity still
        // leaves the main screen behind it.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Redraws the screen from NewMainFragment.svCleanBean and does nothing while that is null.
     * cleanType 11011 reads the douyin getters and 11012 the kuaishou getters. Any other value
     * reads the combined totals. Saved videos are shown the same way in all three modes. Each call
     * rebuilds cleanItems through addCleanItems.
     */
    public final void refreshData() {
        this.cleanBean = NewMainFragment.svCleanBean;
        if (this.cleanBean == null) {
            return;
        }
        // Clearing first stops repeated refreshes from duplicating entries, since addCleanItems
        // only appends.
        this.cleanItems.clear();
        this.cleanBean.getHandTotalSize();
        if (this.cleanType == 11011) {
            this.totalCleanSize = this.cleanBean.getDouyinTotalSize();
            this.selectedCacheSize = this.cleanBean.getDouyinSize();
            this.douyinSource.setSize(this.cleanBean.getDouyinSize());
            this.douyinSource.setItems(this.cleanBean.getDouyinItems());
            // In this mode only the douyin cache files feed cleanItems; taken videos go to their
            // own module and are not added to the one-tap list.
            if (this.cleanBean.getDouyinSize() > 0) {
                addCleanItems(this.cleanBean.getDouyinSize(), this.cleanBean.getDouyinItems());
            }
            takenVideoSource.setItems(this.cleanBean.getDouyinVideoTakenItems());
            takenVideoSource.setSize(this.cleanBean.getDouyinVideoTakenSize());
            this.videoTakeModule.setListData(this.cleanBean.getDouyinVideoTakenItems());
            this.videoTakeModule.setSoftCacheSize(SizeFormatter.formatShort(this.cleanBean.getDouyinVideoTakenSize()));
            this.videoTakeModule.setCleanListener(this);
            if (this.cleanBean.getDouyinVideoTakenSize() > 0) {
                this.videoTakeModule.setVisibility(0);
            } else {
                this.videoTakeModule.setVisibility(8);
            }
        } else if (this.cleanType == 11012) {
            this.totalCleanSize = this.cleanBean.getKuaishouTotalSize();
            this.selectedCacheSize = this.cleanBean.getKuaishouSize();
            this.kuaishouSource.setSize(this.cleanBean.getKuaishouSize());
            this.kuaishouSource.setItems(this.cleanBean.getKuaishouItems());
            // A zero size still adds nothing, because addCleanItems itself requires size > 0.
            if (this.cleanBean.getKuaishouSize() >= 0) {
                addCleanItems(this.cleanBean.getKuaishouSize(), this.cleanBean.getKuaishouItems());
            }
            takenVideoSource.setItems(this.cleanBean.getKuaishouVideoTakenItems());
            takenVideoSource.setSize(this.cleanBean.getKuaishouVideoTakenSize());
            this.videoTakeModule.setListData(this.cleanBean.getKuaishouVideoTakenItems());
            this.videoTakeModule.setSoftCacheSize(SizeFormatter.formatShort(this.cleanBean.getKuaishouVideoTakenSize()));
            this.videoTakeModule.setCleanListener(this);
            if (this.cleanBean.getKuaishouVideoTakenSize() > 0) {
                this.videoTakeModule.setVisibility(0);
            } else {
                this.videoTakeModule.setVisibility(8);
            }
        } else {
            // The header shows the total across all scanned types, while the one-tap size is only
            // the cache part. For example, a total of 85 with a cache of 70 shows 85 in the header
            // and selects 70.
            this.totalCleanSize = this.cleanBean.getTotalSize();
            this.selectedCacheSize = this.cleanBean.getCacheSize();
            this.douyinSource.setSize(this.cleanBean.getDouyinSize());
            this.douyinSource.setItems(this.cleanBean.getDouyinItems());
            if (this.cleanBean.getDouyinSize() > 0) {
                addCleanItems(this.cleanBean.getDouyinSize(), this.cleanBean.getDouyinItems());
            }
            this.kuaishouSource.setSize(this.cleanBean.getKuaishouSize());
            this.kuaishouSource.setItems(this.cleanBean.getKuaishouItems());
            if (this.cleanBean.getKuaishouSize() >= 0) {
                addCleanItems(this.cleanBean.getKuaishouSize(), this.cleanBean.getKuaishouItems());
            }
            takenVideoSource.setItems(this.cleanBean.getVideoTakeItems());
            takenVideoSource.setSize(this.cleanBean.getVideoTakeSize());
            this.videoTakeModule.setListData(this.cleanBean.getVideoTakeItems());
            this.videoTakeModule.setSoftCacheSize(SizeFormatter.formatShort(this.cleanBean.getVideoTakeSize()));
            this.videoTakeModule.setCleanListener(this);
            if (this.cleanBean.getVideoTakeSize() > 0) {
                this.videoTakeModule.setVisibility(0);
            } else {
                this.videoTakeModule.setVisibility(8);
            }
        }
        savedVideoSource.setItems(this.cleanBean.getVideoSavedItems());
        savedVideoSource.setSize(this.cleanBean.getVideoSavedSize());
        this.videoSaveModule.setListData(this.cleanBean.getVideoSavedItems());
        this.videoSaveModule.setSoftCacheSize(SizeFormatter.formatShort(this.cleanBean.getVideoSavedSize()));
        this.videoSaveModule.setCleanListener(this);
        if (this.cleanBean.getVideoSavedSize() > 0) {
            this.videoSaveModule.setVisibility(0);
        } else {
            this.videoSaveModule.setVisibility(8);
        }
        // A positive selectable size shows and pre-selects the cache row and enables delete; zero
        // or less hides both the row and the button.
        if (this.selectedCacheSize > 0) {
            this.cacheItemView.setVisibility(0);
            this.oneTapDeleteButton.setVisibility(0);
            this.oneTapDeleteButton.setEnabled(true);
            this.isCacheSelected = true;
            this.cacheItemView.setCacheSelect(true);
        } else {
            this.cacheItemView.setVisibility(8);
            this.oneTapDeleteButton.setVisibility(8);
            this.oneTapDeleteButton.setEnabled(false);
        }
        this.cacheItemView.setTotalSize(formatSize(this.selectedCacheSize));
        this.trashNumberText.setText(SizeFormatter.format(this.totalCleanSize));
    }

    public final void initAnimation() {
        // Type 0 is Animation.ABSOLUTE for all four values, so the view starts 35 dp below its
        // place and moves up to its layout position in 500 ms; setFillAfter keeps it there
        // afterwards.
        this.slideAnimation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, ScreenUtil.dpToPx(35.0f), 0, 0.0f);
        this.slideAnimation.setFillAfter(true);
        this.slideAnimation.setDuration(500L);
        // Only the end callback acts: it schedules the result page.
        this.slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // show the result page shortly after the finish animation
                ShortVideoCleanAct.handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 2000 ms after the slide ends, posted on the static handler, which
                        // keeps a reference to this activity until then or until it is destroyed.
                        ShortVideoCleanAct.openResultPageOf(ShortVideoCleanAct.this);
                    }
                }, ShortVideoCleanAct.this, SystemClock.uptimeMillis() + 2000L);
            }
        });
    }

    public final void initViews() {
        // Binds every view field. This must run right after setContentView and before the mode
        // setup, refreshData and initListeners, which all read these fields.
        this.rootLayout = (RelativeLayout) findViewById(R.id.ll_root_ll);
        this.itemScrollView = (ScrollView) findViewById(R.id.item_scroll);
        this.animationView = (LottieAnimationView) findViewById(R.id.short_animat);
        this.cacheItemView = (CacheItemView) findViewById(R.id.cache_item_view);
        this.videoSaveModule = (TransitionModuleItem) findViewById(R.id.short_module_save);
        this.videoTakeModule = (TransitionModuleItem) findViewById(R.id.short_module_take);
        this.viewGroupLayout = (RelativeLayout) findViewById(R.id.viewGroup);
        this.adContainer = (RelativeLayout) findViewById(R.id.adView);
        this.backText = (TextView) findViewById(R.id.tv_back);
        this.rootFrame = (FrameLayout) findViewById(R.id.fl_root);
        this.cleaningLayout = (LinearLayout) findViewById(R.id.ll_cleaning);
        this.topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        this.trashNumberText = (TextView) findViewById(R.id.cv_trash_number);
        this.trashUnitText = (TextView) findViewById(R.id.tv_trash_unit);
        this.finishCleanLayout = (LinearLayout) findViewById(R.id.ll_finish_clean);
        this.descriptionText = (TextView) findViewById(R.id.tv_description);
        this.searchLoadingIcon = (ImageView) findViewById(R.id.iv_search_loading);
        this.cleanBgImage = (ImageView) findViewById(R.id.iv_wechat_clean_bg);
        this.cleanBgImageOne = (ImageView) findViewById(R.id.iv_wechat_clean_bg_1);
        this.cleanBgImageTwo = (ImageView) findViewById(R.id.iv_wechat_clean_bg_2);
        this.cleanMarkOne = (ImageView) findViewById(R.id.iv_wechat_clean_mark_1);
        this.cleanMarkTwo = (ImageView) findViewById(R.id.iv_wechat_clean_mark_2);
        this.oneTapDeleteButton = (TextView) findViewById(R.id.tv_one_tap_del);
        // Delete starts disabled until onCreate enables it for a cached result or refreshData
        // finds a selectable size.
        this.oneTapDeleteButton.setEnabled(false);
        this.cleanTipText = (TextView) findViewById(R.id.tv_clean_tip_1);
    }

    /**
     * Turns each CleanFile into a pre-selected CleanItem named after the file name from its path.
     * Ids restart at 10 on every call, so in combined mode two files from each app give ids 10, 11
     * and again 10, 11.
     */
    public final void addCleanItems(long size, List<CleanFile> list) {
        if (size > 0 && list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                CleanItem cleanItem = new CleanItem(i + 10, 1, ApkFileUtils.getFileName(list.get(i).getPath()));
                cleanItem.setPath(list.get(i).getPath());
                cleanItem.setSize(list.get(i).getSize());
                cleanItem.setSelected(true);
                this.cleanItems.add(cleanItem);
            }
        }
    }

    /**
     * Logs a mode-specific analytics event even while scanning; the combined mode logs no
     * page_click_btn event here. The clean path after that matches the cache row click.
     */
    public void onOneTapDeleteClick(View view) {
        if (this.cleanType == 11011) {
            Analytics.onEventWithParams("page_click_btn", Pair.create("features_return_result_page_bnt_click", "shake_sound_scan_result_one_clear"));
        } else if (this.cleanType == 11012) {
            Analytics.onEventWithParams("page_click_btn", Pair.create("features_return_result_page_bnt_click", "fast_hand_scan_result_one_clear"));
        }
        if (!this.isScanning) {
            Analytics.onEvent("short_one_clean_click");
            this.needRefresh = false;
            this.cleanNavigator.clean(this.cleanItems);
            DebugLog.d("M_SHORT_VIDEO_CLEAN", "/app/ShortVideoCleanAct: sv_to_allclean");
            return;
        }
        ToastUtil.show("请耐心等待扫描完成呦");
    }

    /**
     * Clamps the stored selectedCacheSize to zero when it is negative, so -5 becomes 0, and
     * returns formatParts of the stored value rather than of the argument.
     */
    public final String[] getSelectedSizeParts(long size) {
        long j2 = this.selectedCacheSize;
        if (j2 < 0) {
            j2 = 0;
        }
        this.selectedCacheSize = j2;
        return SizeFormatter.formatParts(this.selectedCacheSize);
    }

    /**
     * Joins the first two parts from formatParts into one string. Any exception, including an
     * array shorter than two, falls back to "0MB".
     */
    public final String formatSize(long size) {
        try {
            String[] parts = SizeFormatter.formatParts(size);
            return parts[0] + parts[1];
        } catch (Exception e) {
            return "0MB";
        }
    }

    /**
     * Static accessors that reach instance members; openResultPageOf is the one the delayed
     * runnable calls.
     */
    public static CacheItemView getCacheItemView(ShortVideoCleanAct shortVideoCleanAct) {
        return shortVideoCleanAct.cacheItemView;
    }

    public static void openResultPageOf(ShortVideoCleanAct shortVideoCleanAct) {
        shortVideoCleanAct.openResultPage();
    }

    @Override
    public void onScanResult(int i, long j, List<CleanFile> list) {
        // Drops late results once ActivityUtil reports this activity finished, so the counter does
        // not advance either.
        if (ActivityUtil.isFinished(this)) {
            return;
        }
        // Counted before the switch, so a call with an unknown code still counts toward
        // completion.
        this.scannedTypeCount++;
        switch (i) {
            case 100:
                this.scannedTotalSize += j;
                this.scannedCacheSize += j;
                this.cleanBean.setCacheSize(this.scannedCacheSize);
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setDouyinSize(j);
                this.cleanBean.setDouyinItems(list);
                break;
            case 101:
                this.scannedTotalSize += j;
                this.scannedCacheSize += j;
                this.cleanBean.setCacheSize(this.scannedCacheSize);
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setKuaishouSize(j);
                this.cleanBean.setKuaishouItems(list);
                break;
            case 102:
                this.scannedTotalSize += j;
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setVideoTakeItems(list);
                this.cleanBean.setVideoTakeSize(j);
                break;
            case 103:
                this.scannedTotalSize += j;
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setVideoSavedItems(list);
                this.cleanBean.setVideoSavedSize(j);
                break;
            case 105:
                this.scannedTotalSize += j;
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setDouyinVideoTakenItems(list);
                this.cleanBean.setDouyinVideoTakenSize(j);
                break;
            case 106:
                this.scannedTotalSize += j;
                this.cleanBean.setTotalSize(this.scannedTotalSize);
                this.cleanBean.setKuaishouVideoTakenItems(list);
                this.cleanBean.setKuaishouVideoTakenSize(j);
                break;
            default:
                break;
        }
        DebugLog.d("M_SHORT_VIDEO_CLEAN", "fileTypeCount= " + this.scannedTypeCount);
        int i3 = this.cleanType;
        // a single-app scan reports 3 file types, the combined scan reports 4
        int expectedCount = i3 != 11011 && i3 != 11012 ? 4 : 3;
        // Example in combined mode: results 100 = 50, 101 = 20, 102 = 10 and 103 = 5 give a total
        // of 85 and a cache of 70, and the fourth call publishes the bean and redraws. Because the
        // test is >=, any later call redraws again.
        if (this.scannedTypeCount >= expectedCount) {
            NewMainFragment.svCleanBean = this.cleanBean;
            refreshData();
        }
    }

    @Override
    public void onCleanFinished(List<CleanItem> list) {
        if (MainActivity.isRunning) {
            long j = NewMainFragment.releasedSize;
            long j2 = this.selectedCacheSize;
            NewMainFragment.releasedSize = j + j2;
            if (this.cleanBean != null && NewMainFragment.svCleanBean != null) {
                if (this.cleanType == 11011) {
                    NewMainFragment.svCleanBean.setDouyinTotalSize(NewMainFragment.svCleanBean.getDouyinTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setDouyinSize(NewMainFragment.svCleanBean.getDouyinSize() - this.selectedCacheSize);
                } else if (this.cleanType == 11012) {
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(NewMainFragment.svCleanBean.getKuaishouTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setKuaishouSize(NewMainFragment.svCleanBean.getKuaishouSize() - this.selectedCacheSize);
                } else {
                    NewMainFragment.svCleanBean.setTotalSize(NewMainFragment.svCleanBean.getTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setCacheSize(NewMainFragment.svCleanBean.getCacheSize() - this.selectedCacheSize);
                }
            }
        } else {
            SvCleanBean svCleanBean = this.cleanBean;
            if (svCleanBean != null && NewMainFragment.svCleanBean != null) {
                if (this.cleanType == 11011) {
                    NewMainFragment.svCleanBean.setDouyinTotalSize(this.cleanBean.getDouyinTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setDouyinSize(this.cleanBean.getDouyinSize() - this.selectedCacheSize);
                } else if (this.cleanType == 11012) {
                    NewMainFragment.svCleanBean.setKuaishouTotalSize(this.cleanBean.getKuaishouTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setKuaishouSize(this.cleanBean.getKuaishouSize() - this.selectedCacheSize);
                } else {
                    NewMainFragment.svCleanBean.setTotalSize(this.cleanBean.getTotalSize() - this.selectedCacheSize);
                    NewMainFragment.svCleanBean.setCacheSize(this.cleanBean.getCacheSize() - this.selectedCacheSize);
                }
            }
        }
        Analytics.onEvent("short_animation_page_show");
        // Switches to the finish view: the frame becomes MATCH_PARENT (-1) tall, the list views
        // are hidden and the clean layout is shown. Starting slideAnimation then leads, through
        // its end listener, to the result page.
        this.descriptionText.setVisibility(8);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rootFrame.getLayoutParams();
        layoutParams.height = -1;
        this.rootFrame.setLayoutParams(layoutParams);
        this.itemScrollView.setVisibility(8);
        this.rootLayout.setVisibility(8);
        findViewById(R.id.clean_short_rlt).setVisibility(0);
        this.animationView.〇O();
        this.animationView.〇〇();
        this.cleanMarkOne.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_breath_3));
        ViewUtil.refreshLayout(this.rootFrame);
        this.finishCleanLayout.startAnimation(this.slideAnimation);
    }

    @Override
    public void onBackPressed() {
        // Mode-specific analytics fire only for 11011 and 11012.
        if (this.cleanType == 11011) {
            Analytics.onEventWithParams("page_click_btn", Pair.create("features_return_result_page_bnt_click", "shake_sound_scan_return"));
        } else if (this.cleanType == 11012) {
            Analytics.onEventWithParams("page_click_btn", Pair.create("features_return_result_page_bnt_click", "fast_hand_scan_return"));
        }
        // With nothing left, the user leaves at once. Otherwise a dialog shows the remaining size
        // in red: its first action does nothing and keeps the user here, and its second calls
        // exitPage.
        if (this.totalCleanSize == 0) {
            exitPage();
        } else {
            ConfirmDialogUtil.show(this, R.drawable.ic_junk_back_icon, "还有<font color=#E42D15>" + SizeFormatter.format(this.totalCleanSize) + "</font>视频未处理，是否继续处理，释放本地空间？", () -> {
            }, () -> exitPage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_short_video_clean);
        initViews();
        initAnimation();
        this.cleanType = getIntent().getIntExtra("sv_clean_type", 0);
        if (this.cleanType == 11011) {
            this.backText.setText("抖音专清");
            this.cleanBgImage.setImageResource(R.drawable.bg_douyin_clean);
            this.cleanTipText.setText("定期清理抖音  节省更多空间");
            Analytics.onEventWithParams("page_show", Pair.create("shake", "抖音扫描结果页"));
        } else if (this.cleanType == 11012) {
            this.backText.setText("快手专清");
            this.cleanBgImage.setImageResource(R.drawable.bg_kuaishou_clean);
            this.cleanTipText.setText("定期清理快手  节省更多空间");
            Analytics.onEventWithParams("page_show", Pair.create("fast", "快手扫描结果页"));
        } else {
            this.backText.setText("短视频专清");
            this.cleanTipText.setText("定期清理短视频  节省更多空间");
        }
        this.cleanNavigator = new CleanNavigator(this);
        // The shared scan result is reused and needRefresh stays true, so the first onResume draws
        // it.
        if (MainActivity.isRunning) {
            this.isCacheSelected = true;
            this.oneTapDeleteButton.setEnabled(true);
            this.cleanBean = NewMainFragment.svCleanBean;
        } else {
            // no cached scan result: start a fresh scan
            this.isCacheSelected = false;
            this.needRefresh = false;
            this.oneTapDeleteButton.setEnabled(false);
            this.cleanBean = new SvCleanBean();
            // Results return through onScanResult, which writes into the fresh bean assigned just
            // above.
            if (this.cleanType == 11011) {
                this.cleanNavigator.scanDouyin(this);
            } else if (this.cleanType == 11012) {
                this.cleanNavigator.scanKuaishou(this);
            } else {
                this.cleanNavigator.scanAll(this);
            }
        }
        initListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Removes only the runnables posted with this activity as token, so the pending
        // result-page runnable is dropped for a destroyed activity.
        handler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once per time the flag is set, then clears it, so ordinary resumes keep the
        // current screen.
        if (this.needRefresh) {
            refreshData();
            this.needRefresh = false;
        }
    }

    @Override
    public void onVideoCleanClick() {
        // Lets onResume redraw after CleanShortVideoAct returns.
        this.needRefresh = true;
        DebugLog.d("M_SHORT_VIDEO_CLEAN", "/app/ShortVideoCleanAct: sv_to_video");
        // Taken videos use the same source codes as the scan results: 105 for 11011, 106 for 11012
        // and 102 in combined mode, where the mode passed along is 0.
        if (this.cleanType == 11011) {
            CleanShortVideoAct.start(this, 11011, 105);
        } else if (this.cleanType == 11012) {
            CleanShortVideoAct.start(this, 11012, 106);
        } else {
            CleanShortVideoAct.start(this, 0, 102);
        }
        Analytics.onEvent("short_shoot_video_click");
    }

    /**
     * These callbacks do nothing; scan progress is handled only in onScanResult and clean
     * completion only in onCleanFinished.
     */
    @Override
    public void onScanStart() {
    }

    @Override
    public void onCleanStart() {
    }

    @Override
    public void onCleanCancel() {
    }
}
