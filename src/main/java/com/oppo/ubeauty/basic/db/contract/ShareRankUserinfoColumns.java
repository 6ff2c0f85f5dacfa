/*
 * Declares the share_rank_userinfo table: thirteen column names, a URI and MIME types made by
 * SqlUtils from the table name, a projection, and drop and create SQL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * No column here is declared a key or unique, so the table definition does not stop the same
 * USER_ID from appearing in several rows.
 */
public final class ShareRankUserinfoColumns implements BaseColumns {
	
    public static final Uri CONTENT_URI = SqlUtils.contentUri("share_rank_userinfo");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("share_rank_userinfo");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("share_rank_userinfo");
        
    public static final String USER_ID = "user_id";
    public static final String RANK_ID = "rank_id";
    public static final String NICKNAME = "nickname";
    public static final String USER_TITLE = "user_title";
    public static final String TITLE_LEVEL = "title_level";
    public static final String ENOUNCE = "enounce";
    public static final String HEAD_URL = "head_url";
    public static final String POSITION = "position";
    public static final String FOLLOW = "follow";
    public static final String RANK_DATA = "rank_data";
    public static final String IS_NEWER = "is_newer";
    public static final String MY_AGES = "my_ages";
    public static final String MY_TAGS = "my_tags";

    public static final String[] COLUMNS;

    static {
        // The comma after MY_TAGS is legal in a Java array initializer and adds no element. The
        // array therefore has 13 names, in create order, with no _ID.
        COLUMNS = new String[] { 
            USER_ID,RANK_ID,NICKNAME,USER_TITLE,TITLE_LEVEL,
            ENOUNCE,HEAD_URL,POSITION,FOLLOW,RANK_DATA,
            IS_NEWER,MY_AGES,MY_TAGS,
        };
    }
    
    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("share_rank_userinfo");
    }
    
    public static String getCreateTableSql() {
        // Holds 26 strings as name and type pairs. Only IS_NEWER has a default (0), so every other
        // column is null when an insert leaves it out. RANK_DATA is a VARCHAR, not a number.
        String createShareRankUserinfoTableSql = SqlUtils.createTableSql(
                "share_rank_userinfo",
                new String[] {                       
                        USER_ID,"INT",
                        RANK_ID,"INT",
                        NICKNAME,"VARCHAR(255)",
                        USER_TITLE,"VARCHAR(255)",
                        TITLE_LEVEL,"INT",
                        ENOUNCE,"VARCHAR(255)",
                        HEAD_URL,"VARCHAR(255)",
                        POSITION,"INT",
                        FOLLOW,"INT",
                        RANK_DATA,"VARCHAR(255)",
                        IS_NEWER,"INT DEFAULT (0)",
                        MY_AGES,"VARCHAR(255)",
                        MY_TAGS,"VARCHAR(255)",
        });
        return createShareRankUserinfoTableSql;
    }

}
