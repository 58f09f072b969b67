/*
 * Shows a deep-clean screen that sums up storage use and the photo, video, audio and other-file
 * results of a scan, each in its own item view that opens a detail screen. On creation it either
 * reads the lists already held in ScanResultCache, when MainActivity.isActive is true, or runs a
 * DeepScanTask whose completion callback calls the same four load methods. Each load method resets
 * its own count and size fields, sums its cached list and then refreshes the shared total through
 * updateTotalSize. Clicking an item opens the detail screen and sets needsRefresh, so onResume
 * reloads every list and the storage ring once on return. Leaving with a non-zero total asks for
 * confirmation first, and finish cancels any running scan.
 */
package com.belvino.cleaner.modules.main.deepclean;

import com.gd.fdq.modules.main.deepclean.DeepCleanDetailAct;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.CleanEvent;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.DebugLogger;
import android.text.sdk.DeepScanTask;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import com.ads.mediation.bridge.FileItem;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.FontManager;
import android.text.sdk.ScanResultCache;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StorageStats;
import android.text.sdk.StringHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.photomanager.similarphoto.DuplicatePhotoGridView;
import com.belvino.cleaner.modules.photomanager.view.TouchLinearLayout;
import com.belvino.cleaner.view.TransitionModuleItem;
import com.belvino.niuniu.clean.R;

import java.util.List;

/**
 * Receives the four item clicks from TransitionModuleItem and forwards each to DeepCleanDetailAct
 * with the matching detail type.
 */
public class DeepCleanManagerAct2 extends AbstractBaseActivity implements TransitionModuleItem.DeepCleanClickListener {

    public TextView scanText;
    public LottieAnimationView lottieView;
    public RelativeLayout cleanWxLayout;
    public LinearLayout noAnimationLayout;
    public TextView ramSizeText;
    public TextView ramSizeUnitText;

    public CircleProgressView progressView;
    public TextView spaceUsedText;

    public TouchLinearLayout photoLayout;
    public TouchLinearLayout videoLayout;
    public TouchLinearLayout audioLayout;
    public TouchLinearLayout fileLayout;

    public TextView totalSizeText;

    public TransitionModuleItem photoItem;
    public TransitionModuleItem videoItem;
    public TransitionModuleItem audioItem;
    public TransitionModuleItem fileItem;


    /**
     * Per-category entry counts and sizes summed from FileItem.getSize(); the load methods rebuild
     * them, and updateTotalSize and onBackPressed read the four sizes.
     */
    public int photoCount = 0;
    public long photoSize = 0L;
    public int videoCount = 0;
    public long videoSize = 0L;
    public int audioCount = 0;
    public long audioSize = 0L;
    public int fileCount = 0;
    public long fileSize = 0L;

