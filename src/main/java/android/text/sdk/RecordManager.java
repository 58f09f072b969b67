package android.text.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Install records of the app manager (SQLite): which packages were uninstalled, and when.
 */
public class RecordManager {

    private static volatile RecordManager instance;

    private final RecordDao recordDao;

    private RecordManager(Context context) {
        recordDao = new RecordDao(new Helper(context));
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager(AppContext.get());
                }
            }
        }
        return instance;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    /** The records table: one row per package with its record type and time. */
    public static class RecordDao {
        /** the package is installed (again) */
        public static final int TYPE_INSTALLED = 0;

        private static final String TABLE = "app_record";

        private final SQLiteOpenHelper helper;

        RecordDao(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /** stores a record of the given type for the package (replacing its earlier one) */
        public void saveRecord(String packageName, int type) {
            if (packageName == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            values.put("type", type);
            values.put("time", System.currentTimeMillis());
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /** the package was installed again: its record turns to installed */
        public void updateRecord(String packageName) {
            if (packageName == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("type", TYPE_INSTALLED);
            values.put("time", System.currentTimeMillis());
            helper.getWritableDatabase().update(TABLE, values, "package_name = ?", new String[]{packageName});
        }

        /** the package names with a record of the given type, newest first */
        public List<String> getRecords(int type) {
            List<String> result = new ArrayList<>();
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"package_name"},
                    "type = ?", new String[]{String.valueOf(type)}, null, null, "time DESC");
            try {
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "app_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE app_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " package_name TEXT NOT NULL UNIQUE, type INTEGER NOT NULL, time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
