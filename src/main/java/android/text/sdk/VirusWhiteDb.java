/*
 * Stores white-listed apps in a SQLite table keyed by package name. open creates the database and
 * the table if needed and returns the handle that add, queryAll and remove all take, so it must
 * run first. Closing that handle is left to the caller.
 */
package android.text.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gd.nnclean.MyApp;

import java.util.ArrayList;
import java.util.List;

/** The virus white list in SQLite. */
public final class VirusWhiteDb {
    private static final String DB_NAME = "virus_white.db";
    private static final String TABLE = "virus_white";

    private VirusWhiteDb() {
    }

    public static SQLiteDatabase open() {
        SQLiteDatabase db = MyApp.appContext.openOrCreateDatabase(DB_NAME, 0, null);
        // IF NOT EXISTS makes repeated open calls harmless; the primary key keeps one row per
        // package.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (package_name TEXT PRIMARY KEY, app_name TEXT)");
        return db;
    }

    public static void add(SQLiteDatabase db, VirusAppInfo app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.packageName);
        values.put("app_name", app.appName);
        // CONFLICT_REPLACE means adding a package again overwrites its app name instead of failing
        // or adding a second row.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static List<VirusWhiteItem> queryAll(SQLiteDatabase db) {
        List<VirusWhiteItem> items = new ArrayList<>();
        // Rows come back ordered by app name; in SQLite, rows whose name is NULL sort first.
        Cursor cursor = db.query(TABLE, new String[]{"package_name", "app_name"}, null, null, null, null, "app_name");
        try {
            while (cursor.moveToNext()) {
                VirusWhiteItem item = new VirusWhiteItem();
                item.packageName = cursor.getString(0);
                item.appName = cursor.getString(1);
                items.add(item);
            }
        } finally {
            // The finally block closes the cursor even if a read throws.
            cursor.close();
        }
        return items;
    }

    /** The number of rows removed. */
    public static int remove(SQLiteDatabase db, String packageName) {
        // Because package_name is the primary key, this is 1 when the package was listed and 0
        // when it was not.
        return db.delete(TABLE, "package_name = ?", new String[]{packageName});
    }
}
