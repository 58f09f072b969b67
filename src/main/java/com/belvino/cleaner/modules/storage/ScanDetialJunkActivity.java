/*
 * Runs a junk scan, shows its results by category in a pinned-header expandable list, and hands
 * the selected junk on to cleaning. onCreate reads the intent extras and finds the views, then
 * populateGroups builds the category groups, registers a ScanListener with LeritasService,
 * schedules a 30-second timeout and starts a background pass that sums storage sizes. The
 * ScanListener callbacks replace the items of a group chosen by fixed index and refresh the
 * adapter. onComplete and the timeout both lead to onScanFinished, which totals sizes, runs the
 * progress bar to 100 and then enables cleaning. The volatile scanning flag, shared by the
 * callbacks, the timeout, back handling and onDestroy, decides which of these paths may act.
 */
package com.belvino.cleaner.modules.storage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.AbstractImageItem;
import android.text.sdk.RemoteConfig;
import android.text.sdk.JunkDetailDialog;
import android.text.sdk.ExitHelper;
import android.text.sdk.DebugLog;
import android.text.sdk.AppEventBus;
import android.text.sdk.StringHelper;
import android.text.sdk.ConfigManager;
import android.text.sdk.SafeAsyncTask;
import android.text.sdk.AppContext;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ProcessManager;
import android.text.sdk.StorageUtil;
import android.text.sdk.ScanCallback;
import android.text.sdk.ParseMode;
import android.text.sdk.PreferenceStore;
import android.text.sdk.MessageEvent;
import android.text.sdk.OnCheckChangedListener;
import android.text.sdk.FileSizeFormatter;
import android.text.sdk.DialogHelper;
import android.text.sdk.FontManager;
import android.text.sdk.ThreadPool;
import android.text.sdk.CleanEvent;
import android.text.sdk.SizeFormatter;
import android.text.sdk.JunkListAdapter;
import android.text.sdk.PathCallback;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.junkclean.view.JunkCleanProgressBar;
import com.belvino.cleaner.junkclean.view.PinnedHeaderExpandableListView;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.cleaner.modules.main.fragment.NewMainFragment;
import com.belvino.cleaner.view.JunkCleanView;
import com.gd.bigfiler.views.BubbleView;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself with the adapter as its OnCheckChangedListener, so each checkbox change
 * recomputes junkSize and the text on the clean button.
 */
public class ScanDetialJunkActivity extends AbstractBaseActivity implements View.OnClickListener, OnCheckChangedListener {
    /**
     * Starting point for the final 800 ms bar animation when onScanFinished finds the bar still
     * running its opening 0-to-95 animation.
     */
    public static int defaultProgress;
    /**
     * Set in onCreate and used to report whole seconds spent, both when the scan completes and
     * when the user leaves through the back dialog.
     */
    public static long startTime;
    /**
     * From the intent: 0 adds the APK group and may add the memory group, 1 leaves out the APK
     * group, so the residue group moves from index 3 to index 2, and collapses all groups.
     */
    public static int sourceType;
    private JunkListAdapter adapter;
    private Toolbar toolbar;
    private PinnedHeaderExpandableListView listView;
    private TextView junkPathView;
    private TextView totalSizeView;
    private TextView usableSizeView;
    private TextView scanContentView;
    private JunkCleanProgressBar progressBar;
    private SparseArray<SparseBooleanArray> checkedChildrenArray = new SparseArray();
    private List<String> pendingPaths = new ArrayList();
    private JunkCleanView cleanView;
    private BubbleView bubbleView;
    private Handler handler;
    /**
     * Group order fixes the indices that ScanListener.updateGroup writes to, so it must match the
     * add order in populateGroups.
     */
    private List<JunkGroup> groups = new CopyOnWriteArrayList();
    /**
     * Keyed by ParseMode ordinal and handed to LeritasService.enqueueResult; populateGroups sets
     * an entry to false for each category that has no group.
     */
    private SparseBooleanArray groupChecked = new SparseBooleanArray(5);
    /**
     * totalSize comes from the intent and is only displayed and stored; junkSize is the sum of the
     * sizes of checked items and is what cleaning reports.
     */
    private long totalSize, junkSize = 0L;
    private int entryType;
    private String sourcePage;
    public JunkDetailDialog dialog;
    private TextView sizeUnitView;

