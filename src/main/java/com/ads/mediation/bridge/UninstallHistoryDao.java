/*
 * Maps AppUninstallInfo records to rows of tb_apk_uninstall_history through the BaseDao helpers.
 * Lookups, deletes and the uninstalled-flag update all match rows on apk_pkgname. toContentValues
 * writes every column except _id and always stores the uninstalled flag as 0. fromCursor rebuilds
 * an item and loads its icon by package and version. Batch deletion runs inside one transaction.
 */
package com.ads.mediation.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class UninstallHistoryDao extends BaseDao<AppUninstallInfo> {

    public static final String TABLE_NAME = "tb_apk_uninstall_history";

    public static final String COLUMN_APK_PKGNAME = "apk_pkgname";

    public static final String COLUMN_APK_NAME = "apk_name";

    /**
     * 文件大小
     */
    public static final String COLUMN_APK_FILE_SIZE = "apk_file_size";

    public static final String COLUMN_APK_UNINSTALL_TIME = "apk_uninstall_time";

    public static final String COLUMN_APK_IS_FROM_GP = "column_apk_is_from_gp";

    /**
     * Written as 0 by toContentValues and changed only by updateUninstalledState; fromCursor never
     * reads it back.
     */
    private static final String COLUMN_APK_IS_UNINSTALLED = "column_apk_is_uninstalled";

    private static final String COLUMN_APK_VERSION = "column_apk_version";


    /**
     * Returned by getColumns, so queries built from it carry every column fromCursor looks up.
     */
    public static final String[] COLUMNS = {
            "_id",
            COLUMN_APK_PKGNAME, COLUMN_APK_NAME, COLUMN_APK_FILE_SIZE, COLUMN_APK_UNINSTALL_TIME,
            COLUMN_APK_IS_FROM_GP, COLUMN_APK_IS_UNINSTALLED, COLUMN_APK_VERSION
    };

    public UninstallHistoryDao(Context context, SQLiteDatabase database) {
        super(context, database);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public boolean existsForPackage(String pkgName) {
        return existsWhere(COLUMN_APK_PKGNAME, pkgName);
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    /**
     * A null list is ignored; an empty list opens and commits a transaction that deletes nothing.
     */
    public void deleteByPackages(List<AppUninstallInfo> appUninstallHistoryList){
        if (appUninstallHistoryList == null) {
            return;
        }
        database.beginTransaction();
        try {
            // Package names are collected before any delete, so a failing getPackageName aborts
            // the batch before the first row is removed.
            String[] pageNames = new String[appUninstallHistoryList.size()];
            for (int i = 0; i < appUninstallHistoryList.size(); i++) {
                pageNames[i] = appUninstallHistoryList.get(i).getPackageName();
            }
            // the statement has a single placeholder, so packages are deleted one by one
            for (String pageName : pageNames) {
                database.delete(TABLE_NAME, COLUMN_APK_PKGNAME+"=?", new String[]{pageName});
            }
            // Reached only when every delete succeeded; any exception skips it, so endTransaction
            // rolls the whole batch back, and the exception does not reach the caller.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // ignore
        } finally {
            database.endTransaction();
        }
    }
    @Override
    public AppUninstallInfo fromCursor(Cursor cursor) {
        // getColumnIndex returns -1 for a column missing from the cursor, so the cursor must
        // include these columns.
        String apkPkgName = cursor.getString(cursor.getColumnIndex(COLUMN_APK_PKGNAME));
        String appName = cursor.getString(cursor.getColumnIndex(COLUMN_APK_NAME));
        long fileSize = cursor.getLong(cursor.getColumnIndex(COLUMN_APK_FILE_SIZE));
        long uninstallTime = cursor.getLong(cursor.getColumnIndex(COLUMN_APK_UNINSTALL_TIME));
        int isFromGp = cursor.getInt(cursor.getColumnIndex(COLUMN_APK_IS_FROM_GP));
        String apkVersion = cursor.getString(cursor.getColumnIndex(COLUMN_APK_VERSION));
        // An icon is loaded for every row converted, so reading many rows loads many bitmaps.
        Bitmap bitmap = AppIconLoader.loadIcon(apkPkgName, apkVersion);

        return new AppUninstallInfo(appName, null, apkPkgName,
                bitmap, apkVersion, fileSize, uninstallTime, isFromGp);
    }

    @Override
    public void toContentValues(ContentValues values, AppUninstallInfo item) {
        values.put(COLUMN_APK_PKGNAME, item.getPackageName());
        values.put(COLUMN_APK_NAME, item.getAppName());
        values.put(COLUMN_APK_FILE_SIZE, item.getFileSize());
        values.put(COLUMN_APK_UNINSTALL_TIME, item.getUninstallTime());
        values.put(COLUMN_APK_IS_FROM_GP, item.getIsFromGp());
        // Every insert or update built here marks the row as not uninstalled, overwriting any flag
        // set earlier by updateUninstalledState.
        values.put(COLUMN_APK_IS_UNINSTALLED, 0);
        values.put(COLUMN_APK_VERSION, item.getVersion());
    }

    public void deleteByPackage(String packageName) {
        deleteWhere(COLUMN_APK_PKGNAME, (Object) packageName);
    }

    /**
     * Writes isDeleted into the uninstalled column of every row whose package name matches.
     */
    public void updateUninstalledState(String packageName, int isDeleted) {
        updateWhere(COLUMN_APK_IS_UNINSTALLED, isDeleted, COLUMN_APK_PKGNAME, packageName);
    }

    /**
     * Wraps the single item in a list so it goes through the transactional batch path.
     */
    public void deleteInfo(AppUninstallInfo info) {
        List<AppUninstallInfo> list = new ArrayList<>();
        list.add(info);
        deleteByPackages(list);
    }

}
