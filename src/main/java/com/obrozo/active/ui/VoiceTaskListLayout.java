/*
 * Shows a fixed, non-scrolling list of tasks read from a bundled JSON asset and lets each task be
 * paid out through a rewarded video ad. After init inflates the layout, the caller invokes
 * loadTaskList, which parses the asset into TaskConfig2 and passes it to bindTasks. bindTasks
 * refreshes each task's status, drops tasks with status 2 and wires the adapter. A task click goes
 * through showRewardAd, which either shows a ready ad or loads one first. Both paths end in
 * handleReward, which records the task, refreshes the adapter and notifies the RewardListener, and
 * then call loadAd to fetch the next ad.
 */
package com.obrozo.active.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrozo.active.base.draw.SmoothScrollLayoutManager;
import com.obrozo.active.base.draw.VoiceLuckyTaskAdapter;
import com.ads.mediation.bridge.AdPreloader;
import com.ads.mediation.bridge.AppHolder;
import com.ads.mediation.bridge.AppLogger;
import com.ads.mediation.bridge.DensityUtil;
import com.ads.mediation.bridge.ItemSpacingDecoration;
import com.ads.mediation.bridge.JsonParser;
import com.ads.mediation.bridge.RewardRecorder;
import com.adbridge.StreamHelper;
import com.ads.mediation.bridge.StringDecryptor;
import com.ads.mediation.bridge.Task;
import com.ads.mediation.bridge.TaskConfig2;
import com.ads.mediation.bridge.TaskStatusUpdater;
import com.ads.mediation.bridge.ToastHelper;
import com.gd.coin.R;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mobi.android.RewardAd;

public class VoiceTaskListLayout extends RelativeLayout {

    public RecyclerView recyclerView;
    public Context context;
    /**
     * Stays null until bindTasks finds at least one task to show; handleReward calls refresh on
     * it, and it is only reached through a click on this adapter's rows.
     */
    public VoiceLuckyTaskAdapter adapter;
    /**
     * Optional; both places that call it check for null first, so leaving it unset only skips the
     * notification.
     */
    public RewardListener rewardListener;

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Notified after a task reward is recorded and also whenever the adapter reports its action.
     */
    public interface RewardListener {
        void onRewarded();
    }

    public VoiceTaskListLayout(Context context) {
        super(context);
        init(context);
    }

    public VoiceTaskListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setRewardListener(RewardListener l) {
        this.rewardListener = l;
    }

