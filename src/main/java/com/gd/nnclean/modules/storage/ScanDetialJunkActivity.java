/*
 * Runs a junk scan whose results fill an expandable list grouped by junk type, then hands off to a
 * cleaning screen. setupJunkList, called from onCreate, builds the groups and scan flags. It then
 * starts the scan with a ScanCallback, arms a 30-second timeout and starts a background
 * package-size lookup. Scan callbacks replace each group's item list and refresh the adapter.
 * showScanResult runs after either the scan's finish callback or the timeout; it sums the selected
 * sizes into junkSize and animates the progress bar to 100, and unless the screen was opened from
 * a notification it forwards to NewCleanJunkActivity. A single item can also be cleaned through a
 * confirm dialog and a CleanTask, which removes the item and recomputes the group and the selected
 * total.
 */
package com.gd.nnclean.modules.storage;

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
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gd.nnclean.junkclean.LeritasService;
import com.gd.nnclean.junkclean.view.JunkCleanProgressBar;
import com.gd.nnclean.junkclean.view.PinnedHeaderExpandableListView;
import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.base.AbstractBaseActivity;
import com.gd.nnclean.modules.main.fragment.NewMainFragment;
import com.gd.nnclean.view.JunkCleanView;
import com.gd.nnclean.view.bubble.BubbleView;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.AppConfigProvider;
import com.ads.mediation.bridge.AsyncLoadTask;
import com.common.CleanConfirmDialog;
import com.common.CleanStateListener;
import com.ads.mediation.bridge.ConfigUtils;
import com.ads.mediation.bridge.DebugLog2;
import com.ads.mediation.bridge.DialogHelper;
import com.ads.mediation.bridge.EventBus;
import com.ads.mediation.bridge.EventMessage;
import com.ads.mediation.bridge.EventMessage2;
import com.ads.mediation.bridge.FileSizeFormatter;
import com.common.FlagHelper;
import com.ads.mediation.bridge.FontProvider;
import com.common.JunkExpandableAdapter;
import com.common.JunkItem;
import com.common.JunkType;
import com.ads.mediation.bridge.MemoryInfoProvider;
import com.common.PackageSizeCalc;
import com.ads.mediation.bridge.PrefsHelper;
import com.common.PrefsProvider;
import com.common.ScanListener;
import com.ads.mediation.bridge.StringCallback2;
import com.common.StringDecoder;
import com.common.SystemCheck;
import com.common.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements CleanStateListener so that onCleanStateChanged can recompute the selected total;
 * CleanTask calls it after each single-item clean.
 */
public class ScanDetialJunkActivity extends AbstractBaseActivity implements View.OnClickListener, CleanStateListener {
    public BubbleView bubbleView;
    public View infoLayout;

    public JunkExpandableAdapter adapter;
    public CleanConfirmDialog progressDialog;
    /**
     * 各类垃圾是否参与扫描
     */
    public SparseBooleanArray groupFlags = new SparseBooleanArray(5);
    /**
     * Volatile because scan callbacks and the timeout read and clear it outside the code path that
     * set it. onScanFinished removes the timeout before clearing it, and it returns early once the
     * timeout has cleared it, so showScanResult runs once per scan.
     */
    public volatile boolean scanning = false;
    /**
     * Set when the user confirms leaving during a scan, so that a late onScanFinished does
     * nothing.
     */
    public boolean cancelled = false;
    /**
     * Read from the launch intent in setupJunkList; it fills the header, the back-dialog text and
     * a stored running total when cleaning finishes.
     */
    public long totalSize;
    /**
     * Sum of the sizes of selected items only, written by showScanResult and onCleanStateChanged
     * and passed on to the next screen.
     */
    public long junkSize = 0;
    /**
     * Despite the name, loadJunkSizes adds the cache size of each running package here on a worker
     * thread; it is also the divisor of the percentage sent to JunkTransActivity.
     */
    public long selectedSize = 0;
    /**
     * Accumulates the data size of each running package in loadJunkSizes.
     */
    public long scannedSize = 0;
    /**
     * Set right after the scan starts; showScanResult measures scan seconds from it.
     */
    public long scanStartTime = 0;
    public boolean fromNotification = false;
    public Toolbar toolbar;
    public TextView totalSizeView;
    public TextView sizeUnitView;
    public JunkCleanProgressBar progressBar;
    public JunkCleanView junkCleanView;
    public PinnedHeaderExpandableListView listView;

