/*
 * Shows a list of lucky-draw tasks read from a bundled JSON asset and plays a rewarded video ad
 * when a task is tapped. The constructors inflate the layout and keep its RecyclerView.
 * loadTaskInfo then parses the asset and hands it to setupTaskList, which builds the adapter and
 * wires task clicks to showRewardAd. A finished ad goes through handleVideoReward, which refreshes
 * that adapter and tells the outside RewardListener. This means handleVideoReward relies on
 * setupTaskList having created the adapter first.
 */
package com.norvivel.active.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvivel.active.base.draw.SmoothScrollLayoutManager;
import com.norvivel.active.base.draw.VoiceLuckyTaskAdapter;
import com.gd.coin.R;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.AppLogger;
import android.text.sdk.DensityUtil;
import com.common.JsonUtil;
import com.common.LoadingDialogManager;
import com.common.LogHelper;
import com.common.SpaceItemDecoration;
import com.common.StreamUtil;
import com.common.TaskStatusUtil;
import com.ads.mediation.bridge.ToastHelper;
import com.common.VoiceTaskListBean;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mobi.android.RewardAd;

public class VoiceTaskListLayout extends RelativeLayout {

    /**
     * Notified from two places: the adapter's own onReward callback and handleVideoReward after a
     * finished video. It may be null, and every call site checks for that.
     */
    public RewardListener rewardListener;

    public interface RewardListener {
        void onReward();
    }

    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    public VoiceTaskListLayout(Context context) {
        super(context);
        initView(context);
    }

    public VoiceTaskListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private static final String TAG = "VoiceTaskListLayout";
    public RecyclerView recyclerView;
    public VoiceLuckyTaskAdapter adapter;
    public Context context;

    /**
     * Requests an ad for the same placement id used by showRewardAd and does nothing in either
     * callback. The point is that a later RewardAd.isReady check for that placement can succeed
     * and skip the real-time load.
     */
    public final void loadAd() {
        RewardAd.loadAd("YOUR_REWARD_PLACEMENT_ID", new RewardAdLoadListener() {
            @Override
            public void onLoaded(String placementId, RewardAdResponse rewardAdResponse) {

            }

            @Override
            public void onError(String placementId, String s1) {

            }
        });
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false and then added explicitly, so the list field can be
        // looked up on mRoot before it joins this layout.
        View mRoot = inflater.inflate(R.layout.voice_view_layout_task_list, this, false);
        recyclerView = mRoot.findViewById(R.id.voice_activity_task_list_rl);
        addView(mRoot);
    }

    public final void showFinishVideoToast() {
        ToastHelper.show("完整观看完视频就可以抽奖了哦~");
    }

    /**
     * Each play of the video ends in handleVideoReward for the tapped task, whether the ad was
     * cached or loaded on demand.
     */
    public final void showRewardAd(VoiceTaskListBean.TaskBean taskBean) {
        // Show the cached ad when ready, otherwise load one and show it right away
        if (RewardAd.isReady("YOUR_REWARD_PLACEMENT_ID")) {
            RewardAd.show("YOUR_REWARD_PLACEMENT_ID", new RewardAdShowListener() {
                @Override
                public void onADShow(String s) {
                    showFinishVideoToast();
                }
                @Override
                public void onADClick(String s) {

                }
                @Override
                public void onADFinish(String s, boolean isReward) {
                    AppLogger.INSTANCE.logKeyValue(TAG, "showAdFromCache video play finish isReward = " + isReward);
                    handleVideoReward(isReward, taskBean);
                    // Asks for the next ad after this one finishes, so the following tap can take
                    // the cached branch.
                    loadAd();
                }

            });
        } else {
            requestAdForRealTime(taskBean);
        }
    }

