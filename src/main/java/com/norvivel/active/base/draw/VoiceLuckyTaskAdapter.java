/*
 * Lists video tasks and moves them through states stored on the task bean: 0 to do, 1 done and
 * waiting, 2 claimed. A tap on a state-0 task remembers it as playingTask and passes it to the
 * listener. refreshTasks later sets that task to 1. A tap on a state-1 task sets it to 2, adds one
 * chance in AppDataStore and calls onReward. Rows are built in code as a vertical pair of title
 * and description views.
 */
package com.norvivel.active.base.draw;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.AppDataStore;
import com.common.TaskStatusUtil;
import com.common.VoiceTaskListBean;

import java.util.List;

/**
 * The lucky draw's video tasks. A task to do asks the listener to play its video; after the
 * video refreshTasks marks it done; a done task is claimed with a tap for one draw chance.
 */
public class VoiceLuckyTaskAdapter extends RecyclerView.Adapter<VoiceLuckyTaskAdapter.TaskHolder> {

    /**
     * onTaskClick receives a to-do task that was tapped. onReward is called after a chance has
     * been added.
     */
    public interface OnTaskClickListener {
        void onTaskClick(VoiceTaskListBean.TaskBean taskBean);

        void onReward();
    }

    public final Context context;
    public final List<VoiceTaskListBean.TaskBean> tasks;
    public OnTaskClickListener listener;
    /** The task whose video is playing. */
    public VoiceTaskListBean.TaskBean playingTask;

    public VoiceLuckyTaskAdapter(Context context, List<VoiceTaskListBean.TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    /** The playing task's video was watched: it is done and waits to be claimed. */
    public void refreshTasks() {
        // Only the remembered task is marked. With none, the call just redraws the list. Clearing
        // playingTask stops a later refresh from setting a claimed task back to 1, which would let
        // it be claimed twice.
        if (playingTask != null) {
            TaskStatusUtil.setStatus(playingTask, 1);
            playingTask = null;
        }
        notifyDataSetChanged();
    }

    public void onTaskClick(VoiceTaskListBean.TaskBean task) {
        // Status 2, or any value other than 0 and 1, falls through both branches, so the tap does
        // nothing.
        if (task.getStatus() == 0) {
            // A tap on another to-do task replaces playingTask, so only the most recently tapped
            // one is marked by refreshTasks.
            playingTask = task;
            if (listener != null) {
                listener.onTaskClick(task);
            }
        } else if (task.getStatus() == 1) {
            // The status becomes 2 before the redraw, so the row comes back disabled and cannot be
            // claimed again.
            TaskStatusUtil.setStatus(task, 2);
            // Reads the count, adds one and writes it back. For example, 2 stored chances become
            // 3.
            AppDataStore.instance.setChanceCount(AppDataStore.instance.getChanceCount() + 1);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onReward();
            }
        }
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TaskHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        final VoiceTaskListBean.TaskBean task = tasks.get(position);
        holder.titleView.setText(task.getTitle());
        holder.descView.setText(task.getDesc());
        // A claimed task is disabled and drawn at half opacity. The listener is still attached,
        // but a disabled view does not report clicks.
        holder.itemView.setEnabled(task.getStatus() != 2);
        holder.itemView.setAlpha(task.getStatus() == 2 ? 0.5f : 1f);
        // A new listener is set on every bind, so a recycled row refers to the task it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTaskClick(task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;

        /**
         * The two text views are created with the row and kept in fields, so binding never has to
         * look them up.
         */
        public TaskHolder(LinearLayout row) {
            super(row);
            titleView = new TextView(row.getContext());
            descView = new TextView(row.getContext());
            row.addView(titleView);
            row.addView(descView);
        }
    }
}
