/*
 * Defines the splash_screen table: nine column names, the derived URI and MIME types, a projection
 * in create order, and drop and create SQL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 启动表
 */
public final class SplashScreenColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("splash_screen");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("splash_screen");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("splash_screen");

    public static final String SPLASH_ID = "splash_id";
    /**
     * The image and link columns are stored under the camelCase names "adverImgUrl" and
     * "adverHttpUrl", unlike the underscore names around them.
     */
    public static final String ADVER_IMG_URL = "adverImgUrl";
    public static final String ADVER_HTTP_URL = "adverHttpUrl";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String EXTRA = "extra";
    public static final String DURATION = "duration";
    public static final String UPDATE_TIME = "update_time";
    public static final String SIZE = "size";

    public static final String[] COLUMNS;

    static {
        COLUMNS = new String[] {
                SPLASH_ID, ADVER_IMG_URL, ADVER_HTTP_URL, START_TIME, END_TIME,
                EXTRA, DURATION, UPDATE_TIME, SIZE
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("splash_screen");
    }

    public static String getCreateTableSql() {
        // SPLASH_ID is INTEGER PRIMARY KEY, which in SQLite makes it the rowid alias. An insert
        // reusing an existing SPLASH_ID therefore fails with a constraint error instead of adding
        // a row. Start, end, duration, update time and size are BIGINT so they hold long values.
        String createSplashTableSql = SqlUtils.createTableSql("splash_screen", new String[] {
                SPLASH_ID, "INTEGER PRIMARY KEY",
                ADVER_IMG_URL, "TEXT",
                ADVER_HTTP_URL, "TEXT",
                START_TIME, "BIGINT",
                END_TIME, "BIGINT",
                EXTRA, "TEXT",
                DURATION, "BIGINT",
                UPDATE_TIME, "BIGINT",
                SIZE, "BIGINT"
        });
        return createSplashTableSql;
    }
}
