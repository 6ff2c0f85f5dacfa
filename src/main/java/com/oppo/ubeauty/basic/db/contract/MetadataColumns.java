/*
 * Declares the metadata table: fourteen column names, the URI and MIME types derived through
 * SqlUtils, the COLUMNS projection in create order, and the drop and create statements.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 启动表
 */
public final class MetadataColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("metadata");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("metadata");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("metadata");

    /**
     * ID is the plain name "id", unrelated to BaseColumns._ID, and is stored as a VARCHAR rather
     * than a numeric key.
     */
    public static final String ID = "id";
    public static final String TYPE_ID = "type_id";
    public static final String IN_TIME = "in_time";
    public static final String OUT_TIME = "out_time";
    public static final String CLIENT = "client";
    public static final String VERSION = "version";
    public static final String IMEI = "imei";
    public static final String USER_ID = "user_id";
    /**
     * The entry time is held twice: once as the single BIGINT IN_TIME, and again split into
     * IN_YEAR through IN_MIN. Nothing in the table links the two forms, and any split field left
     * out of an insert becomes 0.
     */
    public static final String IN_YEAR = "in_year";
    public static final String IN_MONTH = "in_month";
    public static final String IN_DAY = "in_day";
    public static final String IN_HOUR = "in_hour";
    public static final String IN_MIN = "in_min";
    public static final String NETWORK_TYPE = "network_type";

    public static final String[] COLUMNS;

    static {
        COLUMNS = new String[] {
                ID, TYPE_ID, IN_TIME, OUT_TIME, CLIENT, VERSION, IMEI,
                USER_ID, IN_YEAR, IN_MONTH, IN_DAY, IN_HOUR, IN_MIN, NETWORK_TYPE
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("metadata");
    }

    public static String getCreateTableSql() {
        // Every numeric column is NOT NULL DEFAULT (0), so an insert giving only ID yields a row
        // whose times and counters are all 0. ID has no default and must be supplied. CLIENT,
        // VERSION, IMEI and USER_ID may be null.
        String createSplashTableSql = SqlUtils.createTableSql("metadata", new String[] {
                ID, "VARCHAR(255) NOT NULL",
                TYPE_ID, "INT(11) NOT NULL DEFAULT (0)",
                IN_TIME, "BIGINT(1) NOT NULL DEFAULT (0)",
                OUT_TIME, "BIGINT(1) NOT NULL DEFAULT (0)",
                CLIENT, "VARCHAR(255)",
                VERSION, "VARCHAR(255)",
                IMEI, "VARCHAR(255)",
                USER_ID, "VARCHAR(255)",
                IN_YEAR, "INT(11) NOT NULL DEFAULT (0)",
                IN_MONTH, "INT(11) NOT NULL DEFAULT (0)",
                IN_DAY, "INT(11) NOT NULL DEFAULT (0)",
                IN_HOUR, "INT(11) NOT NULL DEFAULT (0)",
                IN_MIN, "INT(11) NOT NULL DEFAULT (0)",
                NETWORK_TYPE, "INT(11) NOT NULL DEFAULT (0)"
        });
        return createSplashTableSql;
    }
}
