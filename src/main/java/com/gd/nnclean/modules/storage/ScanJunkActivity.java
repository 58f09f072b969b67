/*
 * Runs the junk scan screen. initScanItems builds the JunkGroup buckets, starts the rotating
 * image, the bubbles and the progress bar, then passes the enabled group types to
 * LeritasService.startScan with a JunkScanCallback. Each callback phase writes its item list into
 * a fixed group index, recomputes junkSize and animates the size text. onScanCompleted clears
 * scanning and calls showScanResult, which finishes the bar and, unless autoStart is set, opens
 * ScanDetialJunkActivity through handleCleanClick after two seconds. The scanning, stopRequested
 * and keepRunning flags coordinate the back dialog, the scan callbacks and that delayed task.
 */
package com.gd.nnclean.modules.storage;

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
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.nnclean.junkclean.LeritasService;
import com.gd.nnclean.junkclean.view.JunkCleanProgressBar;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.view.bubble.BubbleView;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.ads.mediation.bridge.EventBus;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.bridge.CacheGroup;
import com.bridge.JunkScanListener;
import com.bridge.Settings;
import com.ads.mediation.bridge.FontProvider;
import com.bridge.TaskRunner;
import com.bridge.PathSizeCalculator;
import com.ads.mediation.bridge.DebugLog2;
import com.ads.mediation.bridge.EventMessage;
import com.bridge.SettingsStore;
import com.ads.mediation.bridge.PrefsHelper;
import com.bridge.AdReporter;
import com.bridge.JunkItem;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.DialogHelper;
import com.bridge.DataProvider;
import com.ads.mediation.bridge.Tracker;
import com.bridge.PurchaseChecker;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.ConfigUtils;
import com.bridge.ScanStateListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanJunkActivity extends AbstractBaseActivity implements View.OnClickListener, ScanStateListener {

    /**
     * Cleared when the user leaves through the back dialog or handleCleanClick; the delayed
     * navigation task checks it so the detail screen does not open after the user has already
     * left.
     */
    public boolean keepRunning = true;
    /**
     * Read from the intent; when true the bar is visible from the start and no automatic
     * navigation happens after the result, so the user must tap the bar.
     */
    public boolean autoStart;
    /**
     * Picks which reporting event the back dialog finishes when no scan is running.
     */
    public boolean hasApkCache;
    /**
     * Set when the user abandons a running scan, so a late onScanCompleted returns without showing
     * a result.
     */
    public boolean stopRequested;
    /**
     * Volatile because it is written on the UI thread and read inside scan callbacks and the
     * timeout runnable, which may run on other threads.
     */
    public volatile boolean scanning;
    public Handler handler;
    /**
     * Static and set in onCreate; the back dialog and onScanCompleted report whole seconds elapsed
     * since it.
     */
    public static long startTime;
    /**
     * Set right after startScan; showScanResult reports the scan duration from it.
     */
    public long scanStartTime;

    /**
     * Keeps the extra item from being appended more than once, however many times onFourthPhase is
     * delivered.
     */
    public boolean hasExtraItem;
    /**
     * Accumulates the used size of every storage path on a worker thread in scanCacheFiles;
     * totalBytes does the same for total size.
     */
    public long scannedSize;
    public long totalBytes;
    private Random random = new Random();
    public List<String> paths;
    /**
     * Copy-on-write because the UI thread iterates it while callbacks replace group contents.
     * Positions are fixed by initScanItems, and the callbacks address groups by index.
     */
    public List<JunkGroup> junkGroups = new CopyOnWriteArrayList<>();
    private SparseArray<String> groupTags = new SparseArray<>();
    private List<JunkItem> junkChildItems = new ArrayList<>();
    public JunkCleanProgressBar cLeanProgressBar;
    public TextView mTotalSizeView;
    public TextView sizeUnitView;
    public TextView junkPathView;
    /**
     * Latest sum of all group sizes, written by updateTotalAndAnimate and passed on to the detail
     * screen.
     */
    public long junkSize;
    public Toolbar mToolbar;
    public BubbleView mBubbleView;
    public ImageView mScannedView;

    public TextView mUsableSizeView;
    /**
     * Current count-up animation of the size text; it is cancelled before a new one starts, so
     * only one animator writes the text.
     */
    public ValueAnimator valueAnimator;


    public TextView mTVScanContent;
    /**
     * Keyed by CacheGroup ordinal; a true value means that group type is scanned. initScanItems
     * fills it and passes it to startScan.
     */
    public SparseBooleanArray cacheGroupTypes = new SparseBooleanArray(5);
    public Toolbar mScanToolbar;
    public View mCleanLayout;
    public View mInfoLayout;
    public ObjectAnimator rotateAnimator;
    /**
     * Forces the scan to end: if it is still running, the flag is cleared and the service stopped,
     * and the result is shown in either case. onScanCompleted removes it from the handler so the
     * result is not shown twice.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {

            DebugLog2.log(StringResolver.resolve(""));
            if (scanning) {
                scanning = false;
                LeritasService.stopScan();
            }
            ScanJunkActivity.this.showScanResult();
        }
    };
    /**
     * Static start point for the final animation when the bar is still running at the moment the
     * result arrives.
     */
    public static int progressTarget;


    /**
     * Starts MainActivity only when it is not already alive, so leaving does not stack a second
     * instance, then finishes this screen.
     */
    public final void goBackToMain() {
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Animates 0 to 95 over 20 seconds, leaving the last 5 percent for showScanResult, which takes
     * the bar to 100. Clicks go to handleCleanClick, which only navigates once scanning is false.
     */
    public final void startProgressAnimation() {
        cLeanProgressBar.animateProgress(0, 95, 20000);
        cLeanProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCleanClick();
            }
        });
    }

    @Override
    public void onBackPressed() {

        AdReporter.logEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));

        // The first runnable does nothing and keeps the user on the screen; the second abandons
        // the scan and leaves.
        DialogHelper.showDialog(this, 1, R.drawable.ic_junk_back_icon, StringResolver.resolve(""), new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {

            @Override
            public void run() {
                // Cleared first so the pending two-second navigation task does nothing once the
                // user has chosen to leave.
                keepRunning = false;
                if (scanning) {
                    // Set before stopScan so a completion callback that arrives afterwards is
                    // ignored by onScanCompleted.
                    stopRequested = true;
                    LeritasService.stopScan();
                    AdReporter.finishEvent(StringResolver.resolve(""));
                } else if (!hasApkCache) {
                    AdReporter.finishEvent(StringResolver.resolve(""));
                } else {
                    AdReporter.finishEvent(StringResolver.resolve(""));
                }
                // Integer division truncates: 12500 ms since startTime reports 12 seconds.
                long addrssTime = (System.currentTimeMillis() - startTime) / 1000;
                AdReporter.putValue(StringResolver.resolve(""), addrssTime + "");
                ConfigUtils.recordExit(ScanJunkActivity.this);
                AdReporter.finishEventDetail(StringResolver.resolve(""), null, null);
                goBackToMain();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            Intent intent = getIntent();
            DataProvider.getSettings();
            // The event is reported only when the intent carries a non-empty app data string
            // extra.
            if (!TextUtils.isEmpty(intent.getStringExtra(Settings.appDataKey))) {
                boolean isCash = getIntent().getBooleanExtra(StringResolver.resolve(""), false);
                if (isCash) {
                    Tracker.track(AppStrings.Keys.CODE_6);
                }
                AdReporter.logEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
            }
        }

        getIntent().getIntExtra(StringResolver.resolve(""), 0);
        // Recorded before layout inflation, so the durations reported later include screen setup.
        startTime = System.currentTimeMillis();

        getIntent().getStringExtra(StringResolver.resolve(""));

        // Scan mode passed in by the caller
        scanMode = getIntent().getIntExtra(StringResolver.resolve(""), 0);

        AdReporter.startEvent(StringResolver.resolve(""));
        setContentView(R.layout.layout_activity_scanjunk);
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mScanToolbar = (Toolbar) findViewById(R.id.junk_clean_toobar);
        mToolbar.setTitle(getString(R.string.label_junk_clean));
        mToolbar.setTitleTextColor(Color.WHITE);
        mScanToolbar.setTitle(getString(R.string.label_junk_clean));
        mScanToolbar.setTitleTextColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(0);
            mScanToolbar.setElevation(0);
        }
        setSupportActionBar(mToolbar);
        // The second call replaces the first, so the scan toolbar becomes the action bar and its
        // home button reaches onOptionsItemSelected, while mToolbar keeps its own navigation
        // listener.
        setSupportActionBar(mScanToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Created on the main thread; onDestroy removes every callback posted to it.
        handler = new Handler();
        mCleanLayout = findViewById(R.id.main_clean_layout);
        mTotalSizeView = (TextView) findViewById(R.id.total_size_view);
        mTotalSizeView.setTypeface(FontProvider.getTypeface());
        mTotalSizeView.setText(StringResolver.resolve(""));
        sizeUnitView = (TextView) findViewById(R.id.size_unit_view);
        junkPathView = (TextView) findViewById(R.id.junkpath);
        mUsableSizeView = (TextView) findViewById(R.id.usablesize);
        mTVScanContent = (TextView) findViewById(R.id.tv_scan_content);
        mInfoLayout = findViewById(R.id.info_layout);
        cLeanProgressBar = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);
        mBubbleView = (BubbleView) findViewById(R.id.bbv);
        mScannedView = (ImageView) findViewById(R.id.scan_view);

        // autoStart and scanMode must both be read before initScanItems, which uses scanMode to
        // choose the groups and starts the scan immediately.
        autoStart = getIntent().getBooleanExtra(StringResolver.resolve(""), false);
        if (autoStart) cLeanProgressBar.setVisibility(View.VISIBLE);
        // Requires every view looked up above, because it starts animations on them and begins the
        // scan at once.
        initScanItems();
        handleIntent(getIntent());
        AdReporter.pageShown(StringResolver.resolve(""));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, StringResolver.resolve(""));
        // Releases every scanned item before tearing down the handler, the bar, the rotation and
        // the bubbles.
        for (JunkGroup group : junkGroups) {
            for (JunkItem item : group.items) {
                item.release();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (cLeanProgressBar != null) {
            cLeanProgressBar.stop();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (mBubbleView != null) {
            mBubbleView.release();
            // Nulled so the bubble runnable posted in initScanItems and the result code skip it
            // after destruction.
            mBubbleView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shared by onCreate and onNewIntent. When a boolean flag extra is set, three events are
     * reported, the first named by a string extra from the same intent.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra(StringResolver.resolve(""), false)) {
                AdReporter.finishEventDetail(intent.getStringExtra(StringResolver.resolve("")), null, null);
                AdReporter.reportEvent(StringResolver.resolve(""), null, null, null);
                AdReporter.finishEventDetail(StringResolver.resolve(""), null, null);
            }
            intent.getStringExtra(StringResolver.resolve(""));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdReporter.logEvent(StringResolver.resolve(""), Pair.create(StringResolver.resolve(""), StringResolver.resolve("")));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * While scanning, it only dims and disables the bar. Otherwise it stores junkSize in
     * NewMainFragment.lastCheckTime, opens the detail screen with that size, clears keepRunning
     * and finishes. Both a tap and the delayed timer reach it.
     */
    public final void handleCleanClick() {
        if (scanning) {
            cLeanProgressBar.setEnabled(false);
            cLeanProgressBar.setAlpha(0.8f);
        } else {
            if (1 == scanMode) {
                AdReporter.clickEvent(StringResolver.resolve(""));
            }
            AdReporter.clickEvent(StringResolver.resolve(""));
            cLeanProgressBar.setEnabled(true);
            cLeanProgressBar.setAlpha(1f);
            NewMainFragment.lastCheckTime = junkSize;
            Intent intent = new Intent(this, ScanDetialJunkActivity.class)
                    .putExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                    .putExtra(StringResolver.resolve(""), true)
                    .putExtra(StringResolver.resolve(""), junkSize);
            startActivity(intent);
            keepRunning = false;
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public static int scanMode;

    /**
     * On a worker thread, sums used and total size over every path, then joins the two formatted
     * numbers with a resolved separator. The UI thread sets the text and calls loadCleanSetting,
     * so the setting is read only after the sizes are shown.
     */
    public final void scanCacheFiles() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (String path : MemoryInfoProvider.getPaths()) {
                    scannedSize += PathSizeCalculator.getUsedSize(path);
                    totalBytes += PathSizeCalculator.getTotalSize(path);
                }

                final String st = FileSizeFormatter.formatNumber(totalBytes) + StringResolver.resolve("") + FileSizeFormatter.formatNumber(scannedSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUsableSizeView.setText(st);
                        loadCleanSetting();
                    }
                });
            }
        });
    }

    /**
     * Can be called from the scan callback thread or the timeout runnable, so it does its counting
     * first and posts all view work to the UI thread. Every group is marked shown.
     */
    public final void showScanResult() {
        long addrssTimes = (System.currentTimeMillis() - scanStartTime) / 1000;
        AdReporter.finishEventDetail(StringResolver.resolve(""), null, addrssTimes);

        final StringBuilder sb = new StringBuilder();
        long totalSize = 0;
        long totalSelectedSize = 0;
        // The summary lists each group size in KB followed by a separator, replaces the last
        // character, then puts the total in front. For groups of 2048 and 1024 bytes, 2 and 1 are
        // listed and 3 is inserted at the start.
        sb.append(StringResolver.resolve(""));
        for (JunkGroup group : junkGroups) {
            group.shown = true;
            totalSize += group.size;
            sb.append(group.size / 1024).append(StringResolver.resolve(""));
            for (JunkItem item : group.items) {
                // Only selected items count toward the cleanable size, while totalSize sums whole
                // group sizes.
                if (item.isSelected()) {
                    totalSelectedSize += item.getSize();
                }

            }
        }
        sb.replace(sb.length() - 1, sb.length(), StringResolver.resolve(""));
        sb.insert(0, totalSize / 1024);
        final String scannedResultStr = sb.toString();


        AdReporter.finishEventDetail(StringResolver.resolve(""), scannedResultStr, 0L);
        final String[] sizeParts = FileSizeFormatter.formatSize(totalSelectedSize);
        final String[] sizeParts2 = FileSizeFormatter.formatSizeShort(totalSelectedSize);
        AdReporter.putValue(StringResolver.resolve(""), sizeParts2[0] + sizeParts2[1]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                AdReporter.finishEvent(StringResolver.resolve(""));
                AdReporter.markEvent(StringResolver.resolve(""));
                junkPathView.setText(R.string.junk_search_finish);
                int startProgress;
                if (cLeanProgressBar.isRunning()) {// Still animating: stop and animate on from where it stopped to the result
                    cLeanProgressBar.stop();
                    startProgress = progressTarget;
                } else {
                    // Scan finished before the bar got far: start from a random value between 65 and 86
                    startProgress = (int) (Math.random() * 22) + 75 - 10;
                }
                // Runs for 800 ms up to 100; the end listener then shows the result text.
                cLeanProgressBar.animateProgress(startProgress, 100, 800);
                cLeanProgressBar.setAnimaEndListener(new JunkCleanProgressBar.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(boolean isComplete) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An animation that did not complete leaves the bar, the rotation
                                // and the bubbles as they are.
                                if (isComplete) {
                                    // The number part goes through a float, so a part of 12.50
                                    // prints as 12.5 before the unit is appended.
                                    float size = Float.parseFloat(sizeParts[0]);
                                    EventBus.getDefault().post(new EventMessage(102, sizeParts));
                                    String result = String.format(StringResolver.resolve(""), getString(R.string.clean_now), size + sizeParts[1]);
                                    cLeanProgressBar.setShowText(result);
                                    cLeanProgressBar.setEnabled(true);
                                    cLeanProgressBar.setAlpha(1f);
                                    rotateAnimator.cancel();
                                    // Null check because onDestroy may already have released and
                                    // cleared the bubble view.
                                    if (mBubbleView!=null)
                                        mBubbleView.release();
                                    if (autoStart) return;
                                    // Timer runs the task on its own thread after 2000 ms, so it
                                    // hops back to the UI thread; the keepRunning check stops
                                    // navigation if the user has left in the meantime.
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (keepRunning) {
                                                        handleCleanClick();
                                                    }
                                                }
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

    /**
     * Reads a boolean setting on a worker thread, keeping storage access off the UI thread.
     */
    public final void loadCleanSetting() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {


                SettingsStore.getBoolean(ActivityProvider.getKey(), false);

            }
        });
    }

    // True once more than 30 minutes have passed since the stored time
    public static boolean isCacheStale() {
        // The stored time defaults to 0 when absent, so a device with no stored time is always
        // stale. 1800000 ms is 30 minutes.
        return System.currentTimeMillis()
                - PrefsHelper.getLong(StringResolver.resolve(""), 0L) > 1800000L;
    }

    /**
     * Group order sets the indices the callbacks use: 0 app cache, 1 ad cache, then in deep mode 2
     * APK, 3 resources and 4 memory if added; in quick mode 2 is resources and there is no 3 or 4.
     */
    public final void initScanItems() {

        // Spins the scan image a full turn every 2 seconds without end until the result or
        // onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(mScannedView, StringResolver.resolve(""), 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        cLeanProgressBar.setEnabled(false);
        cLeanProgressBar.setAlpha(0.8f);
        // Enables every type from ordinal 0 through MEMORY inclusive; APK and MEMORY are switched
        // off below depending on mode.
        for (int i = 0; i < CacheGroup.MEMORY.ordinal() + 1; i++) {
            cacheGroupTypes.put(i, true);
        }

        junkGroups.add(new JunkGroup(getString(R.string.app_cache_junk)));
        junkGroups.add(new JunkGroup(getString(R.string.ad_cache_junk)));
        if (scanMode == 0) {// Deep clean
            junkGroups.add(new JunkGroup(getString(R.string.apk_cache_junk)));
        } else {// Quick clean
            cacheGroupTypes.put(CacheGroup.APK.ordinal(), false);
        }
        junkGroups.add(new JunkGroup(getString(R.string.res_cache_junk)));

        boolean memGroupEnabled = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {  // No memory cleaning on Android 8.0 and later
            if (scanMode == 0 && isCacheStale()) {
                junkGroups.add(new JunkGroup(getString(R.string.mem_cache_junk)));// Memory group only in deep clean, 30 minutes after the stored time
                memGroupEnabled = true;
            }
        }
        if (!memGroupEnabled) // Otherwise leave memory out of the scan
            cacheGroupTypes.put(CacheGroup.MEMORY.ordinal(), false);

        // Posted so the center view is laid out before bubbles spawn around it; the null check
        // covers destruction before the post runs.
        mBubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (mBubbleView != null) {
                    mBubbleView.setCenterView(findViewById(R.id.ll));
                    mBubbleView.spawnBubbles(50);
                }
            }
        });
        startProgressAnimation();

        // The scan starts only after the animations and the progress bar are set up.
        LeritasService.startScan(cacheGroupTypes, new JunkScanCallback());// JunkScanCallback receives the scan results

        scanStartTime = System.currentTimeMillis();
        // Set once startScan returns; onScanProgress ignores path updates while it is false.
        scanning = true;
        scanCacheFiles();
    }


    /**
     * Maps scan phases to group indices: onFirstPhase to 4, onSecondPhase to 0, storeGroupResult
     * to 1, onThirdPhase to 2, onFourthPhase to 3 in deep mode or 2 in quick mode. Each phase then
     * refreshes the total.
     */
    public class JunkScanCallback extends JunkScanListener {
        @Override
        public void onScanProgress(final String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!scanning) {
                        DebugLog2.log(StringResolver.resolve(""));
                        return;
                    }
                    junkPathView.setText(getString(R.string.scan, path));
                }
            });
        }

        @Override
        public void onFirstPhase(int progress, List<JunkItem> items) {
            // The memory group exists only when a fifth group was added; without it index 4 would
            // be out of range.
            if (junkGroups.size() <= 4) {
                return;
            }
            setGroupItems(4, progress, items);// Memory group is at index 4
            updateTotalAndAnimate();
        }

        @Override
        public void onSecondPhase(int progress, List<JunkItem> items) {
            setGroupItems(0, progress, items);
            updateTotalAndAnimate();
        }

        @Override
        public void onThirdPhase(int progress, List<JunkItem> items) {
            setGroupItems(2, progress, items);
            updateTotalAndAnimate();
        }

        @Override
        public void onFourthPhase(int progress, List<JunkItem> items) {
            int groupDex;
            // In quick mode the resource group sits at index 2 because no APK group was added.
            if (1 == scanMode) {
                if (junkGroups.size() <= 2) {
                    return;
                } else {
                    groupDex = 2;
                }
            } else {
                groupDex = 3;
            }

            // When not purchased, one selected item is appended to the delivered list, so its size
            // counts toward both the group size and the selected total.
            if (!PurchaseChecker.isPurchased() && !hasExtraItem) {
                hasExtraItem = true;
                JunkItem extraCleanItem = new JunkItem() {

                    // Extra cleanable space added to the results
                    @Override
                    public long getSize() {
                        // Read on every call, so later changes to memoryLimit change this item's
                        // size.
                        return NewMainFragment.memoryLimit;
                    }

                    @Override
                    public String getPath() {
                        return null;
                    }

                    @Override
                    public boolean isSystemItem() {
                        return false;
                    }

                    @Override
                    public String getTitle() {
                        return null;
                    }

                    @Override
                    public Drawable getIcon() {
                        return null;
                    }

                    @Override
                    public Bitmap getThumbnail() {

                        return null;
                    }

                    @Override
                    public void refresh() {

                    }
                };
                extraCleanItem.setSelected(true);
                items.add(extraCleanItem);
            }
            setGroupItems(groupDex, progress, items);
            updateTotalAndAnimate();
        }

        @Override
        public void storeGroupResult(int progress, List<JunkItem> items) {
            setGroupItems(1, progress, items);
            updateTotalAndAnimate();
        }

        @Override
        public void onScanCompleted() {
            // Returns when the result was already shown by the timeout or the user abandoned the
            // scan, so showScanResult runs once at most.
            if (!scanning || stopRequested) {
                return;
            }
            // Scan done: drop the forced-finish task
            handler.removeCallbacks(timeoutRunnable);
            scanning = false;

            DebugLog2.log(new Object[]{StringResolver.resolve("")});
            // Measured from activity start, not scan start.
            long addrssTimes = (System.currentTimeMillis() - startTime) / 1000;

            AdReporter.putValue(StringResolver.resolve(""), addrssTimes + "");
            showScanResult();

        }

        /**
         * Each call replaces the group's list and recomputes its size; the scanned and selection
         * flags are set only at progress 100 or more.
         */
        public final void setGroupItems(int groupDex, int progress, List<JunkItem> items) {
            junkGroups.get(groupDex).items = items;
            junkGroups.get(groupDex).size = sumSize(items);
            if (progress >= 100) {
                junkGroups.get(groupDex).scanned = true;
                junkGroups.get(groupDex).allSelected = junkGroups.get(groupDex).isAllSelected();
                junkGroups.get(groupDex).allUnselected = junkGroups.get(groupDex).isAllUnselected();
            }
        }


        /**
         * Sums the group sizes on the calling thread and stores junkSize, then animates the shown
         * number on the UI thread from its current value to the new total over 1.5 seconds.
         */
        public final void updateTotalAndAnimate() {
            long totalSize = 0;
            for (JunkGroup group : junkGroups) {
                totalSize += group.size;
            }

            junkSize = totalSize;
            String[] sizeParts = FileSizeFormatter.formatSize(totalSize);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    }

                    float targetValue = Float.parseFloat(sizeParts[0]);
                    float originalValue = Float.parseFloat(mTotalSizeView.getText().toString());
                    // A unit change makes the old number meaningless: from 850 KB to a new 1.2 MB,
                    // the count runs from 1.0 to 1.2 instead of from 850.
                    if (!sizeUnitView.getText().toString().equals(sizeParts[1])) {
                        originalValue = 1.0f;
                    }
                    valueAnimator = ValueAnimator.ofFloat(originalValue, targetValue);
                    valueAnimator.setDuration(1500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float value = (float) valueAnimator.getAnimatedValue();
                            // Locale.US keeps the decimal point a dot, so the next update can
                            // parse the shown text with Float.parseFloat.
                            DecimalFormat fmt = new DecimalFormat(FileSizeFormatter.decimalPattern(value), new DecimalFormatSymbols(Locale.US));
                            String formatted = fmt.format(value);
                            mTotalSizeView.setText(formatted);
                            sizeUnitView.setText(sizeParts[1]);
                        }
                    });

                    valueAnimator.start();
                }
            });
        }

    }

    /**
     * One junk category: its items, total byte size, scan-finished flag and cached selection
     * flags. allSelected starts true.
     */
    public static class JunkGroup {

        public boolean shown;
        public boolean scanned;
        public long size;
        public boolean allSelected = true;
        public boolean allUnselected = false;


        /**
         * Replaced wholesale by setGroupItems; copy-on-write allows iteration while another thread
         * swaps contents.
         */
        public List<JunkItem> items = new CopyOnWriteArrayList<>();

        public JunkGroup(String title) {

        }

        /**
         * Stops at the first selected item and caches the answer in the field. An empty list
         * counts as all unselected, and also as all selected below.
         */
        public boolean isAllUnselected() {

            for (JunkItem item : items) {
                if (item.isSelected()) {
                    allUnselected = false;
                    return false;
                }
            }
            allUnselected = true;
            return true;
        }

        public boolean isAllSelected() {
            for (JunkItem item : items) {
                if (!item.isSelected()) {
                    allSelected = false;
                    return false;
                }
            }
            allSelected = true;
            return true;
        }
    }


    /**
     * Recomputes the selected total over every group, stops a running bar and shows the clean-now
     * text with that size.
     */
    @Override
    public void onScanStateChanged(boolean isScanFinished) {
        long totalSelectedSize = 0;
        for (JunkGroup group : junkGroups) {
            for (JunkItem item : group.items) {
                if (item.isSelected()) {
                    totalSelectedSize += item.getSize();
                }
            }
        }
        if (cLeanProgressBar.isRunning()) {
            cLeanProgressBar.stop();
        }
        String[] sizeParts = FileSizeFormatter.formatSize(totalSelectedSize);
        float size = Float.parseFloat(sizeParts[0]);
        String text = sizeParts[1];
        cLeanProgressBar.setShowText(String.format(StringResolver.resolve(""), getString(R.string.clean_now), size + text));
    }

}
