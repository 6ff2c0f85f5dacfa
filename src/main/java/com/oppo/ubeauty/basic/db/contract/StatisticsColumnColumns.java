/*
 * Declares the statistics_column table: fourteen column names, derived URI and MIME types, a
 * projection, and drop and create SQL. COLUMNS follows the create order rather than the order the
 * constants are declared in.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 查看模块统计
 */
public final class StatisticsColumnColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("statistics_column");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("statistics_column");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("statistics_column");

    public static final String COLUMNID = "columnId";
    public static final String COLUMNNAME = "columnName";
    public static final String COUNT = "count";
    public static final String COMMITTIME = "commitTime";
    public static final String DAYBEGINTIME = "dayBeginTime";
    public static final String DAYENDTIME = "dayEndTime";
    public static final String EDITIONCOD = "editionCode";
    public static final String REMAKE = "remake";
    public static final String SEETIME = "seeTime";
    public static final String STOPTIME = "stopTime";
    public static final String HITTIME = "hitTime";
    public static final String OTHERTIME = "otherTime";
    public static final String ISHIT = "isHit";
    /**
     * ID holds "Id" with TEXT type, separate from BaseColumns._ID. Nothing in this table is
     * declared a key, so duplicate ids are not rejected.
     */
    public static final String ID = "Id";

    public static final String[] COLUMNS;

    static {
        COLUMNS = new String[] {
                ID, COLUMNID, COLUMNNAME, COUNT, COMMITTIME, DAYBEGINTIME,
                DAYENDTIME, EDITIONCOD, STOPTIME, HITTIME, ISHIT, OTHERTIME,
                REMAKE, SEETIME
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("statistics_column");
    }

    public static String getCreateTableSql() {
        // COLUMNID is the only NOT NULL column, so each row needs it. The day bounds and event
        // times are BIGINT, while SEETIME is TEXT and compares as a string; for example, "9" sorts
        // after "10".
        String createStatisticsColumeTableSql = SqlUtils.createTableSql("statistics_column", new String[] {
                ID, "TEXT",
                COLUMNID, "INT NOT NULL",
                COLUMNNAME, "TEXT",
                COUNT, "INT",
                COMMITTIME, "BIGINT",
                DAYBEGINTIME, "BIGINT",
                DAYENDTIME, "BIGINT",
                EDITIONCOD, "TEXT",
                STOPTIME, "BIGINT",
                HITTIME, "BIGINT",
                ISHIT, "INT",
                OTHERTIME, "BIGINT",
                REMAKE, "TEXT",
                SEETIME, "TEXT"
        });
        return createStatisticsColumeTableSql;
    }
}
