/*
 * Defines the beauty_category table's column names, URI and MIME types, projection, and drop and
 * create SQL. Every derived value is built from the one table name.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 专辑表
 */
public final class CategoryColumns implements BaseColumns {

	public static final Uri CONTENT_URI = SqlUtils.contentUri("beauty_category");
	public static final String CONTENT_TYPE = SqlUtils.dirMimeType("beauty_category");
	public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("beauty_category");
	
	public static final String CATEGORY_ID = "category_id";
	public static final String CATEGORY_NAME = "category_name";
	public static final String CATEGORY_HOT = "category_hot";
	public static final String CATEGORY_PARENT_ID = "category_parent_id";
	public static final String CATEGORY_ICON_URL = "category_icon_url";
	public static final String SORT = "sort";
	public static final String IS_THEME = "is_theme";
	public static final String DESC_TITLE = "desc_title";
	public static final String DESC_CONTENT = "desc_content";
	public static final String DESC_IMGURL = "desc_imgurl";
	
    /**
     * Ten names matching the create pairs in order. No _ID is listed, because CATEGORY_ID carries
     * the key.
     */
    public static final String[] COLUMNS;
	
	static {
		COLUMNS = new String[]{
				CATEGORY_ID,CATEGORY_NAME,CATEGORY_HOT,CATEGORY_PARENT_ID,
				CATEGORY_ICON_URL,SORT,IS_THEME,DESC_TITLE,DESC_CONTENT,DESC_IMGURL
		};
	}
	
	public static String getDropTableSql() {
		return SqlUtils.dropTableSql("beauty_category");
	}
	
	public static String getCreateTableSql() {
		// CATEGORY_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that omits it gets a new,
		// increasing id. CATEGORY_NAME is the only other NOT NULL column. Hot, parent id and
		// is_theme default to 0, so an insert giving just a name yields parent 0 and is_theme 0.
		String createCategoryTableSql = SqlUtils.createTableSql(
				"beauty_category",
				new String[] {
						CATEGORY_ID,"INTEGER PRIMARY KEY AUTOINCREMENT",				
						CATEGORY_NAME,"VARCHAR(32) NOT NULL",				
						CATEGORY_HOT,"TINYINT DEFAULT (0)",
						CATEGORY_PARENT_ID,"SMALLINT DEFAULT (0)",
						CATEGORY_ICON_URL,"VARCHAR(255)",
						SORT,"SMALLINT",
						IS_THEME,"TINYINT DEFAULT (0)",
						DESC_TITLE,"TEXT",
						DESC_CONTENT,"TEXT",
						DESC_IMGURL,"TEXT"
		});
		return createCategoryTableSql;
	}
}
