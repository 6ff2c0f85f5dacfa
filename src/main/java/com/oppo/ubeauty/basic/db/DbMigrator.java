/*
 * Helpers used during startup and schema migration. checkAppVersion compares the installed version
 * code with the one stored in the default preferences and wipes those preferences when it changes.
 * The three save methods read every row of ulike_user into the holder passed by BeautyDbHelper,
 * either from the database being migrated or from the legacy beauty.db file. Each then starts
 * background threads that remove the image caches and the legacy file.
 */
package com.oppo.ubeauty.basic.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DbMigrator {
    private Context context;

    private SQLiteDatabase writableDb;

    public DbMigrator(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 when the package lookup fails, which matches the default stored value, so with no
     * stored code checkAppVersion sees no change.
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null both for an empty table and for any exception, such as a missing table;
     * otherwise one user per row in cursor order. The cursor is closed in every case.
     */
    private List<UlikeUser> readUsers(SQLiteDatabase db) {
        Cursor cursor = null;
        List<UlikeUser> lists = null;
        try {
            cursor = db.query("ulike_user", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                lists = new ArrayList<UlikeUser>();

                UserDao userDao = new UserDao(context);
                int period = cursor.getCount();
                for (int i = 0; i < period; i++) {
                    cursor.moveToPosition(i);
                    UlikeUser user = UserDao.buildUser(cursor);
                    lists.add(i, user);
                }
            }
        } catch (Exception e) {
            lists = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lists;
    }

    private void deleteOldDatabase() {
        // The delete runs on an OldDbDeleter thread, so this returns before the file is gone.
        File file = new File("/data/data/com.oppo.ubeauty/databases/beauty.db");
        if (file.exists()) {
            OldDbDeleter oldDbDelete = new OldDbDeleter(this, file);
            oldDbDelete.start();
        }
    }

    private void cleanCaches() {
        CacheCleaner cleaner = new CacheCleaner(this);
        cleaner.start();
    }

    public final void checkAppVersion() {
        int newVersion = getAppVersionCode(context);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int oldVersion = 0;
        if (sp != null) {
            oldVersion = sp.getInt("preference_version_code", 0);
        }

        // Example: stored 0 on a first install and installed 20: every key is cleared, including
        // the copy_database_completed flag set by RestoreTask, then 20 and 0 are written as the
        // new and old codes.
        if (newVersion != oldVersion) {
            // when version changed, clear all old settings
            SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(context);
            if (old != null) {
                SharedPreferences.Editor editor = old.edit();
                editor.clear();
                editor.commit();
            }

            // save new version code
            SharedPreferences sp3 = PreferenceManager.getDefaultSharedPreferences(context);
            if (sp3 != null) {
                SharedPreferences.Editor e = sp3.edit();
                e.putInt("preference_version_code", newVersion);
                e.putInt("preference_old_version_code", oldVersion);
                e.commit();
            }
        }
    }

    /**
     * Called before the tables are rebuilt, so users are read from the old schema.
     */
    public final void saveUsersForUpgrade(SQLiteDatabase db, BeautyDbHelper.SavedUsers saveUser) {
        saveUser.users = readUsers(db);
        cleanCaches();
        deleteOldDatabase();
    }

    public final void saveUsersSameVersion(BeautyDbHelper.SavedUsers saveUser) {
        final String path = "/data/data/com.oppo.ubeauty/databases/beauty.db";

        // On fresh creation the users come from the legacy file; the handle is closed and cleared
        // before deleteOldDatabase starts the thread that deletes that file.
        if (ShoppingHelper.hasDatabaseFile(context)) {
            if (writableDb == null) {
                writableDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE
                        | SQLiteDatabase.CREATE_IF_NECESSARY
                        | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
            saveUser.users = readUsers(writableDb);
            if (writableDb != null)
                writableDb.close();
            writableDb = null;
        }
        ShoppingHelper.markDatabaseCopied(context);
        cleanCaches();
        deleteOldDatabase();
    }

    public final void saveUsersForDowngrade(SQLiteDatabase db, BeautyDbHelper.SavedUsers saveUser) {
        saveUser.users = readUsers(db);
        cleanCaches();
        deleteOldDatabase();
    }
}
