/*
 * Describes the statistics_constellation table, laid out like the column statistics table but
 * keyed by constellation and adding NETWORK and CONSTELLATIONTIME. It gives fifteen names, derived
 * URI and MIME types, a projection in create order, and drop and create SQL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 星座统计
 */
public final class StatisticsConstellationColumns implements BaseColumns {
    public static final Uri CONTENT_URI = SqlUtils.contentUri("statistics_constellation");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("statistics_constellation");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("statistics_constellation");

    public static final String CONSTELLATIONID = "constellationId";
    public static final String CONSTELLATIONNAME = "constellationName";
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
    public static final String CONSTELLATIONTIME = "constellationTime";
    /**
     * ID holds "Id", a TEXT column distinct from BaseColumns._ID. Nothing in this table is
     * declared a key, so duplicate ids are not rejected.
     */
    public static final String ID = "Id";
    public static final String NETWORK = "network";

    public static final String[] COLUMNS;

    static {
        // Fifteen names in the same order as the create pairs below, which differs from the
        // declaration order above.
        COLUMNS = new String[] {
                ID, CONSTELLATIONID, CONSTELLATIONNAME, COUNT, COMMITTIME, DAYBEGINTIME,
                DAYENDTIME, EDITIONCOD, STOPTIME, HITTIME, OTHERTIME,
                REMAKE, CONSTELLATIONTIME, NETWORK, SEETIME
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("statistics_constellation");
    }

    public static String getCreateTableSql() {
        // CONSTELLATIONID is the only NOT NULL column. Time columns are BIGINT and hold long
        // values, while NETWORK and SEETIME are TEXT, so a SEETIME of "9" sorts after "10" in an
        // ORDER BY.
        String createStatisticsConstellationTableSql = SqlUtils.createTableSql(
                "statistics_constellation", new String[] {
                        ID, "TEXT",
                        CONSTELLATIONID, "INT NOT NULL",
                        CONSTELLATIONNAME, "TEXT",
                        COUNT, "INT",
                        COMMITTIME, "BIGINT",
                        DAYBEGINTIME, "BIGINT",
                        DAYENDTIME, "BIGINT",
                        EDITIONCOD, "TEXT",
                        STOPTIME, "BIGINT",
                        HITTIME, "BIGINT",
                        OTHERTIME, "BIGINT",
                        REMAKE, "TEXT",
                        CONSTELLATIONTIME, "BIGINT",
                        NETWORK, "TEXT",
                        SEETIME, "TEXT"
                });
        return createStatisticsConstellationTableSql;
    }
}
