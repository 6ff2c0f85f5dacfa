/*
 * Defines the praise_info table: three column names, the derived URI and MIME types, and drop and
 * create SQL. There is no COLUMNS projection, so callers name their own columns.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 点赞表
 */
public final class PraiseInfoColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("praise_info");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("praise_info");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("praise_info");

    public static final String ID = "id";
    public static final String COMMENT_ID = "comment_id";
    public static final String USER_ID = "user_id";

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("praise_info");
    }

    public static String getCreateTableSql() {
        // ID is the AUTOINCREMENT key, so inserts leave it out. COMMENT_ID is NOT NULL and must
        // always be given.
        String createPraiseTableSql = SqlUtils.createTableSql("praise_info", new String[] {
                ID, "INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT",
                COMMENT_ID, "CHAR(64) NOT NULL",
                USER_ID, "user_id CHAR(64) NOT NULL"
        });
        return createPraiseTableSql;
    }
}
