package android.text.sdk;

import android.app.PendingIntent;

/** A notification read by the listener service. */
public class NotificationInfo extends NotificationItem {
    private PendingIntent contentIntent;

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    @Override
    public String toString() {
        return "NotificationInfo{id=" + getId() + ", packageName=" + getPackageName() + ", title=" + getTitle()
                + ", text=" + getText() + ", time=" + getTime() + "}";
    }
}
