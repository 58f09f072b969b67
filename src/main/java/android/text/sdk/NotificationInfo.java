package android.text.sdk;

import android.app.PendingIntent;

/** A notification read by the listener service. */
public class NotificationInfo {
    private int id;
    private String packageName;
    private String title;
    private String text;
    private long time;
    private PendingIntent contentIntent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    @Override
    public String toString() {
        return "NotificationInfo{id=" + id + ", packageName=" + packageName + ", title=" + title
                + ", text=" + text + ", time=" + time + "}";
    }
}
