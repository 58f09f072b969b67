/*
 * Runs a junk scan on one screen and then hands off to cleaning. onCreate reads the launch extras
 * and calls initJunkList, which builds the category groups, binds them to the list adapter, and
 * starts both a LeritasService scan and a 30-second timeout. Whichever of the two ends first leads
 * to onScanFinished. The ScanListener callbacks replace each group's items and size by a fixed
 * group index and refresh the adapter on the main thread, while onSelectionChanged and
 * DeleteJunkTask recompute the checked total held in scanSize. When the final progress animation
 * completes, onCleanClick passes scanSize to NewCleanJunkActivity, either automatically or on a
 * tap; the scan button instead runs an in-place clean animation that ends in JunkTransActivity.
 */
package com.gd.fdq.modules.storage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import com.gd.fdq.junkclean.LeritasService;
import com.gd.fdq.junkclean.view.JunkCleanProgressBar;
import com.gd.fdq.junkclean.view.PinnedHeaderExpandableListView;
import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.base.AbstractBaseActivity;
import com.gd.fdq.modules.main.fragment.NewMainFragment;
import com.gd.fdq.view.JunkCleanView;
import com.gd.fdq.view.bubble.BubbleView;
import com.belvino.niuniu.clean.R;
import com.common.JunkSizeUtil;
import com.common.MessageEvent;
import com.common.Analytics;
import com.common.ConfirmDialogUtil;
import com.common.FontUtil;
import com.common.AppConfig;
import com.common.AppConfig2;
import com.common.ConfigStore;
import com.common.JunkDetailDialog;
import com.common.BackgroundTask;
import com.common.EventMessage;
import com.common.CleanProgressListener;
import com.common.JunkItem;
import com.common.SizeFormatter;
import com.common.FileSizeUtils;
import com.common.PreferenceStore;
import com.common.JunkType;
import com.common.JunkListAdapter;
import com.common.ThreadPoolHelper;
import com.common.EventDispatcher;
import com.common.AppLogger2;
import com.common.CleanSettings;
import com.common.ActivityHelper;
import com.common.DeviceStateUtil;
import com.common.JunkScanCallback;
import com.common.JunkScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements JunkScanListener so the adapter, given this activity as its selection listener,
 * reports check changes back through onSelectionChanged.
 */
public class ScanDetialJunkActivity extends AbstractBaseActivity implements View.OnClickListener, JunkScanListener {
    /**
     * Static and set in onCreate; it is the base for the stay-time and finish-time values, which
     * are sent in whole seconds.
     */
    public static long pageStartTime = 0;
    public Toolbar toolbar;
    public PinnedHeaderExpandableListView listView;
    public JunkListAdapter adapter;
    public TextView junkPathView;
    public TextView totalSizeView;
    public TextView sizeUnitView;
    public TextView usableSizeView;
    public TextView scanButton;
    public View cleanLayout;
    public BubbleView bubbleView;
    public String source;
    public View infoLayout;
    public JunkCleanProgressBar progressBar;
    public NestedScrollView scrollView;
    public Handler handler;
    /**
     * Static, so the value read from the "isShowGroupItem" extra is shared by all instances and
     * read by the scan callbacks. With 0 the APK group exists and residual junk goes to index 3.
     * With 1 the APK group is left out, residual junk goes to index 2, and every group is expanded
     * at start.
     */
    public static int showGroupItem;
    /**
     * Guards the synthetic system-cache entry so it is added at most once per activity instance.
     */
    public boolean sizeReady;
    /**
     * Size passed in the "totalSize" extra. It is shown in the header and in the back dialog, and
     * added to the stored "clean_size" total after cleaning.
     */
    public long totalSize;
    /**
     * Sum of the sizes of checked items only. It is recomputed in onScanFinished and
     * onSelectionChanged and forwarded to the next screen.
     */
    public long scanSize;

    /**
     * One list section per junk category; its position in groups is the index the scan callbacks
     * write to.
     */
    public static class JunkGroup {
        public String title;
        public long sizeBytes;
        public boolean allSelected = true;
        public boolean loaded = false;
        public boolean expanded = false;
        public boolean noneSelected = false;
        /**
         * setGroupItems replaces this whole list with the one the scanner delivers, so it does not
         * stay a CopyOnWriteArrayList unless the scanner supplies one.
         */
        public List<JunkItem> items = new CopyOnWriteArrayList<>();

        public JunkGroup(String title) {
            this.title = title;
        }

