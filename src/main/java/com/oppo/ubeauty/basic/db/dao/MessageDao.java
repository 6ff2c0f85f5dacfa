/*
 * Keeps message state as IntTriple rows of id, count and toggle in a content-provider table, and
 * offers updates and a read for the row whose message_id is 1. Both update methods flatten their
 * input to 0 or 1 and write through an OperationBatch whose where clause skips rows already
 * holding that value.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.bean.IntTriple;
import com.oppo.ubeauty.basic.db.OperationBatch;
import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.NewMessageColumns;
import com.oppo.ubeauty.basic.util.CursorUtils;

import java.util.List;

public class MessageDao extends BaseDao<IntTriple> {
    private final int defaultIdFlag = 1;
    private final int unsetFlag = 0;
    private final int defaultToggle = defaultIdFlag;

    public MessageDao(final Context context) {
        // Using the class object as the lock makes every MessageDao instance serialize on one
        // monitor.
        super(context, MessageDao.class);
    }

    @Override
    public final Uri getContentUri() {
        return NewMessageColumns.CONTENT_URI;
    }

    @Override
    protected final IntTriple readRow(final Cursor cursor) {
        final IntTriple intTriple = new IntTriple();

        // When the cursor is null or empty, the triple keeps its default field values and no
        // columns are read.
        if (cursor != null && cursor.getCount() > 0) {
            intTriple.setFirst(CursorUtils.getInt(cursor, "message_id"));
            intTriple.setSecond(CursorUtils.getInt(cursor, "message_count"));
            intTriple.setThird(CursorUtils.getInt(cursor, "message_toggle"));
        }

        return intTriple;
    }

    @Override
    protected final String selectionOf(final IntTriple t) {
        return new WhereClause("message_id",
                t.getFirst()).toString();
    }

    public final boolean updateMessageCount(final int count) {
        // Any positive count is stored as 1, and zero or a negative count as 0; for example, 7
        // gives 1 and -3 gives 0.
        final int messageCount = (count > unsetFlag) ? 1 : 0;
        final boolean result;

        synchronized (lock) {
            final OperationBatch batch = new OperationBatch(NewMessageColumns.CONTENT_URI);
            final ContentValues values = new ContentValues();
            values.put("message_count", messageCount);
            // Matching only rows whose count differs means a call that would change nothing
            // updates no rows.
            batch.addUpdate(values, "message_id = ? AND message_count <> ?",  new String[] { defaultIdFlag + "", messageCount + "" });
            result = batch.apply(context);
        }

        return result;
    }

    public final boolean updateMessageToggle(final int toggle) {
        // Uses the same 0 or 1 flattening as the count: toggle 2 becomes 1, and toggle 0 stays 0.
        final int setter = (toggle > unsetFlag) ? 1 : 0;
        final boolean result;

        synchronized (lock) {
            final OperationBatch batch = new OperationBatch(NewMessageColumns.CONTENT_URI);
            final ContentValues values = new ContentValues();
            values.put("message_toggle", setter);
            batch.addUpdate(values, "message_id = ? AND message_toggle <> ?",  new String[] { defaultIdFlag + "", setter + "" });
            result = batch.apply(context);
        }

        return result;
    }

    @Override
    protected final ContentValues toValues(final IntTriple t) {
        final ContentValues values = new ContentValues();

        values.put("message_id", t.getFirst());
        values.put("message_count", t.getSecond());
        values.put("message_toggle", t.getThird());

        return values;
    }

    @Override
    protected final String[] projection() {
        // Null asks the provider for all columns.
        return null;
    }

    @Override
    protected final String sortOrder() {
        return "message_id ASC";
    }

    public final int getMessageCount() {
        final int id = defaultIdFlag;

        final List<IntTriple> triples = queryWhere(new WhereClause("message_id", id).toString());
        // Returns -1 when no row with message_id 1 exists, so callers can tell a missing row from
        // a stored count of 0.
        return triples != null && triples.size() > 0 ? triples.get(0).getSecond() : -1;
    }
}
