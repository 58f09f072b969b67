/*
 * Runs countdown tasks on the main thread through one shared instance. scheduleTask stores a
 * DelayedTask under its id and posts a message delayed by its interval. Each delivered message
 * looks up the task, computes the remaining time and either calls onTick and posts again, or calls
 * onEnd. cancelTask removes both the stored task and any pending message with that id.
 */
package com.ads.mediation.bridge

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray

class TaskScheduler2 private constructor() {
    companion object {
        val scheduler: TaskScheduler2
            get() = SchedulerHolder.scheduler
    }

    private object SchedulerHolder {
        /**
         * The holder object creates the instance on the first read of scheduler.
         */
        val scheduler: TaskScheduler2 = TaskScheduler2()
    }

    private val tasks = SparseArray<DelayedTask>()

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val task = tasks.get(msg.what)
            if (task != null) {
                // Each message consumes one interval; re-post until nothing remains
                var remaining = task.duration - task.interval
                task.setRemaining(remaining)
                // Example: duration 1000 with interval 1000 gives 0, so onEnd fires on the first
                // message.
                if (remaining <= 0) {
                    task.callback.onEnd(task)
                } else {
                    // The next message is posted before onTick, so a callback that calls
                    // cancelTask also removes it.
                    sendEmptyMessageDelayed(task.id, task.interval)
                    task.callback.onTick(task, remaining)
                }
            }
        }
    }

    fun cancelTask(id: Int) {
        tasks.remove(id)
        handler.removeMessages(id)
    }

    fun scheduleTask(task: DelayedTask) {
        // put replaces any task with the same id, but a message already queued for that id stays
        // pending.
        tasks.put(task.id, task)
        handler.sendEmptyMessageDelayed(task.id, task.interval)
    }
}
