/*
 * Persists BigFile entries in the tb_bf_ignore_list SQLite table through the database held by
 * BaseDao. toContentValues and fromCursor map the bf_ columns to and from BigFile fields. add
 * inserts one row, and deleteItems removes rows by path inside a single transaction.
 */
package com.ads.mediation.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class IgnoreListDao extends BaseDao<BigFile> {

    private static final String TABLE_NAME = "tb_bf_ignore_list";

    /**
     * Column order returned by getColumns; _id is listed but never mapped onto a BigFile field.
     */
    public static final String[] COLUMNS = new String[]{
            "_id", "bf_path", "bf_name", "bf_type", "bf_size", "bf_from"
    };


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }


    public IgnoreListDao(Context context, SQLiteDatabase database) {
        super(context, database);
    }


    public void deleteItems(List<BigFile> items) {
        // A null list does nothing, while an empty list still opens and commits an empty
        // transaction.
        if(items == null) {
            return;
        }
        // start transaction
        database.beginTransaction();

        try {
            for (int i = 0; i < items.size(); i++) {
                String path = items.get(i).getPath();
                // Matching is by path alone, so every row stored with that path is deleted,
                // duplicates included.
                database.delete(TABLE_NAME, "bf_path=?", new String[]{path});
            }

            // The transaction is marked successful only after every delete succeeds; if one
            // throws, the exception is swallowed and endTransaction rolls back all deletes of this
            // call.
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            // end transaction
            database.endTransaction();
        }
    }

    @Override
    public BigFile fromCursor(Cursor cursor) {
        // Columns are looked up by name, so the cursor must contain all five bf_ columns; checked
        // and ignored aren't stored, so loaded items keep their defaults, false.
        String path = cursor.getString(cursor.getColumnIndex("bf_path"));
        String filename = cursor.getString(cursor.getColumnIndex("bf_name"));
        String filetype = cursor.getString(cursor.getColumnIndex("bf_type"));
        long filesize = cursor.getLong(cursor.getColumnIndex("bf_size"));
        String from = cursor.getString(cursor.getColumnIndex("bf_from"));
        BigFile info = new BigFile();
        info.setPath(path);
        info.setFileName(filename);
        info.setType(filetype);
        info.setSize(filesize);
        info.setFrom(from);
        return info;
    }

    @Override
    public void toContentValues(ContentValues values, BigFile info) {
        values.put("bf_path", info.getPath());
        values.put("bf_name", info.getFileName());
        values.put("bf_type", info.getType());
        values.put("bf_size", info.getSize());
        values.put("bf_from", info.getFrom());
    }

    /**
     * Rows are inserted with no duplicate check here, and the insert result is not examined.
     */
    public void add(BigFile bigFile) {
        ContentValues values = new ContentValues();
        toContentValues(values, bigFile);
        database.insert(TABLE_NAME, null, values);
    }
}
