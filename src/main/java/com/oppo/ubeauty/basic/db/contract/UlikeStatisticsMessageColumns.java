/*
 * Defines the ulike_statistics_message table: thirteen column names, a URI parsed from a fixed
 * string, MIME types from SqlUtils, and drop and create SQL, with no COLUMNS projection.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

public final class UlikeStatisticsMessageColumns implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.oppo.ubeauty.provider.data/ulike_statistics_message");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("ulike_statistics_message");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("ulike_statistics_message");
    
    /**
     * The constant is named Id in mixed case and holds "Id". It is an ordinary TEXT column, not
     * BaseColumns._ID.
     */
    public static final String Id = "Id";
	public static final String MESSAGEID = "messageId";
    public static final String MESSAGETITLE = "messageTitle";
    public static final String COMMITTIME = "commitTime";
    public static final String SEETIME = "seeTime";
    public static final String STOPTIME = "stopTime";
    public static final String HITTIME = "hitTime";
    public static final String NETWORK = "network";

    public static final String COUNT = "count";
    public static final String EDITIONCOD = "editionCode";
    public static final String TOPICID = "topicId";

    public static final String TYPEID = "typeId";
    public static final String COLUMNID = "columnId";
	
    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("ulike_statistics_message");
    }
    
    public static String getCreateTableSql() {
        // The create pairs run in a different order from the declarations, and the table's column
        // order follows this array. MESSAGEID is the only NOT NULL column. STOPTIME, HITTIME and
        // COMMITTIME are BIGINT, while SEETIME and NETWORK are TEXT.
        String createCategoryTableSql = SqlUtils.createTableSql(
                "ulike_statistics_message",
                new String[] {
                		
                		SEETIME,"TEXT",
                		STOPTIME,"BIGINT",
                		NETWORK,"TEXT",
                		MESSAGETITLE,"TEXT",
                		HITTIME,"BIGINT",
                		COMMITTIME,"BIGINT",
                		TOPICID,"INT",
                        COLUMNID,"INT",
                        TYPEID,"INT",
                		EDITIONCOD,"TEXT",
                		COUNT,"INT",                           
                        MESSAGEID,"INT NOT NULL",
                        Id,"TEXT"   
				});
        return createCategoryTableSql;
    }
}
