/*
 * Shows a deep-clean summary screen with four sections (photo, video, audio, file), a total size
 * and a circular gauge of used storage. Each section is fed by a list in PendingCache. onCreate
 * binds the views and hides every section. It then either renders straight from PendingCache when
 * MainActivity.isAlive is true, or runs a ScanTask whose finish callback renders the same
 * sections. Each update method zeroes its kind's count and byte size, sums its list, shows or
 * hides its TransitionModuleItem and refreshes the sum of all four sizes. Opening a detail screen
 * sets needsRefresh, so onResume re-reads the lists; finish always runs cancelScan.
 */
package com.gd.nnclean.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.photomanager.similarphoto.DuplicatePhotoGridView;
import com.gd.nnclean.modules.photomanager.view.TouchLinearLayout;
import com.gd.nnclean.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.bridge.MessageBus;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.ads.mediation.bridge.FontProvider;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.PendingCache;
import com.ads.mediation.bridge.CleanItem;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.ScanTask;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.MemoryInfo;

import java.util.List;

/**
 * 深度管理界面
 */
public class DeepCleanManagerAct2 extends AbstractBaseActivity implements TransitionModuleItem.OnDeepCleanClickListener {
    /**
     * Per-kind item count and summed byte size. Each update method zeroes its pair and recomputes
     * it from PendingCache on every call. updateTotalSize and onBackPressed read the four sizes.
     */
    public int audioCount;
    public long audioSize;
    public View audioView;
    public ImageView audioLeftIcon;
    public TextView audioNameText;
    public TextView audioSizeText;
    public DuplicatePhotoGridView audioGrid;
    public TouchLinearLayout audioLayout;
    public RelativeLayout cleanWxLayout;
    public CircleProgressView progressView;
    public LottieAnimationView cleanAnimation;
    public LinearLayout noAnimationLayout;
    public TextView ramSizeText;
    public TextView ramSizeUnitText;
    public TextView scanText;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView totalSizeText;
    public TextView spaceUsedText;
    public TouchLinearLayout photoLayout;
    public View photoView;
    public ImageView photoLeftIcon;
    public TextView photoNameText;
    public TextView photoSizeText;
    public DuplicatePhotoGridView photoGrid;
    public int photoCount;
    public long photoSize;
    public TouchLinearLayout videoLayout;
    public View videoView;
    public ImageView videoLeftIcon;
    public TextView videoNameText;
    public TextView videoSizeText;
    public DuplicatePhotoGridView videoGrid;
    public int videoCount;
    public long videoSize;
    public TouchLinearLayout fileLayout;
    public View fileView;
    public ImageView fileLeftIcon;
    public TextView fileNameText;
    public TextView fileSizeText;
    public DuplicatePhotoGridView fileGrid;
    public TransitionModuleItem photoItem;
    public TransitionModuleItem videoItem;
    public TransitionModuleItem audioItem;
    public int fileCount;
    public long fileSize;
    public TransitionModuleItem fileItem;
    /**
     * Written only through accessSetPendingSize; onScanStarted stores System.currentTimeMillis()
     * in it, so it holds a millisecond timestamp.
     */
    public long pendingSize;
    public RelativeLayout rootLayout;
    /**
     * Set when a detail screen is opened; onResume consumes it once and clears it.
     */
    public boolean needsRefresh;
    public RelativeLayout adLayout;
    /**
     * Latches true on the first cancelScan, which makes every later call return at once.
     */
    public boolean finished = false;
    /**
     * Non-null from startScan until cancelScan; while a task is held, startScan will not create a
     * second one.
     */
    public ScanTask scanTask;

    /**
     * Static bridges used by the anonymous ScanListener in startScan; each forwards to the
     * matching instance member of the given activity.
     */
    public static void accessUpdateAudioSection(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.updateAudioSection();
    }

    public static void accessUpdateVideoSection(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.updateVideoSection();
    }

    /**
     * Stores the value into pendingSize and returns it unchanged, so the call can be used as an
     * expression.
     */
    public static long accessSetPendingSize(DeepCleanManagerAct2 deepCleanManagerAct2, long value) {
        deepCleanManagerAct2.pendingSize = value;
        return value;
    }

