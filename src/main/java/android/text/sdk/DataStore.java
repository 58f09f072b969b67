/*
 * Keeps one SQLite table, history, holding one integer per string key. A lazily created
 * process-wide instance owns the database. Its HistoryDao reads a single key or writes a batch of
 * entries, each replacing any row with the same key. An entry's timestamp is what goes into and
 * comes out of the amount column.
 */
package android.text.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * SQLite store of the clean history ({@link HistoryEntry} per key).
 */
public class DataStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "clean_history.db";
    private static final String TABLE = "history";
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built helper.
     */
    private static volatile DataStore instance;
    private final HistoryDao dao = new HistoryDao();

    private DataStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    // AppContext must already be set when this first runs.
                    instance = new DataStore(AppContext.get());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // hkey is the primary key, which makes CONFLICT_REPLACE in replaceAll overwrite an
        // existing key.
        db.execSQL("CREATE TABLE " + TABLE + " (hkey TEXT PRIMARY KEY, amount INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * The schema is at version 1, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public HistoryDao getDao() {
        return dao;
    }

    public class HistoryDao {

        public HistoryEntry findByKey(String key) {
            if (key == null) {
                // A null key is answered with null instead of being bound into the query.
                return null;
            }
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"hkey", "amount"},
                    "hkey = ?", new String[]{key}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    HistoryEntry entry = new HistoryEntry();
                    entry.setKey(cursor.getString(0));
                    // Column 1 is amount, read back as the entry's timestamp.
                    entry.setTimestamp(cursor.getLong(1));
                    return entry;
                }
                return null;
            } finally {
                cursor.close();
            }
        }

        /**
         * Upserts each entry; rows whose keys are not in the list are kept. All writes share one
         * transaction, so if an exception escapes the loop, endTransaction without the success
         * mark rolls back every write.
         */
        public void replaceAll(List<HistoryEntry> entries) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (HistoryEntry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put("hkey", entry.getKey());
                    values.put("amount", entry.getTimestamp());
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
