/*
 * Defines the ulike_user SQLite table for the content provider at the authority in contentUri: its
 * content URI, the MIME types for many rows and for one row, and the SQL text built for the table.
 * Every SQL string comes from SqlUtils, built from the table name and, for creation, a flat list
 * of column name and type pairs. Because the class implements BaseColumns, the platform's _ID and
 * _COUNT column name constants can be used through it.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import com.oppo.ubeauty.basic.db.SqlUtils;

public final class UlikeUserContract implements BaseColumns {
    //用户表

    // 基本URI
    public static final Uri contentUri = Uri.parse("content://com.oppo.ubeauty.provider.data/ulike_user");

    // 多行
    public static final String contentType = SqlUtils.dirMimeType("ulike_user");

    // 单行
    public static final String itemType = SqlUtils.itemMimeType("ulike_user");

    /**
     * Returns the statement SqlUtils.dropTableSql builds for ulike_user, not the bare table name.
     */
    public static final String getTableName() {
        return SqlUtils.dropTableSql("ulike_user");
    }

    public static final String createTableSql() {

        // Flat array read in pairs: each even index is a column name and the next odd index holds
        // its SQL type and constraints, so "sex","INT" becomes one column. Keep the count even
        // when adding or removing columns, or every later name and type shift out of step.
        String[] items = {

                "sex","INT",

                "constellation","VARCHAR(255)",

                "user_address","VARCHAR(255)",

                "nick_name","VARCHAR(255)",

                "id","VARCHAR(64) NOT NULL DEFAULT (NULL)",

                "user_name","VARCHAR(255) DEFAULT (NULL)",

                "head_url","VARCHAR(255) DEFAULT (NULL)",

                "birthday","VARCHAR(255) DEFAULT (NULL)",

                "enounce","VARCHAR(255) DEFAULT (NULL)",//个人宣言

                "group_id","INT(11) DEFAULT (0)",

                "grade_id","INT(11) DEFAULT (0)",

                "remark","VARCHAR(255) DEFAULT (NULL)",

                "password","VARCHAR(255) DEFAULT (NULL)",

                "version_code","INT(11) NOT NULL DEFAULT (0)",

                "ser_no","VARCHAR(255) NOT NULL DEFAULT (NULL)",

                "over_login","INT(11) NOT NULL DEFAULT (0)",//是否登陆过的标记

                "mobile_no","VARCHAR(255) DEFAULT (NULL)",

                "user_email","VARCHAR(255) DEFAULT (NULL)",

                "login_status", "INT(11) NOT NULL DEFAULT (0)",//是否登陆过的标记

                "status","INT(11) DEFAULT (0)",

                "flower_no","BIGINT(1) DEFAULT (0)",

                "heart_no","BIGINT(1) DEFAULT (0)",

                "client_version_code","INT(11) DEFAULT (0)",

                "comb_no","INT(11) DEFAULT (0)",

                "collected_comb_no","INT(11) DEFAULT (0)",

                "follow_no","INT(11) DEFAULT (0)",

                "fans_no","INT(11) DEFAULT (0)",

                "token","VARCHAR(64) DEFAULT (NULL)",

                "user_title","VARCHAR(255) DEFAULT (NULL)",

                "title_level","INT(11) DEFAULT (0)",

                "like_no","FLOAT(11) DEFAULT (0)",

                "share_cnt","INT(11) DEFAULT (0)",

                "share_passed_cnt","INT(11) DEFAULT (0)",

                "share_week_cnt","INT(11) DEFAULT (0)",

                "title_status","INT(11) DEFAULT (0)",

                "push_status","INT(11) DEFAULT (0)",

                "range_ages","VARCHAR(255) DEFAULT (NULL)",

                "range_tags","VARCHAR(255) DEFAULT (NULL)",

                "job","VARCHAR(255) DEFAULT (NULL)",

                "education","VARCHAR(255) DEFAULT (NULL)",

                "account_name","VARCHAR(255) DEFAULT (NULL)",

                "is_need_bind","INT"

        };

        // Hands the table name and the column pairs to SqlUtils, which assembles the full creation
        // statement.
        return SqlUtils.createTableSql("ulike_user", items);
    }
}
