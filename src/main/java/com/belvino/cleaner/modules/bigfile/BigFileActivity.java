/*
 * Scans storage for large files, lists them largest first, and lets the user select them to ignore
 * or delete. Scanning goes through the shared BigFileScanner singleton: onCreateOptionsMenu
 * registers this activity as its callback and calls startScan. startScan either reloads cached
 * results or starts the scan task; onFileFound then grows the running totals and onScanFinished
 * re-enables the controls. Results can also arrive as a FileListEvent on the message bus,
 * subscribed in onCreate. Ignore and delete both remove the selected items from the adapter and
 * the repository's file store, then recompute the summary, while the actual deletion runs in the
 * background.
 */
package com.belvino.cleaner.modules.bigfile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.sdk.AppPrefs;
import android.text.sdk.LogUtil;
import android.text.sdk.ScanConfig;
import android.text.sdk.EventLogger;
import android.text.sdk.BigFileEvent;
import android.text.sdk.MessageBus;
import android.text.sdk.OoO00u30078;
import android.text.sdk.BigFileAdapter;
import android.text.sdk.BigFileItem;
import android.text.sdk.BigFileDeleteDialog;
import android.text.sdk.BigFileDeleter;
import android.text.sdk.LeavePageDialog;
import android.text.sdk.IoTask;
import android.text.sdk.BigFileScanner;
import android.os.Environment;
import android.text.sdk.SizeFormatter;
import android.text.sdk.StorageUtil;
import android.text.sdk.BigFileRepository;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gd.bigfiler.ui.BigFileIgnoreListActivity;
import com.gd.bigfiler.views.BubbleView;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.niuniu.clean.R;
import com.lansatec.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileActivity extends BaseActivity implements View.OnClickListener ,
        BigFileScanner.ScanCallback{
    /**
     * Set in onCreate and never reset, so every duration logged from it counts whole seconds since
     * the screen was created; for example 2500 ms elapsed logs "2".
     */
    public static long startTime;
    public TextView foundCountView,totalSizeView,unitView,
            deleteView,ignoreView,findFilesView,backView;
    public Toolbar toolbar;
    public BubbleView bubbleView;
    public ObjectAnimator loadingAnimator;
    public MenuItem refreshItem;
    public MenuItem whiteListItem;
    public RecyclerView fileList;
    public Handler handler;
    public ImageView selectAllView;
    /**
     * Running totals for the current scan: startScan zeroes them, onFileFound grows them, and
     * onScanFinished shows foundCount.
     */
    public long scannedBytes = 0;
    public int foundCount = 0;
    public BigFileAdapter fileAdapter;
    public RelativeLayout emptyLayout;
    /**
     * Holds the subscriptions of background deletions; onDestroy clears it so their completion
     * callbacks no longer run once the screen is gone.
     */
    public CompositeDisposable selectionHelper = new CompositeDisposable();
    /**
     * bindViews configures this to spin once per second forever.
     */
    public RotateAnimation refreshAnimation = new RotateAnimation(0, 360);
    /**
     * Mirrors the select-all icon; only setSelectAll changes it, and the select-all click toggles
     * on its current value.
     */
    public boolean allSelected = false;

    /**
     * Schedules the bubble view to be cancelled and dropped after 2 s through handler, which
     * onCreate creates. It then runs a chain where each animator is started by the previous one's
     * end listener: scale up for 100 ms, fade out for 500 ms, then scale down for 500 ms with
     * overshoot. The fade-out listeners are attached right after the scale-up starts, which is
     * still before its end fires.
     */
    public final void playBubbleAnimation(){
        //要抛弃旧的bbView对象
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once this is null, onFileFound stops adding bubbles and onDestroy skips
                // cancelling them.
                if (bubbleView != null) {
                    bubbleView.cancelAnimations();
                    bubbleView = null;
                }
            }
        },2000);
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
        final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500);
        final ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(1.0f, 1.2f).setDuration(100);
        final ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(500);

        scaleUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutAnimator.start();
            }
        });
        scaleUpAnimator.start();

        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
            }
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleDownAnimator.start();
            }

        });
        scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }
        });
        // Set here, before fade-out's end listener starts this animator, so the overshoot takes
        // effect.
        scaleDownAnimator.setInterpolator(new OvershootInterpolator(1.2f));
    }

    /**
     * Logs the whole seconds spent on screen and marks the shared scanner stopped. It reopens
     * MainActivity only when that activity's isActive flag is false, so leaving still lands on the
     * main screen.
     */
    public final void recordAndExit() {
        long time = System.currentTimeMillis() - startTime;
        long durationSec = time / 1000;
        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""), "" + durationSec);
        BigFileScanner.getInstance().setStopped(true);
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
        if (!MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * The navigation icon goes through onBackPressed, so it gets the same leave-dialog check as
     * the system back key. It needs toolbar, which bindViews assigns first in onCreate.
     */
    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    public final void bindViews() {
        toolbar = findViewById(R.id.id_toolbar);
        totalSizeView = findViewById(R.id.tv_total_size);
        unitView = findViewById(R.id.tv_unit);
        findFilesView = findViewById(R.id.tv_find_files);
        foundCountView = findViewById(R.id.tv_find_files_1);
        fileList = findViewById(R.id.rv_files);
        ignoreView = findViewById(R.id.tv_ignore);
        deleteView = findViewById(R.id.tv_delete);
        selectAllView = findViewById(R.id.iv_select_all);
        backView = findViewById(R.id.tv_back);
        emptyLayout = findViewById(R.id.rl_empty);
        bubbleView = findViewById(R.id.bbv);
        // The bubbles are drawn around the total-size text.
        bubbleView.setCenterView(totalSizeView);

        fileAdapter = new BigFileAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        fileList.setLayoutManager(linearLayoutManager);
        fileAdapter.setOnItemCheckListener(new BigFileAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(View view, BigFileItem node, int position) {
                // Recomputes the select-all icon after each check. For example, with 3 items in
                // the list, 2 selected turns it off, 3 selected turns it on, and 0 selected turns
                // it off.
                if (getFileAdapter(BigFileActivity.this) == null) {
                    return;
                }
                if (getFileAdapter(BigFileActivity.this).getSelectedItems().size() > 0) {
                    if (getFileAdapter(BigFileActivity.this).getSelectedItems().size() < getFileAdapter(BigFileActivity.this).getItems().size()) {
                        setSelectAllFor(BigFileActivity.this, false);
                    } else {
                        setSelectAllFor(BigFileActivity.this, true);
                    }
                } else {
                    setSelectAllFor(BigFileActivity.this, false);
                }
            }
        });
        fileList.setAdapter(fileAdapter);

        ignoreView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        refreshAnimation.setDuration(1000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Adds up the size of every non-header item in the adapter, not only the selected ones. It
     * returns the total split by splitWithScale with scale 1; index 0 is the value and index 1 the
     * unit, as in showSummary. If the adapter is null, the total is zero.
     */
    public final String[] getSelectedSizes(){
        List<BigFileItem> items;
        long allSize = 0;
        if (fileAdapter != null) {
            items = fileAdapter.getItems();
            for (BigFileItem node : items) {
                if (!node.isHeader()) {
                    allSize = allSize + node.getSize();
                }
            }
        }
        return SizeFormatter.splitWithScale(allSize, 1);

    }

    /**
     * Counts the non-header items and their bytes and shows them. Ignore and delete call this
     * after removing rows, so the header text matches what is left.
     */
    public final void updateSummary(){
        List<BigFileItem> nodeList = fileAdapter.getItems();
        int noCheckItemCount = 0;
        long noChooseAllSize = 0;
        for (BigFileItem node : nodeList) {
            if (!node.isHeader()) {
                noCheckItemCount++;
                noChooseAllSize += node.getSize();
            }
        }
        String[] retValues = SizeFormatter.splitWithScale(noChooseAllSize, 1);
        showSummary(retValues,noCheckItemCount);
    }

    @Override
    public void onBackPressed(){
        // When the formatted total starts with a prefix from the string helper, the screen exits
        // at once without a dialog. Otherwise the dialog shows the value and unit. Its continue
        // callback only logs, so the user stays on the screen, while its end callback logs and
        // exits.
        String[] allSizeString = getSelectedSizes();
        if (allSizeString[0].startsWith(OoO00u30078.O8〇oO8〇88(""))) {
            recordAndExit();
            return;
        }
        LeavePageDialog.show(this, R.drawable.ic_big_file_back_icon
                , OoO00u30078.O8〇oO8〇88("") + allSizeString[0] + allSizeString[1] +
                        OoO00u30078.O8〇oO8〇88(""), new LeavePageDialog.ContinueListener() {
            @Override
            public void onContinue() {
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            }
        }, new LeavePageDialog.EndListener() {
            @Override
            public void onEnd() {
                EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
                recordAndExit();
            }
        });

        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));

    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.tv_ignore){
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            // The click is logged even when nothing is selected, then it returns early.
            if (fileAdapter.getSelectedCount() == 0) {
                return;
            }
            LogUtil.d(OoO00u30078.O8〇oO8〇88(""), fileAdapter.getSelectedItems().size());
            // The selection must stay intact for these three calls, which move it to the ignore
            // store, drop it from the file store and pass it to updateItems, so clearSelection
            // comes after them.
            BigFileRepository.getInstance().getIgnoreStore().addAll(fileAdapter.getSelectedItems());
            BigFileRepository.getInstance().getFileStore().removeAll(fileAdapter.getSelectedItems());
            fileAdapter.updateItems(fileAdapter.getSelectedItems());
            fileAdapter.clearSelection();
            updateSummary();
            // Turns the white-list menu item back on once the list is empty or holds just a
            // header.
            enableWhiteListIfEmpty();
        }
        if (v.getId() == R.id.tv_delete) {
            LogUtil.d(OoO00u30078.O8〇oO8〇88(""), fileAdapter.getSelectedItems().size());
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            if (fileAdapter.getSelectedCount() == 0) {
                return;
            }
            BigFileDeleteDialog confrimDialog = new BigFileDeleteDialog(BigFileActivity.this, new BigFileDeleteDialog.OnDeleteListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onDelete() {
                    // Copies the selection before anything changes the adapter, so the background
                    // deletion works on a fixed list even after the selection is cleared. The bus
                    // message carries the live selection list instead.
                    final List<BigFileItem> toDelete = new ArrayList<>(getFileAdapter(BigFileActivity.this).getSelectedItems());
                    Message message = new Message();
                    message.what = 20201014;
                    message.obj = getFileAdapter(BigFileActivity.this).getSelectedItems();
                    MessageBus.getInstance().post(message);
                    getFileAdapter(BigFileActivity.this).updateItems(getFileAdapter(BigFileActivity.this).getSelectedItems());
                    BigFileRepository.getInstance().getFileStore().removeAll(getFileAdapter(BigFileActivity.this).getSelectedItems());
                    updateSummaryFor(BigFileActivity.this);
                    enableWhiteListFrom(BigFileActivity.this);
                    // Deletion runs through IoTask.runAsync, and its subscription is kept in
                    // selectionHelper. On completion it clears the selection, but only if the
                    // adapter is still there.
                    getSelectionHelper(BigFileActivity.this).add(IoTask.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            BigFileDeleter.deleteAll(toDelete);
                        }
                    }).subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (getFileAdapter(BigFileActivity.this) == null) {
                                return;
                            }
                            getFileAdapter(BigFileActivity.this).clearSelection();
                        }
                    }));
                }
            });
            confrimDialog.show();
        }
        if (v.getId() == R.id.tv_back) {
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            onBackPressed();
        }
        if (v.getId() == R.id.iv_select_all) {
            // Clears the selection before selectAll so selecting always starts from none. Turning
            // off change animations stops the default cross-fade when notifyItemsChanged redraws
            // each row.
            if (allSelected) {
                setSelectAll(false);
                fileAdapter.clearSelection();
                ((SimpleItemAnimator) fileList.getItemAnimator()).setSupportsChangeAnimations(false);
                notifyItemsChanged();
            } else {
                setSelectAll(true);
                fileAdapter.clearSelection();
                fileAdapter.selectAll();
                ((SimpleItemAnimator) fileList.getItemAnimator()).setSupportsChangeAnimations(false);
                notifyItemsChanged();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files_new);
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_primary));
        // The handler must exist before playBubbleAnimation runs, because that method posts the
        // delayed bubble disposal to it.
        handler = new Handler();
        bindViews();
        setupToolbar();
        // Increments a stored counter, read with default 0, so the first visit stores 1.
        AppPrefs.put(OoO00u30078.O8〇oO8〇88("")
                , AppPrefs.get(OoO00u30078.O8〇oO8〇88(""),0) + 1 );
        AppPrefs.put(OoO00u30078.O8〇oO8〇88(""), System.currentTimeMillis());
        // Registering here lets FileListEvent reach onEventMainThread; onDestroy unregisters.
        MessageBus.getInstance().register(this);
        AppPrefs.put(OoO00u30078.O8〇oO8〇88(""), System.currentTimeMillis());

        EventLogger.logEventStart(OoO00u30078.O8〇oO8〇88(""));
        startTime = System.currentTimeMillis();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_big_file, menu);
        // Scanning starts here rather than in onCreate because startScan and the scan callbacks
        // enable and disable refreshItem and whiteListItem, which exist only after the menu is
        // inflated.
        refreshItem = menu.findItem(R.id.iv_refresh);
        whiteListItem = menu.findItem(R.id.iv_whiteList);
        BigFileScanner.getInstance().setCallback(this);
        BigFileScanner.getInstance().setAttached(true);
        startScan(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the scanner singleton and clears its callback so scan results stop calling
        // into this finished activity.
        MessageBus.getInstance().unregister(this);
        BigFileScanner.getInstance().setAttached(false);
        BigFileScanner.getInstance().setCallback((BigFileScanner.ScanCallback) null);
        selectionHelper.clear();
        if (bubbleView != null) {
            bubbleView.cancelAnimations();
            bubbleView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BigFileEvent.FileListEvent event) {
        if (event != null && fileAdapter != null) {
            emptyLayout.setVisibility(View.GONE);
            BigFileRepository.getInstance().getFileStore().addAll(event.getFiles());
            fileAdapter.updateItems(event.getFiles());
            refreshViews();
            long size = 0;
            int count = 0;
            for (BigFileItem node : fileAdapter.getItems()) {
                if (!node.isHeader()) {
                    count++;
                    size = size + node.getSize();
                    String[] retValues = SizeFormatter.splitWithScale(size, 1);
                    showSummary(retValues,count);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.iv_refresh) {
            // A forced scan skips the cached results check in startScan.
            startScan(true);
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            return true;
        }else if (itemId == R.id.iv_whiteList) {
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
            startActivity(new Intent(this, BigFileIgnoreListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Runs on every pause; since startTime is never reset, each log holds the whole seconds
        // since creation, not since the last resume.
        long wtime = System.currentTimeMillis() - startTime;
        long ms = wtime / 1000;
        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""), ms + "");

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Sorts the adapter's own list in place, largest first, by negating the ascending compareTo;
     * headers are sorted by getSize with the rest. Sizes 20, 50, 30 become 50, 30, 20. It does not
     * notify the adapter, so refreshViews calls notifyDataSetChanged afterwards.
     */
    public final void sortBySizeDesc(){
        if(fileAdapter != null){
            List<BigFileItem>nodeList = fileAdapter.getItems();
            Collections.sort(nodeList,new Comparator<BigFileItem>() {
                @Override
                public int compare(BigFileItem o1, BigFileItem o2) {
                    return -Long.valueOf(o1.getSize()).compareTo(o2.getSize());
                }
            });
        }
    }


    /**
     * Notifies each non-header row at the position found by indexOf, and returns early when the
     * adapter or its list is null.
     */
    public final void notifyItemsChanged(){
        if(fileAdapter == null)return;
        List<BigFileItem> nodeList = fileAdapter.getItems();
        if(nodeList == null)return;
        for(BigFileItem node : nodeList){
            if(!node.isHeader()){
                fileAdapter.notifyItemChanged(fileAdapter.getItems().indexOf(node));
            }
        }
    }

    /**
     * Enables every action, sorts and redraws the whole list. It uses whiteListItem and
     * refreshItem, which are assigned in onCreateOptionsMenu.
     */
    public final void refreshViews(){
        playBubbleAnimation();
        ignoreView.setEnabled(true);
        deleteView.setEnabled(true);
        whiteListItem.setEnabled(true);
        refreshItem.setEnabled(true);
        selectAllView.setEnabled(true);
        sortBySizeDesc();
        fileAdapter.notifyDataSetChanged();
    }

    public final void enableWhiteListIfEmpty() {
        List<BigFileItem> items = fileAdapter.getItems();
        // Empty means either no rows or a single row that is a header.
        if (fileAdapter.getItemCount() == 0 || (fileAdapter.getItemCount() == 1 && items.get(0).isHeader())) {
            whiteListItem.setEnabled(true);
        }
    }

    /**
     * These static helpers let the anonymous listeners reach members through an explicit activity
     * reference.
     */
    public static void enableWhiteListFrom(BigFileActivity activity) {
        activity.enableWhiteListIfEmpty();
    }

    public static void setSelectAllFor(BigFileActivity activity, boolean all) {
        activity.setSelectAll(all);
    }

    /**
     * Keeps allSelected and the icon in step: the selected drawable for true, the background
     * drawable for false.
     */
    public final void setSelectAll(boolean all) {
        if (all) {
            allSelected = true;
            selectAllView.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            allSelected = false;
            selectAllView.setImageResource(R.drawable.am_icon_selected_bg);
        }
    }


    public final void startScan(boolean force){
        // the minimum size of a big file grows with the storage size
        long availableInternalMemorySize = StorageUtil.getAvailableSize(Environment.getDataDirectory().getPath());
        // Thresholds on available internal storage are 8, 16, 32, 64, 128 and 256 GiB. Up to 64
        // GiB the minimum is 20 MiB, up to 128 GiB it is 50 MiB, and up to 256 GiB it is 100 MiB.
        // For example, 100 GiB free gives 50 MiB. Above 256 GiB no branch runs, so ScanConfig
        // keeps whatever minimum it already held.
        if (availableInternalMemorySize <= 8589934592L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (availableInternalMemorySize <= 17179869184L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (availableInternalMemorySize <= 34359738368L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (availableInternalMemorySize <= 68719476736L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (availableInternalMemorySize <= 137438953472L) {
            ScanConfig.minFileSize = 50 * 1024 * 1024L;
        } else if (availableInternalMemorySize <= 274877906944L) {
            ScanConfig.minFileSize = 100 * 1024 * 1024L;
        }
        // Zeroes the totals, disables the controls and empties the adapter before any new result
        // arrives, so onFileFound counts from zero.
        scannedBytes = 0;
        foundCount = 0;

        refreshItem.setEnabled(false);
        whiteListItem.setEnabled(false);
        selectAllView.setEnabled(false);
        fileAdapter.clear();

        long lastScannedBigFileTime = AppPrefs.get(OoO00u30078.O8〇oO8〇88("") , 0l);
        totalSizeView.setText(OoO00u30078.O8〇oO8〇88(""));
        unitView.setText(OoO00u30078.O8〇oO8〇88(""));

        resetState();

        deleteView.setEnabled(false);
        ignoreView.setEnabled(false);

        // 1000*60*24 is 1,440,000 ms, that is 24 minutes. Within that window since the stored scan
        // time, an unforced scan reloads cached results. Otherwise it clears the stopped flag that
        // recordAndExit sets and starts the scan task. The stored time defaults to 0, so a first
        // run always scans.
        if (System.currentTimeMillis() - lastScannedBigFileTime < 1000 * 60 * 24 && !force) {
            BigFileScanner.getInstance().loadCachedResults();
        } else {
            BigFileScanner.getInstance().setStopped(false);
            BigFileScanner.getInstance().getScanTask().start();
        }

    }

    @Override
    public void onScanFinished() {
        refreshItem.setEnabled(true);
        long wtime = System.currentTimeMillis() - startTime;
        long ms = wtime / 1000;
        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""), ms + "");
        findFilesView.setText(OoO00u30078.O8〇oO8〇88(""));
        foundCountView.setText(getString(R.string.files_have_been_found, foundCount));
        if (foundCount == 0) {
            enableWhiteListIfEmpty();
            EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""));
        } else {
            refreshViews();
        }
    }
    /**
     * Expects at least two entries in retValues; any exception, such as a shorter array, is caught
     * and printed so the screen keeps running.
     */
    public final void showSummary(String[] retValues,int count){
        try {
            totalSizeView.setText(retValues[0]);
            unitView.setText(retValues[1]);
            foundCountView.setText(getString(R.string.files_have_been_found, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileFound(BigFileItem item) {
        foundCount++;
        scannedBytes += item.getSize();
        String [] retValues = SizeFormatter.splitWithScale(scannedBytes, 1);
        fileAdapter.addItem(item);
        showSummary(retValues,foundCount);
        String [] retValues1 = SizeFormatter.splitWithScale(scannedBytes, 0);
        EventLogger.logEvent(OoO00u30078.O8〇oO8〇88(""), retValues1[0] + "");
        if (bubbleView != null) {
            bubbleView.addBubbles(10);
        }
    }

    @Override
    public void onScanPath(String progressText) {
        // Null or empty progress text is ignored, so the last path shown stays on screen.
        if (findFilesView != null && !TextUtils.isEmpty(progressText)) {
            findFilesView.setText(progressText);
        }
    }
    public final void resetState() {
    }

    public static CompositeDisposable getSelectionHelper(BigFileActivity activity) {
        return activity.selectionHelper;
    }

    public static void exitFrom(BigFileActivity activity) {
        activity.recordAndExit();
    }

    public static BigFileAdapter getFileAdapter(BigFileActivity activity) {
        return activity.fileAdapter;
    }

    /**
     * Lets the delete listener rerun updateSummary after rows are removed.
     */
    public static void updateSummaryFor(BigFileActivity activity) {
        activity.updateSummary();
    }

}