    private long scanStartTime = 0L;
    /**
     * Volatile because scan callbacks and the pool thread read it while the UI thread and the
     * timeout change it.
     */
    private volatile boolean scanning = false;
    /**
     * Set when the activity is left mid-scan, so a late onComplete returns without finishing the
     * scan.
     */
    private boolean cleanCancelled = false;
    /**
     * The single-item clean started from the detail dialog; the dialog's cancel stops it and
     * clears this field.
     */
    private JunkCleanTask cleanTask = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept only to be forwarded to JunkTransActivity, and only when it is nonzero.
        entryType = getIntent().getIntExtra(StringHelper.decode(""), 0);
        startTime = System.currentTimeMillis();
        sourcePage = getIntent().getStringExtra(StringHelper.decode(""));
        sourceType = getIntent().getIntExtra(StringHelper.decode(""), 0);
        RemoteConfig.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        CleanRecordUtil.getLong(StringHelper.decode(""), 0L);
        EventLogger.trackCreate(StringHelper.decode(""));
        setContentView(R.layout.cl_activity_layout);
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(StringHelper.decode(""));
        toolbar.setTitleTextColor(Color.BLACK);
        // setElevation exists only from API 21, so older devices keep the toolbar's default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        handler = new Handler();
        findViewById(R.id.main_clean_layout);
        totalSizeView = findViewById(R.id.total_size_view);
        totalSizeView.setTypeface(FontManager.getTypeface());
        totalSizeView.setText(StringHelper.decode(""));
        sizeUnitView = findViewById(R.id.size_unit_view);
        listView = findViewById(R.id.pinnedheaderlistview);
        // Direction 0 makes list rows fade in and slide in from the right as they are first laid
        // out.
        listView.setLayoutAnimation(createLayoutAnimation(0));
        junkPathView = findViewById(R.id.junkpath);
        usableSizeView = findViewById(R.id.usablesize);
        scanContentView = findViewById(R.id.tv_scan_content);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.info_layout);
        progressBar = findViewById(R.id.junk_clean_bar);
        bubbleView = (BubbleView)findViewById(R.id.bbv);
        cleanView = (JunkCleanView)findViewById(R.id.junkCleanView);
        // At scan end startCleaning runs on its own only when this extra is false; when it is true
        // the user must start it.
        autoClean = getIntent().getBooleanExtra(StringHelper.decode(""), false);
        if (autoClean) {
            progressBar.setVisibility(View.VISIBLE);
        }
        populateGroups();
        handleIntent(getIntent());
        EventLogger.trackShow(StringHelper.decode(""));
    }
    private boolean autoClean = false;

    // True when the last recorded time is more than 30 minutes ago.
    public static boolean isScanExpired() {
        // With nothing stored the default of 0 makes the difference the full current epoch time,
        // so a first run always counts as expired.
        return System.currentTimeMillis()
                - CleanRecordUtil.getLong(StringHelper.decode(""), 0L) > 1800000L;
    }

    /**
     * Builds the groups, wires the list, and starts the bubbles, progress animation, timeout and
     * scan, in that order; it runs once from onCreate.
     */
    private void populateGroups() {
        totalSize = getIntent().getLongExtra(StringHelper.decode(""), 0);
        // splitSize gives a two-element array, the number text and its unit, which are shown in
        // separate views.
        String[] parts = SizeFormatter.splitSize(totalSize);
        totalSizeView.setText(parts[0]);
        sizeUnitView.setText(parts[1]);
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.8f);
        // Enables every ParseMode ordinal from 0 up to and including MEMORY's, before the APK and
        // memory entries are turned off below.
        for (int i = 0; i < ParseMode.MEMORY.ordinal() + 1; i++) {
            groupChecked.put(i, true);
        }
        // Indices: app cache 0, ad cache 1, APK 2 when sourceType is 0, residue next (3, or 2 when
        // APK is left out), memory last at 4 if added.
        groups.add(new JunkGroup(getString(R.string.app_cache_junk)));
        groups.add(new JunkGroup(getString(R.string.ad_cache_junk)));
        if (sourceType == 0) {
            groups.add(new JunkGroup(getString(R.string.apk_cache_junk)));
        } else {
            groupChecked.put(ParseMode.APK.ordinal(), false);
        }
        groups.add(new JunkGroup(getString(R.string.res_cache_junk)));
        boolean memJunkVisible = false;
        // The memory group is added only below API 26, for sourceType 0, and when isScanExpired
        // reports more than 30 minutes since the stored time.
        if (Build.VERSION.SDK_INT < 26 && sourceType == 0 && isScanExpired()) {
            groups.add(new JunkGroup(getString(R.string.mem_cache_junk)));
            memJunkVisible = true;
        }
        if (!memJunkVisible) {
            groupChecked.put(ParseMode.MEMORY.ordinal(), false);
        }
        adapter = new JunkListAdapter(this, groups, listView);
        listView.setAdapter(adapter);
        // Kept disabled during the scan; onScanFinished enables it.
        listView.setEnabled(false);
        adapter.setOnCheckChangedListener(this);
        if (sourceType == 1) {
            for (int i = 0; i < groups.size(); i++) {
                listView.collapseGroupAt(i);
            }
            EventLogger.trackClick(StringHelper.decode(""));
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Positions are checked against the current lists because scan callbacks replace
                // group items and JunkCleanTask removes them, so a stale click returns false
                // instead of throwing.
                if (groupPosition >= groups.size()) {
                    return false;
                }
                JunkGroup group = groups.get(groupPosition);
                if (childPosition >= group.items.size()) {
                    return false;
                }
                AbstractImageItem item = group.items.get(childPosition);
                if (!isFinishing()) {
                    showCleanDialog(item, groupPosition);
                }
                return false;
            }
        });
        // Posted so the bubbles are added only after layout, when the center view has been
        // measured.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.setCenterView(findViewById(R.id.ll));
                    bubbleView.addBubbles(50);
                }
            }
        });
        // The bar animation and the timeout both run 30 seconds; scanning is set before startScan
        // so the storage pass and callbacks see it.
        startProgressAnimation();
        scheduleTimeout();
        LeritasService.enqueueResult(groupChecked, new ScanListener());
        scanStartTime = System.currentTimeMillis();
        scanning = true;
        startScan();
    }

    // Ends the scan when it has not finished in time.
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog.log(StringHelper.decode(""));
            // onComplete removes this runnable, so it normally fires only when the scan has not
            // reported completion; onScanFinished runs whether or not a scan was still active.
            if (scanning) {
                scanning = false;
                LeritasService.shutdown();
            }
            onScanFinished();
        }
    };

    private void startProgressAnimation() {
        // Goes from 0 to 95 over 30000 ms, matching the timeout, so the bar only reaches 100 in
        // onScanFinished.
        progressBar.animateProgress(0, 95, 30000);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCleaning();
            }
        });
    }
    /**
     * Totals across all storage paths, written on a pool thread; scannedBytes is later the divisor
     * for the percentage passed to JunkTransActivity.
     */
    private long scannedBytes = 0L;
    private long scannedCacheBytes = 0L;
    private void startScan() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Adds each path's total and used size; the text shown is the used sum, a decoded
                // separator, then the total sum.
                for (String dirPath : FileSizeFormatter.getStoragePaths()) {
                    scannedBytes += StorageUtil.getTotalSize(dirPath);
                    scannedCacheBytes += StorageUtil.getUsedSize(dirPath);
                }
                final String scanText = SizeFormatter.formatSize(scannedCacheBytes) + StringHelper.decode("")
                        + SizeFormatter.formatSize(scannedBytes);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usableSizeView.setText(scanText);
                        // Runs after the usage text is set and moves its own work back onto the
                        // pool.
                        loadAdFlag();
                    }
                });
            }
        });
    }

    private boolean isCleaning = false;
    private void loadAdFlag() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Replaces the whole list from a pool thread with the running packages found by
                // ProcessManager.
                pendingPaths = ProcessManager.getRunningPackages(AppContext.get(), false);
            }
        });
    }

    /**
     * Marks cleaning in progress, feeds the clean animation up to 15 icons of checked items, and,
     * when the animation ends, records totals and moves to JunkTransActivity.
     */
    private void setupCleanView() {
        isCleaning = true;
        EventLogger.trackEvent(StringHelper.decode(""));
        EventLogger.trackAction(StringHelper.decode(""));
        List<Bitmap> logoList = new CopyOnWriteArrayList<>();
        int maxItems = 15;
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            JunkGroup group = groups.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                AbstractImageItem item = group.items.get(j);
                if (!item.isChecked())
                    continue;
                // Every checked item counts, even one without a bitmap; break leaves only the
                // inner loop, but each further checked item then breaks at once, so with 20
                // checked items only the first 15 are looked at.
                if (++count > maxItems) {
                    break;
                }
                if (item.getIconBitmap() != null) {
                    logoList.add(item.getIconBitmap());
                }
            }
        }
        cleanView.setLogoList(logoList);
        cleanView.startClean();
        cleanView.setStateListenr(new JunkCleanView.OnStateListener() {
            @Override
            public void onFinished() {
                // Adds this run's junkSize to the running total stored under the decoded key.
                long totalJunkSize = CleanRecordUtil.getLong(StringHelper.decode(""), 0L);
                CleanRecordUtil.putLong(StringHelper.decode(""), totalJunkSize + junkSize);
                isCleaning = false;
                EventLogger.trackEvent(StringHelper.decode(""));
                Intent intent = new Intent(ScanDetialJunkActivity.this, JunkTransActivity.class);
                long oldTotal = PreferenceStore.getInstance().getLong(StringHelper.decode(""), 0);
                PreferenceStore.getInstance().putLong(StringHelper.decode(""), totalSize + oldTotal);
                if (entryType != 0) {
                    intent.putExtra(StringHelper.decode(""), entryType);
                }
                intent.putExtra(StringHelper.decode(""), sourcePage);
                intent.putExtra(StringHelper.decode(""), SizeFormatter.splitSize(junkSize));
                intent.putExtra(StringHelper.decode(""), SizeFormatter.splitSizeRounded(junkSize));
                intent.putExtra(StringHelper.decode(""), junkSize);
                // Percent of storage cleaned, rounded up: 150 MB out of 32768 MB gives 0.457,
                // shown as 1.0; while scannedBytes is still 0 the float division gives Infinity,
                // or NaN when junkSize is 0 too.
                intent.putExtra(StringHelper.decode(""), Math.ceil(junkSize*1f*100/(scannedBytes*1f))+StringHelper.decode(""));
                startActivity(intent);
                // Passing 0 for both disables the switch animation, so JunkTransActivity replaces
                // this screen directly.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    /**
     * During a scan it only keeps the bar dimmed and disabled; afterwards it animates the rows
     * out, opens NewCleanJunkActivity with junkSize, posts a CleanEvent and finishes.
     */
    private void startCleaning() {
        if (scanning) {
            progressBar.setEnabled(false);
            progressBar.setAlpha(0.8f);
            return;
        }
        if (sourceType == 1) {
            EventLogger.trackClick(StringHelper.decode(""));
        }
        EventLogger.trackClick(StringHelper.decode(""));
        progressBar.setEnabled(true);
        progressBar.setAlpha(1f);
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Each visible row moves four widths left and fades over 1300 ms, starting 100 ms after
        // the row above, so the third visible row starts at 200 ms.
        for (int i = first; i <= last; i++) {
            View view = listView.getChildAt(i - first);
            if (view != null) {
                ViewCompat.animate(view).translationX(-(view.getWidth() * 4)).alpha(0f).setDuration(1300).setStartDelay((i - first) * 100).start();
            }
        }
        SizeFormatter.formatWithScale(junkSize, 3);
        Intent intent = new Intent(ScanDetialJunkActivity.this, NewCleanJunkActivity.class);
        intent.putExtra(StringHelper.decode(""), junkSize);
        startActivity(intent);
        CleanEvent event = new CleanEvent<>(80028);
        AppEventBus.getInstance().post(event);
        finish();
    }

    /**
     * Called from onCreate and onNewIntent; it logs launches flagged by the boolean extra and lets
     * a non-null source extra replace sourcePage.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            boolean notify = false;
            if (intent.getBooleanExtra(StringHelper.decode(""), false)) {
                notify = true;
                EventLogger.trackDuration(intent.getStringExtra(StringHelper.decode("")), null, null);
            }
            if(notify){
                EventLogger.trackDetail(StringHelper.decode(""), null, null, null);
                EventLogger.trackDuration(StringHelper.decode(""), null, null);
            }
            String source = intent.getStringExtra(StringHelper.decode(""));
            if (source != null) {
                sourcePage = source;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.trackPair(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventLogger.trackStop(StringHelper.decode(""));
    }

    @Override
    public void onCheckChanged(boolean updateOnly) {
        long length = 0;
        for (JunkGroup group : groups) {
            for (AbstractImageItem item : group.items) {
                if (item.isChecked()) {
                    length += item.getSize();
                }
            }
        }
        junkSize = length;
        if (progressBar.isAnimating()) {
            progressBar.stopAnimation();
        }
        String[] arr = SizeFormatter.splitSize(length);
        // For a split of "12.5" and "MB" the bar shows the clean-now label with "12.5MB".
        float fv = Float.parseFloat(arr[0]);
        String text = arr[1];
        progressBar.setShowText(String.format(StringHelper.decode(""), getString(R.string.clean_now), fv + text));
    }

    /**
     * Reached from the timeout on the UI thread or from onComplete on the scan's thread; it
     * computes totals where it is called and posts all view changes to the UI thread.
     */
    private void onScanFinished() {
        long duration = (System.currentTimeMillis() - scanStartTime) / 1000;
        EventLogger.trackDuration(StringHelper.decode(""), null, duration);
        StringBuilder builder = new StringBuilder();
        builder.append(StringHelper.decode(""));
        long junk = 0;
        long selected = 0;
        for (JunkGroup group : groups) {
            group.finished = true;
            junk += group.size;
            // Appends each group's size in whole KB followed by a decoded separator.
            builder.append(group.size / 1024).append(StringHelper.decode(""));
            for (AbstractImageItem item : group.items) {
                if (item.isChecked()) {
                    selected += item.getSize();
                }
            }
        }
        // Replaces the last appended character, then puts the overall total in KB in front; groups
        // of 3000 and 5000 bytes log 2 and 4 KB, but the total is 8000/1024 = 7, because each
        // figure is truncated on its own.
        builder.replace(builder.length() - 1, builder.length(), StringHelper.decode(""));
        builder.insert(0, junk / 1024);
        EventLogger.trackDuration(StringHelper.decode(""), builder.toString(), 0l);
        String[] sizeInfo = SizeFormatter.splitSize(selected);
        String[] unitInfo = SizeFormatter.splitSizeRounded(selected);
        EventLogger.trackValue(StringHelper.decode(""), unitInfo[0] + unitInfo[1]);
        // Resets junkSize to the checked total, so cleaning reports exactly what is selected after
        // the scan.
        junkSize = selected;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventLogger.trackEvent(StringHelper.decode(""));
                EventLogger.trackAction(StringHelper.decode(""));
                listView.setEnabled(true);
                adapter.notifyDataSetChanged();
                junkPathView.setText(R.string.junk_search_finish);
                int progress;
                // If the opening animation is still running, the end animation starts from
                // defaultProgress; otherwise it starts from a random 65 to 86, since
                // Math.random()*22+65 is cast down.
                if (progressBar.isAnimating()) {
                    progressBar.stopAnimation();
                    progress = defaultProgress;
                } else {
                    progress = (int) (Math.random() * 22 + 65);
                }
                progressBar.animateProgress(progress, 100, 800);
                progressBar.setAnimaEndListener(new JunkCleanProgressBar.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(final boolean result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Acts only when the bar reports a true result: posts the sizes as
                                // MessageEvent 102, enables the bar, expands every group, stops
                                // the bubbles, and starts cleaning unless autoClean is set.
                                if (result) {
                                    float val = Float.parseFloat(sizeInfo[0]);
                                    AppEventBus.getInstance().post(new MessageEvent(102, sizeInfo));
                                    String text = String.format(StringHelper.decode(""), getString(R.string.clean_now), (val + sizeInfo[1]));
                                    progressBar.setShowText(text);
                                    progressBar.setEnabled(true);
                                    progressBar.setAlpha(1f);
                                    // Expands by the adapter's group count, which also undoes the
                                    // collapse done for sourceType 1.
                                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                                        listView.expandGroup(i);
                                    }
                                    if (bubbleView != null) {
                                        bubbleView.cancelAnimations();
                                    }
                                    if (!autoClean) {
                                        startCleaning();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // During a scan the view is only dimmed; afterwards the rows slide out, the clean
        // animation starts and released paths are shown one by one.
        if (view.getId() == R.id.tv_scan_content) {
            EventLogger.trackPair(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
            if ((scanning)) {
                scanContentView.setEnabled(false);
                scanContentView.setAlpha(0.8f);
            } else {
                scanContentView.setEnabled(true);
                scanContentView.setAlpha(1f);
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    View view1 = listView.getChildAt(i - first);
                    if (view1 != null) {
                        ViewCompat.animate(view1).translationX(-(view1.getWidth() * 4)).alpha(0f).setDuration(1300).setStartDelay((i - first) * 100).start();
                    }
                }
                setupCleanView();
                LeritasService.collectNotifications(new PathCallback() {
                    // Each path adds 100 ms before it is posted, so the third path appears at 1500
                    // ms; posting through handler lets onDestroy drop the pending updates.
                    private long delay = 1200;

                    @Override
                    public void onPath(final String name) {
                        delay += 100;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(name) && junkPathView != null) {
                                    junkPathView.setText(getString(R.string.release, name));
                                }
                            }
                        }, delay);
                    }
                });
            }
        }
    }

    /**
     * Creates a new dialog for each clicked item and keeps it in the field so JunkCleanTask can
     * dismiss it.
     */
    private void showCleanDialog(final AbstractImageItem item, final int groupIndex) {
        dialog = new JunkDetailDialog(this, R.style.DialogActivity);
        dialog.setOnActionListener(new JunkDetailDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                startCleanTask(item, groupIndex);
            }

            @Override
            public void onCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Cancels only a task still running, then clears the field so a later dialog
                // starts fresh.
                if (cleanTask != null && !cleanTask.isCancelled()) {
                    cleanTask.cancel();
                    cleanTask = null;
                }
            }
        });
        dialog.setItem(item);
        dialog.show();
    }

    private void startCleanTask(AbstractImageItem item, int groupIndex) {
        cleanTask = new JunkCleanTask(item, groupIndex);
        cleanTask.execute(new Void[0]);
    }

    /**
     * Cleans one item in the background with draw(), then on the UI thread removes it from its
     * group, recomputes that group's size and check flags, and recomputes junkSize.
     */
    public class JunkCleanTask extends SafeAsyncTask<Void, Integer, Boolean> {
        AbstractImageItem item;
        /**
         * Group position recorded when the dialog opened; onPostExecute reads the group at this
         * index from groups.
         */
        int groupIndex;

        public JunkCleanTask(AbstractImageItem item, int groupIndex) {
            this.item = item;
            this.groupIndex = groupIndex;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            item.draw();
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(ScanDetialJunkActivity.this, R.string.junk_clean_complete, Toast.LENGTH_SHORT).show();
            JunkGroup group = groups.get(groupIndex);
            List<AbstractImageItem> list = group.items;
            // Removes the item from its group's list; the group's size and check flags are
            // recomputed from what is left.
            list.remove(item);
            group.size = sumSize(list);
            group.allChecked = group.isAllChecked();
            group.noneChecked = group.isNoneChecked();
            adapter.setData(groups);
            // Recomputes junkSize and the bar text so they leave out the removed item's size.
            onCheckChanged(true);
        }
    }

    /**
     * Returns 0 for an empty list; it is used for group sizes after a scan update and after a
     * single-item clean.
     */
    private long sumSize(List<AbstractImageItem> items) {
        long sum = 0;
        for (AbstractImageItem item : items) {
            sum += item.getSize();
        }
        return sum;
    }

    /**
     * Direction 0 fades in over 300 ms and slides from one own width to the right into place over
     * 500 ms; direction 1 fades out and slides one width left; any other value gives an empty set.
     */
    private LayoutAnimationController createLayoutAnimation(int direction) {
        AnimationSet animationSet = new AnimationSet(true);
        if (direction == 0) {
            Animation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(300);
            animationSet.addAnimation(alpha);
            Animation trans = new TranslateAnimation(1, 1, 1, 0, 1, 0, 1, 0);
            trans.setDuration(500);
            animationSet.addAnimation(trans);
        } else if (direction == 1) {
            Animation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(300);
            animationSet.addAnimation(alpha);
            Animation trans = new TranslateAnimation(1, 0, 1, -1, 1, 0, 1, 0);
            trans.setDuration(500);
            animationSet.addAnimation(trans);
        }
        // Each child starts half the animation's duration after the one before it.
        return new LayoutAnimationController(animationSet, 0.5f);
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showExitDialog(this, R.drawable.ic_junk_back_icon,
                StringHelper.decode("") + SizeFormatter.formatSize(totalSize) + StringHelper.decode(""),
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Three cases: a running scan is shut down and flagged cancelled;
                        // otherwise the logged event depends on whether the clean animation is
                        // running.
                        if (scanning) {
                            cleanCancelled = true;
                            LeritasService.shutdown();
                            EventLogger.trackEvent(StringHelper.decode(""));
                        } else if (!isCleaning) {
                            EventLogger.trackEvent(StringHelper.decode(""));
                        } else {
                            EventLogger.trackEvent(StringHelper.decode(""));
                        }
                        long spend = (System.currentTimeMillis() - startTime) / 1000;
                        EventLogger.trackValue(StringHelper.decode(""), spend + "");
                        ExitHelper.onExit(ScanDetialJunkActivity.this);
                        EventLogger.trackDuration(StringHelper.decode(""), null, null);
                        returnToMain();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through the same exit dialog as the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, StringHelper.decode(""));
        for (JunkGroup group : groups) {
            for (AbstractImageItem item : group.items) {
                item.recycleBitmap();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Setting cleanCancelled makes any onComplete that still arrives return at once.
        if (scanning) {
            cleanCancelled = true;
            scanning = false;
            LeritasService.shutdown();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (cleanView != null) {
            cleanView.release();
        }
        if (progressBar != null) {
            progressBar.stopAnimation();
        }
        if (bubbleView != null) {
            bubbleView.cancelAnimations();
            bubbleView = null;
        }
    }

    private boolean isAdShown = false;
    private void returnToMain() {
        // Starts MainActivity only when it is not already active, so no second copy is created,
        // then always finishes.
        if (!MainActivity.isActive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * One result category: items come straight from scan callbacks, size is their total, and the
     * check flags are recomputed when a scan reaches 100 or an item is cleaned.
     */
    public static class JunkGroup {
        public String title;
        public long size;
        public boolean allChecked = true;
        public boolean scanned = false;
        public boolean finished = false;
        public boolean noneChecked = false;
        public List<AbstractImageItem> items = new CopyOnWriteArrayList<>();

        public JunkGroup(String title) {
            this.title = title;
        }

        /**
         * An empty group counts as none checked, and isAllChecked also reports it as all checked,
         * so an empty group has both flags set.
         */
        public boolean isNoneChecked() {
            boolean noneChecked = true;
            for (AbstractImageItem item : items) {
                if (item.isChecked()) {
                    noneChecked = false;
                    break;
                }
            }
            this.noneChecked = noneChecked;
            return noneChecked;
        }

        /**
         * Stops at the first unchecked item and also stores the result in the field.
         */
        public boolean isAllChecked() {
            boolean allChecked = true;
            for (AbstractImageItem item : items) {
                if (!item.isChecked()) {
                    allChecked = false;
                    break;
                }
            }
            this.allChecked = allChecked;
            return allChecked;
        }
    }

    /**
     * 30000 ms, the same length as the bar's opening animation.
     */
    private void scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, 30000);
    }

    /**
     * Maps each scan category to its group index, stores the new items and refreshes the list;
     * onComplete ends the scan unless the timeout or a cancel has already done so.
     */
    public class ScanListener extends ScanCallback {
        @Override
        public void onApkScanned(int percent, List<AbstractImageItem> items) {
            // Index 2 is the APK group, added only when sourceType is 0.
            updateGroup(2, percent, items);
            notifyGroupsChanged();
        }

        @Override
        public void onResidueScanned(int percent, List<AbstractImageItem> items) {
            // With sourceType 1 the residue group sits at index 2, so a list of only two groups
            // has no slot for it.
            if (sourceType == 1) {
                if (groups.size() <= 2) {
                    return;
                }
            }
            // Once per activity, when ConfigManager.isRestricted() is false, a checked item with
            // the system icon, size NewMainFragment.scanSizeLimit and an empty draw is added to
            // the reported items.
            if (!ConfigManager.isRestricted() && !isAdShown) {
                isAdShown = true;
                AbstractImageItem item = new AbstractImageItem() {
                    @Override
                    public Bitmap getIconBitmap() {
                        return BitmapFactory.decodeResource(getResources(), R.mipmap.system);
                    }

                    @Override
                    public Drawable getIcon() {
                        return getResources().getDrawable(R.mipmap.system);
                    }

                    @Override
                    public long getSize() {
                        return NewMainFragment.scanSizeLimit;
                    }

                    @Override
                    public String getLabel() {
                        return StringHelper.decode("");
                    }

                    @Override
                    public boolean canClean() {
                        return true;
                    }

                    @Override
                    public void draw() {

                    }

                    @Override
                    public String getPath() {
                        return null;
                    }
                };
                item.setChecked(true);
                items.add(item);
            }
            // Residue goes to index 2 when the APK group was left out for sourceType 1, else to
            // index 3.
            updateGroup(sourceType == 1 ? 2 : 3, percent, items);
            notifyGroupsChanged();
        }

        @Override
        public void onAppCacheScanned(int percent, List<AbstractImageItem> items) {
            updateGroup(0, percent, items);
            notifyGroupsChanged();
        }

        @Override
        public void onAdCacheScanned(int percent, List<AbstractImageItem> items) {
            updateGroup(1, percent, items);
            notifyGroupsChanged();
        }

        private void notifyGroupsChanged() {
            long totalSize = 0;
            for (JunkGroup item : groups) {
                totalSize += item.size;
            }
            SizeFormatter.splitSize(totalSize);
            // Adapter notifications go through the UI thread, since scan callbacks may arrive on
            // other threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onScanPath(final String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Paths that arrive after the scan has ended are dropped, so the finished text
                    // set in onScanFinished stays in place.
                    if (!scanning) {
                        DebugLog.log(StringHelper.decode(""));
                        return;
                    }
                    junkPathView.setText(getString(R.string.scan, path));
                }
            });
        }

        @Override
        public void onComplete() {
            // Returns when the timeout has already cleared scanning or the user left, so these two
            // paths do not both run onScanFinished.
            if (!scanning || cleanCancelled) {
                return;
            }
            // The timeout is removed before scanning is cleared, so it cannot call onScanFinished
            // a second time.
            handler.removeCallbacks(timeoutRunnable);
            scanning = false;
            DebugLog.log(new Object[]{StringHelper.decode("")});
            long spend = (System.currentTimeMillis() - startTime) / 1000;
            EventLogger.trackValue(StringHelper.decode(""), spend + "");
            onScanFinished();
        }

        @Override
        public void onMemoryScanned(int percent, List<AbstractImageItem> items) {
            // The memory group exists at index 4 only when all five groups were added; with four
            // or fewer this category is ignored.
            if (groups.size() <= 4) {
                return;
            }
            updateGroup(4, percent, items);
            notifyGroupsChanged();
        }

        /**
         * Items and size are replaced on every report, but the check flags are recomputed only at
         * 100 percent; at 40 percent the new items show while the flags keep their earlier values.
         */
        private void updateGroup(int index, int percent, List<AbstractImageItem> items) {
            JunkGroup group = groups.get(index);
            group.items = items;
            group.size = sumSize(items);
            if (percent >= 100) {
                group.scanned = true;
                group.allChecked = group.isAllChecked();
                group.noneChecked = group.isNoneChecked();
            }
        }
    }
}
