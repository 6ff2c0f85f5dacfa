/*
 * Declares the ulike_user_favorite table: five column names, a URI parsed from a fixed string,
 * MIME types from SqlUtils, and drop and create SQL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

public final class UlikeUserFavoriteColumns implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.oppo.ubeauty.provider.data/ulike_user_favorite");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("ulike_user_favorite");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("ulike_user_favorite");
    
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String FAVORITE_TYPEID = "favoriteTypeId";
    public static final String FAVORITE_ID = "favoriteId";
    public static final String STATUS = "status";
	
    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("ulike_user_favorite");
    }
    
    public static String getCreateTableSql() {
        // ID and USER_ID are NOT NULL with no default, so every insert must give both. INT64
        // contains "INT", which gives those columns integer affinity in SQLite.
        String createCategoryTableSql = SqlUtils.createTableSql(
                "ulike_user_favorite",
                new String[] {
                	ID,"INT64 NOT NULL",
    				USER_ID,"VARCHAR NOT NULL",
    				FAVORITE_TYPEID,"INT",
    				FAVORITE_ID,"INT64",
    				STATUS,"INT"
				});
        return createCategoryTableSql;
    }
}
