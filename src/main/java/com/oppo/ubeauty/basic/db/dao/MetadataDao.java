/*
 * Stores and reads Metadata records in the table behind MetadataColumns.CONTENT_URI, with readRow
 * and toValues mapping each field to its column. saveMetadata numbers each new record from the
 * current row count. clearAll empties the table, after which numbering starts again at "1".
 */
package com.oppo.ubeauty.basic.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oppo.ubeauty.basic.db.WhereClause;
import com.oppo.ubeauty.basic.db.contract.MetadataColumns;
import com.oppo.ubeauty.basic.util.Preconditions2;
import com.oppo.ulike.v3.stat.model.Metadata;

import java.util.ArrayList;
import java.util.List;

public class MetadataDao extends BaseDao {
    public MetadataDao(Context context) {
        super(context, MetadataDao.class);
    }

    @Override
    public final Uri getContentUri() {
        return MetadataColumns.CONTENT_URI;
    }
    
    @Override
    protected final String[] projection() {
        return MetadataColumns.COLUMNS;
    }
    
    @Override
    protected final Object readRow(Cursor cursor) {
        // A null or empty cursor yields a Metadata with no fields set rather than null.
        Metadata metadata = new Metadata();
        if (cursor != null && cursor.getCount() > 0) {
            // Each column is looked up with getColumnIndexOrThrow, so a cursor lacking any of
            // these columns throws IllegalArgumentException.
            metadata.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            metadata.setTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("type_id")));
            metadata.setInTime(cursor.getLong(cursor.getColumnIndexOrThrow("in_time")));
            metadata.setOutTime(cursor.getLong(cursor.getColumnIndexOrThrow("out_time")));
            metadata.setClient(cursor.getString(cursor.getColumnIndexOrThrow("client")));
            metadata.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("version")));
            metadata.setImei(cursor.getString(cursor.getColumnIndexOrThrow("imei")));
            metadata.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
            metadata.setInYear(cursor.getInt(cursor.getColumnIndexOrThrow("in_year")));
            metadata.setInMonth(cursor.getInt(cursor.getColumnIndexOrThrow("in_month")));
            metadata.setInDay(cursor.getInt(cursor.getColumnIndexOrThrow("in_day")));
            metadata.setInHour(cursor.getInt(cursor.getColumnIndexOrThrow("in_hour")));
            metadata.setInMin(cursor.getInt(cursor.getColumnIndexOrThrow("in_min")));
            metadata.setNetworkType(cursor.getInt(cursor.getColumnIndexOrThrow("network_type")));
        }
        return metadata;
    }
    
    /**
     * A null selection returns every stored row.
     */
    public final List<Metadata> findAll() {
        return queryWhere(null);
    }

    /**
     * Returns the first element of the unfiltered result, or null when that result is null or
     * empty. This class's sortOrder asks for in_time ascending.
     */
    public final Metadata findFirst() {
        List<Metadata> list = queryWhere(null);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }
    
    /**
     * Matches a stored record by its string id.
     */
    @Override
    protected final String selectionOf(Object entity) {
        Metadata metadata = (Metadata) entity;
        return new WhereClause("id", metadata.getId()).toString();
    }
    
    /**
     * Assigns the next id as the current row count plus one, overwriting any id the caller set.
     * For example, three stored rows give id "4", and after clearAll the next id is "1" again.
     */
    public final void saveMetadata(Metadata metadata) {
        Preconditions2.checkNotNull(metadata);
        List<Metadata> list = queryWhere(null);
        int count = list.size();
        metadata.setId(String.valueOf(count + 1));
        List<Metadata> metadataList = new ArrayList<Metadata>();
        metadataList.add(metadata);
        // The single record is saved with the inherited idSelection as its selection.
        save(metadataList, idSelection);
    }
    
    /**
     * A null selection deletes every row.
     */
    public final void clearAll() {
        deleteWhere(null);
    }
    
    @Override
    protected final ContentValues toValues(Object entity) {
        Metadata metadata = (Metadata) entity;
        ContentValues values = new ContentValues();
        values.put("id", metadata.getId());
        values.put("type_id", metadata.getTypeId());
        values.put("in_time", metadata.getInTime());
        values.put("out_time", metadata.getOutTime());
        values.put("client", metadata.getClient());
        values.put("version", metadata.getVersion());
        values.put("imei", metadata.getImei());
        values.put("user_id", metadata.getUserId());
        values.put("in_year", metadata.getInYear());
        values.put("in_month", metadata.getInMonth());
        values.put("in_day", metadata.getInDay());
        values.put("in_hour", metadata.getInHour());
        values.put("in_min", metadata.getInMin());
        values.put("network_type", metadata.getNetworkType());
        return values;
    }
    
    /**
     * Oldest in_time first, the order findFirst takes its first element from.
     */
    @Override
    protected final String sortOrder() {
        return "in_time ASC";
    }
}
