/*
 * Persists intercepted notifications in one SQLite table and reads them back a page at a time,
 * newest first. The Companion creates one process-wide instance on the application context. insert
 * stores a row and returns it as a NotificationItem that carries the generated row id.
 * queryNotifications uses that row id, together with the time, as a cursor: the caller passes the
 * last item of one page to get the next. countByPackage and getNotificationCount give totals,
 * delete removes one row by its row id, and clearAll empties the table.
 */
package android.text.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gd.nnclean.MyApp;

import java.util.ArrayList;
import java.util.List;

/** Keeps the notifications that the cleaner intercepted, in SQLite. */
public class NotificationStore extends SQLiteOpenHelper {
    /**
     * The constructor is private, so callers outside the class get the instance only through this
     * Companion.
     */
    public static final Companion Companion = new Companion();

    private static final String DB_NAME = "intercepted_notifications.db";
    private static final String TABLE = "notifications";
    private static final int PAGE_SIZE = 20;
    /**
     * Shared by every caller and assigned only inside the synchronized getInstance.
     */
    private static NotificationStore instance;

    private NotificationStore(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards every stored row.
        super(context, DB_NAME, null, 1);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * synchronized so that two threads asking at the same moment cannot open two helpers over
         * the same database file.
         */
        public synchronized NotificationStore getInstance() {
            if (instance == null) {
                instance = new NotificationStore(MyApp.appContext);
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each row a rising _id, which queryNotifications uses to order rows
        // that share the same time.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,"
                + " package_name TEXT, title TEXT, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table means an upgrade loses every intercepted notification.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores one intercepted notification and returns it as a list item. */
    public NotificationItem insert(NotificationInfo info) {
        ContentValues values = new ContentValues();
        values.put("notification_id", info.getId());
        values.put("package_name", info.getPackageName());
        values.put("title", info.getTitle());
        values.put("content", info.getText());
        values.put("time", info.getTime());
        // The row id that SQLite generated is kept on the returned item, so delete and paging can
        // find this exact row later.
        long rowId = getWritableDatabase().insert(TABLE, null, values);
        NotificationItem item = new NotificationItem();
        item.setRowId(rowId);
        item.setId(info.getId());
        item.setPackageName(info.getPackageName());
        item.setTitle(info.getTitle());
        item.setText(info.getText());
        item.setTime(info.getTime());
        return item;
    }

    public long getNotificationCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Intercepted notifications from one app. */
    public int countByPackage(String packageName) {
        // queryNumEntries returns a long, so the count is narrowed to an int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "package_name = ?",
                new String[]{packageName});
    }

    /** The next page, newest first: after the given item, or from the start when it is null. */
    public List<NotificationItem> queryNotifications(NotificationItem after) {
        // Keyset paging: only rows strictly after the given item in "time DESC, _id DESC" order
        // qualify. Example: after an item with time 1000 and row id 7, a row with time 999 or time
        // 1000 with _id 6 qualifies, while the item itself and anything newer does not. Pages
        // therefore never repeat or skip rows, even when times tie.
        String selection = null;
        String[] args = null;
        if (after != null) {
            selection = "time < ? OR (time = ? AND _id < ?)";
            args = new String[]{String.valueOf(after.getTime()), String.valueOf(after.getTime()),
                    String.valueOf(after.getRowId())};
        }
        List<NotificationItem> items = new ArrayList<>();
        // The limit is passed as text; fewer than 20 rows come back only when no older rows
        // remain.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null,
                "time DESC, _id DESC", String.valueOf(PAGE_SIZE));
        try {
            while (cursor.moveToNext()) {
                NotificationItem item = new NotificationItem();
                // getColumnIndexOrThrow throws if a column is missing, and the finally block below
                // still closes the cursor.
                item.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("notification_id")));
                item.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
                item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                item.setText(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                item.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public void delete(NotificationItem item) {
        // Matches on the SQLite row id, not on notification_id, so the item must come from insert
        // or queryNotifications.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(item.getRowId())});
    }

    public void clearAll() {
        // A null where clause deletes every row; AUTOINCREMENT still does not reuse the old ids.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
