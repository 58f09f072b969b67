package android.text.sdk;

import android.content.Intent;

import java.util.Collections;
import java.util.Set;

/**
 * A push notification task of the service: priority, interval and run limits, and the
 * notification it shows. Tasks sort by priority (highest first).
 */
public abstract class Task implements Comparable<Task> {

    public enum ChannelType {
        CLEAN,
        BOOST,
        COOL,
        BATTERY,
        OTHER
    }

    private long lastRunTime;
    private long nextTime;
    private int runCount;

    public abstract int getPriority();

    public abstract int getType();

    public abstract boolean isEnabled();

    public abstract long getIntervalMs();

    public abstract int getLimitRuns();

    public abstract boolean canShow();

    public abstract Intent createIntent();

    public abstract String getMessage();

    public abstract String getTitle();

    public abstract String getContent();

    public abstract int getIcon();

    public ChannelType getChannelType() {
        return ChannelType.OTHER;
    }

    /** Whether the task is skipped when a conflicting task showed within a day. */
    public boolean isLimited() {
        return !getConflictTypes().isEmpty();
    }

    /** Priorities of the tasks that conflict with this one. */
    public Set<Integer> getConflictTypes() {
        return Collections.emptySet();
    }

    public long getLastRunTime() {
        return lastRunTime;
    }

    public void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void markShown(long time) {
        this.nextTime = time;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    @Override
    public int compareTo(Task other) {
        return Integer.compare(other.getPriority(), getPriority());
    }
}
