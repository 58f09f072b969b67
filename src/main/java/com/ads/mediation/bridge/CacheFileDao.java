/*
 * Maps BigFile records to and from rows of the tb_bf_cache SQLite table for the generic BaseDao,
 * which takes the column list, table name and row conversions from the overrides here.
 * deleteByPaths removes the rows matching each given file's path inside a single transaction.
 */
package com.ads.mediation.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class CacheFileDao extends BaseDao<BigFile>
{
    /**
     * Projection for queries; _id is listed but never read or written by the row conversions, so
     * the database manages it.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "bf_path",
            "bf_name",
            "bf_type",
            "bf_size",
            "bf_from",
    };

    public CacheFileDao(Context context, SQLiteDatabase db)
    {
        super(context, db);
    }

    @Override
    public String[] getColumns()
    {
        return COLUMNS;
    }

    /**
     * A null list does nothing. If a delete throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back every delete already made in the loop, so the list is removed
     * entirely or not at all.
     */
    public void deleteByPaths(List<BigFile> files)
    {
        if(files == null)
            return;
        database.beginTransaction();
        try
        {
            for(int i = 0; i < files.size(); i++)
            {
                String path = files.get(i).getPath();
                String whereClause = "bf_path=?";
                String[] whereArgs = new String[]{path};
                database.delete("tb_bf_cache", whereClause, whereArgs);
            }
            database.setTransactionSuccessful();
        }
        catch(Exception e)
        {

        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public BigFile fromCursor(Cursor cursor)
    {
        // getColumnIndex returns -1 for a column missing from the cursor, so queries must project
        // these columns, as COLUMNS does.
        String path = cursor.getString(cursor.getColumnIndex("bf_path"));
        String fileName = cursor.getString(cursor.getColumnIndex("bf_name"));
        String type = cursor.getString(cursor.getColumnIndex("bf_type"));
        long size = cursor.getLong(cursor.getColumnIndex("bf_size"));
        String from = cursor.getString(cursor.getColumnIndex("bf_from"));
        BigFile f = new BigFile();
        f.setPath(path);
        f.setFileName(fileName);
        f.setType(type);
        f.setSize(size);
        f.setFrom(from);
        return f;
    }

    @Override
    public void toContentValues(ContentValues cv, BigFile table)
    {
        // The row is filled by column name, so the order of these puts does not matter.
        cv.put("bf_path", table.getPath());
        cv.put("bf_name", table.getFileName());
        cv.put("bf_type", table.getType());
        cv.put("bf_size", table.getSize());
        cv.put("bf_from", table.getFrom());
    }

    @Override public String getTableName()
    {
        return "tb_bf_cache";
    }
}