    public void loadTaskInfo() {
        try {
            // Reads the asset as UTF-8 text and maps it onto VoiceTaskListBean. An IOException is
            // only printed, so a missing asset leaves the list unset without any message to the
            // user.
            VoiceTaskListBean voiceTaskListBean = JsonUtil.fromJson(StreamUtil.INSTANCE.readText(AppContext.context.getAssets().open("earn_lucky_draw_task.json"), "utf-8"), VoiceTaskListBean.class);
            if (voiceTaskListBean == null) {
                AppLogger.INSTANCE.logDebug("getTaskInfo voiceTaskListBean == null");
                return;
            }
            List<VoiceTaskListBean.TaskBean> data = voiceTaskListBean.getData();
            // An empty task array stops here, so setupTaskList never sees empty source data.
            if (data == null || data.size() == 0) {
                AppLogger.INSTANCE.logDebug("getTaskInfo data == null || data.size() == 0");
                return;
            }
            setupTaskList(voiceTaskListBean);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setupTaskList(VoiceTaskListBean taskList) {
        List<VoiceTaskListBean.TaskBean> data = taskList.getData();

        // Works on a new ArrayList so the removals below do not change the list held by the parsed
        // bean.
        List<VoiceTaskListBean.TaskBean> sourceTaskData = new ArrayList<>(data);
        for (VoiceTaskListBean.TaskBean taskBean : sourceTaskData) {
            TaskStatusUtil.update(taskBean);
        }

        // Drop tasks whose status is 2
        Iterator<VoiceTaskListBean.TaskBean> iterator = sourceTaskData.iterator();
        while (iterator.hasNext()) {
            VoiceTaskListBean.TaskBean taskBean = iterator.next();
            if (taskBean.getStatus() == 2) {
                iterator.remove();
            }
        }
        // If every task had status 2, the list is hidden and no adapter is created.
        if (sourceTaskData.size() == 0) {
            recyclerView.setVisibility(GONE);
            return;
        }
        adapter = new VoiceLuckyTaskAdapter(context,sourceTaskData);
        // A task tap starts the ad flow, while the adapter's onReward is forwarded unchanged to
        // rewardListener.
        adapter.setOnTaskClickListener(new VoiceLuckyTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(VoiceTaskListBean.TaskBean taskBean) {
                showRewardAd(taskBean);
            }
            @Override
            public void onReward() {
                if (rewardListener != null) {
                    rewardListener.onReward();
                }
            }
        });
        // Vertical scrolling is turned off in the layout manager and nested scrolling is disabled
        // below, so the list does not scroll inside its parent.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        HashMap<String, Integer> attrs = new HashMap<>();
        // Passes 4dp, converted to pixels for the current screen density, under the key
        // top_decoration as item spacing.
        attrs.put("top_decoration", DensityUtil.dp2px(getContext(), 4.0F));
        recyclerView.addItemDecoration(new SpaceItemDecoration(attrs));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(-1);
        try {
            // The cast assumes the default animator is a SimpleItemAnimator. If it is some other
            // type, the ClassCastException is swallowed and change animations stay as they were.
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator != null) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {

        }
    }

    public final void requestAdForRealTime(VoiceTaskListBean.TaskBean taskBean) {
        // This dialog is dismissed in both onLoaded and onError, so a failed load does not leave
        // it on screen.
        LoadingDialogManager.getInstance().show(getContext(), false, "正在加载广告...");
        RewardAd.loadAd("YOUR_REWARD_PLACEMENT_ID", new RewardAdLoadListener() {

            @Override
            public void onLoaded(String s, RewardAdResponse rewardAdResponse) {
                AppLogger.INSTANCE.logDebug( "VoiceTaskListLayout"+"requestAdForRealTime video play onLoaded = ");
                LoadingDialogManager.getInstance().dismiss();
                // The freshly loaded response is shown at once rather than cached, and it ends in
                // the same reward handling as the cached path.
                rewardAdResponse.showAd(new RewardAdShowListener() {
                    @Override
                    public void onADFinish(String s, boolean isReward) {

                        AppLogger.INSTANCE.logDebug("VoiceTaskListLayout" + "requestAdForRealTime video play finish");

                        handleVideoReward(isReward, taskBean);
                        loadAd();
                    }

                    @Override
                    public void onADShow(String s) {

                        showFinishVideoToast();
                    }

                    @Override
                    public void onADClick(String s) {

                    }
                });
            }

            @Override
            public void onError(String placementId, String s1) {
                LoadingDialogManager.getInstance().dismiss();
            }

        });
    }

    public final void handleVideoReward(boolean isReward, VoiceTaskListBean.TaskBean taskBean) {
        AppLogger.INSTANCE.logDebug("videoReward isReward = " + isReward);
        // An unrewarded play shows the failure toast only when nextInt(10) returns 6 to 9, which
        // is 4 out of 10 values. For example, isReward false with a roll of 3 skips the toast, and
        // the method carries on to refresh the tasks as though the play was rewarded.
        if (!isReward && new Random().nextInt(10) > 5) {
            ToastHelper.show("非常抱歉，广告播放失败了,请稍后再试");
            return;
        }
        LogHelper.log("reward taskId : " + taskBean.getTaskId());
        // Uses the adapter built in setupTaskList to refresh the task rows after a reward.
        adapter.refreshTasks();
        if (rewardListener != null) {
            rewardListener.onReward();
        }
    }

}