        /**
         * Returns true when no item is checked, including for an empty list, and caches the result
         * in noneSelected.
         */
        public boolean computeNoneSelected() {
            boolean noneSelected = true;
            for (JunkItem item : items) {
                if (item.isChecked()) {
                    noneSelected = false;
                    break;
                }
            }
            return this.noneSelected = noneSelected;
        }

        /**
         * Returns true when every item is checked. An empty list also gives true, so an empty
         * group has both flags set at once.
         */
        public boolean computeAllSelected() {
            boolean allSelected = true;
            for (JunkItem item : items) {
                if (!item.isChecked()) {
                    allSelected = false;
                    break;
                }
            }
            return this.allSelected = allSelected;
        }
    }

    /**
     * Filled in initJunkList in a fixed order: app cache, ad cache, APK (only when showGroupItem
     * is 0), residual, and memory (only under the conditions checked there).
     */
    public List<JunkGroup> groups = new CopyOnWriteArrayList<>();
    /**
     * Keyed by JunkType ordinal and passed to LeritasService.startScan as the set of types to
     * scan; a false entry switches that type off.
     */
    public SparseBooleanArray expandedGroups = new SparseBooleanArray(5);
    public DeleteJunkTask deleteTask = null;
    public long scanStartTime = 0;
    public JunkDetailDialog dialog;
    /**
     * Set when the user backs out or the activity is destroyed mid-scan, so a late
     * onAllScanFinished is ignored.
     */
    public boolean isCancelRequested = false;
    public JunkCleanView junkCleanView;
    /**
     * Static start value for the final progress animation, used when the bar is still running when
     * the scan ends.
     */
    public static int progressTarget;
    public int coinReward = 0;
    private SparseArray<View> viewList = new SparseArray<>();
    /**
     * Filled on a worker thread by computeScannedSize with the summed getTotalSize of every
     * storage path. It is the divisor for resultPercent.
     */
    public long cleanedBytes = 0;
    /**
     * Summed getAvailableSize of every storage path; shown before the slash in usableSizeView.
     */
    public long memJunkSize = 0;
    public List<String> paths;
    /**
     * True from startCleanFlow until onCleanEnd; onBackPressed uses it to choose which analytics
     * page to close.
     */
    public boolean isCleaning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coin value is forwarded to JunkTransActivity only when it is nonzero.
        coinReward = getIntent().getIntExtra("CLEAN_DIALOG_COIN", 0);
        pageStartTime = System.currentTimeMillis();
        source = getIntent().getStringExtra("source");
        // Must be read before initJunkList, which decides the group layout from it.
        showGroupItem = getIntent().getIntExtra("isShowGroupItem", 0);
        AppConfig.getInstance().getInterval().getJunkClean().getJunkCleanInterval();
        PreferenceStore.getLong("junk_time", 0L);
        Analytics.trackOpen("OpenCleanerView");
        setContentView(R.layout.cl_activity_layout);

        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle("垃圾清理");
        toolbar.setTitleTextColor(0xff000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0.0f);
        }
        setSupportActionBar((Toolbar) toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        handler = new Handler();

        cleanLayout = findViewById(R.id.main_clean_layout);
        totalSizeView = (TextView) findViewById(R.id.total_size_view);
        totalSizeView.setTypeface(FontUtil.getDigitTypeface());
        totalSizeView.setText("0");
        sizeUnitView = (TextView) findViewById(R.id.size_unit_view);

        listView = (PinnedHeaderExpandableListView) findViewById(R.id.pinnedheaderlistview);
        LayoutAnimationController controller = createAnimation(0);
        listView.setLayoutAnimation(controller);

        junkPathView = (TextView) findViewById(R.id.junkpath);
        usableSizeView = (TextView) findViewById(R.id.usablesize);
        scanButton = (TextView) findViewById(R.id.tv_scan_content);
        scrollView = (NestedScrollView) findViewById(com.kwad.sdk.R.id.scrollView);
        infoLayout = findViewById(R.id.info_layout);
        progressBar = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);
        bubbleView = (BubbleView) findViewById(R.id.bbv);
        junkCleanView = (JunkCleanView) findViewById(R.id.junkCleanView);
        // Read before initJunkList. It also decides whether onScanFinished moves on by itself
        // (false) or waits for a tap on the bar (true).
        showClearBar = getIntent().getBooleanExtra("clearbar", false);
        if (showClearBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // initJunkList starts the scan and uses every view looked up above, so it must come after
        // them.
        initJunkList();
        handleIntent(getIntent());
        Analytics.trackShow("CleanResultViewShow");
    }

    public boolean showClearBar = false;

    /**
     * Runs the bar from 0 to 95 over 30 s, the same length as the scan timeout. The last stretch
     * up to 100 is left to onScanFinished's final animation. A tap goes to onCleanClick, which
     * only dims the bar while scanning.
     */
    public final void setupProgressBar() {
        progressBar.animateProgress(0, 95, 30 * 1000);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCleanClick();
            }
        });
    }

    /**
     * onAllScanFinished removes this callback when the scan ends first, and onDestroy clears it
     * along with every other pending callback.
     */
    public final void startScanTimeout() {
        handler.postDelayed(scanTimeoutTask, 30 * 1000);
    }

    /**
     * Volatile so writes from the timeout, the back dialog and onDestroy are seen inside the scan
     * service callbacks.
     */
    public volatile boolean isScanning = false;
    /**
     * Forces the end of a scan that has not reported completion. It stops the service scan if one
     * is still running, then runs onScanFinished with whatever the groups hold at that moment.
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            AppLogger2.log("stop scan");
            if (isScanning) {
                isScanning = false;
                LeritasService.stopScan();
            }
            onScanFinished();
        }
    };

    /**
     * True when more than 30 minutes (1,800,000 ms) have passed since "ram_junk_cleaned_time".
     * With no stored value the default of 0 makes it true.
     */
    public static boolean isMemJunkExpired() {
        return System.currentTimeMillis() - PreferenceStore.getLong("ram_junk_cleaned_time", 0L) > 30 * 60 * 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        for (JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                item.recycle();
            }
        }
        if (handler != null) {
            // A null token removes every pending runnable, including the scan timeout and the
            // delayed path texts from onCleanPath, so none of them touches views after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (isScanning) {
            // Setting the cancel flag makes any later onAllScanFinished a no-op.
            isCancelRequested = true;
            isScanning = false;
            LeritasService.stopScan();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (junkCleanView != null) {
            junkCleanView.release();
        }
        if (progressBar != null) {
            progressBar.stopProgress();
        }
        if (bubbleView != null) {
            bubbleView.stopBubbles();
            bubbleView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Called from both onCreate and onNewIntent. A notification launch logs three analytics
     * events. source is replaced only when the new intent carries one, so a later intent without
     * it keeps the earlier value.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("Notification", false)) {
                Analytics.trackEvent(intent.getStringExtra("clickAction"), null, null);
                Analytics.reportEvent("real_active", null, null, null);
                Analytics.trackEvent("Enter_App", null, null);
            }
            String source = intent.getStringExtra("source");
            if (source != null) {
                this.source = source;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackParams("page_show", Pair.create("reuse", "垃圾清理结果页"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logged on every stop, including when the app merely goes to the background.
        Analytics.trackClick("rubbish_scan_finish_return_click");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the in-place clean animation using the icons of checked items. When the animation
     * ends it records the totals and replaces this screen with JunkTransActivity.
     */
    public final void startCleanFlow() {
        isCleaning = true;
        Analytics.endPage("CleanRubbish_Scan_Result");
        Analytics.beginPage("CleanRubbish_Cleaning");
        final List<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
        int nums = 0;
        for (int i = 0; i < groups.size(); ++i) {
            JunkGroup group = groups.get(i);
            for (int j = 0; j < group.items.size(); ++j) {
                JunkItem item = group.items.get(j);
                if (item.isChecked()) {
                    nums++;
                    // The break leaves only the inner loop, but once the count passes 15 every
                    // later checked item breaks before its icon is added. So at most 15 icons are
                    // collected; for example, 20 checked items yield at most 15.
                    if (nums > 15) {
                        break;
                    }
                    if (item.getIconBitmap() != null) {
                        bitmaps.add(item.getIconBitmap());
                    }
                }
            }
        }
        junkCleanView.setLogoList(bitmaps);
        junkCleanView.startCleanAnimation();
        junkCleanView.setStateListenr(new JunkCleanView.StateListener() {
            @Override
            public void onCleanEnd() {
                long savedSize = PreferenceStore.getLong("Bar_SAVED_TOTAL", 0L);
                // The stored total grows by scanSize, the checked bytes.
                PreferenceStore.putLong("Bar_SAVED_TOTAL", savedSize + scanSize);
                isCleaning = false;
                Analytics.endPage("CleanRubbish_Cleaning");

                Intent intent = new Intent(ScanDetialJunkActivity.this, JunkTransActivity.class);
                long totalClean = ConfigStore.getInstance().getLong("clean_size", 0L);
                // The "clean_size" total grows by totalSize, the size passed in at launch, not by
                // scanSize.
                ConfigStore.getInstance().putLong("clean_size", totalSize + totalClean);
                if (coinReward != 0) {
                    intent.putExtra("CLEAN_DIALOG_COIN", coinReward);
                }
                intent.putExtra("source", source);
                intent.putExtra("resultSize", SizeFormatter.splitSize(scanSize));
                intent.putExtra("resultSizeMB", SizeFormatter.splitSizeMb(scanSize));
                intent.putExtra("resultSizeAppScore", scanSize);
                // Math.ceil returns a double, so the text keeps a decimal. For example, scanSize
                // of 50 MB against cleanedBytes of 1000 MB gives ceil(5.0) and the text "5.0%".
                intent.putExtra("resultPercent", Math.ceil(scanSize * 1.0f * 100 / (cleanedBytes * 1.0f)) + "%");
                startActivity(intent);
                // Zero animation ids turn the transition off, so the result screen replaces this
                // one without a slide.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The message always shows totalSize, the launch-time size, whatever is currently checked.
        String contentTitle = "还有<font color=#E42D15>" + SizeFormatter.formatSize(totalSize) + "</font>垃圾未处理，是否继续处理，释放本地空间？";
        // The first action is empty; only the second runnable performs the exit.
        ConfirmDialogUtil.show(ScanDetialJunkActivity.this, R.drawable.ic_junk_back_icon, contentTitle, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Stopping a running scan sets isCancelRequested so onAllScanFinished will not run
                // onScanFinished afterwards. Otherwise the analytics page that is open, result or
                // cleaning, is closed.
                if (isScanning) {
                    isCancelRequested = true;
                    LeritasService.stopScan();
                    Analytics.endPage("CleanRubbish_Scan");
                } else {
                    if (!isCleaning) {
                        Analytics.endPage("CleanRubbish_Scan_Result");
                    } else {
                        Analytics.endPage("CleanRubbish_Cleaning");
                    }
                }
                Analytics.trackValue("CleanCancelPageStayTime", "" + (System.currentTimeMillis() - pageStartTime) / 1000);
                ActivityHelper.onExit(ScanDetialJunkActivity.this);
                Analytics.trackEvent("Back_CleanRubbish", null, null);
                // Finishes this activity, first starting MainActivity if it is not running.
                backToMain();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scan_content) {
            Analytics.trackParams("page_click_btn", Pair.create("features_return_result_page_bnt_click", "refuse_scan_result_clear"));
            // A click while scanning only greys the button. Otherwise visible rows are animated
            // away and a real clean runs alongside startCleanFlow's animation.
            if (isScanning) {
                scanButton.setEnabled(false);
                scanButton.setAlpha(0.8f);
            } else {
                scanButton.setEnabled(true);
                scanButton.setAlpha(1.0f);

                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                // getChildAt takes an index relative to the first visible row. Each row slides
                // left by four widths and fades out over 1300 ms, starting 100 ms after the row
                // above; for example, the third visible row starts at 200 ms.
                for (int i = first; i <= last; i++) {
                    View view = listView.getChildAt(i - first);
                    if (view != null) {
                        ViewCompat.animate(view)
                                .translationX(-view.getWidth() * 4)
                                .alpha(0.0f)
                                .setDuration(1300)
                                .setStartDelay((i - first) * 100)
                                .start();
                    }
                }
                startCleanFlow();
                LeritasService.startClean(new CleanProgressListener() {
                    // The delay grows by 100 ms for each reported path: 1300 ms for the first,
                    // 1400 ms for the second, and so on. This spreads the texts out instead of
                    // showing them all at once.
                    private long startTime = 1200;

                    @Override
                    public void onCleanPath(String path) {
                        startTime += 100;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Empty paths are skipped, leaving the previous text in place.
                                if (TextUtils.isEmpty(path) || junkPathView == null) {
                                    return;
                                }
                                junkPathView.setText(getString(R.string.release, path));
                            }
                        }, startTime);
                    }
                });
            }
        }
    }

    public final void initJunkList() {
        totalSize = getIntent().getLongExtra("totalSize", 0);
        // The header shows the launch size split into a number and a unit string by
        // SizeFormatter.splitSize.
        String[] size = SizeFormatter.splitSize(totalSize);
        totalSizeView.setText(size[0]);
        sizeUnitView.setText(size[1]);

        // The bar stays disabled and dimmed until the final animation in onScanFinished completes
        // and enables it.
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.8f);

        // Enables every junk type for the scan; types without a group are switched off below
        for (int i = 0; i < JunkType.MEMORYJUNK.ordinal() + 1; i++) {
            expandedGroups.put(i, true);
        }
        groups.add(new JunkGroup(getString(R.string.app_cache_junk)));
        groups.add(new JunkGroup(getString(R.string.ad_cache_junk)));

        // Becomes true only when the memory group is added. Otherwise memory junk is switched off
        // in the scan map below.
        boolean isAsync = false;
        if (ScanDetialJunkActivity.showGroupItem == 0) {
            groups.add(new JunkGroup(getString(R.string.apk_cache_junk)));
        } else {
            // APK junk is switched off in the scan whenever its group is left out.
            expandedGroups.put(JunkType.OBSOLUTEAPK.ordinal(), false);
        }
        groups.add(new JunkGroup(getString(R.string.res_cache_junk)));

        // The memory group is added only below Android O, when showGroupItem is 0, and when the
        // last RAM clean is more than 30 minutes old. It then sits at index 4, which
        // onMemoryJunkScanned checks through groups.size().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ScanDetialJunkActivity.showGroupItem == 0 && isMemJunkExpired()) {
            groups.add(new JunkGroup(getString(R.string.mem_cache_junk)));
            isAsync = true;
        }

        if (!isAsync) {
            expandedGroups.put(JunkType.MEMORYJUNK.ordinal(), false);
        }

        adapter = new JunkListAdapter(this, groups, listView);
        listView.setAdapter(adapter);
        // The list stays disabled until onScanFinished, so rows cannot be tapped while their items
        // are still being replaced.
        listView.setEnabled(false);

        adapter.setSelectionListener(this);
        if (ScanDetialJunkActivity.showGroupItem == 1) {
            for (int i = 0; i < groups.size(); i++) {
                listView.expandPinnedGroup(i);
            }
            Analytics.trackCount("FirClnActShow");
        }

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // These bounds checks return false for positions that no longer exist in groups or
                // items, for example after a delete shortened a group.
                if (groupPosition >= groups.size()) {
                    return false;
                }
                JunkGroup group = groups.get(groupPosition);
                if (childPosition >= group.items.size()) {
                    return false;
                }
                final JunkItem junkItem = group.items.get(childPosition);
                // Opens a delete confirm for the single item only while the activity is not
                // finishing. Returning false leaves the list's own click handling in place.
                if (!isFinishing()) {
                    showDeleteConfirm(junkItem, groupPosition);
                }
                return false;
            }
        });

        // Posted so the center view is laid out before bubbles start; the null check covers a
        // destroy that happens before the post runs.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.setCenterView(findViewById(R.id.ll));
                    bubbleView.startBubbles(50);
                }
            }
        });

        setupProgressBar();

        // The timeout is posted before the scan starts so it covers the whole scan. scanStartTime
        // feeds the duration event sent in onScanFinished.
        startScanTimeout();
        LeritasService.startScan(expandedGroups, new ScanListener());
        scanStartTime = System.currentTimeMillis();
        isScanning = true;
        computeScannedSize();
    }

    public final void computeScannedSize() {
        // Sums total and available space over every storage path on a worker thread, then shows
        // "available/total" and calls summarizeSizes on the main thread. The fields are added to
        // rather than reset, so the sums stay correct only because initJunkList calls this once.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                for (String folder : FileSizeUtils.getStoragePaths()) {
                    cleanedBytes += JunkSizeUtil.getTotalSize(folder);
                    memJunkSize += JunkSizeUtil.getAvailableSize(folder);
                }
                final String textSize = SizeFormatter.formatSize(memJunkSize)+"/"+SizeFormatter.formatSize(cleanedBytes);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usableSizeView.setText(textSize);
                        summarizeSizes();
                    }
                });
            }
        });
    }

    /**
     * While scanning, this only dims the bar. Otherwise it animates the rows away, opens
     * NewCleanJunkActivity with scanSize, posts an event and finishes. It is reached from a bar
     * tap, or automatically from onScanFinished when showClearBar is false.
     */
    public final void onCleanClick() {
        if (isScanning) {
            progressBar.setEnabled(false);
            progressBar.setAlpha(0.8f);
        } else {
            if (1 == showGroupItem) {
                Analytics.trackCount("FirClnBtnCli");
            }
            Analytics.trackCount("CleanButtonCli");
            progressBar.setEnabled(true);
            progressBar.setAlpha(1.0f);

            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            for (int i = first; i <= last; i++) {
                View view = listView.getChildAt(i - first);
                if (view != null) {
                    ViewCompat.animate(view)
                            .translationX(-view.getWidth() * 4)
                            .alpha(0.0f)
                            .setDuration(1300)
                            .setStartDelay((i - first) * 100)
                            .start();
                }
            }

            SizeFormatter.formatSizeScaled(scanSize, 3);

            Intent intent = new Intent(ScanDetialJunkActivity.this, NewCleanJunkActivity.class);
            intent.putExtra("scanSize", scanSize);
            startActivity(intent);

            EventMessage eventMessage=new EventMessage<>(80028);
            EventDispatcher.getInstance().post(eventMessage);

            finish();
        }
    }

    /**
     * Runs either from the timeout on the main thread or from onAllScanFinished. The sizes are
     * computed on the calling thread, and view work is posted through runOnUiThread.
     */
    public final void onScanFinished() {
        Analytics.trackEvent("JunkClean_Scan_Duration", null, (System.currentTimeMillis() - scanStartTime) / 1000L);

        long junkSize = 0;
        long size = 0;
        StringBuilder builder = new StringBuilder("(");
        for (JunkGroup group : groups) {
            group.expanded = true;
            junkSize += group.sizeBytes;
            // Builds per-group kilobytes and then prefixes the total. For example, groups of 2048,
            // 1024 and 0 bytes give "(2,1,0,", then "(2,1,0)", then "3(2,1,0)".
            builder.append(group.sizeBytes / 1024).append(",");
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    size += item.getSize();
                }
            }
        }
        // Overwrites the trailing comma. initJunkList always adds at least three groups, so one is
        // there.
        builder.replace(builder.length() - 1, builder.length(), ")");
        builder.insert(0, junkSize / 1024);
        Analytics.trackEvent("JunkClean_Scan_JunkSize", builder.toString(), 0L);

        String[] res = SizeFormatter.splitSize(size);
        String[] resm = SizeFormatter.splitSizeMb(size);
        Analytics.trackValue("CleanScanResult", resm[0] + resm[1]);

        // Only checked items count here, so unchecked items add to the logged junkSize but not to
        // scanSize.
        scanSize = size;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Analytics.endPage("CleanRubbish_Scan");
                Analytics.beginPage("CleanRubbish_Scan_Result");

                listView.setEnabled(true);
                adapter.notifyDataSetChanged();

                junkPathView.setText(R.string.junk_search_finish);

                int target;
                // If the 0-to-95 animation is still running, it is stopped and the final run
                // starts from progressTarget. Otherwise it starts from a random integer from 65 to
                // 86: 65 plus a value in [0, 22), truncated.
                if (progressBar.isRunning()) {
                    progressBar.stopProgress();
                    target = progressTarget;
                } else {
                    target = (int) (65 + Math.random() * 22);
                }

                progressBar.animateProgress(target, 100, 800);
                progressBar.setAnimaEndListener(new JunkCleanProgressBar.AnimaEndListener() {
                    @Override
                    public void onAnimaEnd(boolean finished) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a completed animation enables the bar and may move on
                                // automatically.
                                if (!finished) {
                                    return;
                                }
                                // The parsed float is joined to the unit, so {"12","MB"} becomes
                                // 12.0 and then "12.0MB".
                                float num = Float.parseFloat(res[0]);

                                EventDispatcher.getInstance().post(new MessageEvent(102, res));
                                String showStr = String.format("%s %s", getString(R.string.clean_now), num + res[1]);
                                progressBar.setShowText(showStr);
                                progressBar.setEnabled(true);
                                progressBar.setAlpha(1.0f);
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    listView.expandGroup(i);
                                }
                                if (bubbleView != null) {
                                    bubbleView.stopBubbles();
                                }
                                // Without the clear bar the screen moves on by itself; with it,
                                // the user must tap the bar.
                                if (!showClearBar) {
                                    onCleanClick();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Each category callback writes to a fixed group index, replacing that group's items with the
     * list it receives and then refreshing the adapter.
     */
    public class ScanListener extends JunkScanCallback {
        @Override
        public void onMemoryJunkScanned(final int progress, final List<JunkItem> junkList) {
            // The memory group exists only as the fifth entry, so with four or fewer groups the
            // results are dropped.
            if (groups.size() <= 4) {
                return;
            }
            setGroupItems(4, progress, junkList);
            refreshAdapter();
        }

        @Override
        public void onApkJunkScanned(final int progress, List<JunkItem> junkList) {
            // Index 2 is the APK group only when showGroupItem is 0.
            setGroupItems(2, progress, junkList);
            refreshAdapter();
        }

        @Override
        public void onResidualJunkScanned(int progress, List<JunkItem> junkList) {
            final int id;
            // The residual index depends on whether the APK group exists: 2 without it, 3 with it.
            if (1 == showGroupItem) {
                if (groups.size() <= 2) {
                    return;
                }
                id = 2;
            } else {
                id = 3;
            }
            // Adds one pre-checked system cache entry, only once per scan
            if (!DeviceStateUtil.isRestricted() && !sizeReady) {
                sizeReady = true;
                // A synthetic checked entry sized by NewMainFragment.systemCacheSize, with a null
                // path and an empty clean(). It counts toward scanSize, but deleting it through
                // the dialog only removes it from the list.
                JunkItem junkItem = new JunkItem() {

                    @Override
                    public String getTitle() {
                        return "APP缓存";
                    }

                    @Override
                    public long getSize() {
                        return NewMainFragment.systemCacheSize;
                    }


                    @Override
                    public String getPath() {
                        return null;
                    }

                    @Override
                    public boolean isRemovable() {
                        return true;
                    }

                    @Override
                    public Drawable getIcon() {
                        return ScanDetialJunkActivity.this.getResources().getDrawable(R.mipmap.system);
                    }

                    @Override
                    public Bitmap getIconBitmap() {
                        return BitmapFactory.decodeResource(ScanDetialJunkActivity.this.getResources(), R.mipmap.system);
                    }

                    @Override
                    public void clean() {

                    }
                };
                junkItem.setChecked(true);
                // Appended to the list the scanner passed in, which becomes this group's items in
                // setGroupItems below.
                junkList.add(junkItem);
            }
            setGroupItems(id, progress, junkList);
            refreshAdapter();
        }

        @Override
        public void onAdJunkScanned(final int progress, final List<JunkItem> junkList) {
            setGroupItems(1, progress, junkList);
            refreshAdapter();
        }

        /**
         * Posts notifyDataSetChanged to the main thread, so the adapter is only refreshed there
         * even when the callback arrives on another thread.
         */
        public final void refreshAdapter() {
            long totalSize = 0;
            for (JunkGroup group : groups) {
                totalSize += group.sizeBytes;
            }
            final String[] res = SizeFormatter.splitSize(totalSize);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onScanPath(String path) {
            ScanDetialJunkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ignores path updates once the scan has stopped or timed out, so the finish
                    // text set in onScanFinished is not overwritten.
                    if (!isScanning) {
                        AppLogger2.log("not scan, return");
                        return;
                    }
                    junkPathView.setText(getString(R.string.scan, path));
                }
            });
        }

        @Override
        public void onCacheJunkScanned(final int progress, final List<JunkItem> junkList) {
            setGroupItems(0, progress, junkList);
            refreshAdapter();

        }

        @Override
        public void onAllScanFinished() {
            // Ignored once the timeout has already ended the scan or the user has cancelled.
            // Otherwise it removes the timeout, so onScanFinished runs only once.
            if (isScanning && !isCancelRequested) {
                handler.removeCallbacks(scanTimeoutTask);
                isScanning = false;
                AppLogger2.log(new Object[]{"All Scan Finish."});
                Analytics.trackValue("CleanScanFinishTime", "" + (System.currentTimeMillis() - pageStartTime) / 1000);
                onScanFinished();
            }
        }

        /**
         * Every call replaces the items and the size. The loaded and selection flags change only
         * when progress reaches 100. The index must exist in groups, so callers choose it from the
         * current layout.
         */
        public final void setGroupItems(int index, final int progress, List<JunkItem> junkList) {
            groups.get(index).items = junkList;
            groups.get(index).sizeBytes = sumJunkList(junkList);
            if (progress >= 100) {
                groups.get(index).loaded = true;
                groups.get(index).allSelected = groups.get(index).computeAllSelected();
                groups.get(index).noneSelected = groups.get(index).computeNoneSelected();
            }
        }

    }

    /**
     * Loads the list into paths on a worker thread; nothing in this activity waits for it.
     */
    public final void summarizeSizes() {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                paths = CleanSettings.loadList(AppConfig2.getContext(), false);
            }
        });
    }

    private ArrayList<View> sVaildViews = new ArrayList<View>();
    private Random mRandom = new Random();

    public final void startDeleteTask(JunkItem junk, int groupId) {
        // Each call replaces deleteTask, so the dialog's cancel acts on the most recent task.
        deleteTask = new DeleteJunkTask(junk, groupId);
        deleteTask.execute();
    }

    /**
     * Adds getSize of every item, checked or not; an empty list gives 0.
     */
    public final long sumJunkList(List<JunkItem> items) {
        long size = 0;
        for (JunkItem item : items) {
            size += item.getSize();
        }
        return size;
    }

    public final void showDeleteConfirm(final JunkItem junkItem, final int groupIndex) {
        // The field holds the latest dialog so DeleteJunkTask's onPostExecute can dismiss it.
        dialog = new JunkDetailDialog(this, R.style.DialogActivity);
        dialog.setOnActionListener(new JunkDetailDialog.OnActionListener() {

            @Override
            public void onConfirm() {
                startDeleteTask(junkItem, groupIndex);

            }

            @Override
            public void onCancel() {

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Cancels only a task that is not already cancelled, then drops the reference.
                if ((deleteTask != null) && !deleteTask.isCancelled()) {
                    deleteTask.cancel();
                    deleteTask = null;
                }
            }
        });
        dialog.setJunkItem(junkItem);
        dialog.show();
    }

    public class DeleteJunkTask extends BackgroundTask<Void, Integer, Boolean> {
        public JunkItem junkItem;
        public int groupIndex;

        public DeleteJunkTask(JunkItem item, int groupId) {
            this.junkItem = item;
            this.groupIndex = groupId;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The item's clean runs off the main thread, and the result is always true.
            junkItem.clean();
            return true;
        }

        /**
         * On the main thread, removes the item from its group, recomputes the group's size and
         * flags, and resets the adapter data. onSelectionChanged then refreshes scanSize and the
         * bar text. groupIndex is the list position from the child click.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(ScanDetialJunkActivity.this, R.string.junk_clean_complete, Toast.LENGTH_SHORT).show();
            JunkGroup group = groups.get(groupIndex);
            List<JunkItem> items = group.items;
            items.remove(junkItem);
            group.sizeBytes = sumJunkList(items);
            group.allSelected = group.computeAllSelected();
            group.noneSelected = group.computeNoneSelected();
            adapter.setData(groups);
            ScanDetialJunkActivity.this.onSelectionChanged(true);
        }
    }

    @Override
    public void onSelectionChanged(boolean animate) {
        long size = 0;
        for (JunkGroup group : groups) {
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    size += item.getSize();
                }
            }
        }
        scanSize = size;

        if (progressBar.isRunning()) {
            progressBar.stopProgress();
        }
        String[] res = SizeFormatter.splitSize(size);
        float num = Float.parseFloat(res[0]);
        String showStr = String.format("%s %s", getString(R.string.clean_now), num + res[1]);
        progressBar.setShowText(showStr);
    }

    /**
     * Status 0 slides each row in from one of its own widths to the right while fading in. Status
     * 1 slides rows out one width to the left while fading out. Any other value gives an empty
     * set. The 0.5 delay staggers rows by half the set's duration, 250 ms here because the longest
     * child lasts 500 ms.
     */
    public final LayoutAnimationController createAnimation(int status) {
        AnimationSet set = new AnimationSet(true);
        switch (status) {
            case 0:
                //right to left
                Animation alpha = new AlphaAnimation(0, 1.0f);
                alpha.setDuration(300);
                set.addAnimation(alpha);
                Animation rl = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                rl.setDuration(500);
                set.addAnimation(rl);
                break;
            case 1:
                Animation alpha1 = new AlphaAnimation(1.0f, 0);
                alpha1.setDuration(300);
                set.addAnimation(alpha1);
                Animation lr = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                lr.setDuration(500);

                set.addAnimation(lr);
                break;
            default:
                break;
        }

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);

        return controller;
    }

    public final void backToMain() {
        // MainActivity is started only when its isRunning flag is false; this activity finishes in
        // either case.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
