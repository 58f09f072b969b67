package com.common;

import java.util.List;

/**
 * The lucky draw's task list (assets/earn_lucky_draw_task.json): {"data":[{taskId, title, desc, status}]}.
 */
public class VoiceTaskListBean {

    public List<TaskBean> data;

    public List<TaskBean> getData() {
        return data;
    }

    /** One task; status 0 to do, 1 done and waiting to be claimed, 2 claimed today. */
    public static class TaskBean {
        public int taskId;
        public String title;
        public String desc;
        public int status;

        public int getTaskId() {
            return taskId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