    /**
     * Positions are fixed by setupJunkList: 0 app cache, 1 ad cache, then APK (mode 0 only),
     * resources, and an optional memory group. ScanCallback writes into these indexes, and the
     * copy-on-write list lets UI loops iterate while callbacks update it.
     */
    public List<JunkGroup> junkGroups = new CopyOnWriteArrayList<>();

    /**
     * Ensures the synthetic system entry is injected at most once per activity, even if
     * onSystemGroup fires repeatedly.
     */
    public boolean systemItemAdded;
    /**
     * True while the clean animation runs; onBackPressed uses it to pick which exit event to log.
     */
    public boolean cleanStarted = false;
    public Handler handler;
    /**
     * Posted 30 s after the scan starts. If the scan is still running it stops it, then shows
     * whatever results have arrived so far.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog2.log(StringDecoder.decode(""));
            if(scanning) { scanning = false; LeritasService.stopScan(); }
            showScanResult();
        }
    };
    public View mainCleanLayout;
    public TextView usableSizeView;
    public NestedScrollView scrollView;
    public TextView scanContentView;
    public TextView junkPathView;

    public ScanDetialJunkActivity() {
        new SparseArray<>();
        new ArrayList<>();
        new Random();
    }

    /**
     * One list section. Scan callbacks replace its item list wholesale, and the two selection
     * checks cache their result in the matching flag.
     */
    public static class JunkGroup {
        public String title;
        public List<JunkItem> items;
        public long size;
        public boolean allSelected = true;
        public boolean scanComplete = false;
        public boolean finished = false;  // 扫描完成（无论是否有垃圾）
        public boolean noneSelected = false;

        public JunkGroup(String title) {
            this.items = new CopyOnWriteArrayList<JunkItem>();
            this.title = title;
        }

        /**
         * Returns false at the first unselected item. An empty list yields true, so an empty group
         * counts as fully selected.
         */
        public boolean isAllSelected() {
            for(JunkItem item : items) {
                if(!item.isSelected()) { allSelected = false; return allSelected; }
            }
            allSelected = true; return allSelected;
        }

        /**
         * Returns false at the first selected item. An empty list also yields true, so an empty
         * group reports both all and none selected.
         */
        public boolean isNoneSelected() {
            for(JunkItem item : items) {
                if(item.isSelected()) { noneSelected = false; return noneSelected; }
            }
            noneSelected = true; return noneSelected;
        }
    }

    /**
     * Latest single-item task; the dialog's cancel path cancels it and drops the reference.
     */
    public CleanTask cleanTask = null;

    public List<String> paths;

    /**
     * 进入方式
     */
    public static int entryMode;

    /**
     * 来源标识
     */
    public String sourceTag;

    /**
     * Routes each scanner callback to a fixed group index and refreshes the list after every
     * update.
     */
    public class ScanCallback extends ScanListener {
        @Override
        public void onFirstGroup(int progress, List<JunkItem> items) {
            setGroupItems(0, progress, items);
            updateTotalSize();
        }

        @Override
        public void onPartialResult(int progress, List<JunkItem> items) {
            // Index 4 exists only with five groups, which means entryMode 0 with the memory group
            // added; otherwise the result is dropped.
            if(junkGroups.size() <= 4) return;
            setGroupItems(4, progress, items);
            updateTotalSize();
        }

        @Override
        public void onSecondGroup(int progress, List<JunkItem> items) {
            // Index 2 is the APK group in entryMode 0 and the resource group otherwise, because
            // the APK group is skipped in other modes.
            setGroupItems(2, progress, items);
            updateTotalSize();
        }