    /**
     * The layout is inflated with attachToRoot false and then attached by addView, so the inflated
     * root becomes a child of this view.
     */
    public final void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.voice_view_layout_task_list, this, false);
        recyclerView = view.findViewById(R.id.voice_activity_task_list_rl);
        addView(view);
    }

    /**
     * Reads the whole asset into a string and parses it. It stops with an error log when parsing
     * gives null or the task list is null or empty, so bindTasks never receives an empty config.
     * An IOException is printed and leaves the list unbound.
     */
    public void loadTaskList() {
        try {
            InputStream is = AppHolder.appContext
                    .getAssets()
                    .open(StringDecryptor.decrypt(""));
            String jsonString = StreamHelper.Reader.readString(is, StringDecryptor.decrypt(""));
            TaskConfig2 config = JsonParser.fromJson(jsonString, TaskConfig2.class);
            if (config == null) {
                AppLogger.instance.logError(StringDecryptor.decrypt(""));
                return;
            }
            List<TaskConfig2.TaskItem> list = config.getTasks();
            if (list == null || list.size() == 0) {
                AppLogger.instance.logError(StringDecryptor.decrypt(""));
                return;
            }
            bindTasks(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void bindTasks(TaskConfig2 config) {
        List<TaskConfig2.TaskItem> list = config.getTasks();
        // Works on a copy so that removing finished tasks below leaves the config's own list
        // unchanged.
        List<TaskConfig2.TaskItem> filtered = new ArrayList<>(list);
        for (Task t : filtered) {
            // Statuses are refreshed before filtering so the status-2 test below sees current
            // values; the cast is needed because the loop variable is typed as Task.
            TaskStatusUpdater.update((TaskConfig2.TaskItem) t);
        }
        Iterator<TaskConfig2.TaskItem> iterator = filtered.iterator();
        while (iterator.hasNext()) {
            TaskConfig2.TaskItem item = iterator.next();
            // For example, three tasks with statuses 0, 2 and 1 leave two rows.
            if (item.getStatus() == 2) {
                iterator.remove();
            }
        }
        // When every task is removed, the list is hidden and no adapter is created.
        if (filtered.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        adapter = new VoiceLuckyTaskAdapter(context, filtered);
        adapter.setOnTaskActionListener(new VoiceLuckyTaskAdapter.OnTaskActionListener() {
            @Override
            public void onTaskClick(TaskConfig2.TaskItem item) {
                showRewardAd(item);
            }

            @Override
            public void onAction() {
                if (rewardListener != null) {
                    rewardListener.onRewarded();
                }
            }
        });

        // Vertical scrolling is turned off here and nested scrolling just below, so the list never
        // scrolls by itself.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        HashMap<String, Integer> type2Offsets = new HashMap<>();
        // A single spacing entry of 4 dp converted to pixels by screen density, for example 8 px
        // at density 2.0.
        type2Offsets.put(StringDecryptor.decrypt(""), DensityUtil.dp2px(getContext(), 4.0F));
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(type2Offsets);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(-1);
        // The cast throws ClassCastException when another animator type is installed, and the
        // catch keeps the default. Turning off change animations avoids the crossfade on rows that
        // adapter refresh rebinds.
        try {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator != null) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            // animator is not a SimpleItemAnimator; keep the default animations
        }
    }

    /**
     * RewardAd.isReady picks the path: a cached ad is shown at once, otherwise one is loaded and
     * shown as soon as it arrives.
     */
    public final void showRewardAd(TaskConfig2.TaskItem item) {
        boolean adAvailable = RewardAd.isReady(StringDecryptor.decrypt(""));
        if (adAvailable) {
            showAd(item);
        } else {
            requestRewardAd(item);
        }
    }

    /**
     * Also asks AdPreloader to preload and marks it loaded once this load succeeds. The onError
     * callback is empty, so a failed load ends the click with no ad and no reward.
     */
    public final void requestRewardAd(TaskConfig2.TaskItem item) {
        AdPreloader.getInstance().preload(getContext(), false, StringDecryptor.decrypt(""));
        RewardAd.loadAd(StringDecryptor.decrypt(""), new RewardAdLoadListener() {
            @Override
            public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                AppLogger.instance.logDebug(StringDecryptor.decrypt(""));
                AdPreloader.getInstance().markLoaded();
                rewardAdResponse.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADShow(String s) {
                        logAdShown();
                    }

                    @Override
                    public void onADClick(String s) {

                    }

                    @Override
                    public void onADFinish(String s, boolean reached) {
                        AppLogger.instance.logDebug(StringDecryptor.decrypt(""));
                        // After the ad finishes, the reward is settled and a fresh ad is
                        // requested, so the next click can take the showAd path.
                        handleReward(reached, item);
                        loadAd();
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * Used when an ad is already cached; its finish callback settles the reward and reloads, the
     * same as the load path.
     */
    public final void showAd(TaskConfig2.TaskItem item) {
        RewardAd.show(StringDecryptor.decrypt(""), new RewardAdShowListener() {
            @Override
            public void onADShow(String s) {
                logAdShown();
            }

            @Override
            public void onADClick(String s) {

            }

            @Override
            public void onADFinish(String s, boolean reached) {
                AppLogger.instance.logKeyValue(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + reached);
                handleReward(reached, item);
                loadAd();
            }
        });
    }

    /**
     * Only fills the ad cache; both callbacks are empty, and the loaded ad is picked up later by
     * RewardAd.isReady in showRewardAd.
     */
    public final void loadAd() {
        RewardAd.loadAd(StringDecryptor.decrypt(""), new RewardAdLoadListener() {
            @Override
            public void onLoaded(String s, RewardAdResponse rewardAdResponse) {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * reached tells whether the ad was watched to its end. When it is false, nextInt(10) gives 0
     * to 9: 6 to 9 show the toast with no reward, while 0 to 5 fall through to the reward branch.
     * When reached is true, the reward branch always runs.
     */
    public final void handleReward(boolean reached, TaskConfig2.TaskItem item) {
        AppLogger.instance.logError(StringDecryptor.decrypt("") + reached);
        if (!reached && new Random().nextInt(10) > 5) {
            ToastHelper.show(StringDecryptor.decrypt(""));
        } else {
            // The key is a prefix from StringDecryptor followed by the task id, so each task is
            // recorded under its own key.
            String taskKey = StringDecryptor.decrypt("") + item.getId();
            RewardRecorder.record(taskKey);
            // The rows are redrawn before the host is told about the reward.
            adapter.refresh();
            RewardListener listener = rewardListener;
            if (listener != null) {
                listener.onRewarded();
            }
        }
    }

    /**
     * Runs whenever an ad starts showing, on both the load path and the show path.
     */
    public final void logAdShown() {
        ToastHelper.show(StringDecryptor.decrypt(""));
    }
}
