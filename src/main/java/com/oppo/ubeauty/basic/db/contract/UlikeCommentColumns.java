/*
 * Declares the ulike_comment table: fourteen column names, a content URI parsed from a fixed
 * string rather than built by SqlUtils, MIME types derived from the table name, and drop and
 * create SQL. No COLUMNS projection is defined, so callers name their own columns.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

public final class UlikeCommentColumns implements BaseColumns {

    /**
     * Built by Uri.parse from a literal, so it does not follow any authority that
     * SqlUtils.contentUri uses for the other tables.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.oppo.ubeauty.provider.data/ulike_comment");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("ulike_comment");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("ulike_comment");
    
    public static final String ID = "id";
    public static final String USER_ID = "user_id";
    public static final String UNDER_ID = "under_id";
    public static final String UNDER_TYPE_ID = "under_type_id";
    public static final String P_ID = "p_id";
    public static final String UPPER_ID = "upper_id";
    public static final String CONTENT = "content";
    public static final String PUBLISH_TIME = "publish_time";
    public static final String STATUS = "status";
    public static final String REMARK = "remark";
    public static final String USER_NAME = "user_name";
	public static final String HEAD_PATH = "head_path";
	public static final String UPPER_USER_ID = "upper_user_id";
	public static final String UPPER_USER_NAME = "upper_user_name";
	
    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("ulike_comment");
    }
    
    public static String getCreateTableSql() {
        // ID, USER_ID, UNDER_ID, UNDER_TYPE_ID, PUBLISH_TIME, STATUS and USER_NAME are NOT NULL.
        // All of them except USER_NAME have a '0' default, so an insert must at least supply
        // USER_NAME. Under SQLite's type affinity the quoted '0' becomes integer 0 in the INT
        // columns and stays the string '0' in USER_ID.
        String createCategoryTableSql = SqlUtils.createTableSql(
                "ulike_comment",
                new String[] {
                        ID, "INT(11) NOT NULL DEFAULT ('0')",
                        USER_ID, "VARCHAR(255) NOT NULL DEFAULT ('0')",
                        UNDER_ID, "INT(11) NOT NULL DEFAULT ('0')",
                        UNDER_TYPE_ID, "INT(11) NOT NULL DEFAULT ('0')",
                        P_ID, "INT(11) DEFAULT ('0')",
                        UPPER_ID, "INT (11) DEFAULT ('0')",
                        CONTENT, "VARCHAR(3000) DEFAULT NULL",
                        PUBLISH_TIME, "INT(13) NOT NULL DEFAULT ('0')",
                        STATUS, "INT(11) NOT NULL DEFAULT ('0')",
                        REMARK, "VARCHAR(255) DEFAULT NULL",
                        USER_NAME, "TEXT NOT NULL",
                        HEAD_PATH, "TEXT DEFAULT NULL",
                        UPPER_USER_ID, "VARCHAR(255) DEFAULT NULL",
                        UPPER_USER_NAME, "TEXT DEFAULT NULL"
                });
        return createCategoryTableSql;
    }
}
