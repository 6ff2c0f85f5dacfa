/*
 * Stores page module groups in a content-provider table as one flat row per entry, each row
 * repeating its group's fields next to the entry's. saveGroups flattens the groups through
 * PageModuleGroup and replaces the whole table. loadGroups reads every row in sortOrder and
 * rebuilds the groups, and clearAll empties the table. All three catch SQLiteException and drop
 * it, so callers see no error, and loadGroups then returns null. The friend group list is packed
 * into one string column on write and split back on read.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.ModuleActEntryColumns;
import com.oppo.ubeauty.basic.util.CursorUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.ModuleEntryFixedBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.List;

public class ModuleEntryDao extends BaseDao<ModuleEntryFixedBean> {
	public ModuleEntryDao(final Context context) {
		super(context, ModuleEntryDao.class);
	}

	@Override
	public final Uri getContentUri() {
		return ModuleActEntryColumns.CONTENT_URI;
	}

	/**
	 * Builds one bean from the current cursor row, reading each column by name; the caller
	 * positions the cursor.
	 */
	@Override
	protected final ModuleEntryFixedBean readRow(final Cursor cursor) {
		final ModuleEntryFixedBean module = new ModuleEntryFixedBean();

		module.setEntryDesc(CursorUtils.getString(cursor, "entry_desc"));
		module.setEntryItemLayout(CursorUtils.getInt(cursor, "entry_itemlayout"));
		module.setEntryItemTypeSetting(CursorUtils.getString(cursor, "entry_itemtypeset"));
		module.setEntryHitAction(CursorUtils.getString(cursor, "entry_hitaction"));
		module.setEntryID(CursorUtils.getInt(cursor, "entry_id"));
		module.setEntryImgUrl(CursorUtils.getString(cursor, "entry_image"));
		module.setEntryKey(CursorUtils.getString(cursor, "entry_key"));
		module.setEntryParams(CursorUtils.getString(cursor, "entry_params"));
		module.setEntryPos(CursorUtils.getInt(cursor, "entry_position"));

		final String useridStr = CursorUtils.getString(cursor, "entry_friend_group");
		// Splits the stored string on a fixed separator and keeps only the non-empty pieces. A
		// null or empty split result leaves the list null, while pieces that are all empty give an
		// empty list.
		final String[] userids = ShoppingHelper.splitString(useridStr, "*,^,*");
		List<String> friendGroups = null;
		if (userids != null && userids.length > 0) {
			friendGroups = new ArrayList<String>();
			for (final String id : userids) {
				if (!TextUtils.isEmpty(id)) {
					friendGroups.add(id);
				}
			}
		}

		module.setEntryFriendGroup(friendGroups);
		module.setEntryTag(CursorUtils.getString(cursor, "entry_tag"));
		module.setEntryTitle(CursorUtils.getString(cursor, "entry_title"));
		module.setEntryWeight(CursorUtils.getInt(cursor, "entry_weight"));

		module.setGroupContentHeight(CursorUtils.getInt(cursor, "group_content_height"));
		module.setGroupDesc(CursorUtils.getString(cursor, "group_desc"));
		module.setGroupImage(CursorUtils.getString(cursor, "group_image"));
		module.setGroupID(CursorUtils.getInt(cursor, "group_id"));
		module.setGroupKey(CursorUtils.getString(cursor, "group_key"));
		module.setGroupLayoutStyle(CursorUtils.getString(cursor, "group_layout_style"));
		module.setGroupPos(CursorUtils.getInt(cursor, "group_position"));
		module.setGroupTitle(CursorUtils.getString(cursor, "group_title"));

		return module;
	}

	@Override
	protected final String selectionOf(final ModuleEntryFixedBean t) {
		return new WhereClause("group_id",
				t.getGroupID()).and("entry_id", t.getEntryID()).toString();
	}

	public final void clearAll() {
		try {
			// A null selection deletes every row.
			deleteWhere(null);
		} catch (android.database.sqlite.SQLiteException ex) {
		}
	}

	public final List<PageModuleGroup.ModuleGroupBean> loadGroups() {
		List<PageModuleGroup.ModuleGroupBean> rlt = null;

		List<ModuleEntryFixedBean> flist = null;
		try {
			// A null selection reads every row, ordered by sortOrder.
			flist = queryWhere(null);
		} catch (android.database.sqlite.SQLiteException ex) {
		}

		// queryWhere always returns a list, so flist is null only when the query threw, and the
		// method then returns null rather than an empty list.
		if (flist != null) {
			rlt = PageModuleGroup.transFixedBeansToGoupBean(flist);
		}
		return rlt;
	}

	public final void saveGroups(final List<PageModuleGroup.ModuleGroupBean> list) {
		// replaceAll returns false without writing for a null list, so a null conversion result
		// leaves the table unchanged.
		final List<ModuleEntryFixedBean> flist = PageModuleGroup.transGoupBeansToFixedBeans(list);
		try {
			replaceAll(flist);
		} catch (android.database.sqlite.SQLiteException ex) {
		}
	}

	@Override
	protected final ContentValues toValues(final ModuleEntryFixedBean t) {
		final ContentValues values = new ContentValues();

		values.put("entry_desc", t.getEntryDesc());
		values.put("entry_hitaction", t.getEntryHitAction());
		values.put("entry_id", t.getEntryID());
		values.put("entry_image", t.getEntryImgUrl());
		values.put("entry_key", t.getEntryKey());
		values.put("entry_params", t.getEntryParams());
		values.put("entry_position", t.getEntryPos());
		values.put("entry_tag", t.getEntryTag());

		final List<String> userids = t.getEntryFriendGroup();
		String entrygroup = null;
		// A null or empty friend group list is stored as a null column value.
		if (!ListUtils.isEmpty(userids)) {
			final String[] stringArray = new String[userids.size()];
			userids.toArray(stringArray);
			entrygroup = ShoppingHelper.joinWithSeparator(stringArray);
		}
		values.put("entry_friend_group", entrygroup);
		values.put("entry_title", t.getEntryTitle());
		values.put("entry_weight", t.getEntryWeight());
		values.put("entry_itemlayout", t.getEntryItemLayout());
		values.put("entry_itemtypeset", t.getEntryItemTypeSetting());

		values.put("group_content_height", t.getGroupContentHeight());
		values.put("group_desc", t.getGroupDesc());
		values.put("group_image", t.getGroupImage());
		values.put("group_id", t.getGroupID());
		values.put("group_key", t.getGroupKey());
		values.put("group_layout_style", t.getGroupLayoutStyle());
		values.put("group_position", t.getGroupPos());
		values.put("group_title", t.getGroupTitle());

		return values;
	}

	@Override
	protected final String[] projection() {
		return ModuleActEntryColumns.COLUMNS;
	}

	@Override
	protected final String sortOrder() {
		// _id is the first key, so group_position and entry_position only break ties between rows
		// with an equal _id.
		return "_id ASC,group_position ASC,entry_position ASC";
	}
}
