/*
 * Content provider that maps each incoming uri to a table through TableRegistry and runs the
 * query, insert, update or delete on the single writable database of BeautyDbHelper. A uri ending
 * in a numeric id narrows the selection to that row, unknown uris throw IllegalStateException, and
 * writes that change rows notify observers of the uri. Batches are wrapped in one transaction so
 * their operations commit or roll back together. The database is opened lazily on first use, which
 * is when BeautyDbHelper's create or upgrade callback runs.
 */
package com.oppo.ubeauty.basic.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class BeautyProvider extends ContentProvider {
    private SQLiteDatabase db;

    private BeautyDbHelper dbHelper;

    /**
     * Synchronized so concurrent binder calls open the database once and then share the same
     * instance.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }
        return db;
    }

    /**
     * Example: for .../ulike_user/5 with no selection the result is "id=5"; with a caller
     * selection the id clause is added to it through WhereClause.
     */
    private static String selectionForId(Uri uri, String selection) {
        final long id = ContentUris.parseId(uri);
        final String idSelection;
        if (TextUtils.isEmpty(selection)) {
            idSelection = "id=" + id;
        } else {
            WhereClause whereClause = new WhereClause(selection);
            whereClause.append("id=" + id);
            idSelection = whereClause.toString();
        }
        return idSelection;
    }

    private void notifyUri(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Turns a failed check into an unchecked IllegalStateException, so a uri not registered in
     * TableRegistry fails the call instead of returning an empty result.
     */
    private static void requireTrue(boolean result) {
        if (!result) {
            throw new IllegalStateException();
        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = getDatabase();
        // super.applyBatch calls this provider's insert, update and delete, which use the same
        // database from getDatabase, so all operations join this transaction; if one throws,
        // endTransaction runs without success and everything rolls back.
        db.beginTransaction();
        final ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableRegistry.TableInfo tableInfo = TableRegistry.findTable(uri);

        String logMessage = "delete uri : ".concat(String.valueOf(uri));
        requireTrue(tableInfo != null);

        // match mode 2: the uri addresses a single row
        if (tableInfo.getMatchMode() == 2) {
            selection = selectionForId(uri, selection);
        }

        final String tableName = tableInfo.getTableName();

        final int count = getDatabase().delete(tableName, selection, selectionArgs);
        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            notifyUri(uri);
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        final TableRegistry.TableInfo tableInfo = TableRegistry.findTable(uri);
        // Unknown uris yield null; otherwise the directory or item MIME type chosen by the match
        // mode.
        return tableInfo != null ? tableInfo.getMimeType() : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableRegistry.TableInfo tableInfo = TableRegistry.findTable(uri);

        String logMessage = "insert uri : ".concat(String.valueOf(uri));
        requireTrue(tableInfo != null);

        String tableName = tableInfo.getTableName();

        requireTrue(uri != null);

        // SQLiteDatabase.insert returns -1 on failure, in which case the returned uri ends in -1.
        final long id = getDatabase().insert(tableName, null, values);

        final Uri ret = ContentUris.withAppendedId(uri, id);

        if (ret != null) {
            getContext().getContentResolver().notifyChange(ret, null);
        }

        return ret;
    }

    @Override
    public boolean onCreate() {
        // Only the stored app version is checked here; the database itself is not opened until the
        // first call reaches getDatabase.
        dbHelper = BeautyDbHelper.getInstance(getContext());
        dbHelper.checkVersionOnStart();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        final TableRegistry.TableInfo tableInfo = TableRegistry.findTable(uri);

        String logMessage = "query uri : ".concat(String.valueOf(uri));
        requireTrue(tableInfo != null);
        if (tableInfo.getMatchMode() == 2) {
            selection = selectionForId(uri, selection);
        }
        requireTrue(!TextUtils.isEmpty(tableInfo.getTableName()));
        return getDatabase().query(tableInfo.getTableName(),

                projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableRegistry.TableInfo tableInfo = TableRegistry.findTable(uri);

        String logMessage = "update uri : ".concat(String.valueOf(uri));
        requireTrue(tableInfo != null);

        if (tableInfo.getMatchMode() == 2) {
            selection = selectionForId(uri, selection);
        }

        String tableName = tableInfo.getTableName();

        final int count = getDatabase().update(tableName, values, selection, selectionArgs);

        if (count > 0) {
            notifyUri(uri);
        }

        return count;
    }
}
