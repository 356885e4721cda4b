/*
 * Opens a read-only SQLite database, first copying it from the app's assets into the databases
 * folder when the file is missing, and copying again when the open fails.
 */
package com.zenlavia.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zenlavia.framework.utils.AssetUtils;

import java.io.File;

public class DBHelper {

    public static SQLiteDatabase openAssetsDB(Context context, String fileName) {

        File file = context.getDatabasePath(fileName);
        if (!file.exists()) {
            // On a fresh install the databases folder may not exist yet.
            file.getParentFile().mkdirs();
            AssetUtils.copy(context, fileName, file);
        }

        // A file that exists but cannot be opened is overwritten from assets once more and
        // reopened; a second failure returns null.
        SQLiteDatabase database = openDB(file.getPath(), false);
        if (database == null) {
            AssetUtils.copy(context, fileName, file);
            database = openDB(file.getPath(), false);
        }
        return database;
    }

    /**
     * 打开DB文件
     *
     * @param onlyOpenToTest 若true,则只是检测数据库是否可用
     */
    private static SQLiteDatabase openDB(String filePath, boolean onlyOpenToTest) {
        SQLiteDatabase database = null;
        try {
            // Open failures are swallowed so the caller gets null instead of an exception.
            database = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (onlyOpenToTest) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
        return database;
    }
}
