/*
 * Maps rows of a content-provider table to objects of type T and back, with subclasses supplying
 * the URI, projection, sort order, row readers and writers, and a per-item selection. Reads go
 * through queryCursor and are turned into lists by queryList, which closes the cursor in every
 * case. Writes gather deletes and inserts in an OperationBatch that is applied once through the
 * context. Each query, delete and batch holds the lock passed to the constructor, so callers
 * sharing that lock object never interleave their operations.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.db.OperationBatch;
import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ubeauty.basic.util.Preconditions2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
	protected final Context context;
	protected final ContentResolver resolver;
	protected final Object lock;

	/**
	 * Built once when the class loads, by joining two WhereClause terms on the id column with and.
	 */
	public static final String idSelection;
	static {
		final WhereClause clause = new WhereClause("id", 1);
		clause.and("id", 2);
		idSelection = clause.toString();
	}

	/**
	 * Both arguments are checked for null; the resolver is fetched once from the context and
	 * reused for every call.
	 */
	public BaseDao(final Context context, final Object lock) {
		this.context = Preconditions2.checkNotNull(context);
		this.resolver = this.context.getContentResolver();
		this.lock = Preconditions2.checkNotNull(lock);
	}

	/**
	 * Returns the first row, in sortOrder, that matches the item's selectionOf clause, or null if
	 * there is none. Taking the lock here nests inside save's lock, which Java monitors allow.
	 */
	private T findExisting(final T t) {
		synchronized (lock) {
			final Cursor c = queryCursor(selectionOf(t), sortOrder());
			try {
				if (CursorUtils.isEmpty(c)) {
					return null;
				}
				c.moveToFirst();
				return readRow(c);
			} finally {
				CursorUtils.closeCursor(c);
			}
		}
	}

	private List<T> queryList(final String selection, final String sortOrder) {
		synchronized (lock) {
			final Cursor c = queryCursor(selection, sortOrder);
			try {
				final List<T> rows = new ArrayList<T>();
				if (CursorUtils.isEmpty(c)) {
					return rows;
				}

				// Rewinds to before the first row so the loop reads every row, whatever position
				// the cursor came back in.
				c.moveToPosition(-1);
				while (c.moveToNext()) {
					rows.add(readRow(c));
				}
				return rows;
			} finally {
				CursorUtils.closeCursor(c);
			}
		}
	}

	private Cursor queryCursor(final String selection, final String sortOrder) {
		final Cursor cursor;
		synchronized (lock) {
			cursor = resolver.query(getContentUri(), projection(), selection, null, sortOrder);
		}
		return cursor;
	}

	public abstract Uri getContentUri();

	protected abstract T readRow(final Cursor c);

	protected abstract String selectionOf(final T t);

	/**
	 * Returning null makes save keep the item from the list unchanged unless a subclass supplies a
	 * merge.
	 */
	protected T merge(final T savedRow, final T newRow) {
		return null;
	}

	protected final List<T> query(final String selection, final String sortOrder) {
		return queryList(selection, sortOrder);
	}

	/**
	 * For each item, queues a delete of its own row. When a stored row exists and merge gives a
	 * non-null result, that result replaces the item in the caller's list, so the list is changed
	 * in place. Then queues a delete by the given selection and one insert per item, all applied
	 * as one batch. A null or empty list returns false without touching the table.
	 */
	public final boolean save(final List<T> items, final String selection) {
		if (items == null || items.isEmpty()) {
			return false;
		}

		synchronized (lock) {
			final OperationBatch batch = new OperationBatch(getContentUri());

			final int nItems = items.size();
			for (int i = 0; i < nItems; ++i) {
				final T t = items.get(i);
				batch.addDelete(selectionOf(t));

				final T existing = findExisting(t);
				if (existing != null) {
					final T merged = merge(t, existing);
					if (merged != null) {
						items.set(i, merged);
					}
				}
			}
			batch.addDelete(selection);

			for (final T t : items) {
				batch.addInsert(toValues(t));
			}

			return batch.apply(context);
		}
	}

	protected abstract ContentValues toValues(final T t);

	public final List<T> queryWhere(final String selection) {
		return queryList(selection, sortOrder());
	}

	protected abstract String[] projection();

	/**
	 * Returns the provider's count of deleted rows; a null selection deletes every row.
	 */
	public final int deleteWhere(final String selection) {
		synchronized (lock) {
			return resolver.delete(getContentUri(), selection, null);
		}
	}

	protected abstract String sortOrder();

	public final boolean replaceAll(final List<T> items) {
		if (items == null) {
			return false;
		}

		synchronized (lock) {
			final OperationBatch batch = new OperationBatch(getContentUri());
			// A null selection deletes every row, so after apply the table holds only the non-null
			// items, and an empty list just clears it.
			batch.addDelete(null);

			for (final T t: items) {
				if (t != null) {
					batch.addInsert(toValues(t));
				}
			}

			return batch.apply(context);
		}
	}
}
