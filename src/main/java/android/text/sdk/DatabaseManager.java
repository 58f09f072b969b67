/*
 * Stores video compression records in the compress_record table of video_compress.db. getDatabase
 * opens one writable connection lazily and keeps it, and the static helpers take that database as
 * a parameter. output_path is unique, so inserting a record for an output that is already present
 * replaces the old row. Every query returns records newest first, by time.
 */
package android.text.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-compress records (SQLite): which video was compressed into which file, and how.
 */
public class DatabaseManager {

    private static final String TABLE = "compress_record";
    /**
     * Volatile for the double-checked open in getDatabase; once set, it is not closed anywhere in
     * this class.
     */
    private static volatile SQLiteDatabase database;

    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (DatabaseManager.class) {
                if (database == null) {
                    database = new Helper(AppContext.get()).getWritableDatabase();
                }
            }
        }
        return database;
    }

    public static void insertRecord(SQLiteDatabase db, CompressRecord record) {
        ContentValues values = new ContentValues();
        values.put("source_path", record.sourcePath);
        values.put("output_path", record.outputPath);
        values.put("level", record.level);
        values.put("time", record.time);
        // Saving the same output path twice, for example after compressing again into one file,
        // leaves one row that holds the later record.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** the records of a source video, newest first */
    public static List<CompressRecord> findBySource(SQLiteDatabase db, String sourcePath) {
        return query(db, "source_path = ?", new String[]{sourcePath});
    }

    /** every record, newest first */
    public static List<CompressRecord> findAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    /** removes the record of an output file */
    public static void deleteByOutput(SQLiteDatabase db, String outputPath) {
        // Does nothing when no row has this output path.
        db.delete(TABLE, "output_path = ?", new String[]{outputPath});
    }

    private static List<CompressRecord> query(SQLiteDatabase db, String selection, String[] args) {
        List<CompressRecord> records = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{"source_path", "output_path", "level", "time"},
                selection, args, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                // The indexes follow the column array above: source, output, level, time.
                records.add(new CompressRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "video_compress.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is not read by query; the UNIQUE output_path is what gives insertRecord its
            // replace behaviour.
            db.execSQL("CREATE TABLE compress_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " source_path TEXT NOT NULL, output_path TEXT NOT NULL UNIQUE,"
                    + " level INTEGER NOT NULL, time INTEGER NOT NULL)");
        }

        /**
         * The schema is at version 1, so there is nothing to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
