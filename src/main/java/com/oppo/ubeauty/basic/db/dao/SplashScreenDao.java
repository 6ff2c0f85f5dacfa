/*
 * Persists splash-screen entries in a content-provider table, writing each bean field to its own
 * column and reading it back by name. Saving replaces the whole table with the given list, loading
 * returns every row with the newest update_time first, and deleteAll removes every row and returns
 * the provider's count.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.db.contract.SplashScreenColumns;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ulike.shopping.model.SplashScreen;

import java.util.List;

public class SplashScreenDao extends BaseDao<SplashScreen.EntityBean> {
	public SplashScreenDao(final Context context) {
		// The class object serves as the lock and is shared by every SplashScreenDao instance.
		super(context, SplashScreenDao.class);
	}

	@Override
	public final Uri getContentUri() {
		return SplashScreenColumns.CONTENT_URI;
	}

	@Override
	protected final SplashScreen.EntityBean readRow(final Cursor cursor) {
		final SplashScreen.EntityBean splashScreen = new SplashScreen.EntityBean();

		splashScreen.setSplashScreenId(CursorUtils.getInt(cursor, "splash_id"));
		splashScreen.setAdverImgUrl(CursorUtils.getString(cursor, "adverImgUrl"));
		splashScreen.setAdverHttpUrl(CursorUtils.getString(cursor, "adverHttpUrl"));
		splashScreen.setStartEffectiveTime(CursorUtils.getLong(cursor, "start_time"));
		splashScreen.setEndEffectiveTime(CursorUtils.getLong(cursor, "end_time"));
		splashScreen.setDuration(CursorUtils.getLong(cursor, "duration"));
		splashScreen.setExtra(CursorUtils.getString(cursor, "extra"));
		splashScreen.setUpdateTime(CursorUtils.getLong(cursor, "update_time"));
		splashScreen.setSize(CursorUtils.getLong(cursor, "size"));

		return splashScreen;
	}

	/**
	 * Returns null; the methods here use replaceAll, queryWhere and deleteWhere, none of which
	 * call it.
	 */
	@Override
	protected final String selectionOf(final SplashScreen.EntityBean t) {
		 return null;
	}

	public final void saveSplashScreens(final List<SplashScreen.EntityBean> splashScreens) {
		// A null list is skipped and leaves the table as it is, while an empty list clears it
		// through replaceAll.
		if (splashScreens != null) {
			replaceAll(splashScreens);
		}
	}

	public final List<SplashScreen.EntityBean> loadSplashScreens() {
		return queryWhere(null);
	}

	public final int deleteAll() {
		return deleteWhere(null);
	}

	@Override
	protected final ContentValues toValues(final SplashScreen.EntityBean t) {
		final ContentValues splashScreen = new ContentValues();

		splashScreen.put("splash_id", t.getSplashScreenId());
		splashScreen.put("adverImgUrl", t.getAdverImgUrl());
		splashScreen.put("adverHttpUrl", t.getAdverHttpUrl());
		splashScreen.put("start_time", t.getStartEffectiveTime());
		splashScreen.put("end_time", t.getEndEffectiveTime());
		splashScreen.put("duration", t.getDuration());
		splashScreen.put("extra", t.getExtra());
		splashScreen.put("update_time", t.getUpdateTime());
		splashScreen.put("size", t.getSize());

		return splashScreen;
	}

	@Override
	protected final String[] projection() {
		return SplashScreenColumns.COLUMNS;
	}

	@Override
	protected final String sortOrder() {
		// Newest update_time comes first, so index 0 of loadSplashScreens is the most recently
		// updated entry.
		return "update_time DESC";
	}
}
