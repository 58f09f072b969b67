/*
 * Runs the big-file scan screen: when the options menu is created it registers as the scanner's
 * callback and starts a scan, which either reloads recent cached results (delivered as a
 * FileListEvent on the main thread) or streams found files through onFileFound and then
 * onScanFinished. Found items go to BigFileAdapter and BigFileRepository's file store, and the
 * size and count are shown through showSummary and SizeFormatter. The user can ignore or delete
 * the selected items, toggle select-all, or leave, and leaving asks for confirmation while the
 * listed items still add up to a size not starting with "0". Toolbar and action views stay
 * disabled from startScan until resetUiState, and startScan needs the menu items, so it can only
 * run once onCreateOptionsMenu has inflated them.
 */
package com.gd.fdq.modules.bigfile;

import android.animation.Animator;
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

import com.gd.bigfile.ui.BigFileIgnoreListActivity;
import com.gd.bigfile.views.BubbleView;
import com.gd.fdq.modules.main.MainActivity;
import com.gdfdq.common.base.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.appcore.Analytics;
import com.appcore.AppLogger2;
import com.appcore.BigFileAdapter;
import com.appcore.BigFileEvents;
import com.appcore.BigFileItem;
import com.appcore.BigFileRepository;
import com.appcore.BigFileScanner;
import com.appcore.CompletionAction;
import com.appcore.ConfirmDialogUtil;
import com.appcore.DeleteConfirmDialog;
import com.appcore.FileDeleter;
import com.appcore.MessageBus;
import com.appcore.PreferenceStore;
import com.appcore.ScanConfig;
import com.appcore.SimpleAnimatorListener;
import com.appcore.SizeFormatter;
import com.appcore.TaskHolder;
import com.appcore.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileActivity extends BaseActivity implements View.OnClickListener, BigFileScanner.ScanCallback {


    public RecyclerView recyclerView;

    public BigFileAdapter adapter;

    public TextView totalSizeText;
    public TextView unitText;

    public TextView statusText;

    public TextView foundCountText;

    public TextView ignoreView;

    public ImageView selectAllView;

    public TextView deleteView;

    /**
     * 文件总大小
     */
    public long selectedSize = 0;

    /**
     * 文件总个数
     */
    public int selectedCount = 0;

    public TextView backView;

    public RelativeLayout emptyView;

    public Toolbar toolbar;


    /**
     * Collects background delete tasks so that onDestroy can clear them all at once.
     */
    public TaskHolder cleanTaskHolder = new TaskHolder();

    public BubbleView bubbleView;

    public ObjectAnimator animator;

    public Handler handler;


    public RotateAnimation refreshAnimation = new RotateAnimation(0, 360);

    /**
     * Static, so it is shared by every instance; each onCreate resets it, and the analytics events
     * subtract it from the current time and divide by 1000 to report whole seconds.
     */
    public static long startTimeMillis;

    public boolean allSelected = false;

    public MenuItem refreshItem;

    public MenuItem whiteListItem;

    /**
     * Counts page entries in PreferenceStore and registers with MessageBus, which onDestroy
     * undoes; the scan itself waits for onCreateOptionsMenu because startScan needs the menu
     * items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files_new);
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_primary));
        handler = new Handler();
        initViews();
        setupToolbar();
        PreferenceStore.putInt("enter_times", PreferenceStore.getInt("enter_times", 0) + 1);
        PreferenceStore.putLong("last_enter_time", System.currentTimeMillis());

        MessageBus.getInstance().register(this);
        PreferenceStore.putLong("rec_big_file_show_time", System.currentTimeMillis());
        Analytics.trackPageOpen("OpenBigFilesView");
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_big_file, menu);
        refreshItem = menu.findItem(R.id.iv_refresh);
        whiteListItem = menu.findItem(R.id.iv_whiteList);
        // The callback is attached here rather than in onCreate so that scan results can never
        // arrive before refreshItem and whiteListItem exist.
        BigFileScanner.getInstance().setCallback(this);
        BigFileScanner.getInstance().setAttached(true);
        // Passing false lets startScan reuse cached results when the last scan was recent.
        startScan(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_refresh) {
            // Passing true skips the cache check, so the refresh button always starts a fresh
            // scan.
            startScan(true);
            Analytics.trackClick("BigFileFreshBtnCli");

            return true;
        } else if (id == R.id.iv_whiteList) {
            Analytics.trackClick("BigFileIgnListBtnCli");
            Intent intent = new Intent(this, BigFileIgnoreListActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unregister(this);
        BigFileScanner.getInstance().setAttached(false);
        BigFileScanner.getInstance().setCallback((BigFileScanner.ScanCallback) null);
        cleanTaskHolder.clear();
        if (bubbleView != null) {
            bubbleView.release();
            bubbleView = null;
        }

    }


    public final void initViews() {
        toolbar = findViewById(R.id.id_toolbar);

        totalSizeText = findViewById(R.id.tv_total_size);
        unitText = findViewById(R.id.tv_unit);
        statusText = findViewById(R.id.tv_find_files);
        foundCountText = findViewById(R.id.tv_find_files_1);
        recyclerView = findViewById(R.id.rv_files);

        ignoreView = findViewById(R.id.tv_ignore);
        deleteView = findViewById(R.id.tv_delete);
        selectAllView = findViewById(R.id.iv_select_all);
        backView = findViewById(R.id.tv_back);
        emptyView = findViewById(R.id.rl_empty);
        bubbleView = findViewById(R.id.bbv);

        bubbleView.setCenterView(totalSizeText);

        adapter = new BigFileAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Keeps the select-all icon in step with manual checks: it shows as selected only when the
        // number of selected items reaches the adapter's total item count, and it is cleared when
        // nothing or only part of the list is selected.
        adapter.setOnItemCheckListener(new BigFileAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(View itemView, BigFileItem item, int position) {
                if (getAdapter(BigFileActivity.this) == null) return;
                if (getAdapter(BigFileActivity.this).getSelectedItems().size() > 0) {
                    if (getAdapter(BigFileActivity.this).getSelectedItems().size() < getAdapter(BigFileActivity.this).getItems().size()) {
                        applySelectAll(BigFileActivity.this, false);
                    } else {
                        applySelectAll(BigFileActivity.this, true);
                    }

                } else {
                    applySelectAll(BigFileActivity.this, false);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        ignoreView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        backView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        // The rotation is set to one linear turn per second, repeating with no limit.
        refreshAnimation.setDuration(1000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(Animation.INFINITE);

    }

    /**
     * Resets the counters, the list and the summary, and disables every action until results
     * arrive, then either loads cached results or starts the scan task. The auto flag is true only
     * from the refresh button.
     */
    public final void startScan(boolean auto) {


        long ramSize = SizeFormatter.getTotalSize(this);

        // Minimum reported file size, chosen by total size
        if (ramSize <= 2 * 4 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (ramSize <= 2L * 8 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (ramSize <= 2L * 16 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (ramSize <= 2L * 32 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 20 * 1024 * 1024L;
        } else if (ramSize <= 2L * 64 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 50 * 1024 * 1024L;
        } else if (ramSize <= 2L * 128 * 1024 * 1024 * 1024L) {
            ScanConfig.minFileSize = 100 * 1024 * 1024L;

        }

        // These counters add up onFileFound results, so they must be reset here or a rescan would
        // add to the previous totals.
        selectedSize = 0;
        selectedCount = 0;

        refreshItem.setEnabled(false);
        whiteListItem.setEnabled(false);
        selectAllView.setEnabled(false);
        adapter.clear();
        long lastScanTime = PreferenceStore.getLong("last_scan_time", 0L);
        totalSizeText.setText("0");
        unitText.setText("MB");
        resetScanState();


        deleteView.setEnabled(false);
        ignoreView.setEnabled(false);


        // Reuse cached results after a recent scan unless a rescan was requested
        if (System.currentTimeMillis() - lastScanTime < 1440000L && !auto) {
            BigFileScanner.getInstance().loadCachedResults();
        } else {
            BigFileScanner.getInstance().setStopped(false);
            BigFileScanner.getInstance().getScanTask().start();
        }


    }


    /**
     * Schedules the bubble view to be released and nulled after 2000 ms, then chains three
     * animators: a 100 ms scale-up whose end starts a 500 ms fade, whose end in turn starts a 500
     * ms overshoot animator.
     */
    public final void startBubbleAnimations() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.release();
                    bubbleView = null;
                }
            }
        }, 2000);


        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        // Declared before the listener that starts it, because the anonymous class can only
        // capture an effectively final local that already exists.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        ValueAnimator animator2 = ValueAnimator.ofFloat(1, 1.2f).setDuration(100);
        ValueAnimator animator3 = ValueAnimator.ofFloat(0, 1).setDuration(500);
        animator2.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeAnimator.start();
            }
        });
        animator2.start();

        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

            }
        });
        fadeAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animator3.start();
            }
        });

        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        // Setting the interpolator at this point still takes effect, because animator3 only starts
        // after animator2 and fadeAnimator have both finished.
        animator3.setInterpolator(new OvershootInterpolator(1.2f));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BigFileEvents.FileListEvent msg) {
        if (msg != null && adapter != null) {
            emptyView.setVisibility(View.GONE);
            BigFileRepository.getInstance().getFileStore().addAll(msg.getFiles());
            adapter.updateItems(msg.getFiles());
            resetUiState();

            long selectableSize = 0;
            int selectableCount = 0;
            for (BigFileItem PhoneItem : adapter.getItems()) {
                if (!PhoneItem.isHeader()) {
                    selectableCount++;
                    selectableSize += (PhoneItem.getSize());
                    String[] str = SizeFormatter.format(selectableSize);
                    showSummary(str, selectableCount);
                }
            }
        }
    }

    /**
     * Called on both result paths, after cached results load and after a live scan finds at least
     * one file; it sorts the items by size before a full adapter refresh.
     */
    public final void resetUiState() {
        startBubbleAnimations();

        ignoreView.setEnabled(true);
        deleteView.setEnabled(true);
        whiteListItem.setEnabled(true);
        refreshItem.setEnabled(true);
        selectAllView.setEnabled(true);
        sortBySizeDesc();
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns the whitelist item on only when the list is empty or holds nothing but a single
     * header; it never turns the item off.
     */
    public final void updateWhiteListEnabled() {
        List<BigFileItem> PhoneItemList = adapter.getItems();
        if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && PhoneItemList.get(0).
                isHeader())) {
            whiteListItem.setEnabled(true);
        }
    }

    /**
     * Recomputes the size and count from what is left in the adapter, leaving out header rows. It
     * is used after ignore or delete change the list, where the scan counters would be stale.
     */
    public final void computeAndShowSummary() {
        long selectableSize = 0;
        int selectableCount = 0;
        for (BigFileItem PhoneItem : adapter.getItems()) {
            if (!PhoneItem.isHeader()) {
                selectableCount++;
                selectableSize += PhoneItem.getSize();
            }
        }
        String[] str = SizeFormatter.format(selectableSize);
        showSummary(str, selectableCount);
    }

    @Override
    public void onFileFound(BigFileItem PhoneItem) {
        selectedCount++;
        selectedSize += PhoneItem.getSize();
        adapter.addItem(PhoneItem);
        String[] str = SizeFormatter.format(selectedSize);
        showSummary(str, selectedCount);
        Analytics.trackEvent("BigFileScanResult", "" + SizeFormatter.formatForReport(selectedSize)[0]);
        if (bubbleView != null) {
            bubbleView.addBubbles(10);

        }
    }

    @Override
    public void onScanPath(String pathname) {
        //扫描路径
        if (statusText != null && !TextUtils.isEmpty(pathname)) {
            statusText.setText(pathname);
        }
    }

    @Override
    public void onScanFinished() {
        refreshItem.setEnabled(true);
        Analytics.trackEvent("BigFileScanFinishTime", "" + (System.currentTimeMillis() - startTimeMillis) / 1000);
        statusText.setText("扫描完成");
        foundCountText.setText(getString(R.string.files_have_been_found, selectedCount));

        if (selectedCount == 0) {
            updateWhiteListEnabled();
            Analytics.trackClick("BigFileScanNoFilesResult");

        } else {
            resetUiState();
        }


    }

    public final void resetScanState() {
    }


    /**
     * Sorts the adapter's backing list in place, largest first, by negating Long.compareTo; header
     * rows are sorted by their own size like any other item. Callers must notify the adapter
     * afterwards.
     */
    public final void sortBySizeDesc() {
        if (adapter != null) {
            Collections.sort(adapter.getItems(), new Comparator<BigFileItem>() {
                @Override
                public int compare(BigFileItem d1, BigFileItem d2) {
                    return -Long.valueOf(d1.getSize()).compareTo(d2.getSize());
                }
            });
        }
    }

    /**
     * Expects at least two strings, the number and then the unit. A shorter array or a failed
     * update is caught and printed, so the summary keeps its old text instead of crashing the
     * screen.
     */
    public final void showSummary(String[] strings, int selectedCount) {
        try {
            totalSizeText.setText(strings[0]);
            unitText.setText(strings[1]);
            foundCountText.setText(getString(R.string.files_have_been_found, selectedCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the scanner so it does not keep running after the page closes, and opens MainActivity
     * first when MainActivity.isRunning is false, so that finishing does not leave the app without
     * a screen.
     */
    public final void exitPage() {
        Analytics.trackEvent("BigFilePageStayTime", "" + (System.currentTimeMillis() - startTimeMillis) / 1000);
        BigFileScanner.getInstance().setStopped(true);


        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        if (!MainActivity.isRunning) {
            Intent intent2 = new Intent(this, MainActivity.class);
            startActivity(intent2);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        String[] strings = getSelectedSizeText();
        if (strings[0].startsWith("0")){
            exitPage();
        }else {
            ConfirmDialogUtil.show(this,
                    R.drawable.ic_big_file_back_icon,

                    "还有<font color=#E42D15>" + strings[0] + strings[1] + "</font>文件未处理，是否继续处理，释放本地空间？", new ConfirmDialogUtil.ContinueListener() {
                        @Override
                        public void onContinue() {
                            Analytics.trackAction("management_list_keep_window_continue_click");
                        }
                    }, new ConfirmDialogUtil.EndListener() {
                        @Override
                        public void onEnd() {
                            Analytics.trackAction("management_list_keep_window_cancel_click");
                            exitPage();
                        }
                    });
            Analytics.trackAction("management_list_keep_window_show");
        }



    }

    @Override
    public void onPause() {
        // Reports the time since onCreate on every pause, so one visit can report this event more
        // than once.
        super.onPause();
        Analytics.trackEvent("BigFileCancelPageStayTime", "" + (System.currentTimeMillis() - startTimeMillis) / 1000);
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    /**
     * Sums every non-header item in the list, whatever its selection state, and returns the
     * SizeFormatter number and unit; with a null adapter the sum stays 0.
     */
    public final String[] getSelectedSizeText() {
        long selectableSize = 0;
        if (adapter != null) {
            for (BigFileItem PhoneItem : adapter.getItems()) {
                if (!PhoneItem.isHeader()) {
                    selectableSize += PhoneItem.getSize();
                }
            }
        }

        return SizeFormatter.format(selectableSize);
    }

    @Override
    public void onClick(View v) {
        // Ignore moves the selected items from the file store to the ignore store, hands them to
        // the adapter, clears the selection and recomputes the summary. With nothing selected it
        // does nothing after the click event is logged.
        if (v.getId() == R.id.tv_ignore) {
            Analytics.trackClick("BigFileIgnoreBtnCli");
            if (adapter.getSelectedCount() == 0) {
                return;
            }
            AppLogger2.log("BigFileActivity", adapter.getSelectedItems().size());

            BigFileRepository.getInstance().getIgnoreStore().addAll(adapter.getSelectedItems());
            BigFileRepository.getInstance().getFileStore().removeAll(adapter.getSelectedItems());
            adapter.updateItems(adapter.getSelectedItems());
            adapter.clearSelection();
            computeAndShowSummary();
            updateWhiteListEnabled();

        }
        if (v.getId() == R.id.tv_delete) {
            AppLogger2.log("BigFileActivity", adapter.getSelectedItems().size());
            Analytics.trackClick("BigFileDelBtnCli");
            if (adapter.getSelectedCount() == 0) {
                return;
            }


            // Order matters: the selected list is posted and removed from the file store first,
            // the files are deleted on a background thread, and the selection is cleared only on
            // completion. The background run deletes a copy of the selection taken on the main
            // thread before the task starts.
            DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.OnDeleteListener() {
                @Override
                public void onDelete() {
                    Message msg = new Message();
                    msg.what = 20201014;
                    msg.obj = getAdapter(BigFileActivity.this).getSelectedItems();
                    MessageBus.getInstance().post(msg);
                    adapter.updateItems(adapter.getSelectedItems());
                    BigFileRepository.getInstance().getFileStore().removeAll(adapter.getSelectedItems());
                    computeAndShowSummary();
                    updateWhiteListEnabled();
                    final List<BigFileItem> itemsToDelete = new ArrayList<>(getAdapter(BigFileActivity.this).getSelectedItems());
                    // The task is registered with cleanTaskHolder, so the clear in onDestroy
                    // reaches it; the completion action clears the selection only after
                    // FileDeleter has finished.
                    cleanTaskHolder.add(ThreadPoolHelper.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            FileDeleter.deleteAll(itemsToDelete);
                        }
                    }).subscribe(new CompletionAction() {
                        @Override
                        public void run() throws Exception {
                            if (getAdapter(BigFileActivity.this) != null) {
                                getAdapter(BigFileActivity.this).clearSelection();
                            }
                        }
                    }));


                }

                @Override
                public void onCancel() {

                }
            });
            deleteDialog.show();


        }

        if (v.getId() == R.id.tv_back) {
            Analytics.trackClick("BigFileScanNoFilesResultBackCli");
            onBackPressed();
        }


        if (v.getId() == R.id.iv_select_all) {
            // The select-all button flips allSelected and rebinds the rows. When selecting, the
            // old selection is cleared before selectAll. The cast assumes the RecyclerView's item
            // animator is a SimpleItemAnimator, and turning off change animations makes the
            // notifyItemChanged rebinds redraw the checkboxes without a fade.
            if (allSelected) {
                setSelectAllState(false);
                adapter.clearSelection();
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                refreshItems();
            } else {
                setSelectAllState(true);
                adapter.clearSelection();
                adapter.selectAll();
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                refreshItems();
            }
        }

    }

    /**
     * 刷新每一个item
     */
    public final void refreshItems() {
        // Notifies each non-header position on its own, so header rows are not rebound. Each
        // position comes from indexOf, which returns the first equal item, so equal items all
        // notify the same row.
        if (adapter != null && adapter.getItems() != null) {
            for (BigFileItem Phone : adapter.getItems()) {
                if (!Phone.isHeader()) {
                    adapter.notifyItemChanged(adapter.getItems().indexOf(Phone));

                }
            }
        }
    }


    public final void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Keeps the allSelected flag and the icon in step; onClick reads the flag to decide which way
     * the next tap toggles.
     */
    public final void setSelectAllState(boolean all) {
        if (all) {
            allSelected = true;
            selectAllView.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            allSelected = false;
            selectAllView.setImageResource(R.drawable.am_icon_selected_bg);
        }
    }

    /**
     * These static helpers give the anonymous listeners access to the activity's adapter, its
     * methods and its task holder through the activity reference they hold.
     */
    public static BigFileAdapter getAdapter(BigFileActivity activity) {
        return activity.adapter;
    }

    public static void applySelectAll(BigFileActivity activity, boolean selected) {
        activity.setSelectAllState(selected);

    }


    public static void callUpdateWhiteListEnabled(BigFileActivity activity) {
        activity.updateWhiteListEnabled();

    }



    public static void callComputeAndShowSummary(BigFileActivity activity) {
        activity.computeAndShowSummary();

    }

    public static TaskHolder getCleanTaskHolder(BigFileActivity activity){
        return  activity.cleanTaskHolder;
    }

    public static void callExitPage(BigFileActivity activity) {
        activity.exitPage();

    }

}