    /**
     * Null until startScan creates a task; cancelScan detaches it and sets it back to null.
     */
    public DeepScanTask scanTask;
    /**
     * Set by cancelScan so that later calls return early; nothing in this class clears it again.
     */
    public boolean isDestroyed = false;
    public long lastScanTime;
    /**
     * Set by the item click handlers and cleared by onResume after one reload.
     */
    public boolean needsRefresh;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logEvent(StringHelper.of(""));
        setContentView(R.layout.activity_deep_clean_manager_2);
        CleanRecordUtil.recordTime(StringHelper.of(""), System.currentTimeMillis());
        EventBus.getDefault().post(new CleanEvent(80013));
        // initViews must run first because initToolbar and initItemState use the views it finds;
        // reversing the order would dereference null fields.
        initViews();
        initToolbar();
        initItemState();
        // When MainActivity is active the cached scan results are shown directly; otherwise a
        // fresh scan fills the cache and its completion callback runs the same loads.
        if (MainActivity.isActive) {
            updateStorageUsage();
            // Animates toward the end and max values that updateStorageUsage has just set on the
            // ring.
            progressView.animateProgress(2500L);
            loadPhotos();
            loadVideos();
            loadAudio();
            loadFiles();
        } else {
            startScan();
        }
        handleIntent(getIntent());
        EventLogger.logPageEnd(StringHelper.of(""));
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        // The navigation icon goes through onBackPressed, so it shows the same confirmation dialog
        // as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the grid layouts and all four item views; an item view becomes visible only when its
     * load method finds entries.
     */
    public final void initItemState() {
        photoLayout.setClickable(false);
        videoLayout.setClickable(false);
        audioLayout.setClickable(false);
        fileLayout.setClickable(false);
        photoLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);
        photoItem.setOnDeepCleanClickListener(this);
        videoItem.setOnDeepCleanClickListener(this);
        audioItem.setOnDeepCleanClickListener(this);
        fileItem.setOnDeepCleanClickListener(this);
        photoItem.setVisibility(View.GONE);
        videoItem.setVisibility(View.GONE);
        audioItem.setVisibility(View.GONE);
        fileItem.setVisibility(View.GONE);
    }

    /**
     * Adds the four category sizes; for example 3,000,000 from photos and zero elsewhere gives
     * 3,000,000, which SizeFormatter turns into display text. A zero total hides both the size
     * text and its label view.
     */
    public final void updateTotalSize() {
        long total = photoSize + videoSize + audioSize + fileSize;
        if (total == 0) {
            totalSizeText.setVisibility(View.GONE);
            findViewById(R.id.tem_tatal).setVisibility(View.GONE);
        } else {
            totalSizeText.setText(SizeFormatter.format(total));
        }
    }

    /**
     * Adds external storage to internal storage when getExtraStorage returns a value; otherwise
     * only internal figures are used, for both the text and the ring.
     */
    public final void updateStorageUsage() {
        StorageStats extraStats = FileSizeFormatter.getExtraStorage();
        StorageStats internalStats = FileSizeFormatter.getSystemStorage(this);
        long usedSpace;
        long totalSpace;
        if (extraStats != null) {
            usedSpace = extraStats.used + internalStats.used;
            totalSpace = internalStats.total + extraStats.total;
        } else {
            usedSpace = internalStats.used;
            totalSpace = internalStats.total;
        }
        long totalUsed = usedSpace;
        spaceUsedText.setText(StringHelper.of("") + FileSizeFormatter.formatSize(totalUsed) + StringHelper.of("") + FileSizeFormatter.formatSize(totalSpace));
        // The division runs on longs before the cast, so both values are whole megabytes; for
        // example 32 GiB used of 64 GiB gives 32768 / 65536 = 0.5.
        double usedMB = (double) (totalUsed / 1024L / 1024L);
        double totalMB = (double) (totalSpace / 1024L / 1024L);
        double ratio = usedMB / totalMB;
        DebugLogger.log(StringHelper.of("") + ratio);
        // The ring colour steps up as the used share of storage grows
        if (ratio >= 0) {
            progressView.setmOutColor(Color.parseColor(StringHelper.of("")));
        }
        // These checks are not else-if, so a later match overrides an earlier colour: a ratio of
        // 0.8 sets all three and keeps the last, while exactly 0.5 keeps only the first.
        if (ratio > 0.5) {
            progressView.setmOutColor(Color.parseColor(StringHelper.of("")));
        }
        if (ratio > 0.75) {
            progressView.setmOutColor(Color.parseColor(StringHelper.of("")));
        }
        // End and max are both in megabytes, so the ring shows the used share of total space.
        progressView.setmEndProgress((long) usedMB);
        progressView.setmMax((long) totalMB);
    }

    /**
     * Because the fields are reset before summing, repeated calls from onResume or the scan
     * callback do not double count.
     */
    public final void loadAudio() {
        resetAudioStats();
        List<FileItem> audioList = ScanResultCache.audioList;
        for (FileItem file : audioList) {
            audioCount += 1;
            audioSize = audioSize + file.getSize();
        }
        // An empty audio list only hides the item and leaves the total text as it was.
        if (audioList.size() > 0) {
            audioItem.setVisibility(View.VISIBLE);
            audioItem.setTotalFileSize(SizeFormatter.format(audioSize));
            audioItem.setDeepCleanListData(audioList);
            updateTotalSize();
        } else {
            audioItem.setVisibility(View.GONE);
        }
    }

    /**
     * Runs last in every load sequence here, and calls updateTotalSize in both branches, so the
     * total is refreshed even when all four lists are empty.
     */
    public final void loadFiles() {
        resetFileStats();
        List<FileItem> fileList = ScanResultCache.fileList;
        for (FileItem file : fileList) {
            fileCount += 1;
            fileSize = fileSize + file.getSize();
        }
        if (fileList.size() > 0) {
            fileItem.setVisibility(View.VISIBLE);
            fileItem.setTotalFileSize(SizeFormatter.format(fileSize));
            fileItem.setDeepCleanListData(fileList);
            updateTotalSize();
        } else {
            fileItem.setVisibility(View.GONE);
            updateTotalSize();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

    }

    /**
     * Uses the same four-size sum as updateTotalSize to decide whether to warn before leaving.
     */
    @Override
    public void onBackPressed() {
        long total = photoSize + videoSize + audioSize + fileSize;
        if (total > 0) {
            DialogHelper.show(this, R.drawable.ic_big_file_back_icon, StringHelper.of("") + SizeFormatter.format(total) + StringHelper.of(""),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventLogger.logEvent(StringHelper.of(""));
                        }
                    }, new DialogHelper.CancelListener() {
                        // Cancelling leaves: it starts MainActivity when that is not active, then
                        // finishes, which also cancels the scan.
                        @Override
                        public void onCancel() {
                            EventLogger.logEvent(StringHelper.of(""));
                            if (!MainActivity.isActive) {
                                startActivity(new Intent(DeepCleanManagerAct2.this, MainActivity.class));
                            }
                            finish();
                        }
                    });
            // Logged as soon as the dialog is shown, before the user picks an option.
            EventLogger.logEvent(StringHelper.of(""));
        } else {
            // With nothing found the screen closes at once, starting MainActivity first when it is
            // not active.
            if (!MainActivity.isActive) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.log(StringHelper.of(""));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Runs the same extra parsing as onCreate for an intent delivered to an existing instance.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item takes the same path as the back key, including the dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after an item click set the flag, so returning from the detail screen
        // reflects files that changed there; clearing the flag limits this to one reload per
        // click.
        if (needsRefresh) {
            loadPhotos();
            loadVideos();
            loadAudio();
            loadFiles();
            // Guards against a missing ring view before recomputing storage and replaying the
            // animation.
            if (progressView != null) {
                updateStorageUsage();
                progressView.animateProgress(2500L);
            }
            needsRefresh = false;
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    // Stops the running scan only once and detaches its listener
    public void cancelScan() {
        if (isDestroyed) {
            return;
        }
        if (scanTask != null) {
            // Clearing the listener keeps later scan callbacks from reaching this activity's views
            // and load methods.
            scanTask.cancel(false);
            scanTask.setListener((DeepScanTask.ScanListener) null);
            scanTask = null;
        }
        isDestroyed = true;
    }

    @Override
    public void finish() {
        // Every exit through finish, including both back paths, ends up stopping the scan after
        // the activity is marked finishing.
        super.finish();
        cancelScan();
    }

    /**
     * Looks up the views the rest of the class uses and starts with the static layout shown and
     * the scanning animation layout hidden until showScanning swaps them.
     */
    public final void initViews() {
        cleanWxLayout = findViewById(R.id.clean_wx_rlt);
        lottieView = findViewById(R.id.lottie_layer);
        cleanWxLayout.setVisibility(View.GONE);
        noAnimationLayout = findViewById(R.id.rlNoAnimationView);
        noAnimationLayout.setVisibility(View.VISIBLE);
        ramSizeText = findViewById(R.id.ramSizeTextView);
        ramSizeUnitText = findViewById(R.id.ramSizeUnitTextView);
        scanText = findViewById(R.id.scanTextView);
        ramSizeText.setTypeface(FontManager.getNumberFont());
        scanText.setTypeface(FontManager.getTextFont());
        ramSizeUnitText.setTypeface(FontManager.getTextFont());

        TextView tv_title = findViewById(R.id.tv_title);

        totalSizeText = findViewById(R.id.tv_deep_file_size_all);
        progressView = findViewById(R.id.cpv_progress);
        spaceUsedText = findViewById(R.id.tv_space_used);

        photoLayout = findViewById(R.id.ll_photo);
        View v_photo = findViewById(R.id.v_photo);
        ImageView photoLeftIv = findViewById(R.id.iv_photo_left_1);
        TextView photoTitle = findViewById(R.id.tv_header_photo_name);
        // These TextView locals shadow the long size fields of the same name for the rest of this
        // method only.
        TextView photoSize = findViewById(R.id.tv_header_photo_size);
        DuplicatePhotoGridView GridPhoto = findViewById(R.id.gv_photo);

        videoLayout = findViewById(R.id.ll_video);
        View v_video = findViewById(R.id.v_video);
        ImageView VideoLeftIv = findViewById(R.id.iv_video_left1);
        TextView videoTitle = findViewById(R.id.tv_header_video_name);
        TextView videoSize = findViewById(R.id.tv_header_video_size);
        DuplicatePhotoGridView GridVideo = findViewById(R.id.gv_video);

        audioLayout = findViewById(R.id.ll_audio);
        View v_audio = findViewById(R.id.v_audio);
        ImageView AudioLeftIv = findViewById(R.id.iv_audio_left1);
        TextView audioTitle = findViewById(R.id.tv_header_audio_name);
        TextView audioSize = findViewById(R.id.tv_header_audio_size);

        DuplicatePhotoGridView GridAudio = findViewById(R.id.gv_audio);

        fileLayout = findViewById(R.id.ll_file);
        View v_file = findViewById(R.id.v_file);
        ImageView FileLeftIv = findViewById(R.id.iv_file_left1);
        TextView fileTitle = findViewById(R.id.tv_header_file_name);
        TextView fileSize = findViewById(R.id.tv_header_file_size);

        DuplicatePhotoGridView GridFile = findViewById(R.id.gv_file);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout mRLayoutAd = findViewById(R.id.adView);
        // These item views are used by initItemState and all four load methods, so they must be
        // found before either runs.
        photoItem = findViewById(R.id.tmi_deep_photo);
        videoItem = findViewById(R.id.tmi_deep_video);
        audioItem = findViewById(R.id.tmi_deep_audio);
        fileItem = findViewById(R.id.tmi_deep_file);
    }

    public final void handleIntent(Intent intent) {
        // A null intent is ignored; otherwise two extras are read, with false as the default for
        // the boolean one.
        if (intent != null) {

            boolean isNotify = intent.getBooleanExtra(StringHelper.of(""), false);
            String mNotify = getIntent().getStringExtra(StringHelper.of(""));
        }
    }

    /**
     * Same reset, sum and show pattern as loadAudio, reading the cached photo list instead.
     */
    public final void loadPhotos() {
        resetPhotoStats();
        List<FileItem> photoList = ScanResultCache.photoList;
        for (FileItem file : photoList) {
            photoCount += 1;
            photoSize = photoSize + file.getSize();
        }
        if (photoList.size() > 0) {
            photoItem.setVisibility(View.VISIBLE);
            photoItem.setTotalFileSize(SizeFormatter.format(photoSize));
            photoItem.setDeepCleanListData(photoList);
            updateTotalSize();
        } else {
            photoItem.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the cached video list; an empty list hides the item without touching the
     * total.
     */
    public final void loadVideos() {
        resetVideoStats();
        List<FileItem> videoList = ScanResultCache.videoList;
        for (FileItem file : videoList) {
            videoCount += 1;
            videoSize = videoSize + file.getSize();
        }
        if (videoList.size() > 0) {
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setTotalFileSize(SizeFormatter.format(videoSize));
            videoItem.setDeepCleanListData(videoList);
            updateTotalSize();
        } else {
            videoItem.setVisibility(View.GONE);
        }
    }

    /**
     * Zeroing before each load makes the sums reflect only the current cache contents.
     */
    public final void resetPhotoStats() {
        photoCount = 0;
        photoSize = 0;
    }

    public final void resetVideoStats() {
        videoCount = 0;
        videoSize = 0;
    }

    public final void resetAudioStats() {
        audioCount = 0;
        audioSize = 0;
    }

    public final void resetFileStats() {
        fileCount = 0;
        fileSize = 0;
    }

    /**
     * Does nothing unless ActivityStateChecker reports this activity as active, so a scan starting
     * after the screen is gone leaves the views alone.
     */
    public final void showScanning() {
        if (ActivityStateChecker.isActive((Context) this)) {
            cleanWxLayout.setVisibility(View.VISIBLE);
            noAnimationLayout.setVisibility(View.GONE);
            lottieView.playAnimation();
        }
    }

    /**
     * Reverses showScanning under the same activity check: stops the animation and brings back the
     * static layout.
     */
    public final void showScanResult() {
        if (ActivityStateChecker.isActive((Context) this)) {
            lottieView.cancelAnimation();
            cleanWxLayout.setVisibility(View.GONE);
            noAnimationLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void startScan() {
        // Storage figures are set before the scan so the ring already has its end and max when
        // onScanComplete animates it.
        updateStorageUsage();
        // A task already held in scanTask is not replaced, so a second call while one exists
        // starts nothing.
        if (scanTask == null) {
            scanTask = new DeepScanTask(this);
            scanTask.setListener(new DeepScanTask.ScanListener() {
                @Override
                public void onScanStart() {
                    DeepCleanManagerAct2.this.showScanning();
                    lastScanTime = System.currentTimeMillis();
                }

                @Override
                public void onScanComplete() {
                    // The result layout returns first, then the ring animates and the four lists
                    // load, with loadFiles last so the shared total is refreshed.
                    DeepCleanManagerAct2.this.showScanResult();
                    DeepCleanManagerAct2.this.progressView.animateProgress(2500L);
                    loadPhotos();
                    loadVideos();
                    loadAudio();
                    loadFiles();
                }

                @Override
                public void onScanCancel() {

                }
            });
            scanTask.execute();
        }
    }

    @Override
    public void onPhotoClick() {
        EventLogger.logEvent(StringHelper.of(""));
        // The flag is set after starting the detail screen so onResume reloads everything when the
        // user comes back.
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.PHOTO);
        needsRefresh = true;
    }

    @Override
    public void onVideoClick() {
        EventLogger.logEvent(StringHelper.of(""));
        // Same as the photo handler, opening the video detail type and marking the screen for
        // reload.
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.VIDEO);
        needsRefresh = true;

    }

    @Override
    public void onAudioClick() {
        EventLogger.logEvent(StringHelper.of(""));
        // Opens the audio detail type; onResume will reload all four lists, not just audio.
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.AUDIO);
        needsRefresh = true;
    }

    @Override
    public void onFileClick() {
        EventLogger.logEvent(StringHelper.of(""));
        // Opens the file detail type and sets needsRefresh like the other three handlers.
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.FILE);
        needsRefresh = true;
    }
}
