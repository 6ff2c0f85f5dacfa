/*
 * Holds the beauty_new_message table contract: column constants, derived URI and MIME types, a
 * four-name projection, drop and create SQL, and an insert that seeds the starting row.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 消息小圆点管理 
 */
public final class NewMessageColumns implements BaseColumns {
	
	public static final Uri CONTENT_URI = SqlUtils.contentUri("beauty_new_message");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("beauty_new_message");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("beauty_new_message");
    
    //标志位Id
    public static final String MESSAGE_ID = "message_id";
    //标志位值
    public static final String MESSAGE_COUNT = "message_count";
    //消息开关
    public static final String MESSAGE_TOGGLE = "message_toggle";

    public static final String[] COLUMNS;

    static {
        COLUMNS = new String[] { 
            _ID,MESSAGE_ID,MESSAGE_COUNT,MESSAGE_TOGGLE
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("beauty_new_message");
    }

    public static String getCreateTableSql() {
        // All three value columns are NOT NULL, with MESSAGE_ID defaulting to 1 and the other two
        // to 0. The trailing comma after the last pair adds no element, so the array holds 8
        // strings.
        String createCategoryTableSql = SqlUtils.createTableSql(
                "beauty_new_message",
                new String[] {
                        _ID,"INTEGER PRIMARY KEY AUTOINCREMENT",                
                        MESSAGE_ID,"INT NOT NULL DEFAULT '1'",                
                        MESSAGE_COUNT,"INT NOT NULL DEFAULT '0'",                
                        MESSAGE_TOGGLE,"INT NOT NULL DEFAULT '0'",
        });
        return createCategoryTableSql;
    }
    
    /**
     * Returns a fixed insert of (1, 0, 0), which equals the column defaults, and lets
     * AUTOINCREMENT assign _id. The column names are typed out rather than taken from the
     * constants, and message_id is not unique, so running the insert twice leaves two rows.
     */
    public static String getInsertSql(){
    	
    	String insertSql = "INSERT INTO beauty_new_message(message_id,message_count,message_toggle) values(1,0,0)";
    	
    	return insertSql;
    }
}