        @Override
        public void onSystemGroup(int progress, List<JunkItem> items) {
            // With entryMode 1 the APK group is absent, so the resource group sits at index 2;
            // otherwise this writes to index 3.
            int groupIndex = (1 == entryMode) ? 2 : 3;
            if(1 == entryMode && junkGroups.size() <= 2) return;

            // 注入系统垃圾占位项
            if(!SystemCheck.isRestricted() && !systemItemAdded) {
                systemItemAdded = true;
                JunkItem systemJunkItem = new JunkItem() {
                    @Override public String getTitle() { return StringDecoder.decode(""); }
                    @Override public Drawable getIcon() { return getResources().getDrawable(R.mipmap.system); }
                    @Override public Bitmap getBitmap() { return BitmapFactory.decodeResource(getResources(), R.mipmap.system); }
                    @Override public long getSize() { return NewMainFragment.systemJunkSize; }
                    @Override public String getPath() { return null; }
                    @Override public void clean() {}
                    @Override public boolean isSystem() { return true; }
                };
                systemJunkItem.setSelected(true);
                items.add(systemJunkItem);
            }

            setGroupItems(groupIndex, progress, items);
            updateTotalSize();
        }

        @Override
        public void onAppGroup(int progress, List<JunkItem> items) {
            setGroupItems(1, progress, items);
            updateTotalSize();
        }

        /**
         * Replaces the group's list and recomputes its size on every progress report. The
         * selection flags are refreshed only once progress reaches 100, for example not at 40 but
         * at 100.
         */
        public final void setGroupItems(int index, int progress, List<JunkItem> items) {
            junkGroups.get(index).items = items;
            junkGroups.get(index).size = sumSize(items);
            if(progress >= 100) {
                junkGroups.get(index).scanComplete = true;
                junkGroups.get(index).allSelected = junkGroups.get(index).isAllSelected();
                junkGroups.get(index).noneSelected = junkGroups.get(index).isNoneSelected();
            }
        }

