/*
 * Plays the cleaning screen for the scan results passed in the fragment arguments. The virus and
 * threat lists are joined into one queue of pending items, with a placeholder added when both are
 * empty, and percentPerItem splits the 0–100 progress range evenly among them. A 5-second
 * countdown with 50 ms ticks moves the progress bar and text and shows the next queued item's name
 * each time progress enters a new range. When the countdown ends, the clean callback's
 * onCleanFinished is called if one was set.
 */
package com.belvino.cleaner.modules.viruskillnew.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.sdk.ScanResultItem;
import android.text.sdk.StringHelper;
import android.text.sdk.VirusClearPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.cleaner.modules.main.base.AbstractBaseFragment;
import com.belvino.cleaner.modules.viruskillnew.customview.LeiDaView_1;
import com.belvino.niuniu.clean.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VirusCleanFragment extends AbstractBaseFragment {
    public LeiDaView_1 lottie;
    public ProgressBar progressBar;
    public int percentPerItem;
    /**
     * Starts at -1 so the first tick, at index 0, shows the first item.
     */
    public int lastShownIndex = -1;
    public TextView progressText;
    public TextView cleanItemText;
    public View rootView;
    
    @Nullable
    public VirusClearPresenter cleanCallback;
    @NotNull
    public ArrayList<ScanResultItem> virusItems = new ArrayList<>();
    @NotNull
    public ArrayList<ScanResultItem> pendingItems = new ArrayList<>();
    @NotNull
    public ArrayList<ScanResultItem> threatItems = new ArrayList<>();
    
    /**
     * 播放5秒动画的计时器
     */
    @NotNull
    public CountDownTimer timer;
    
    public final void startAnimator() {
        lottie.startAnimation();
        // 5000 / 50 gives about 100 ticks, one per percent step.
        timer = new CleanCountdownTimer(5000L, 50L);
        timer.start();
    }
    
    /**
     * 进度每跨过一个区间，显示下一个待清理项
     */
    public final void updateCleanItem(int percent) {
        // With three items percentPerItem is 33: percent 0, 33 and 66 give indexes 0, 1 and 2 and
        // show one item each; at 99 the index is 3, but the queue is empty and nothing changes.
        int index = percent / percentPerItem;
        if (index > lastShownIndex) {
            ScanResultItem item = pollPendingItem();
            if (item != null) {
                cleanItemText.setText(StringHelper.decode("") + item.name);
                // The index moves forward only when an item is shown, so an empty queue leaves
                // lastShownIndex unchanged.
                lastShownIndex = index;
            }
        }
    }
    
    @Nullable
    public final ScanResultItem pollPendingItem() {
        // Takes items from the front, so names appear in queue order: virus items first, then
        // threat items.
        if (pendingItems.size() > 0) {
            return pendingItems.remove(0);
        }
        return null;
    }
    
    /**
     * Gives the queue one item, so percentPerItem never divides by zero and the label still gets a
     * name.
     */
    public final void addEmptyItem() {
        ScanResultItem item = new ScanResultItem();
        item.name = StringHelper.decode("");
        pendingItems.add(item);
    }
    
    @Nullable
    public final VirusClearPresenter getCleanCallback() {
        return cleanCallback;
    }
    
    public final void setCleanCallback(@NotNull VirusClearPresenter callback) {
        cleanCallback = callback;
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
            @android.support.annotation.Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_viruskill_clean_layout, container, false);
        }
        return rootView;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initFromArguments(savedInstanceState);
    }
    
    public final void bindViews(View view) {
        lottie = (LeiDaView_1) view.findViewById(R.id.lottie);
        cleanItemText = (TextView) view.findViewById(R.id.tv_clean_item);
        progressText = (TextView) view.findViewById(R.id.txtPro);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
    
    /**
     * 从参数读取扫描结果，生成待清理列表并启动动画
     *
     * @param bundle
     */
    public void initFromArguments(@Nullable Bundle bundle) {
        // If reading the arguments throws, the lists keep whatever values they already had, which
        // start out empty.
        try {
            Bundle arguments = getArguments();
            virusItems = arguments.getParcelableArrayList(StringHelper.decode(""));
            threatItems = arguments.getParcelableArrayList(StringHelper.decode(""));
        } catch (Exception e) {}
        pendingItems.addAll(virusItems);
        pendingItems.addAll(threatItems);
        if (pendingItems.size() == 0) {
            addEmptyItem();
        }
        // For more than 100 items, 100 / size is 0, and max(1, …) makes each percent step show one
        // item instead of dividing by zero.
        percentPerItem = Math.max(1, 100 / pendingItems.size());
        startAnimator();
    }
    
    public VirusCleanFragment() {
        super();
    }
    
    public final class CleanCountdownTimer extends CountDownTimer {
        
        @Override
        public void onFinish() {
            // The callback is read when the timer ends, so one set after the animation started is
            // still used.
            VirusClearPresenter callback = getCleanCallback();
            if (callback != null) {
                callback.onCleanFinished();
            }
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are ignored until every progress view has been bound.
            if (cleanItemText != null && progressText != null && progressBar != null) {
                // At 2500 ms left this gives 100 - 50 = 50 percent; 5000 ms left gives 0.
                long progress = 100L - millisUntilFinished / 50L;
                progressText.setText(String.valueOf(progress));
                int percent = (int) progress;
                progressBar.setProgress(percent);
                updateCleanItem(percent);
            }
        }
        
        public CleanCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }
}