    public static void accessUpdatePhotoSection(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.updatePhotoSection();
    }

    public static void accessUpdateFileSection(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.updateFileSection();
    }

    public static void accessShowCleanAnimation(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.showCleanAnimation();
    }

    public static CircleProgressView accessGetProgressView(DeepCleanManagerAct2 deepCleanManagerAct2) {
        return deepCleanManagerAct2.progressView;
    }

    public static void accessShowNoAnimation(DeepCleanManagerAct2 deepCleanManagerAct2) {
        deepCleanManagerAct2.showNoAnimation();
    }

    /**
     * Zeroes every per-kind count and size, so updateTotalSize and onBackPressed see 0 before any
     * section has been computed.
     */
    public DeepCleanManagerAct2() {
        this.audioCount = 0;
        this.photoSize = 0L;
        this.videoCount = 0;
        this.videoSize = 0L;
        this.photoCount = 0;
        this.audioSize = 0L;
        this.fileCount = 0;
        this.fileSize = 0L;
    }

    /**
     * The four detail-click callbacks share one pattern: log an event, open DeepCleanDetailAct for
     * that kind, and set needsRefresh so onResume recomputes everything on return.
     */
    @Override
    public void onAudioDetailClick() {
        Analytics.logEvent(StringResolver.resolve(""));
        DeepCleanDetailAct.startDetailActivity(this, DeepCleanDetailAct.DetailType.AUDIO);
        this.needsRefresh = true;
    }

    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Sums the four sizes as last computed. For example, 3 MB of photos plus 2 MB of files
        // gives 5 MB, which is formatted between two resolved strings for the dialog text. A zero
        // sum skips the dialog and leaves at once.
        final long messageSize = this.photoSize + this.videoSize + this.audioSize + this.fileSize;
        if (messageSize > 0L) {
            final String string = StringResolver.resolve("") + FileSizeFormatter.format(messageSize) + StringResolver.resolve("");
            // Confirm leaves the screen; cancel only logs an event and keeps the user here.
            DialogHelper.showExitDialog(this, R.drawable.ic_big_file_back_icon, string, new DialogHelper.DialogCancelListener() {
                @Override
                public void onCancel() {
                    final String event = StringResolver.resolve("");
                    Analytics.logEvent(event);
                }
            }, new DialogHelper.DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    final String event = StringResolver.resolve("");
                    Analytics.logEvent(event);
                    // Opens MainActivity before finishing when it is not running, so backing out
                    // of this screen lands on it.
                    if (!MainActivity.isAlive) {
                        DeepCleanManagerAct2.this.startActivity(new Intent(DeepCleanManagerAct2.this, MainActivity.class));
                    }
                    DeepCleanManagerAct2.this.finish();
                }
            });
            // Logged after showExitDialog returns, recording that the dialog was shown.
            final String dialogShownEvent = StringResolver.resolve("");
            Analytics.logEvent(dialogShownEvent);
        }
        else {
            if (!MainActivity.isAlive) {
                this.startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String createEvent = StringResolver.resolve("");
        Analytics.logEvent(createEvent);
        this.setContentView(R.layout.activity_deep_clean_manager_2);
        // Records the time this screen was opened under a preferences key.
        final String prefsKey = StringResolver.resolve("");
        final long currentTimeMillis = System.currentTimeMillis();
        PrefsHelper.putLong(prefsKey, currentTimeMillis);
        // Posts event code 80013 on the default MessageBus before any view is bound.
        MessageBus.getDefault().post(new EventMessage2(80013));
        // Order matters here: initViews fills the view fields that initToolbar, setupSections and
        // the update methods dereference.
        this.initViews();
        this.initToolbar();
        this.setupSections();
        // When MainActivity is alive, PendingCache is read as it stands and the gauge animates at
        // once with 2500L. Otherwise startScan runs a ScanTask, and the same rendering happens in
        // onScanFinished.
        if (MainActivity.isAlive) {
            this.updateMemoryInfo();
            this.progressView.startProgressAnimation(2500L);
            this.updatePhotoSection();
            this.updateVideoSection();
            this.updateAudioSection();
            this.updateFileSection();
        }
        else {
            this.startScan();
        }
        this.handleIntent(this.getIntent());
        final String pageEvent = StringResolver.resolve("");
        Analytics.logPageShown(pageEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final String message = StringResolver.resolve("");
        Logger3.log(message);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        this.handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home item delegates to onBackPressed, so the up arrow gets the same exit dialog as
        // the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a detail screen was opened. It re-renders all four sections and the
        // gauge, then clears the flag so later resumes skip the work.
        if (this.needsRefresh) {
            this.updatePhotoSection();
            this.updateVideoSection();
            this.updateAudioSection();
            this.updateFileSection();
            if (this.progressView != null) {
                this.updateMemoryInfo();
                this.progressView.startProgressAnimation(2500L);
            }
            this.needsRefresh = false;
        }
    }

    @Override
    public void onPhotoDetailClick() {
        Analytics.logEvent(StringResolver.resolve(""));
        DeepCleanDetailAct.startDetailActivity(this, DeepCleanDetailAct.DetailType.PHOTO);
        this.needsRefresh = true;
    }

    @Override
    public void onVideoDetailClick() {
        Analytics.logEvent(StringResolver.resolve(""));
        DeepCleanDetailAct.startDetailActivity(this, DeepCleanDetailAct.DetailType.VIDEO);
        this.needsRefresh = true;
    }

    @Override
    public void onFileDetailClick() {
        Analytics.logEvent(StringResolver.resolve(""));
        DeepCleanDetailAct.startDetailActivity(this, DeepCleanDetailAct.DetailType.FILE);
        this.needsRefresh = true;
    }

    /**
     * Recomputes photoCount and photoSize from PendingCache.photoItems; items of 1,200 and 800
     * bytes give count 2 and size 2,000. The section is hidden for an empty list, otherwise shown
     * with the formatted size and the list. Video and audio follow the same steps.
     */
    public final void updatePhotoSection() {
        this.resetPhotoStats();
        for (final CleanItem cleanItem : PendingCache.photoItems) {
            ++this.photoCount;
            this.photoSize += cleanItem.getSize();
        }
        final List<CleanItem> items = PendingCache.photoItems;
        // An empty list returns before updateTotalSize, so the total keeps whatever the last call
        // wrote. updateFileSection runs last in every refresh and recomputes the total either way.
        if (items.size() <= 0) {
            this.photoItem.setVisibility(8);
            return;
        }
        this.photoItem.setVisibility(0);
        this.photoItem.setTotalFileSize(FileSizeFormatter.format(this.photoSize));
        this.photoItem.setDeepCleanListData(items);
        this.updateTotalSize();
    }

    public final void updateVideoSection() {
        this.resetVideoStats();
        for (final CleanItem cleanItem : PendingCache.videoItems) {
            ++this.videoCount;
            this.videoSize += cleanItem.getSize();
        }
        final List<CleanItem> items = PendingCache.videoItems;
        if (items.size() <= 0) {
            this.videoItem.setVisibility(8);
            return;
        }
        this.videoItem.setVisibility(0);
        this.videoItem.setTotalFileSize(FileSizeFormatter.format(this.videoSize));
        this.videoItem.setDeepCleanListData(items);
        this.updateTotalSize();
    }

    public final void updateAudioSection() {
        this.resetAudioStats();
        for (final CleanItem cleanItem : PendingCache.audioItems) {
            ++this.audioCount;
            this.audioSize += cleanItem.getSize();
        }
        final List<CleanItem> items = PendingCache.audioItems;
        if (items.size() <= 0) {
            this.audioItem.setVisibility(8);
            return;
        }
        this.audioItem.setVisibility(0);
        this.audioItem.setTotalFileSize(FileSizeFormatter.format(this.audioSize));
        this.audioItem.setDeepCleanListData(items);
        this.updateTotalSize();
    }

    public final void updateFileSection() {
        this.resetFileStats();
        for (final CleanItem cleanItem : PendingCache.fileItems) {
            ++this.fileCount;
            this.fileSize += cleanItem.getSize();
        }
        final List<CleanItem> items = PendingCache.fileItems;
        // Unlike the other three sections, the empty branch still refreshes the total. A refresh
        // in which every list is empty therefore ends by hiding the total.
        if (items.size() <= 0) {
            this.fileItem.setVisibility(8);
            this.updateTotalSize();
            return;
        }
        this.fileItem.setVisibility(0);
        this.fileItem.setTotalFileSize(FileSizeFormatter.format(this.fileSize));
        this.fileItem.setDeepCleanListData(items);
        this.updateTotalSize();
    }

    /**
     * A zero sum hides both the total text and the tem_tatal view. The non-zero branch only sets
     * the formatted text and does not change visibility.
     */
    public final void updateTotalSize() {
        final long total = this.photoSize + this.videoSize + this.audioSize + this.fileSize;
        if (total == 0L) {
            this.totalSizeText.setVisibility(8);
            this.findViewById(R.id.tem_tatal).setVisibility(8);
        }
        else {
            this.totalSizeText.setText(FileSizeFormatter.format(total));
        }
    }

    /**
     * Must run before any other method here touches a view field. The screen starts in the
     * no-animation state: the Lottie container is gone and rlNoAnimationView is shown.
     */
    public final void initViews() {
        this.cleanWxLayout = (RelativeLayout) this.findViewById(R.id.clean_wx_rlt);
        this.cleanAnimation = (LottieAnimationView) this.findViewById(R.id.lottie_layer);
        this.cleanWxLayout.setVisibility(8);
        (this.noAnimationLayout = (LinearLayout) this.findViewById(R.id.rlNoAnimationView)).setVisibility(0);
        this.ramSizeText = (TextView) this.findViewById(R.id.ramSizeTextView);
        this.ramSizeUnitText = (TextView) this.findViewById(R.id.ramSizeUnitTextView);
        this.scanText = (TextView) this.findViewById(R.id.scanTextView);
        this.ramSizeText.setTypeface(FontProvider.getNumberTypeface());
        this.scanText.setTypeface(FontProvider.getTextTypeface());
        this.ramSizeUnitText.setTypeface(FontProvider.getTextTypeface());
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.totalSizeText = (TextView) this.findViewById(R.id.tv_deep_file_size_all);
        this.progressView = (CircleProgressView) this.findViewById(R.id.cpv_progress);
        this.spaceUsedText = (TextView) this.findViewById(R.id.tv_space_used);
        this.photoLayout = (TouchLinearLayout) this.findViewById(R.id.ll_photo);
        this.photoView = this.findViewById(R.id.v_photo);
        this.photoLeftIcon = (ImageView) this.findViewById(R.id.iv_photo_left_1);
        this.photoNameText = (TextView) this.findViewById(R.id.tv_header_photo_name);
        this.photoSizeText = (TextView) this.findViewById(R.id.tv_header_photo_size);
        this.photoGrid = (DuplicatePhotoGridView) this.findViewById(R.id.gv_photo);
        this.videoLayout = (TouchLinearLayout) this.findViewById(R.id.ll_video);
        this.videoView = this.findViewById(R.id.v_video);
        this.videoLeftIcon = (ImageView) this.findViewById(R.id.iv_video_left1);
        this.videoNameText = (TextView) this.findViewById(R.id.tv_header_video_name);
        this.videoSizeText = (TextView) this.findViewById(R.id.tv_header_video_size);
        this.videoGrid = (DuplicatePhotoGridView) this.findViewById(R.id.gv_video);
        this.audioLayout = (TouchLinearLayout) this.findViewById(R.id.ll_audio);
        this.audioView = this.findViewById(R.id.v_audio);
        this.audioLeftIcon = (ImageView) this.findViewById(R.id.iv_audio_left1);
        this.audioNameText = (TextView) this.findViewById(R.id.tv_header_audio_name);
        this.audioSizeText = (TextView) this.findViewById(R.id.tv_header_audio_size);
        this.audioGrid = (DuplicatePhotoGridView) this.findViewById(R.id.gv_audio);
        this.fileLayout = (TouchLinearLayout) this.findViewById(R.id.ll_file);
        this.fileView = this.findViewById(R.id.v_file);
        this.fileLeftIcon = (ImageView) this.findViewById(R.id.iv_file_left1);
        this.fileNameText = (TextView) this.findViewById(R.id.tv_header_file_name);
        this.fileSizeText = (TextView) this.findViewById(R.id.tv_header_file_size);
        this.fileGrid = (DuplicatePhotoGridView) this.findViewById(R.id.gv_file);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.viewGroup);
        this.adLayout = (RelativeLayout) this.findViewById(R.id.adView);
        this.photoItem = (TransitionModuleItem) this.findViewById(R.id.tmi_deep_photo);
        this.videoItem = (TransitionModuleItem) this.findViewById(R.id.tmi_deep_video);
        this.audioItem = (TransitionModuleItem) this.findViewById(R.id.tmi_deep_audio);
        this.fileItem = (TransitionModuleItem) this.findViewById(R.id.tmi_deep_file);
    }

    /**
     * The toolbar navigation icon routes to onBackPressed, sharing its exit-dialog logic.
     */
    public final void initToolbar() {
        this.toolbar = (Toolbar) this.findViewById(R.id.id_toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DeepCleanManagerAct2.this.onBackPressed();
            }
        });
    }

    /**
     * Hides the four touch layouts and the four TransitionModuleItems, and registers this activity
     * as each item's click listener. An item becomes visible only when its update method finds a
     * non-empty list.
     */
    public final void setupSections() {
        this.photoLayout.setClickable(false);
        this.videoLayout.setClickable(false);
        this.audioLayout.setClickable(false);
        this.fileLayout.setClickable(false);
        this.photoLayout.setVisibility(8);
        this.videoLayout.setVisibility(8);
        this.audioLayout.setVisibility(8);
        this.fileLayout.setVisibility(8);
        this.photoItem.setOnDeepCleanClickListener(this);
        this.videoItem.setOnDeepCleanClickListener(this);
        this.audioItem.setOnDeepCleanClickListener(this);
        this.fileItem.setOnDeepCleanClickListener(this);
        this.photoItem.setVisibility(8);
        this.videoItem.setVisibility(8);
        this.audioItem.setVisibility(8);
        this.fileItem.setVisibility(8);
    }

    public final void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        intent.getBooleanExtra(StringResolver.resolve(""), false);
        this.getIntent().getStringExtra(StringResolver.resolve(""));
    }

    /**
     * Each reset runs at the start of its update method, so a repeated refresh counts from zero
     * instead of adding onto the last result.
     */
    public final void resetPhotoStats() {
        this.photoCount = 0;
        this.photoSize = 0L;
    }

    public final void resetVideoStats() {
        this.videoCount = 0;
        this.videoSize = 0L;
    }

    public final void resetAudioStats() {
        this.audioCount = 0;
        this.audioSize = 0L;
    }

    public final void resetFileStats() {
        this.fileCount = 0;
        this.fileSize = 0L;
    }

    // Free and total space of the primary storage, plus the secondary one when present.
    public final void updateMemoryInfo() {
        // A null secondary info means only primary storage counts toward free and total.
        final MemoryInfo secondaryInfo = MemoryInfoProvider.getSecondaryInfo();
        final MemoryInfo primaryInfo = MemoryInfoProvider.getPrimaryInfo(this);
        long freeSize = primaryInfo.free;
        long totalSize = primaryInfo.total;
        if (secondaryInfo != null) {
            freeSize += secondaryInfo.free;
            totalSize += secondaryInfo.total;
        }
        final long usedSize = totalSize - freeSize;
        this.spaceUsedText.setText(StringResolver.resolve("") + MemoryInfoProvider.formatSize(usedSize) + StringResolver.resolve("") + MemoryInfoProvider.formatSize(totalSize));
        // Both operands are cut to whole MiB by long division before the double divide. For
        // example, 64 GiB total (65536 MiB) with 16 GiB free gives 49152 / 65536 = 0.75. Under 1
        // MiB total, the divisor is 0.0, which yields Infinity, or NaN when used is also 0, rather
        // than an exception.
        final double ratio = usedSize / 1024L / 1024L / ((double)(totalSize / 1024L / 1024L));
        final String logPrefix = StringResolver.resolve("");
        Logger3.log(logPrefix + ratio);
        // The thresholds overwrite each other in order, so the last passing test wins: 0.3 keeps
        // the first color, exactly 0.75 the second, and 0.76 the third. NaN fails all three tests
        // and leaves the color unchanged.
        if (ratio >= 0.0) {
            this.progressView.setmOutColor(Color.parseColor(StringResolver.resolve("")));
        }
        if (ratio > 0.5) {
            this.progressView.setmOutColor(Color.parseColor(StringResolver.resolve("")));
        }
        if (ratio > 0.75) {
            this.progressView.setmOutColor(Color.parseColor(StringResolver.resolve("")));
        }
        // End progress and max use the same MiB scale, so in the example the gauge fills to 49152
        // of 65536.
        this.progressView.setmEndProgress((long)(usedSize / 1024L / 1024L));
        this.progressView.setmMax((long)(totalSize / 1024L / 1024L));
    }

    /**
     * Shown while scanning. The swap is skipped when ActivityChecker.isValid returns false for
     * this activity.
     */
    public final void showCleanAnimation() {
        if (ActivityChecker.isValid((Context) this)) {
            this.cleanWxLayout.setVisibility(View.VISIBLE);
            this.noAnimationLayout.setVisibility(8);
            this.cleanAnimation.〇O();
        }
    }

    /**
     * Reverse of showCleanAnimation, called when the scan finishes; it makes the same isValid
     * check.
     */
    public final void showNoAnimation() {
        if (ActivityChecker.isValid((Context) this)) {
            this.cleanAnimation.O8〇oO8〇88();
            this.cleanWxLayout.setVisibility(8);
            this.noAnimationLayout.setVisibility(0);
        }
    }

    @Override
    public void finish() {
        // Runs cancelScan after super.finish on every exit path, including dialog confirm and the
        // direct back path.
        super.finish();
        this.cancelScan();
    }

    public void cancelScan() {
        // The finished latch makes this safe to reach more than once through repeated finish
        // calls.
        if (this.finished) {
            return;
        }
        if (this.scanTask != null) {
            // Cancels with false and clears the listener, so the callbacks set in startScan are
            // detached before the reference is dropped.
            this.scanTask.cancel(false);
            this.scanTask.setListener((ScanTask.ScanListener) null);
            this.scanTask = null;
        }
        this.finished = true;
    }

    public final void startScan() {
        // Sets the gauge values before the task starts, so they are in place when onScanFinished
        // animates the gauge.
        this.updateMemoryInfo();
        if (this.scanTask == null) {
            (this.scanTask = new ScanTask(this)).setListener(new ScanTask.ScanListener() {
                @Override
                public void onScanFinished() {
                    DeepCleanManagerAct2.accessShowNoAnimation(DeepCleanManagerAct2.this);
                    DeepCleanManagerAct2.accessGetProgressView(DeepCleanManagerAct2.this).startProgressAnimation(2500L);
                    DeepCleanManagerAct2.accessUpdatePhotoSection(DeepCleanManagerAct2.this);
                    DeepCleanManagerAct2.accessUpdateVideoSection(DeepCleanManagerAct2.this);
                    DeepCleanManagerAct2.accessUpdateAudioSection(DeepCleanManagerAct2.this);
                    DeepCleanManagerAct2.accessUpdateFileSection(DeepCleanManagerAct2.this);
                }

                @Override
                public void onScanStarted() {
                    // Shows the scanning animation and stamps pendingSize with the start time in
                    // milliseconds.
                    DeepCleanManagerAct2.accessShowCleanAnimation(DeepCleanManagerAct2.this);
                    DeepCleanManagerAct2.accessSetPendingSize(DeepCleanManagerAct2.this, System.currentTimeMillis());
                }

                @Override
                public void onCancelled() {
                }
            });
            // Starts the task with an empty parameter array.
            this.scanTask.execute(new Void[0]);
        }
    }
}
