/*
 * Describes the beauty_banner table in one place. It gives the content URI and the directory and
 * single-item MIME types, all derived through SqlUtils from the same table name. It also holds the
 * column-name constants, a projection array, and the SQL strings used to drop and create the
 * table.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

public final class BannerColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("beauty_banner");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("beauty_banner");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("beauty_banner");

    public static final String BANNER_ID = "banner_id";
    public static final String BANNER_GROUP = "banner_group";
    public static final String BANNER_TITLE = "banner_title";
    public static final String BANNER_IDX = "banner_idx";
    public static final String BANNER_WEIGHT = "banner_weight";
    public static final String PIC_URL = "pic_url";
    public static final String HIT_ACTION = "hit_action";
    public static final String HIT_PARAMS = "hit_params";
    public static final String ADD_TIME = "add_time";
    public static final String UPDATE_TIME = "update_time";
    public static final String STATUS = "status";
    public static final String SORT = "sort";

    /**
     * Twelve names in the same order as the create pairs below. BaseColumns._ID is left out, and
     * the table never defines it either.
     */
    public static final String[] COLUMNS;

    static {
        COLUMNS = new String[]{
            BANNER_ID, BANNER_GROUP, BANNER_TITLE, BANNER_IDX, BANNER_WEIGHT,
            PIC_URL, HIT_ACTION, HIT_PARAMS, ADD_TIME, UPDATE_TIME,
            STATUS, SORT
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("beauty_banner");
    }

    public static String getCreateTableSql() {
        // Passes the table name and a flat array of alternating column names and type clauses: 24
        // strings for 12 columns. BANNER_ID is NOT NULL but has no key clause, so the table
        // definition itself does not reject two rows with the same banner id.
        String createBannerTableSql = SqlUtils.createTableSql(
                "beauty_banner",
                new String[]{
                    BANNER_ID, "INT NOT NULL",
                    BANNER_GROUP, "VARCHAR(16)",
                    BANNER_TITLE, "VARCHAR(64)",
                    BANNER_IDX, "INT",
                    BANNER_WEIGHT, "INT",
                    PIC_URL, "VARCHAR(255)",
                    HIT_ACTION, "VARCHAR(64)",
                    HIT_PARAMS, "VARCHAR(255)",
                    ADD_TIME, "BIGINT",
                    UPDATE_TIME, "BIGINT",
                    STATUS, "TINYINT",
                    SORT, "SMALLINT"
        });
        return createBannerTableSql;
    }

}
