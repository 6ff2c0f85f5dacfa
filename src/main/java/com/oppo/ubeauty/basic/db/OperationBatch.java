/*
 * Collects insert, update and delete operations against one content uri and submits them in a
 * single ContentResolver.applyBatch call to that uri's authority. When the authority is
 * BeautyProvider's, its applyBatch runs them inside one transaction.
 */
package com.oppo.ubeauty.basic.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.oppo.ubeauty.basic.util.Preconditions2;

import java.util.ArrayList;

public final class OperationBatch {
    private final ArrayList<ContentProviderOperation> operations;

    private final Uri uri;

    public OperationBatch(Uri uri) {
        operations = new ArrayList<ContentProviderOperation>();
        this.uri = Preconditions2.checkNotNull(uri);
    }

    /**
     * A null values argument is skipped silently, leaving the batch one operation shorter;
     * addUpdate behaves the same way.
     */
    public final void addInsert(ContentValues values) {
        if (values != null) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(values);
            operations.add(builder.build());
        }
    }

    public final void addUpdate(ContentValues values, String selection, String[] selectionArgs) {
        if (values != null) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
            builder.withValues(values);
            builder.withSelection(selection, selectionArgs);
            operations.add(builder.build());
        }
    }

    public final void addDelete(String selection) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        builder.withSelection(selection, null);
        operations.add(builder.build());
    }

    /**
     * Returns false when the provider process fails or an operation cannot be applied. The list is
     * not cleared, so calling apply again resends every operation.
     */
    public final boolean apply(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            String authority = uri.getAuthority();
            resolver.applyBatch(authority, operations);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return false;
    }
}
