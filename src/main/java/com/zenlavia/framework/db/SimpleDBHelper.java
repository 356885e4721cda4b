/*
 * Base for helpers backed by a prebuilt SQLite file shipped in assets and opened read-only. A
 * subclass names the asset and calls init, which copies the asset to the database path when no
 * openable file is there and then opens it into sqLiteDatabase. The create and upgrade hooks do
 * nothing, and close releases both the directly opened database and the helper's own.
 */
package com.zenlavia.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zenlavia.framework.utils.AssetUtils;

import java.io.File;

public abstract class SimpleDBHelper extends SQLiteOpenHelper {
    protected SQLiteDatabase sqLiteDatabase;
    private Context context;
    private String dbName;

    public SimpleDBHelper(Context context, String dbName) {
        // The schema version is fixed at 1.
        super(context, dbName, null, 1);
        this.context = context;
        this.dbName = dbName;
    }

    protected void init() {
        // Order matters: the file must be in place before openDataBase, which throws if it cannot
        // open it.
        createDataBase();
        openDataBase();
    }


    protected abstract String getAssetFile();

    private String getDBPath() {
        return getDBFile().getPath();
    }

    private File getDBFile() {
        return context.getDatabasePath(dbName);
    }

    private void createDataBase() {
        if (!checkDataBase()) {
            // Below Android P, opening through the helper first creates the database file and folder,
            // which the asset copy then overwrites.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                super.getReadableDatabase();
            }
            // From API 28 nothing above has created the databases folder.
            getDBFile().getParentFile().mkdirs();
            AssetUtils.copy(context, getAssetFile(), context.getDatabasePath(dbName));
        }
    }

    /**
     * 判断数据库是否存在且可打开
     */
    private boolean checkDataBase() {
        File dbFile = getDBFile();
        if (!dbFile.exists()) {
            return false;
        } else {
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
            }
            if (db != null) {
                db.close();
            }

            // An existing but unopenable file counts as absent, so createDataBase replaces it from
            // assets.
            return db != null;
        }
    }

    private void openDataBase() throws SQLException {
        // Unlike checkDataBase, failures here are not caught, so a failed open propagates out of
        // init.
        sqLiteDatabase = SQLiteDatabase.openDatabase(getDBPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // Still null when init was never called.
        if (sqLiteDatabase != null)
            sqLiteDatabase.close();
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }
}
