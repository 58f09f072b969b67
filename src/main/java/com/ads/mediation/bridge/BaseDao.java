package com.ads.mediation.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the SQLite table DAOs: the table's name, columns and row mapping come from the
 * subclass; values always go to SQLite as parameters.
 */
public abstract class BaseDao<T> {

    protected final Context context;
    protected final SQLiteDatabase database;

    public BaseDao(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    public abstract String getTableName();

    public abstract String[] getColumns();

    public abstract T fromCursor(Cursor cursor);

    public abstract void toContentValues(ContentValues values, T item);

    /** True when a row has value in column. */
    public boolean existsWhere(String column, Object value) {
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), new String[]{column}, column + "=?",
                    new String[]{String.valueOf(value)}, null, null, null, "1");
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the rows that have value in column; returns how many. */
    public int deleteWhere(String column, Object value) {
        return database.delete(getTableName(), column + "=?", new String[]{String.valueOf(value)});
    }

    /** Sets column to value in the rows whose whereColumn holds whereValue; returns how many. */
    public int updateWhere(String column, Object value, String whereColumn, Object whereValue) {
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else {
            values.put(column, value == null ? null : String.valueOf(value));
        }
        return database.update(getTableName(), values, whereColumn + "=?",
                new String[]{String.valueOf(whereValue)});
    }
}
