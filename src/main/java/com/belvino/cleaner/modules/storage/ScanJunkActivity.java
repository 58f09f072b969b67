/*
 * Drives a junk-scan screen that lists junk categories, runs a background scan and hands the
 * result to a detail screen. startScanAnimation builds junkCategories and enabledTypes from
 * scanMode, starts the rotation and progress animations, and passes enabledTypes with a
 * ScanCallback to LeritasService. The callback stores each category's item list by index and
 * animates the running total. onScanComplete clears scanning and calls showScanResult, which
 * finishes the progress bar and shows the clean-now text. A tap on the bar, or a 2-second timer
 * when showProgress is false, opens ScanDetialJunkActivity. The scanning, cancelRequested and
 * active flags are shared by the UI thread and the scan callbacks, and they decide which of these
 * steps still run.
 */
package com.belvino.cleaner.modules.storage;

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
import android.text.sdk.AbstractImageItem;
import android.text.sdk.ActivityHelper;
import android.text.sdk.AppContext;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ConfigCenter;
import android.text.sdk.ConfigManager;
import android.text.sdk.DialogHelper;
import android.text.sdk.EventBus;
import android.text.sdk.EventCodes;
import android.text.sdk.EventLogger;
import android.text.sdk.EventMessage;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.FileUtil;
import android.text.sdk.FontManager;
import android.text.sdk.Logger;
import android.text.sdk.ParseMode;
import android.text.sdk.ProcessManager;
import android.text.sdk.ProgressListener;
import android.text.sdk.ReportHelper;
import android.text.sdk.ScanObserver;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StartupHelper;
import android.text.sdk.StringHelper;
import android.text.sdk.TaskRunner;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.junkclean.view.JunkCleanProgressBar;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.gd.bigfiler.views.BubbleView;
import com.belvino.niuniu.clean.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanJunkActivity extends AbstractBaseActivity implements View.OnClickListener, ProgressListener {
    public Toolbar toolbar;
    public Toolbar junkToolbar;
    public JunkCleanProgressBar progressBar;
    public BubbleView bubbleView;
    public ImageView scanView;
    public TextView sizeUnitView, usableSizeView;
    public TextView junkPathView;
    public TextView totalSizeView;
    public ObjectAnimator rotateAnimator;
    public Handler handler;
    public List<String> paths;
    /**
     * Copy-on-write so the UI thread can iterate while scan callbacks replace item lists. Entries
     * are added in startScanAnimation, and their positions are the indexes that ScanCallback
     * writes to. When scanMode is not 0 the APK entry is skipped, so the resource entry sits at
     * index 2 instead of 3.
     */
    public List<JunkCategory> junkCategories = new CopyOnWriteArrayList<>();
    /**
     * Sum of every category's size, including items that are not highlighted, as last computed by
     * updateTotalSize. It is sent to the detail screen.
     */
    public long selectedSize;
    /**
     * Keyed by ParseMode ordinal; true means the scan should run that type.
     */
    public SparseBooleanArray enabledTypes = new SparseBooleanArray(5);
    public long scanStartTime = 0;
    /**
     * Volatile because scan callbacks read it and callback, timeout and UI code all write it.
     */
    public volatile boolean scanning = false;
    /**
     * Set only when the user leaves during a scan, so that a later onScanComplete is ignored.
     */
    public boolean cancelRequested = false;
    public ValueAnimator sizeAnimator;
    /**
     * Both totals are summed on a TaskRunner thread in calculateJunkSizes and then read into a
     * text on the UI thread.
     */
    public long usedSize = 0;
    public long junkSize = 0;
    public boolean dismissed = false;
    /**
     * Static, read from the intent before the categories are built. 0 adds the APK category and
     * possibly the memory category; any other value disables APK.
     */
    public static int scanMode;
    /**
     * Ensures the highlighted placeholder item is appended to the resource category only once per
     * activity.
     */
    public boolean extraItemAdded;
    /**
     * Static start time set in onCreate; durations measured from it are logged in whole seconds.
     */
    public static long pageOpenTime;

    /**
     * From an intent extra. It makes the progress bar visible and suppresses the automatic jump to
     * the detail screen.
     */
    public boolean showProgress = false;

    public ScanJunkActivity() {
        new SparseArray<>();
        new ArrayList<>();
        new Random();
    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Logs the event, then asks for confirmation. The left button listener is empty, so
        // choosing it leaves the screen and the scan as they are.
        EventLogger.logEvent(StringHelper.text(""), Pair.create(StringHelper.text(""), StringHelper.text("")));
        DialogHelper.showDialog(ScanJunkActivity.this, 1, R.drawable.ic_junk_back_icon, StringHelper.text(""), new DialogHelper.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
            }
        }, new DialogHelper.RightBtnListener() {
            @Override
            public void onRightBtnClick() {
                // Cleared first so a pending 2-second timer task cannot open the detail screen
                // after the user chose to leave.
                active = false;
                if (scanning) {
                    // The flag must be set before shutdown so an onScanComplete that still arrives
                    // returns early instead of showing a result.
                    cancelRequested =true;
                    LeritasService.shutdown();
                    EventLogger.logEnd(StringHelper.text(""));

                } else if (!dismissed) {
                    EventLogger.logEnd(StringHelper.text(""));
                } else {
                    EventLogger.logEnd(StringHelper.text(""));

                }
                long time = System.currentTimeMillis();
                // Whole seconds since onCreate; for example 12,500 ms gives 12.
                long l = (time - pageOpenTime) / 1000;
                EventLogger.logValue(StringHelper.text(""), l + "");
                ActivityHelper.finishTask(ScanJunkActivity.this);
                EventLogger.logEventWithValue(StringHelper.text(""), (String) null, (Long) null);
                // Reopens MainActivity if it is not active, then finishes this screen.
                finishToMain();

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            final Intent intent = getIntent();
            StartupHelper.init();
            String mMsgId = intent.getStringExtra(StringHelper.text(""));
            // The entry report and event are sent only when the message extra is non-empty;
            // ReportHelper is also gated by a boolean extra.
            if (!TextUtils.isEmpty(mMsgId)) {
                boolean isPrepared = getIntent().getBooleanExtra(StringHelper.text(""), false);
                if (isPrepared) ReportHelper.report(EventCodes.JunkCleanCodes.ENTRY);
                EventLogger.logEvent(StringHelper.text(""), Pair.create(StringHelper.text(""), StringHelper.text("")));
            }
        }
        getIntent().getIntExtra(StringHelper.text(""), 0);
        pageOpenTime = System.currentTimeMillis();
        getIntent().getStringExtra(StringHelper.text(""));
        // Must be read before startScanAnimation, which decides the category list and enabled
        // types from it.
        scanMode = getIntent().getIntExtra(StringHelper.text(""), 0);
        int timeInter = ConfigCenter.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        long mLastScanFinishedTime = CleanRecordUtil.getLong(StringHelper.text(""), 0L);
        EventLogger.logPageStart(StringHelper.text(""));
        setContentView(R.layout.layout_activity_scanjunk);
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        junkToolbar = (Toolbar) findViewById(R.id.junk_clean_toobar);
        toolbar.setTitle(getString(R.string.label_junk_clean));
        toolbar.setTitleTextColor(Color.WHITE);
        junkToolbar.setTitle(getString(R.string.label_junk_clean));
        junkToolbar.setTitleTextColor(Color.WHITE);

        // setElevation exists only from API 21, so older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0);
            junkToolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);
        setSupportActionBar(junkToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Created on the main thread; onDestroy clears all of its pending callbacks.
        handler = new Handler();
        View mScanParent = findViewById(R.id.main_clean_layout);
        totalSizeView = ((TextView) this.findViewById(R.id.total_size_view));
        totalSizeView.setTypeface(FontManager.getTypeface());
        totalSizeView.setText(StringHelper.text(""));
        sizeUnitView = ((TextView) this.findViewById(R.id.size_unit_view));
        junkPathView = ((TextView) this.findViewById(R.id.junkpath));
        usableSizeView = ((TextView) this.findViewById(R.id.usablesize));
        TextView scanContentView = (TextView) findViewById(R.id.tv_scan_content);
        findViewById(R.id.info_layout);

        progressBar = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);
        bubbleView = (BubbleView) findViewById(R.id.bbv);
        scanView = (ImageView) findViewById(R.id.scan_view);
        // Read before startScanAnimation because showScanResult later uses it to decide whether to
        // auto-open the details.
        showProgress = getIntent().getBooleanExtra(StringHelper.text(""), false);

        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Starts the animations and the scan itself, not only the visuals.
        startScanAnimation();

        handleIntent(getIntent());
        EventLogger.logPageEnd(StringHelper.text(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, StringHelper.text(""));

        // Releases every item's bitmap after the screen is gone; the lists are copy-on-write, so a
        // callback replacing them meanwhile does not break the loop.
        for (JunkCategory junkCategory : junkCategories) {
            for (AbstractImageItem item : junkCategory.items) {
                item.recycleBitmap();
            }
        }

        if (handler != null) {
            // A null token removes every pending runnable, including delayedFinishTask.
            handler.removeCallbacksAndMessages(null);
        }
        if (progressBar != null) {
            progressBar.reset();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (bubbleView != null) {
            bubbleView.cancelAnimations();
            // Nulled so the runnables that check bubbleView later skip it.
            bubbleView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same extra-based logging as onCreate when the activity is reused.
        handleIntent(intent);
    }

    /**
     * 点击toolbar home键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // The toolbar home button follows the same confirm-and-leave path as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logEvent(StringHelper.text(""), Pair.create(StringHelper.text(""), StringHelper.text("")));
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Receives scan progress per category. Only the parts that touch views are posted to the UI
     * thread; list and size updates run on the calling thread.
     */
    public class ScanCallback extends ScanObserver {
        @Override
        public void onScanItem(final String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Path updates that arrive after the scan stopped or was cancelled are logged
                    // and dropped.
                    if (!scanning) {
                        Logger.logError(StringHelper.text(""));
                        return;
                    }

                    junkPathView.setText(getString(R.string.scan, path));
                }
            });
        }

        @Override
        public void onCategory0(int percent, List<AbstractImageItem> items) {
            // Indexes 0 and 1 always exist, because the app and ad categories are added in every
            // mode.
            setCategoryItems(0, percent, items);
            updateTotalSize();
        }

        @Override
        public void onCategory1(int percent, List<AbstractImageItem> items) {
            setCategoryItems(1, percent, items);
            updateTotalSize();
        }

        @Override
        public void onCategory2(int percent, List<AbstractImageItem> items) {
            setCategoryItems(2, percent, items);
            updateTotalSize();
        }

        @Override
        public void onCategory3(int percent, List<AbstractImageItem> items) {
            int index = 3;
            // Without the APK category the resource category is at index 2; the guard returns if
            // that index is not available.
            if (1 == scanMode) {
                if (junkCategories.size() <= 2)  return;
                index = 2;
            }
            // Unless ConfigManager reports disabled, one highlighted, non-cleanable placeholder is
            // appended. Its size is NewMainFragment.scanSizeLimit, so sumSize counts that value in
            // this category and in the total.
            if (!ConfigManager.isDisabled()) {
                if (!extraItemAdded) {
                    extraItemAdded = true;
                    AbstractImageItem item = new AbstractImageItem() {
                        @Override
                        public String getLabel() {
                            return null;
                        }

                        @Override
                        public String getSubtitle() {
                            return null;
                        }

                        @Override
                        public void draw() {
                        }

                        @Override
                        public long getSize() {
                            return NewMainFragment.scanSizeLimit;
                        }

                        @Override
                        public boolean isCleanable() {
                            return false;
                        }

                        @Override
                        public Bitmap getBitmap() {
                            return null;
                        }

                        @Override
                        public Drawable getDrawable() {
                            return null;
                        }
                    };
                    item.setHighlighted(true);
                    items.add(item);
                }
            }
            setCategoryItems(index, percent, items);
            updateTotalSize();
        }

        @Override
        public void onCategory4(int percent, List<AbstractImageItem> items) {
            // Index 4 exists only when the memory category was added as the fifth entry; otherwise
            // these results are dropped.
            if (junkCategories.size() <= 4) return;
            setCategoryItems(4, percent, items);
            updateTotalSize();
        }

        /**
         * Replaces the category's list and recomputes its size on every call. At 100 percent it
         * also marks the category finished and caches whether all or none of its items are
         * highlighted.
         */
        public final void setCategoryItems(int index, int percent, List<AbstractImageItem> items) {
            junkCategories.get(index).items = items;
            junkCategories.get(index).size = sumSize(items);

            if (percent >= 100) {
                junkCategories.get(index).finished = true;
                junkCategories.get(index).allSelected = junkCategories.get(index).isAllSelected();
                junkCategories.get(index).noneSelected = junkCategories.get(index).isNoneSelected();
            }
        }

        /**
         * Update total size so far.
         */
        public final void updateTotalSize() {
            // Sums the sizes of all categories, stores the result as selectedSize, and animates
            // the displayed number to the new value over 1.5 seconds.
            long totalSize = 0;

            for (JunkCategory junkCategory : junkCategories) {
                totalSize += junkCategory.size;
            }
            selectedSize = totalSize;
            final String[] sizes = SizeFormatter.splitSize(totalSize);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Update total size text view.
                    float originSize = 1;
                    // Cancelled so two animators never write the same text views at once.
                    if (sizeAnimator != null && sizeAnimator.isRunning()) {
                        sizeAnimator.cancel();
                    }
                    float mFinal = Float.parseFloat(sizes[0]);
                    float currentSize = Float.parseFloat(totalSizeView.getText().toString());
                    // The animation starts from the displayed value only when the unit is
                    // unchanged. If "120" MB becomes "1.2" GB, it runs from 1 to 1.2 instead of
                    // from 120 down.
                    if (sizeUnitView.getText().toString().equals(sizes[1])) {
                        originSize = currentSize;
                    }

                    sizeAnimator = ValueAnimator.ofFloat(originSize, mFinal);
                    sizeAnimator.setDuration(1500);

                    sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // US symbols always give a '.' decimal point, so Float.parseFloat can
                            // read the text back on the next update.
                            DecimalFormat format = new DecimalFormat(SizeFormatter.formatPattern(value), new DecimalFormatSymbols(Locale.US));
                            String mSize = format.format(value);
                            totalSizeView.setText(mSize);
                            sizeUnitView.setText(sizes[1]);
                        }
                    });
                    sizeAnimator.start();
                }
            });
        }


        @Override
        public void onScanComplete() {
            // Ignore if the scan was cancelled or already handled.
            if (!scanning || cancelRequested) {
                return;
            }

            // Cancel the delayed finish task and mark the scan as finished.
            handler.removeCallbacks(delayedFinishTask);
            scanning = false;

            Logger.logError(StringHelper.text(""));
            long scanEnd = System.currentTimeMillis();
            // Seconds since the page opened, not since the scan started.
            long l = (scanEnd - pageOpenTime) / 1000;
            EventLogger.logValue(StringHelper.text(""), l + "");
            showScanResult();
        }
    }

    /**
     * Show the scan result view.
     */
    public final void showScanResult() {

        long scanEnd = System.currentTimeMillis();
        // Unlike the value logged in onScanComplete, this duration counts from scanStartTime.
        long dura = (scanEnd - scanStartTime) / 1000;

        EventLogger.logEventWithValue(StringHelper.text(""), null, (long)dura);

        // Builds a log string of each category's size in KB, each followed by a separator. The
        // last character is then replaced, and the total in KB is inserted at the front. Sizes of
        // 2048 and 4096 bytes give 2 and 4 with a total of 6.
        StringBuilder sb = new StringBuilder();
        sb.append(StringHelper.text(""));
        long junkSize1 = 0;
        long selectSize = 0;
        for (JunkCategory category : junkCategories) {
            category.sizeComputed = true;
            long categorySize = category.size;
            junkSize1 += categorySize;
            sb.append(categorySize / 1024);
            sb.append(StringHelper.text(""));
            // Counts only highlighted items, so the placeholder and any unselected items differ
            // from selectedSize here.
            for (AbstractImageItem item : category.items) {
                if (item.isHighlighted())
                    selectSize += item.getSize();
            }
        }
        sb.replace(sb.length() - 1, sb.length(), StringHelper.text(""));
        sb.insert(0, junkSize1 / 1024);
        EventLogger.logEventWithValue(StringHelper.text(""), sb.toString(), 0L);
        String[] sizes = SizeFormatter.splitSize(selectSize);
        String[] sizeUnit = SizeFormatter.splitSizeUnits(selectSize);
        EventLogger.logValue(StringHelper.text(""), sizeUnit[0] + sizeUnit[1]);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventLogger.logEnd(StringHelper.text(""));
                EventLogger.logEventStart(StringHelper.text(""));
                junkPathView.setText(R.string.junk_search_finish);
                int finalProgress = 0;
                // If the 0-to-95 animation is still running, it is stopped and continues from
                // targetProgress. Otherwise the start is 65 plus a random value below 22, which
                // becomes 65 to 86 after the int cast. Either way it animates to 100 in 800 ms.
                if (progressBar.isAnimating()) {
                    progressBar.reset();
                    finalProgress = targetProgress;
                } else {
                    finalProgress = (int) (65 + Math.random() * 22);
                }

                progressBar.animateProgress(finalProgress, 100, 800);
                progressBar.setAnimaEndListener(new JunkCleanProgressBar.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(final boolean animaEnd) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only a completed animation posts event 102 with the size parts,
                                // shows the clean-now text, enables the bar and stops the rotation
                                // and bubbles.
                                if (animaEnd) {

                                    float size = Float.parseFloat(sizes[0]);
                                    EventBus.getInstance().post(new EventMessage(102, sizes));
                                    String showText = String.format(StringHelper.text(""),
                                            getString(R.string.clean_now), size + sizes[1]);
                                    progressBar.setShowText(showText);
                                    progressBar.setEnabled(true);
                                    progressBar.setAlpha(1.0f);
                                    rotateAnimator.cancel();
                                    if (bubbleView != null) {
                                        bubbleView.cancelAnimations();
                                    }

                                    // java.util.Timer runs on its own thread, so the task hops to
                                    // the UI thread. It opens the details only if the user has not
                                    // left in the meantime.
                                    if (!showProgress) {
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (active) {
                                                            handleProgressClick();
                                                        }
                                                    }
                                                });
                                            }
                                        };

                                        Timer timer = new Timer();
                                        timer.schedule(timerTask, 2000);
                                    }
                                }
                            }
                        });
                    }
                });

            }
        });


    }

    /**
     * Do start scan animation and scan work.
     */
    public final void startScanAnimation() {
        // Rotates the scan image a full turn every 2 seconds until it is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(scanView, StringHelper.text(""), 0.0F, 360.0F);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
        // The bar stays dimmed and disabled until showScanResult enables it.
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.8f);

        final String[] texts = new String[]{
                getString(R.string.app_cache_junk),
                getString(R.string.ad_cache_junk)
        };

        // First enables every ParseMode ordinal up to MEMORY, then the branches below switch off
        // the types that get no category.
        for (int i = 0; i <= ParseMode.MEMORY.ordinal(); i++) {
            enabledTypes.put(i, true);
        }
        junkCategories.add(new JunkCategory(texts[0]));
        junkCategories.add(new JunkCategory(texts[1]));

        if (scanMode == 0) {
            junkCategories.add(new JunkCategory(getString(R.string.apk_cache_junk)));
        } else {
            enabledTypes.put(ParseMode.APK.ordinal(), false);
        }
        junkCategories.add(new JunkCategory(getString(R.string.res_cache_junk)));

        boolean showMemCache = false;
        // The memory category needs scanMode 0, an API below 26 and a last record over 30 minutes
        // old. API 24 with a record 40 minutes old gives five categories, indexes 0 to 4.
        if (Build.VERSION.SDK_INT < 26 && scanMode == 0) {
            if (isScanExpired()) {
                junkCategories.add(new JunkCategory(getString(R.string.mem_cache_junk)));
                showMemCache = true;
            }
        }
        if (!showMemCache) {
            enabledTypes.put(ParseMode.MEMORY.ordinal(), false);
        }

        // Posted so it runs after layout; bubbleView may have been nulled by onDestroy by then.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.setCenterView(findViewById(R.id.ll));
                    bubbleView.addBubbles(50);
                }
            }
        });

        setupProgressBar();

        // Starts the scan with these types. Results arrive through the new ScanCallback.
        LeritasService.enqueueResult(enabledTypes, new ScanCallback());

        scanStartTime = System.currentTimeMillis();


        // Set only after the start time is recorded, just before the size calculation begins.
        scanning = true;
        calculateJunkSizes();
    }

    /**
     * Calculate junk sizes.
     */
    public final void calculateJunkSizes() {
        // Walks the paths from FileSizeFormatter on a background thread and adds up used and junk
        // sizes. It then shows both on the UI thread before calling loadScanState.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String[] sizes = FileSizeFormatter.getPaths();
                for (final String size : sizes) {
                    usedSize += FileUtil.getSize(size);
                    junkSize += FileUtil.getJunkSize(size);
                }
                final String sizeText = SizeFormatter.formatSize(junkSize) + StringHelper.text("") + SizeFormatter.formatSize(usedSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usableSizeView.setText(sizeText);
                        loadScanState();
                    }
                });
            }
        });
    }

    /**
     * Check the process state; the scanning flag is left to the scan callbacks and the timeout.
     */
    public final void loadScanState() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ProcessManager.isProcessRunning(AppContext.getContext(), false);
            }
        });
    }

    /**
     * Setup progress bar UI.
     */
    public final void setupProgressBar() {

        // Animate from 0 to 95 over 20 seconds while scanning.
        progressBar.animateProgress(0, 95, 20000);
        // Every tap goes through handleProgressClick, which ignores taps while the scan is
        // running.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleProgressClick();
            }
        });
    }

    /**
     * 打开扫描详情界面
     */
    public final void handleProgressClick() {
        // During a scan a tap only keeps the bar dimmed and disabled.
        if (scanning) {
            // Disable click action when is scanning.
            progressBar.setEnabled(false);
            progressBar.setAlpha(0.8f);
        } else {
            if (scanMode == 1) {
                // Scan mode 1 logs an extra click event before the common one.
                EventLogger.logClick(StringHelper.text(""));
            }
            EventLogger.logClick(StringHelper.text(""));
            progressBar.setEnabled(true);
            progressBar.setAlpha(1.0f);

            // Stores selectedSize in NewMainFragment.lastScanTime before the detail screen starts,
            // and also passes it as an extra.
            NewMainFragment.lastScanTime = selectedSize;
            startActivity(new Intent(this, ScanDetialJunkActivity.class).putExtra(StringHelper.text(""), StringHelper.text("")).putExtra(StringHelper.text(""), true).putExtra(StringHelper.text(""), selectedSize));
            // Cleared before finish so a pending timer task cannot start the detail screen a
            // second time.
            active = false;
            finish();

        }
    }

    /**
     * Return to the main screen if it isn't running, then finish this one.
     */
    public final void finishToMain() {
        // Starts MainActivity only if its isActive flag is false, so an existing main screen is
        // not stacked again.
        if (!MainActivity.isActive) {
            Intent intent = new Intent(ScanJunkActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * A category of junk items found by the scan.
     */
    public static class JunkCategory {
        /**
         * Sum of item sizes, set by setCategoryItems; sizeComputed is set for every category in
         * showScanResult.
         */
        public long size;
        public List<AbstractImageItem> items = new CopyOnWriteArrayList<>();
        public boolean finished;
        public boolean allSelected = true;
        public boolean sizeComputed;
        public boolean noneSelected = false;

        /**
         * @return True if no item is highlighted.
         */
        public boolean isNoneSelected() {
            // Also caches the answer in the field. An empty list gives true.
            noneSelected = true;
            for (AbstractImageItem item : items) {
                if (item.isHighlighted()) {
                    noneSelected = false;
                    break;
                }
            }
            return noneSelected;
        }

        /**
         * @return True if every item is highlighted.
         */
        public boolean isAllSelected() {
            // Also caches the answer in the field. An empty list gives true, so an empty category
            // counts as all selected.
            allSelected = true;
            for (AbstractImageItem item : items) {
                if (!item.isHighlighted()) {
                    allSelected = false;
                    break;
                }
            }
            return allSelected;
        }

        /**
         * @param name category name.
         */
        public JunkCategory(String name) {

        }
    }


    public final void handleIntent(Intent intent) {
        if (intent != null) {
            // Logs the entry events only when the boolean extra is set; the event name comes from
            // another extra.
            if (intent.getBooleanExtra(StringHelper.text(""), false)) {
                EventLogger.logEventWithValue(intent.getStringExtra(StringHelper.text("")), (String) null, (Long) null);

                EventLogger.logEventFull(StringHelper.text(""), null, null, null);

                EventLogger.logEventWithValue(StringHelper.text(""), (String) null, (Long) null);

            }
            intent.getStringExtra(StringHelper.text(""));
        }
    }

    /**
     * Static start point for the final animation in showScanResult when the bar is still
     * animating.
     */
    public static int targetProgress;

    @Override
    public void onProgressUpdate(boolean shouldAnimaNow) {
        // Recomputes the clean-now text from highlighted items only, stopping any running bar
        // animation first.
        long totalSize = 0;
        for (JunkCategory junkCategory : junkCategories) {
            for (AbstractImageItem junkItem : junkCategory.items) {
                if (junkItem.isHighlighted()) {
                    totalSize += junkItem.getSize();
                }
            }
        }
        if (progressBar.isAnimating()) {
            progressBar.reset();
        }
        String[] sizes = SizeFormatter.splitSize(totalSize);
        float size = Float.parseFloat(sizes[0]);
        String showText = String.format(StringHelper.text(""),
                getString(R.string.clean_now), size + sizes[1]);
        progressBar.setShowText(showText);
    }

    /**
     * Cleared whenever the screen is being left; the auto-open timer checks it before acting.
     */
    public boolean active = true;

    /**
     * When run, it stops a scan that is still active and shows the partial result. onScanComplete
     * removes it from the handler so the result is not shown twice.
     */
    public Runnable delayedFinishTask = new Runnable() {
        @Override
        public void run() {
            Logger.logError(StringHelper.text(""));

            // Ensure we stop scan here.
            if (scanning) {
                scanning = false;

                LeritasService.shutdown();
            }

            showScanResult();
        }
    };

    /**
     * Returns 0 for an empty list; sizes add up in a long.
     */
    public final long sumSize(List<AbstractImageItem> items) {
        long sum = 0;
        for (AbstractImageItem item : items) {
            sum += item.getSize();
        }
        return sum;
    }

    public static boolean isScanExpired() {
        // True when more than 1,800,000 ms (30 minutes) have passed since the stored time; a
        // missing record defaults to 0, so it reads as expired.
        if (System.currentTimeMillis() - CleanRecordUtil.getLong(StringHelper.text(""), 0L) > 1800000L) {
            return true;
        }
        return false;
    }
}
