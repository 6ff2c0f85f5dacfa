/*
 * Maps favorite records between a content provider table and UlikeUserFavorite objects for the
 * BaseDao base class. readRow and toValues convert in opposite directions over the same five
 * columns, and selectionOf finds a stored row by its id. Deletion matches on the owner and
 * favorite keys instead of the id, and sortOrder sets the order of query results.
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.UlikeUserFavoriteColumns;
import com.oppo.ulike.v2.model.UlikeUserFavorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends BaseDao {

    public FavoriteDao(Context context) {
        super(context, FavoriteDao.class);
    }

    @Override
    public Uri getContentUri() {
        return UlikeUserFavoriteColumns.CONTENT_URI;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        UlikeUserFavorite favorite = new UlikeUserFavorite();
        favorite.setId(cursor.getLong(cursor.getColumnIndex("id")));
        favorite.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        favorite.setFavoriteTypeId(cursor.getInt(cursor.getColumnIndex("favoriteTypeId")));
        favorite.setFavoriteId(cursor.getLong(cursor.getColumnIndex("favoriteId")));
        favorite.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        return favorite;
    }

    @Override
    protected String selectionOf(Object object) {
        UlikeUserFavorite favorite = (UlikeUserFavorite) object;
        // The favorite's id must be non-null, because it is unboxed here to build the id
        // selection.
        return new WhereClause("id", favorite.getId().longValue()).toString();
    }

    public void save(UlikeUserFavorite favorite) {
        List<UlikeUserFavorite> favoriteList = new ArrayList<UlikeUserFavorite>();
        favoriteList.add(favorite);
        // Wraps the single favorite in a one-element list so it goes through the list-based save,
        // together with the inherited idSelection.
        save(favoriteList, idSelection);
    }

    @Override
    protected ContentValues toValues(Object object) {
        UlikeUserFavorite favorite = (UlikeUserFavorite) object;
        ContentValues values = new ContentValues();
        values.put("id", favorite.getId());
        values.put("userId", favorite.getUserId());
        values.put("favoriteTypeId", favorite.getFavoriteTypeId());
        values.put("favoriteId", favorite.getFavoriteId());
        values.put("status", favorite.getStatus());
        return values;
    }

    public void delete(UlikeUserFavorite favorite) {
        // Matches userId, favoriteId and favoriteTypeId together, so every row with that
        // combination is removed whatever its id.
        deleteWhere(new WhereClause("userId", favorite.getUserId()).add("favoriteId", favorite.getFavoriteId())
                .add("favoriteTypeId", favorite.getFavoriteTypeId()).toString());
    }

    @Override
    protected String[] projection() {
        return null;
    }

    @Override
    protected String sortOrder() {
        // Sorts by favoriteId ascending, with ties broken by larger id first: rows (favoriteId 5,
        // id 2), (5, 7) and (3, 9) come back as (3, 9), (5, 7), (5, 2).
        return "favoriteId ASC,id DESC";
    }

}
