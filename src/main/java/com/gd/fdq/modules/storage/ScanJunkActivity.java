/*
 * Runs the junk-scan screen. onCreate builds the views and calls initScan, which creates the
 * result groups, sets the matching JunkType flags, starts the rotation, bubble and progress
 * animations, and asks LeritasService to scan through a ScanCallback. The callback writes each
 * category's items into junkGroups by list position, totals them and animates the shown size,
 * while isScanning and scanFinished decide whether a finish signal is still honoured. When the
 * scan ends, showScanResult reports statistics, runs the progress bar to 100 and enables the clean
 * button, which hands the total to the detail page and closes this one. The back dialog and a
 * two-second auto-advance timer both check pageActive, so the timer does nothing once the page has
 * been left.
 */
package com.gd.fdq.modules.storage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.fdq.junkclean.LeritasService;
import com.gd.fdq.junkclean.view.JunkCleanProgressBar;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.view.bubble.BubbleView;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.JunkSizeUtil;
import com.common.MessageEvent;
import com.common.Analytics;
import com.common.ConfirmDialogUtil;
import com.common.FontUtil;
import com.common.IntentExtrasHelper;
import com.common.AppConfig;
import com.common.AppConfig2;
import com.common.JunkItem;
import com.common.SizeFormatter;
import com.common.FileSizeUtils;
import com.common.PreferenceStore;
import com.common.JunkType;
import com.common.ThreadPoolHelper;
import com.common.EventDispatcher;
import com.common.AppLogger2;
import com.common.CleanSettings;
import com.common.ActivityHelper;
import com.common.AdConfig;
import com.common.DeviceStateUtil;
import com.common.JunkScanCallback;
import com.common.JunkScanListener;
import com.common.AdManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanJunkActivity extends AbstractBaseActivity implements View.OnClickListener, JunkScanListener {
    /**
     * Read from the "isShowGroupItem" extra in onCreate before initScan. 0 builds the full group
     * list; 1 leaves out the APK and memory groups, which shifts the indices ScanCallback uses.
     */
    public static int showGroupItemFlag = 0;
    /**
     * Groups keep the order initScan adds them in: with flag 0 and the memory group shown, that is
     * app cache, ad, APK, resource, memory at positions 0 to 4. Copy-on-write iterators walk a
     * snapshot, so loops here never throw ConcurrentModificationException.
     */
    public List<JunkGroup> junkGroups = new CopyOnWriteArrayList<>();
    public Handler handler;
    public Toolbar toolbar;
    public Toolbar actionToolbar;
    public View mainCleanLayout;
    public List<String> scanPaths;
    public JunkCleanProgressBar progressBar;
    public TextView totalSizeView;
    public TextView sizeUnitView;
    public TextView junkPathView;
    public TextView usableSizeView;
    public TextView scanContentView;
    public View infoLayout;
    public BubbleView bubbleView;
    public ImageView scanView;
    public ObjectAnimator rotateAnimator;
    public long totalSize;
    /**
     * Keyed by JunkType ordinal and passed to LeritasService.startScanJunk. initScan first sets
     * every ordinal up to MEMORYJUNK to true, then clears the APK and memory entries the screen
     * will not show.
     */
    public SparseBooleanArray junkTypeEnabled = new SparseBooleanArray(5);
    public long scanStartTime = 0;
    public ValueAnimator sizeAnimator;
    public static int finalProgress;
    public static long startTime;
    public boolean clearBarShown;
    public boolean hasAdGroup;
    /**
     * volatile, so a write on one thread is seen by scan callbacks and UI runnables running on
     * another.
     */
    public volatile boolean isScanning = false;
    /**
     * Set only when the user confirms leaving during a scan; it makes onScanFinished return early,
     * so no result is shown afterwards.
     */
    public boolean scanFinished = false;
    public long totalJunkSize = 0;
    public long scannedBytes = 0;
    public boolean progressStarted = false;
    /**
     * When run, it clears isScanning and resets the service's scan state if a scan is still going,
     * then shows whatever the groups already hold. onScanFinished removes it from handler so a
     * finished scan does not also show results through this path.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            AppLogger2.log("stop scan");
            if (isScanning) {
                isScanning = false;
                LeritasService.resetScanState();
            }
            showScanResult();
        }
    };

    /**
     * Cleared by the back dialog's leave path and by onCleanButtonClicked; the auto-advance timer
     * checks it before opening the detail page.
     */
    public boolean pageActive = true;

    /**
     * Whether more than 30 minutes have passed since the last RAM junk clean.
     */
    public static boolean isCleanExpired() {
        // 30 minutes is 1,800,000 ms. With no stored clean time the default 0 makes the difference
        // the whole current epoch time, so the result is true.
        long expireTime = 1000 * 60 * 30;
        long cleanTime = System.currentTimeMillis();
        long oCleanTime = PreferenceStore.getLong("ram_junk_cleaned_time", 0L);
        return cleanTime - oCleanTime > expireTime ? true : false;
    }

    /**
     * Starts MainActivity only when its isRunning flag is false, so a second copy is not started
     * while one runs, then closes this screen either way.
     */
    public final void returnToMain() {
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Shows progress from 0 to 95 over 20 seconds while the scan runs; showScanResult stops it and
     * finishes at 100. While scanning, a click only keeps the bar dimmed.
     */
    public final void startProgressAnimation() {
        progressBar.animateProgress(0, 95, 20000);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCleanButtonClicked();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Analytics.logEvent("page_click_btn",
                Pair.create("features_return_result_page_bnt_click", "refuse_scan_return"));

        // The first callback is empty, so that choice leaves the scan running; the second callback
        // holds the leave path.
        ConfirmDialogUtil.show(this, 1, R.drawable.ic_junk_back_icon,
                "\u626b\u63cf\u5c1a\u672a\u5b8c\u6210\uff0c\u5783\u573e\u8fc7\u591a\u4f1a\u9020\u6210<font color=#E42D15>\u624b\u673a\u5361\u987f</font>\uff0c\u6e05\u7406\u4ec5\u9700\u6570\u79d2\uff0c\u786e\u5b9a\u653e\u5f03\u672c\u6b21\u6e05\u7406\uff1f",
                () -> {

        }, () -> {
            // Cleared first so a pending auto-advance timer cannot open the detail page after
            // leaving.
            pageActive = false;
            // Ends the analytics page for the current stage: scanning, result shown, or cleaning.
            // scanFinished makes a later onScanFinished return early.
            if (isScanning) {
                scanFinished = true;
                LeritasService.resetScanState();
                Analytics.endPage("CleanRubbish_Scan");
            } else if (!progressStarted) {
                Analytics.endPage("CleanRubbish_Scan_Result");
            } else {
                Analytics.endPage("CleanRubbish_Cleaning");
            }
            // Stay time in whole seconds since onCreate; integer division drops the rest, so
            // 12,900 ms is sent as "12".
            Analytics.trackValue("CleanCancelPageStayTime", "" + (System.currentTimeMillis() - startTime) / 1000);
            ActivityHelper.handleBack(ScanJunkActivity.this);
            Analytics.trackEvent("Back_CleanRubbish", null, null);
            returnToMain();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent intent = getIntent();
            IntentExtrasHelper.init();
            String from = intent.getStringExtra(Constants.KEY_FROM);
            // Only launches with a non-empty source extra count as external: they log the entry
            // event and show the entry ad when "showAd" is true.
            if (!TextUtils.isEmpty(from)) {
                if (getIntent().getBooleanExtra("showAd", false)) {
                    AdManager.show(AdConfig.Placement.SCAN_ENTRY);
                }
                Analytics.logEvent("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
            }
        }

        getIntent().getIntExtra("CLEAN_DIALOG_COIN", 0);
        startTime = System.currentTimeMillis();
        getIntent().getStringExtra("source");
        // Must be read before initScan, which uses it to choose the groups and the scan flags.
        showGroupItemFlag = getIntent().getIntExtra("isShowGroupItem", 0);
        AppConfig.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        PreferenceStore.getLong("junk_time", 0L);
        Analytics.reportOpen("OpenCleanerView");
        setContentView(R.layout.layout_activity_scanjunk);
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        actionToolbar = (Toolbar) findViewById(R.id.junk_clean_toobar);
        toolbar.setTitle(getString(R.string.label_junk_clean));
        toolbar.setTitleTextColor(Color.WHITE);
        actionToolbar.setTitle(getString(R.string.label_junk_clean));
        actionToolbar.setTitleTextColor(Color.WHITE);
        // View elevation exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
            actionToolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);
        setSupportActionBar(actionToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        handler = new Handler();
        mainCleanLayout = findViewById(R.id.main_clean_layout);
        totalSizeView = (TextView) findViewById(R.id.total_size_view);
        totalSizeView.setTypeface(FontUtil.getDigitTypeface());
        totalSizeView.setText("0");
        sizeUnitView = (TextView) findViewById(R.id.size_unit_view);
        junkPathView = (TextView) findViewById(R.id.junkpath);
        usableSizeView = (TextView) findViewById(R.id.usablesize);
        scanContentView = (TextView) findViewById(R.id.tv_scan_content);
        infoLayout = findViewById(R.id.info_layout);
        progressBar = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);
        bubbleView = (BubbleView) findViewById(R.id.bbv);
        scanView = (ImageView) findViewById(R.id.scan_view);
        // When true, the bar is shown at once, and showScanResult skips the two-second
        // auto-advance, so the user has to tap to continue.
        clearBarShown = getIntent().getBooleanExtra("clearbar", false);
        if (clearBarShown) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // initScan uses the views found above, so it must come after them.
        initScan();
        handleIntent(getIntent());
        Analytics.reportShow("CleanResultViewShow");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e(TAG, "onDestroy");

        // Releases every item still held by each group when the screen goes away.
        for (JunkGroup group : junkGroups) {
            List<JunkItem> junkList = group.items;
            for (JunkItem junkItem : junkList) {
                junkItem.release();
            }
        }
        if (handler != null) {
            // Passing null drops all pending callbacks and messages, including timeoutTask.
            handler.removeCallbacksAndMessages(null);
        }
        if (progressBar != null) {
            progressBar.stopAnimation();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Nulling bubbleView makes the deferred runnable in initScan and the result listener skip
        // it if they run after destroy.
        if (bubbleView != null) {
            bubbleView.stopBubbles();
            bubbleView = null;
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reused activity: notification extras on the new intent are logged the same way as at
        // creation.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logEvent("page_show",
                Pair.create("reuse", "\u5783\u573e\u6e05\u7406\u626b\u63cf\u9875"));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * While scanning, the click keeps the bar disabled and dimmed and returns. Otherwise it
     * reports the click, passes totalSize to the detail page both as an extra and through
     * NewMainFragment's static field, and closes this screen.
     */
    public final void onCleanButtonClicked() {
        if (isScanning) {
            progressBar.setEnabled(false);
            progressBar.setAlpha(0.8f);
            return;
        } else {
            if (showGroupItemFlag == 1) {
                Analytics.reportClick("FirClnBtnCli");
            }
            Analytics.reportClick("CleanButtonCli");
            progressBar.setEnabled(true);
            progressBar.setAlpha(1f);
            NewMainFragment.scannedJunkSize = totalSize;
            startActivity(new Intent(ScanJunkActivity.this, ScanDetialJunkActivity.class)
                    .putExtra("source", "Main")
                    .putExtra("clearbar", true)
                    .putExtra("totalSize", totalSize));
            // Cleared before finish so the auto-advance timer cannot call this a second time.
            pageActive = false;
            finish();
        }
    }

    /**
     * Works on the thread pool. For every storage path it adds getTotalBytes to totalJunkSize and
     * getUsedBytes to scannedBytes, then shows "used/total". For example, one path with 4 GB used
     * of 10 GB shows the formatted 4 GB, a slash, then the formatted 10 GB. startScanTask runs
     * only after the text is set on the UI thread. The fields accumulate, so a second call adds to
     * the earlier sums.
     */
    public final void calculateJunkSizes() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                List<String> paths = FileSizeUtils.getStoragePaths();
                for (String path : paths) {
                    totalJunkSize += JunkSizeUtil.getTotalBytes(path);
                    scannedBytes += JunkSizeUtil.getUsedBytes(path);
                }
                final String text = SizeFormatter.formatSize(scannedBytes) + "/" + SizeFormatter.formatSize(totalJunkSize);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usableSizeView.setText(text);
                        startScanTask();
                    }
                });
            }
        });
    }

    /**
     * Called from onScanFinished and from timeoutTask. The totals and statistics are computed on
     * the calling thread, and all view work is moved to the UI thread.
     */
    public final void showScanResult() {
        long scanDuration = (System.currentTimeMillis() - scanStartTime) / 1000;
        Analytics.trackEvent("JunkClean_Scan_Duration", null, scanDuration);

        long specializedJunkSize = 0;
        long junkSize = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        // Marks every group scanned. Only checked items count toward specializedJunkSize, which
        // becomes the number on the clean button.
        for (JunkGroup group : junkGroups) {
            group.scanned = true;
            junkSize += group.size;
            // Builds a statistics string in KB. Groups of 2048 and 1024 bytes give "(2,1,", which
            // the next two steps turn into "3(2,1)".
            sb.append(group.size / 1024).append(",");
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    specializedJunkSize += item.getSize();
                }
            }
        }
        // Swaps the trailing comma for ")"; initScan always adds at least three groups, so a comma
        // is present.
        sb.replace(sb.length() - 1, sb.length(), ")");
        sb.insert(0, junkSize / 1024);
        Analytics.trackEvent("JunkClean_Scan_JunkSize", sb.toString(), (long) 0);
        // sizeParts holds the number at index 0 and the unit at index 1; both the event and the
        // button text use this pair.
        String[] sizes = SizeFormatter.formatParts(specializedJunkSize);
        final String[] sizeParts = sizes;
        String[] specializedJunkSizes = SizeFormatter.formatPartsForStats(specializedJunkSize);
        Analytics.trackValue("CleanScanResult",
                specializedJunkSizes[0] + specializedJunkSizes[1]);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Analytics.endPage("CleanRubbish_Scan");
                Analytics.startPage("CleanRubbish_Scan_Result");
                junkPathView.setText(R.string.junk_search_finish);
                // If the 0-to-95 animation is still running, it is stopped and the bar resumes
                // from finalProgress. Otherwise a start between 65 and 86 is picked: 65 plus a
                // value in [0, 22), cast to int.
                int progress = finalProgress;
                if (progressBar.isAnimating()) {
                    progressBar.stopAnimation();
                } else {
                    progress = (int) (65 + Math.random() * 22);
                }
                progressBar.animateProgress(progress, 100, 800);
                progressBar.setAnimaEndListener(new JunkCleanProgressBar.OnAnimaEndListener() {
                    @Override
                    public void onAnimaEnd(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An animation that did not end with success leaves the bar
                                // disabled and the result text unset.
                                if (!success) {
                                    return;
                                }
                                float size = Float.parseFloat(sizeParts[0]);
                                // Event 102 carries the number and unit of the checked size to
                                // subscribers.
                                EventDispatcher.getDefault().post(new MessageEvent(102, sizeParts));
                                String text = String.format("%s %s", getString(R.string.clean_now), size + sizeParts[1]);
                                progressBar.setShowText(text);
                                progressBar.setEnabled(true);
                                progressBar.setAlpha(1f);
                                rotateAnimator.cancel();
                                if (bubbleView != null) {
                                    bubbleView.stopBubbles();
                                }
                                // Only when the bar was not preset by the clearbar extra does a
                                // timer open the detail page after 2000 ms.
                                if (!clearBarShown) {
                                    // Move on to the detail page automatically after two seconds
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // pageActive turns false once the user confirms
                                            // leaving in the back dialog or opens the detail page,
                                            // so a pending timer does not open it afterwards.
                                            runOnUiThread(() -> {
                                                if (pageActive)
                                                    onCleanButtonClicked();
                                            });
                                        }
                                    };
                                    Timer timer = new Timer();
                                    timer.schedule(task, 2000);
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    public final void startScanTask() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Reads the CleanSettings value only: isScanning keeps the true set in initScan
                // until onScanFinished, as this pool thread may run after the scan has ended.
                CleanSettings.isEnabled(AppConfig2.current(), false);
            }
        });
    }

    public final void initScan() {
        // One turn every 2000 ms, repeating forever, until showScanResult or onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(scanView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.8f);
        // Enables every JunkType ordinal from 0 to MEMORYJUNK; the branches below switch some back
        // off.
        for (int i = 0; i < JunkType.MEMORYJUNK.ordinal() + 1; i++) {
            junkTypeEnabled.put(i, true);
        }
        JunkGroup cacheGroup = new JunkGroup(getString(R.string.app_cache_junk));
        JunkGroup adGroup = new JunkGroup(getString(R.string.ad_cache_junk));

        JunkGroup apkGroup = new JunkGroup(getString(R.string.apk_cache_junk));
        JunkGroup resGroup = new JunkGroup(getString(R.string.res_cache_junk));
        junkGroups.add(cacheGroup);
        junkGroups.add(adGroup);

        // With flag 1 the APK group is left out and its scan type disabled, so the resource group
        // moves from index 3 to 2.
        if (showGroupItemFlag == 0) {
            junkGroups.add(apkGroup);
        } else {
            junkTypeEnabled.put(JunkType.OBSOLUTEAPK.ordinal(), false);
        }
        junkGroups.add(resGroup);
        boolean showMem = false;
        // The memory group appears only below Android O, with flag 0, and when the last RAM clean
        // is over 30 minutes old; in every other case the memory scan type is disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && showGroupItemFlag == 0) {
            if (isCleanExpired()) {
                JunkGroup oGroup = new JunkGroup(getString(R.string.mem_cache_junk));
                junkGroups.add(oGroup);
                showMem = true;
            }
        }

        if (!showMem) {
            junkTypeEnabled.put(JunkType.MEMORYJUNK.ordinal(), false);
        }

        // Posted so the bubbles start after the view is attached; the null check covers onDestroy
        // having run first.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.setCenterView(findViewById(R.id.ll));
                    bubbleView.startBubbles(50);
                }
            }
        });

        startProgressAnimation();
        // The scan starts before isScanning and scanStartTime are set; calculateJunkSizes runs
        // last and calls startScanTask when it is done.
        LeritasService.startScanJunk(junkTypeEnabled, new ScanCallback());
        scanStartTime = System.currentTimeMillis();
        isScanning = true;
        calculateJunkSizes();
    }

    /**
     * Recomputes the checked total from all groups and writes it onto the button. For example,
     * checked items of 300 KB and 700 KB give the formatted 1000 KB. Any running progress
     * animation is stopped first so it does not overwrite the text.
     */
    @Override
    public void onSelectionChanged(boolean changed) {
        long selectedSize = 0;
        for (JunkGroup group : junkGroups) {
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    selectedSize += item.getSize();
                }
            }
        }
        if (progressBar.isAnimating()) {
            progressBar.stopAnimation();
        }
        String[] sizeParts = SizeFormatter.formatParts(selectedSize);
        float size = Float.parseFloat(sizeParts[0]);
        String unit = sizeParts[1];
        progressBar.setShowText(String.format("%s %s", getString(R.string.clean_now), size + unit));
    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            // Only launches from a notification log the click action and the activity events.
            if (intent.getBooleanExtra("Notification", false)) {
                String action = intent.getStringExtra("clickAction");
                Analytics.trackEvent(action, null, null);
                Analytics.reportEvent("real_active", null, null, null);
                Analytics.trackEvent("Enter_App", null, null);
            }
            intent.getStringExtra("source");
        }
    }

    /**
     * Results arrive per category. Each result replaces the items of one group at a fixed list
     * position, then refreshTotals recomputes the overall size.
     */
    public class ScanCallback extends JunkScanCallback {
        @Override
        public void onScanStatusText(final String extra) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Updates after the scan has stopped are dropped so they do not overwrite the
                    // finished label set in showScanResult.
                    if (!isScanning) {
                        AppLogger2.log("not scan, return");
                        return;
                    }
                    junkPathView.setText(getString(R.string.scan, extra));
                }
            });
        }

        @Override
        public void onCacheResult(int progress, List<JunkItem> items) {
            // Indices 0 and 1 always exist because initScan adds those two groups first.
            updateGroup(0, progress, items);
            refreshTotals();
        }

        @Override
        public void onAppCacheResult(int progress, List<JunkItem> items) {
            updateGroup(1, progress, items);
            refreshTotals();
        }

        @Override
        public void onAdResult(int progress, List<JunkItem> items) {
            updateGroup(2, progress, items);
            refreshTotals();
        }

        @Override
        public void onApkResult(int progress, List<JunkItem> items) {
            // The APK result goes to index 3 with flag 0, and to index 2 with flag 1, where the
            // resource group sits. With flag 1 it returns when fewer than three groups exist.
            int adGroupIndex = showGroupItemFlag == 1 ? 2 : 3;
            if (showGroupItemFlag == 1) {
                if (junkGroups.size() <= 2) {
                    return;
                }
            }
            // Adds one extra item, sized by NewMainFragment, the first time this result arrives
            if (!(DeviceStateUtil.isRestricted() ||
                    hasAdGroup)) {
                // hasAdGroup keeps the extra item to the first result. Restricted devices never
                // get it.
                hasAdGroup = true;
                // A placeholder item whose size is read from NewMainFragment.extraJunkSize each
                // time; it has no path, icon or name, and clean does nothing.
                JunkItem adItem = new JunkItem() {

                    @Override
                    public long getSize() {
                        return NewMainFragment.extraJunkSize;
                    }

                    @Override
                    public String getPath() {
                        return null;
                    }

                    @Override
                    public boolean isLocked() {
                        return false;
                    }

                    @Override
                    public Drawable getIcon() {
                        return null;
                    }

                    @Override
                    public Bitmap getBitmap() {
                        return null;
                    }

                    @Override
                    public String getName() {
                        return null;
                    }

                    @Override
                    public void clean() {

                    }

                };
                // Checked so its size counts in the selected total. It is added to the list the
                // callback received, which then becomes the group's items.
                adItem.setChecked(true);
                items.add(adItem);
            }

            updateGroup(adGroupIndex, progress, items);
            refreshTotals();
        }

        @Override
        public void onAdvancedResult(int progress, List<JunkItem> items) {
            // Index 4 exists only when initScan added the memory group, that is with flag 0 below
            // Android O and an expired clean time.
            if (junkGroups.size() <= 4) {
                return;
            }
            updateGroup(4, progress, items);
            refreshTotals();
        }

        /**
         * Replaces the group's items and size on every call. Only at progress 100 or more is the
         * group marked finished and its selection flags recomputed.
         */
        public final void updateGroup(int groupIdx, int progress, List<JunkItem> items) {
            JunkGroup group = junkGroups.get(groupIdx);
            group.items = items;
            group.size = sumListSize(items);
            if (progress >= 100) {
                group.finished = true;
                group.allSelected = group.updateAllSelected();
                group.noneSelected = group.updateNoneSelected();

            }
        }

        /**
         * Sums all group sizes into the activity's totalSize, then animates the shown number over
         * 1500 ms, cancelling any earlier animation.
         */
        public final void refreshTotals() {
            long totalSize = 0;
            for (JunkGroup group : junkGroups) {
                totalSize += group.size;
            }
            ScanJunkActivity.this.totalSize = totalSize;
            final String[] sizeParts = SizeFormatter.formatParts(totalSize);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sizeAnimator != null && sizeAnimator.isRunning()) {
                        sizeAnimator.cancel();
                    }
                    float parsedSize = Float.parseFloat(sizeParts[0]);
                    // The animation starts from the number currently shown. If the unit changed,
                    // for example from 512 KB to 1.2 MB, it starts from 1 instead, so it runs 1 to
                    // 1.2 rather than 512 down to 1.2.
                    float start = Float.parseFloat(totalSizeView.getText().toString());
                    String oldUnit = sizeUnitView.getText().toString();
                    if (!oldUnit.equals(sizeParts[1])) {
                        start = 1;
                    }

                    sizeAnimator = ValueAnimator.ofFloat(start, parsedSize);
                    sizeAnimator.setDuration(1500);
                    sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float size = (Float) valueAnimator.getAnimatedValue();
                            double value = size;
                            String sizeTextPattern = SizeFormatter.getPattern(value);
                            // US symbols keep '.' as the decimal separator, so the
                            // Float.parseFloat above can read the text back on the next update in
                            // any locale.
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                            DecimalFormat df = new DecimalFormat(sizeTextPattern, symbols);
                            String text = df.format(value);
                            totalSizeView.setText(text);
                            sizeUnitView.setText(sizeParts[1]);
                        }
                    });
                    sizeAnimator.start();
                }
            });

        }

        @Override
        public void onScanFinished() {
            // Returns when a timeout or a confirmed back press has already ended the scan, so
            // results are shown at most once through this path.
            if (!isScanning || scanFinished) {
                return;
            }
            handler.removeCallbacks(timeoutTask);
            isScanning = false;
            AppLogger2.log("All Scan Finish.");
            // Measured from startTime, set in onCreate, rather than from scanStartTime, so it
            // includes the screen setup.
            long time = (System.currentTimeMillis() - startTime) / 1000;
            Analytics.trackValue("CleanScanFinishTime", "" + time);
            showScanResult();
        }

    }

    /**
     * size is the sum of the group's items. finished is set once its category reports progress
     * 100, together with the two selection flags.
     */
    public static class JunkGroup {
        public long size;
        public boolean scanned;
        public boolean allSelected = true;
        public boolean noneSelected = false;
        public boolean finished;
        public List<JunkItem> items = new CopyOnWriteArrayList<>();

        public JunkGroup(String title) {
        }

        /**
         * Returns false at the first checked item; a list with no checked items, or an empty list,
         * gives true.
         */
        public boolean updateNoneSelected() {
            boolean none = true;
            for (JunkItem item : items) {
                if (item.isChecked()) {
                    return noneSelected = false;
                }
            }

            noneSelected = none;
            return noneSelected;
        }

        /**
         * Returns false at the first unchecked item; an empty list gives true.
         */
        public boolean updateAllSelected() {
            boolean all = true;
            for (JunkItem item : items) {
                if (!item.isChecked()) {
                    return allSelected = false;
                }
            }
            allSelected = all;
            return allSelected;
        }
    }
}
