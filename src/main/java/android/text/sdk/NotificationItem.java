package android.text.sdk;

/**
 * A row of the notification cleaner: an intercepted notification (list screen) or an app with
 * its category and intercepted count (settings screen).
 */
public class NotificationItem {
    /** Apps whose notifications are left alone. */
    public static final String CATEGORY_WHITE = "white";
    /** Apps whose notifications are cleaned. */
    public static final String CATEGORY_OTHER = "other";

    private long rowId;
    private int id;
    private String packageName;
    private String title;
    private String text;
    private long time;
    private String category;
    private int count;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
