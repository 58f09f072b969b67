/*
 * Empties every table of a Room database except the Android, SQLite and Room bookkeeping tables.
 * It first reads the table names from sqlite_master, then deletes all rows of each table in one
 * transaction.
 */
package android.text.sdk;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** A Room database that can empty all of its own tables. */
public abstract class BaseDatabase extends RoomDatabase {

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?, ?)",
                new Object[]{"table", "android_metadata", "sqlite_sequence", "room_master_table"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed before the transaction begins, so the name list is complete
            // before any delete runs.
            cursor.close();
        }
        beginTransaction();
        try {
            for (String table : tables) {
                // Backticks inside a name are doubled so the quoted identifier stays one name: a`b
                // becomes `a``b`.
                db.execSQL("DELETE FROM `" + table.replace("`", "``") + "`");
            }
            // Without this mark, endTransaction rolls back every delete, so a failure on any table
            // leaves all tables as they were.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