        /**
         * Sums all group sizes, then posts the adapter refresh through runOnUiThread so the list
         * is changed on the main thread.
         */
        public final void updateTotalSize() {
            long total = 0;
            for(JunkGroup group : junkGroups) { total += group.size; }
            FileSizeFormatter.formatParts(total);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onScanMessage(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Drops path messages that arrive after the scan stopped, so they cannot
                    // overwrite the finished text.
                    if(!scanning) { DebugLog2.log(StringDecoder.decode("")); return; }
                    junkPathView.setText(getString(R.string.scan, message));
                }
            });
        }

        @Override
        public void onScanFinished() {
            // Ignored if the timeout already ended the scan or the user cancelled it; removing the
            // timeout first keeps showScanResult from running twice.
            if(!scanning || cancelled) return;
            handler.removeCallbacks(timeoutRunnable);
            scanning = false;
            DebugLog2.log(StringDecoder.decode(""));
            // Measured from the static startTime set in onCreate, so it covers the whole stay on
            // the screen; integer division truncates, for example 2500 ms gives 2.
            long spend = (System.currentTimeMillis() - startTime) / 1000;
            Analytics.logValue(StringDecoder.decode(""), "" + spend);
            showScanResult();
        }
    }

    /**
     * Shows a confirm dialog with the current total size. Only the confirm action acts: it logs
     * the stage (scanning, before cleaning, or cleaning), and during a scan it also stops the
     * scanner and sets cancelled.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.showConfirmDialog(this, R.drawable.ic_junk_back_icon,
                StringDecoder.decode("") + FileSizeFormatter.format(totalSize) + StringDecoder.decode(""), new Runnable() {
                    public void run() {/* 暂不处理取消动作 */}
                }, new Runnable() {
                    public void run() {
                        if(scanning) {
                            cancelled = true;
                            LeritasService.stopScan();
                            Analytics.logEvent(StringDecoder.decode(""));
                        } else if(!cleanStarted) {
                            Analytics.logEvent(StringDecoder.decode(""));
                        } else {
                            Analytics.logEvent(StringDecoder.decode(""));
                        }
                        long duration = (System.currentTimeMillis() - startTime) / 1000;
                        Analytics.logValue(StringDecoder.decode(""), "" + duration);
                        ConfigUtils.clear(ScanDetialJunkActivity.this);
                        Analytics.logEvent(StringDecoder.decode(""), null, null);
                        returnToMain();
                    }
                });
    }

    /**
     * Starts MainActivity only when MainActivity.isAlive is false, so returning does not stack a
     * second main screen.
     */
    public final void returnToMain() {
        if(!MainActivity.isAlive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 入口来源类型
     */
    public int fromType = 0;

    // 距上次记录是否已超过 30 分钟
    public static boolean isScanExpired() {
        // With nothing stored, the default 0 makes the difference equal to the current epoch time,
        // so a first run counts as expired.
        return (System.currentTimeMillis() - PrefsHelper.getLong(StringDecoder.decode(""), 0L)) > 1800000L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before setupJunkList runs, because it depends on entryMode and the
        // intent. entryMode is static, so it is shared by every instance.
        fromType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        startTime = System.currentTimeMillis();
        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        entryMode = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        AppConfigProvider.get().getInterval().getJunkClean().getJunkCleanInterval();
        PrefsHelper.getLong(StringDecoder.decode(""), 0L);
        Analytics.startSession(StringDecoder.decode(""));
        setContentView(R.layout.cl_activity_layout);
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(StringDecoder.decode(""));
        toolbar.setTitleTextColor(Color.BLACK);
        // setElevation exists only from Lollipop on, so older devices keep the default shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) toolbar.setElevation(0.0F);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        handler = new Handler();
        mainCleanLayout = findViewById(R.id.main_clean_layout);
        totalSizeView = (TextView) findViewById(R.id.total_size_view);
        totalSizeView.setTypeface(FontProvider.getTypeface());
        totalSizeView.setText(StringDecoder.decode(""));
        sizeUnitView = (TextView) findViewById(R.id.size_unit_view);
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.pinnedheaderlistview);
        // Direction 0 makes the rows fade in and slide in from the right.
        listView.setLayoutAnimation(createLayoutAnimation(0));
        junkPathView = (TextView) findViewById(R.id.junkpath);
        usableSizeView = (TextView) findViewById(R.id.usablesize);
        scanContentView = (TextView) findViewById(R.id.tv_scan_content);
        scrollView = (NestedScrollView) findViewById(com.kwad.sdk.R.id.scrollView);
        infoLayout = findViewById(R.id.info_layout);

        progressBar = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);
        bubbleView = (BubbleView) findViewById(R.id.bbv);
        junkCleanView = (JunkCleanView) findViewById(R.id.junkCleanView);
        fromNotification = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        // Opening from a notification shows the progress bar and, in showScanResult, stops the
        // automatic forward to the cleaning screen.
        if(fromNotification) progressBar.setVisibility(View.VISIBLE);
        // Must follow the findViewById calls, because setupJunkList writes into these views and
        // starts the scan.
        setupJunkList();
        handleIntent(getIntent());
        Analytics.trackPage(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View view) {
        // Only the scan-content view is handled; every other id returns without doing anything.
        switch(view.getId()) {
            case R.id.tv_scan_content:
                Analytics.logActionWith(StringDecoder.decode(""),
                        Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

                // While scanning, the control is dimmed and disabled and nothing else happens.
                if(scanning) {
                    scanContentView.setEnabled(false);
                    scanContentView.setAlpha(0.8f);
                } else {
                    scanContentView.setEnabled(true);
                    scanContentView.setAlpha(1f);

                    // 列表滑出动画
                    for(int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
                        View childView = listView.getChildAt(i - listView.getFirstVisiblePosition());
                        if(childView != null) {
                            ViewCompat.animate(childView).translationX(-4 * childView.getWidth())
                                    .alpha(0f).setDuration(1300)
                                    .setStartDelay((i - listView.getFirstVisiblePosition()) * 100)
                                    .start();
                        }
                    }

                    startCleanAnimation();

                    // The delay is increased before each post, so reported cleaned paths appear at
                    // 1300 ms, 1400 ms and so on, one after another.
                    LeritasService.addListener(new StringCallback2() {
                        long delayMs = 1200;
                        @Override
                        public void onResult(final String path) {
                            delayMs += 100;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Empty paths are skipped, and so is a view that is no longer
                                    // there.
                                    if(!TextUtils.isEmpty(path) && junkPathView != null)
                                        junkPathView.setText(getString(R.string.release, path));
                                }
                            }, delayMs);
                        }
                    });
                }
                return;
            default: return;
        }
    }

    /**
     * 开始清理动画，结束后跳转结果页
     */
    public final void startCleanAnimation() {
        // Setting this first makes a back press during the animation log the cleaning-stage event.
        cleanStarted = true;
        Analytics.logEvent(StringDecoder.decode(""));
        Analytics.logAction(StringDecoder.decode(""));

        List<Bitmap> logos = new CopyOnWriteArrayList<>();
        int selectedCount = 0;
        for (int i = 0; i < junkGroups.size(); i++) {
            JunkGroup group = junkGroups.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                JunkItem item = group.items.get(j);
                if (item.isSelected()) {
                    // 最多展示 15 个图标
                    if (++selectedCount > 15) {
                        break;
                    }
                    if (item.getBitmap() != null) {
                        logos.add(item.getBitmap());
                    }
                }
            }
        }
        junkCleanView.setLogoList(logos);
        junkCleanView.startClean();
        junkCleanView.setStateListenr(new JunkCleanView.StateListener() {
            @Override
            public void onCleanFinished() {
                // Adds this clean's selected bytes to a stored cumulative total.
                long cleaned = PrefsHelper.getLong(StringDecoder.decode(""), 0L);
                PrefsHelper.putLong(StringDecoder.decode(""), cleaned + junkSize);
                cleanStarted = false;
                Analytics.logEvent(StringDecoder.decode(""));
                Intent intent = new Intent(ScanDetialJunkActivity.this, JunkTransActivity.class);
                long total = PrefsProvider.get().getLong(StringDecoder.decode(""), 0L);
                // Adds the header total to a second stored running total.
                PrefsProvider.get().putLong(StringDecoder.decode(""), totalSize + total);
                if (fromType != 0) {
                    intent.putExtra(StringDecoder.decode(""), fromType);
                }
                intent.putExtra(StringDecoder.decode(""), sourceTag);
                intent.putExtra(StringDecoder.decode(""), FileSizeFormatter.formatParts(junkSize));
                intent.putExtra(StringDecoder.decode(""), FileSizeFormatter.formatPartsShort(junkSize));
                intent.putExtra(StringDecoder.decode(""), junkSize);
                intent.putExtra(StringDecoder.decode(""),
                        Math.ceil(junkSize * 1.0F * 100.0F / (selectedSize * 1.0F)) + StringDecoder.decode(""));
                startActivity(intent);
                // Zero transitions make the switch to the result screen instant.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, StringDecoder.decode(""));
        // Releases every item, then clears all pending handler posts, including the timeout and
        // delayed path updates, so none of them runs after the activity is gone.
        for(JunkGroup group : junkGroups) {
            for(JunkItem item : group.items) { item.release(); }
        }
        if(handler != null) handler.removeCallbacksAndMessages((Object) null);
        if(adapter != null) adapter.release();
        if(junkCleanView != null) junkCleanView.release();
        if(progressBar != null) progressBar.stopAnimation();
        if(bubbleView != null) { bubbleView.release(); bubbleView = null; }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home: onBackPressed(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logActionWith(StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.endPage(StringDecoder.decode(""));
    }

    /**
     * The bar creeps to 95 over 30 s, the same length as the scan timeout. A tap goes to
     * startNewCleanJunk, which does nothing useful while scanning.
     */
    public final void setupProgressClick() {
        progressBar.startAnimation(0, 95, 30000);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { startNewCleanJunk(); }
        });
    }

    /**
     * Always paired with the removal in onScanFinished; onDestroy also clears it.
     */
    public final void scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, 30000);
    }

    /**
     * Sums the cache and data sizes of running packages on a pool thread, then sets the text and
     * starts the flag lookup on the main thread.
     */
    public final void loadJunkSizes() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for(String pkg : MemoryInfoProvider.getRunningPackages()) {
                    selectedSize += PackageSizeCalc.getCacheSize(pkg);
                    scannedSize += PackageSizeCalc.getDataSize(pkg);
                }
                final String usableText = FileSizeFormatter.format(scannedSize) + StringDecoder.decode("") + FileSizeFormatter.format(selectedSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usableSizeView.setText(usableText);
                        updateCleanedFlagAsync();
                    }
                });
            }
        });
    }

    /**
     * During a scan the bar is only dimmed and disabled. Otherwise the screen logs the event,
     * slides rows out, reports junkSize, opens NewCleanJunkActivity with that size, posts event
     * 80028 and finishes.
     */
    public final void startNewCleanJunk() {
        if(scanning) {
            progressBar.setEnabled(false);
            progressBar.setAlpha(0.8F);
        } else {
            if(1 == entryMode) Analytics.logOnce(StringDecoder.decode(""));
            Analytics.logOnce(StringDecoder.decode(""));
            progressBar.setEnabled(true);
            progressBar.setAlpha(1.0F);

            // 列表逐行滑出
            for(int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
                View row = listView.getChildAt(i - listView.getFirstVisiblePosition());
                if(row != null) {
                    ViewCompat.animate(row).translationX(-4 * row.getWidth()).alpha(0f).setDuration(1300)
                            .setStartDelay((i - listView.getFirstVisiblePosition()) * 100L)
                            .start();
                }
            }
            FileSizeFormatter.report(junkSize, 3);
            Intent intent = new Intent(this, NewCleanJunkActivity.class);
            intent.putExtra(StringDecoder.decode(""), junkSize);
            startActivity(intent);
            EventBus.get().post(new EventMessage2(80028));
            finish();
        }
    }

    /**
     * Builds a summary string: each group's size in KB plus a separator, with the last character
     * replaced and the total KB inserted at the front. For example, groups of 4096 and 2048 bytes
     * give 4 and 2, with 6 in front.
     */
    public final void showScanResult() {
        long elapsed = (System.currentTimeMillis() - scanStartTime) / 1000;
        Analytics.logEvent(StringDecoder.decode(""), null, Long.valueOf(elapsed));

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        long total = 0, selected = 0;
        for(JunkGroup group : junkGroups) {
            group.finished = true; // 标记所有组为完成
            total += group.size;
            sb.append(group.size / 1024).append(StringDecoder.decode(""));
            for(JunkItem item : group.items) {
                if(item.isSelected()) selected += item.getSize();
            }
        }
        sb.replace(sb.length() - 1, sb.length(), StringDecoder.decode(""));
        sb.insert(0, total / 1024);
        Analytics.logEvent(StringDecoder.decode(""), sb.toString(), 0L);

        final String[] parts = FileSizeFormatter.formatParts(selected);
        String[] formattedParts = FileSizeFormatter.formatPartsShort(selected);
        Analytics.logValue(StringDecoder.decode(""), formattedParts[0] + formattedParts[1]);
        // Only selected items count here, while group.size counts every item in the group.
        junkSize = selected;

        // Posted to the UI thread because this runs from either the main-thread timeout or a scan
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Analytics.logEvent(StringDecoder.decode(""));
                Analytics.logAction(StringDecoder.decode(""));
                listView.setEnabled(true);
                adapter.notifyDataSetChanged();
                junkPathView.setText(R.string.junk_search_finish);

                int targetProgress;
                // If the 0→95 animation is still running, it is stopped and restarted from
                // savedProgress. Otherwise the bar starts at a random value from 65 to 86; for
                // example, a random 0.5 gives 76.
                if(progressBar.isRunning()) {
                    progressBar.stopAnimation();
                    targetProgress = savedProgress;
                } else {
                    targetProgress = (int) (Math.random() * 22.0 + 65.0);
                }

                // The final 800 ms run to 100 triggers the end listener below.
                progressBar.startAnimation(targetProgress, 100, 800);
                progressBar.setAnimaEndListener(new JunkCleanProgressBar.AnimEndListener() {
                    @Override
                    public void onAnimEnd(final boolean finished) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a completed animation updates the text and moves on.
                                if(!finished) return;
                                // The numeric part is parsed as a float and shown with its unit,
                                // so for example "12.5" and "MB" become 12.5MB.
                                float sizeValue = Float.parseFloat(parts[0]);
                                EventBus.get().post(new EventMessage(102, parts));
                                String text = String.format(StringDecoder.decode(""), getString(R.string.clean_now),
                                        sizeValue + parts[1]);
                                progressBar.setShowText(text);
                                progressBar.setEnabled(true);
                                progressBar.setAlpha(1.0F);

                                for(int i = 0; i < adapter.getGroupCount(); i++) { listView.expandGroup(i); }
                                if(bubbleView != null) bubbleView.release();
                                // Notification entries stay here with a tappable bar; every other
                                // entry forwards immediately.
                                if(!fromNotification) startNewCleanJunk();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reads the flag on a pool thread and overwrites cleanStarted with it.
     */
    public final void updateCleanedFlagAsync() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                cleanStarted = FlagHelper.getBoolean(ActivityProvider.get(), false);
            }
        });
    }

    /**
     * Order matters. The groups exist before the adapter, and the adapter before the scan, so
     * callbacks have a list to refresh. scanning is set only after startScan returns.
     */
    public final void setupJunkList() {
        totalSize = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        String[] sizeParts = FileSizeFormatter.formatParts(totalSize);
        totalSizeView.setText(sizeParts[0]);
        sizeUnitView.setText(sizeParts[1]);
        progressBar.setEnabled(false);
        progressBar.setAlpha(0.8F);

        // Enables every type from ordinal 0 through MEMORY; later lines switch off the groups that
        // are not shown.
        for(int i = 0; i < JunkType.MEMORY.ordinal() + 1; i++) {
            groupFlags.put(i, true);
        }
        junkGroups.add(new JunkGroup(getString(R.string.app_cache_junk)));
        junkGroups.add(new JunkGroup(getString(R.string.ad_cache_junk)));
        // The APK group is added only in entryMode 0; otherwise its flag is cleared so the scanner
        // skips it.
        if(entryMode == 0) junkGroups.add(new JunkGroup(getString(R.string.apk_cache_junk)));
        else groupFlags.put(JunkType.APK.ordinal(), false);

        junkGroups.add(new JunkGroup(getString(R.string.res_cache_junk)));

        boolean memGroupAdded = false;
        // The memory group is added only below API 26, in entryMode 0, and when the last record is
        // older than 30 minutes.
        if(Build.VERSION.SDK_INT < 26 && entryMode == 0 && isScanExpired()) {
            junkGroups.add(new JunkGroup(getString(R.string.mem_cache_junk)));
            memGroupAdded = true;
        }
        if(!memGroupAdded) groupFlags.put(JunkType.MEMORY.ordinal(), false);

        adapter = new JunkExpandableAdapter(this, junkGroups, listView);
        listView.setAdapter(adapter);
        // The list stays disabled until showScanResult enables it.
        listView.setEnabled(false);
        adapter.bindActivity(ScanDetialJunkActivity.this);

        if(entryMode == 1) {
            // In mode 1 every group starts expanded.
            for(int i = 0; i < junkGroups.size(); i++) { listView.expandGroupAt(i); }
            Analytics.logOnce(StringDecoder.decode(""));
        }

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPos, int childPos, long id) {
                // The bounds checks guard against callbacks having replaced a group's list between
                // drawing and clicking. Returning false keeps the default click handling.
                if(groupPos >= junkGroups.size()) return false;
                JunkGroup group = junkGroups.get(groupPos);
                if(childPos >= group.items.size()) return false;
                JunkItem item = group.items.get(childPos);
                if(!isFinishing()) showCleanDialog(item, groupPos);
                return false;
            }
        });

        // Posted so that it runs after the current layout pass. The null check covers onDestroy
        // having cleared the view first.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                if(bubbleView != null) {
                    bubbleView.setCenterView(findViewById(R.id.ll));
                    bubbleView.spawnBubbles(50);
                }
            }
        });

        setupProgressClick();
        scheduleTimeout();
        LeritasService.startScan(groupFlags, new ScanCallback());
        scanStartTime = System.currentTimeMillis();
        scanning = true;
        loadJunkSizes();
    }

    /**
     * Counts every item whatever its selection state; an empty list gives 0.
     */
    public final long sumSize(List<JunkItem> items) {
        long total = 0;
        for(JunkItem item : items) total += item.getSize();
        return total;
    }

    /**
     * Sizes are relative to each row's own width. Direction 0 fades in over 300 ms and slides from
     * one width right over 500 ms, direction 1 fades out and slides one width left, and any other
     * value gives an empty set. Children start half an animation apart.
     */
    public final LayoutAnimationController createLayoutAnimation(int direction) {
        AnimationSet animSet = new AnimationSet(true);
        if(direction == 0) {
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(300L);
            animSet.addAnimation(alpha);
            TranslateAnimation translate = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
            translate.setDuration(500L);
            animSet.addAnimation(translate);
        } else if(direction == 1) {
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
            alpha.setDuration(300L);
            animSet.addAnimation(alpha);
            TranslateAnimation translate = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F);
            translate.setDuration(500L);
            animSet.addAnimation(translate);
        }
        return new LayoutAnimationController(animSet, 0.5F);
    }

    @Override
    public void onCleanStateChanged(boolean force) {
        long totalSelected = 0;
        for(JunkGroup group : junkGroups) {
            for(JunkItem item : group.items) {
                if(item.isSelected()) totalSelected += item.getSize();
            }
        }
        junkSize = totalSelected;
        if(progressBar.isRunning()) progressBar.stopAnimation();
        String[] parts = FileSizeFormatter.formatParts(totalSelected);
        float sizeValue = Float.parseFloat(parts[0]);
        String unit = parts[1];
        String text = String.format(StringDecoder.decode(""), getString(R.string.clean_now),
                sizeValue + unit);
        progressBar.setShowText(text);
    }

    /**
     * Each call creates a new task and replaces the reference that the dialog's cancel path uses.
     */
    public final void startCleanTask(JunkItem item, int groupIndex) {
        cleanTask = new CleanTask(item, groupIndex);
        cleanTask.execute(new Void[0]);
    }

    /**
     * Runs clean() in the background, then updates the list on the main thread.
     */
    public class CleanTask extends AsyncLoadTask<Void, Integer, Boolean> {
        public JunkItem junkItem;
        public int groupIndex;

        public CleanTask(JunkItem item, int groupIndex) {
            junkItem = item;
            this.groupIndex = groupIndex;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            junkItem.clean();
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if(progressDialog != null) progressDialog.dismiss();
            Toast.makeText(ScanDetialJunkActivity.this, R.string.junk_clean_complete, Toast.LENGTH_SHORT).show();
            // Removes the item, recomputes the group's size and selection flags, hands the groups
            // back to the adapter, and updates the selected total.
            JunkGroup group = junkGroups.get(groupIndex);
            List<JunkItem> items = group.items;
            items.remove(junkItem);
            group.size = sumSize(items);
            group.allSelected = group.isAllSelected();
            group.noneSelected = group.isNoneSelected();
            adapter.setGroups(junkGroups);
            onCleanStateChanged(true);
        }
    }

    /**
     * A new dialog is created per click and kept in progressDialog so CleanTask can dismiss it.
     * Cancelling dismisses it and cancels a running task.
     */
    public final void showCleanDialog(final JunkItem item, final int groupIndex) {
        progressDialog = new CleanConfirmDialog(this, R.style.DialogActivity);
        progressDialog.setConfirmListener(new CleanConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() { startCleanTask(item, groupIndex); }
            @Override
            public void onCancel() {
                if(progressDialog != null) progressDialog.dismiss();
                if(cleanTask != null && !cleanTask.isCancelled()) {
                    cleanTask.cancel();
                    cleanTask = null;
                }
            }
        });
        progressDialog.setJunkItem(item);
        progressDialog.show();
    }

    public final void handleIntent(Intent intent) {
        // A null intent is ignored.
        if(intent == null) return;
        boolean show = intent.getBooleanExtra(StringDecoder.decode(""), false);
        if(show) {
            Analytics.logEvent(intent.getStringExtra(StringDecoder.decode("")), null, null);
            Analytics.logEventFull(StringDecoder.decode(""), null, null, null);
            Analytics.logEvent(StringDecoder.decode(""), null, null);
        }
        String sourceTag = intent.getStringExtra(StringDecoder.decode(""));
        // The tag is overwritten only when the extra is present, so the value from onCreate
        // survives a later intent without one.
        if(sourceTag != null) this.sourceTag = sourceTag;
    }

    /**
     * Start point used when showScanResult interrupts the running bar animation.
     */
    public static int savedProgress;

    /**
     * Set in onCreate; the back dialog and onScanFinished measure durations from it, and being
     * static it is shared across instances.
     */
    public static long startTime = 0;
}
