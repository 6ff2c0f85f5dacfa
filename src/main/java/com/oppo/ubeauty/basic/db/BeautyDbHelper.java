/*
 * Singleton SQLite helper for "ubeauty.db", schema version 11, whose create, upgrade and downgrade
 * callbacks all run one rebuild routine. In that routine DbMigrator reads the saved users, the
 * TableRegistry tables are dropped and recreated in one transaction, and a background RestoreTask
 * writes the users back. BeautyProvider gets the helper through getInstance and calls
 * checkVersionOnStart before it opens the database.
 */
package com.oppo.ubeauty.basic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.ThreadUtils;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

public final class BeautyDbHelper extends SQLiteOpenHelper {

    Context context;
    private DbMigrator migrator;

    private ThreadUtils.PriorityThread restoreTask;

    private int version;

    private BeautyDbHelper(Context context, String dbName) {
        super(context, dbName, null, 11);
        this.context = context;
        this.version = 11;
    }

    /**
     * If any statement throws, the transaction ends without being marked successful, so none of
     * the drops or creates commit and the exception reaches the open helper callback.
     */
    private static void createTables(SQLiteDatabase db) {
        List<String> stmts = TableRegistry.getCreateStatements();
        db.beginTransaction();
        try {
            for (String stmt : stmts) {
                db.execSQL(stmt);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void checkVersionOnStart() {
        migrator = new DbMigrator(context);
        migrator.checkAppVersion();
    }

    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        String updateLog = "updateToCurrent old=" + oldVersion + " new=" + newVersion;
        long start = System.currentTimeMillis();
        if (migrator == null) {
            migrator = new DbMigrator(context);
        }
        SavedUsers savedUsers = new SavedUsers();

        // onCreate passes the helper's own version twice, so this branch is the fresh-install case
        // and reads users from the legacy file rather than from db.
        if (oldVersion == newVersion && newVersion == version) {
            migrator.saveUsersSameVersion(savedUsers);
        } else if (oldVersion < newVersion) {
            migrator.saveUsersForUpgrade(db, savedUsers);
        } else if (oldVersion > newVersion) {
            migrator.saveUsersForDowngrade(db, savedUsers);
        }
        long saveRecordsTime = System.currentTimeMillis();
        String saveLog = "SaveRecords usetime=" + (saveRecordsTime - start);
        // Users are read before this point because the statements run here drop and rebuild the
        // tables.
        createTables(db);

        long recreateTableTime = System.currentTimeMillis();
        String recreateLog = "recreateTables usetime=" + (recreateTableTime - saveRecordsTime);

        List<UlikeUser> users = savedUsers.users;
        boolean isEmpty = ListUtils.isEmpty(users);
        // When a previous restore is still running, no new task is started and the users saved by
        // this call are not passed on.
        if (restoreTask == null || restoreTask.isFinished()) {
            restoreTask = new RestoreTask(this, isEmpty, users);
            restoreTask.start();
        }

        long total = System.currentTimeMillis();
        String totalLog = "SaveRecords + recreateAllTables + RestoreRecords=" + (total - start);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        migrate(db, version, version);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    /**
     * Synchronized so concurrent first calls build only one helper, and the application context
     * keeps the singleton from holding a shorter-lived context.
     */
    public static synchronized BeautyDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BeautyDbHelper(context.getApplicationContext(), "ubeauty.db");
        }
        return instance;
    }

    protected final class SavedUsers {
        List<UlikeUser> users;
    }

    private static BeautyDbHelper instance;
}
