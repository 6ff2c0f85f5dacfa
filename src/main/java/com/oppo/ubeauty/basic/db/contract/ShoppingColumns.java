/*
 * Declares the beauty_shopping table, whose rows hold product details, sharer and publisher
 * details, combination data and buy-button settings side by side. It gives fifty column names
 * including BaseColumns._ID, a URI and MIME types derived from the table name, and a projection
 * listing every column in create order. Drop and create SQL are built from alternating name and
 * type pairs. Many columns may stay null, because PRODUCT_ID is the only one declared NOT NULL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 美妆表
 */
public final class ShoppingColumns implements BaseColumns {
	
	public static final Uri CONTENT_URI = SqlUtils.contentUri("beauty_shopping");
	public static final String CONTENT_TYPE = SqlUtils.dirMimeType("beauty_shopping");
	public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("beauty_shopping");
	
	/**
	 * PRODUCT_ID is separate from the row key _ID, and the table does not require it to be unique.
	 */
	public static final String PRODUCT_ID = "product_id"; 
	public static final String CATEGORY_ID = "category_id";
	public static final String PRODUCT_OUTER_ID = "product_outer_id";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_PRICE = "product_price";
	public static final String PRODUCT_PRICE_DISCOUNT ="product_price_discount";
	public static final String PRODUCT_COLORS ="product_colors";
	public static final String PRODUCT_SELLED ="product_selled";
	public static final String PRODUCT_URL ="product_url";
	public static final String PRODUCT_ICON_URL ="product_icon_url";
	public static final String PRODUCT_IMG_URLS ="product_img_urls";
	public static final String PRODUCT_FAV_COUNT = "product_fav_count";
	public static final String FAVORITE ="favorite";
	public static final String ICON_WIDTH = "icon_width";
	public static final String ICON_HEIGHT = "icon_height";
	public static final String ICON_URL = "icon_url";
	public static final String SORT = "sort";
	public static final String SHARE_STATUS = "share_status";
	public static final String SHARE_DESC = "share_desc";
	public static final String USER_ID = "user_id";
	public static final String NICK_NAME = "nick_name";
	public static final String USER_TITLE = "user_title";
	public static final String TITLE_LEVEL = "title_level";
	public static final String HEAD_URL = "head_url";
	public static final String SHARE_CNT = "share_cnt";
	public static final String SHARE_TIME = "share_time";
	public static final String MORE_PICS = "more_pics";
	public static final String EXTRA = "extra";
	public static final String ADD_TIME = "add_time";
	public static final String PUBLISHER = "publisher";
	public static final String PUBLISH_TIME = "publish_time";
	public static final String RECREASON = "recReason";
	public static final String COMBINE_ID = "combine_id";
	public static final String PRODUCT_TITLE = "prodcut_title";
	public static final String DESCRIPTION = "description";
	public static final String COMMENT_COUNT = "comment_count";
	public static final String COMBINE_PRODUCT_NUM = "combine_product_num";
	/**
	 * COMBINE_PRODUCT_LIST maps to the name "combine_products_json", a TEXT column. A
	 * combination's products are therefore kept as one value in this row, not as rows of their
	 * own.
	 */
	public static final String COMBINE_PRODUCT_LIST = "combine_products_json";
	public static final String TYPE = "type"; 
	public static final String SRC = "src"; 
	public static final String TAGS = "tags";
	public static final String COD = "cod";
	public static final String COMSRC = "combSrc";
	public static final String RATENUM = "rate_num";
	public static final String STATUS = "status";
	public static final String SHOPDETAIL = "shop_detail";
	public static final String COMMENTS = "comments";
	//下面两个字段为去购买按钮
	public static final String BUYBTNDISABLE = "buy_btn_disabled";
	public static final String BUYBTNTEXT = "buy_btn_text";

	public static final String[] COLUMNS;
	static {
		// Fifty names, _ID first, in the same order as the create pairs; the trailing comma after
		// BUYBTNTEXT adds no element. Because _ID is included, a cursor over this projection
		// carries "_id" for Android cursor adapters.
		COLUMNS = new String[] { 
				_ID,PRODUCT_ID,CATEGORY_ID,PRODUCT_OUTER_ID,PRODUCT_NAME,
				PRODUCT_PRICE,PRODUCT_PRICE_DISCOUNT,PRODUCT_COLORS,PRODUCT_SELLED,PRODUCT_URL,
				PRODUCT_ICON_URL,PRODUCT_IMG_URLS,PRODUCT_FAV_COUNT,FAVORITE,ICON_WIDTH,
				ICON_HEIGHT,ICON_URL,SORT,SHARE_STATUS,SHARE_DESC,
				USER_ID,NICK_NAME,USER_TITLE,TITLE_LEVEL,HEAD_URL,
				SHARE_CNT,SHARE_TIME,MORE_PICS,EXTRA,ADD_TIME,
				PUBLISHER,PUBLISH_TIME,RECREASON,COMBINE_ID,PRODUCT_TITLE,
				DESCRIPTION,COMMENT_COUNT,COMBINE_PRODUCT_NUM,COMBINE_PRODUCT_LIST,TYPE,
				SRC,TAGS,COD,COMSRC,RATENUM,STATUS,SHOPDETAIL,COMMENTS,BUYBTNDISABLE,BUYBTNTEXT,
		};
	}
	
	public static String getDropTableSql() {
		return SqlUtils.dropTableSql("beauty_shopping");
	}
	
	public static String getCreateTableSql() {
		// _ID is INTEGER PRIMARY KEY AUTOINCREMENT and is filled on insert. Prices are FLOAT, so
		// they are stored as floating-point numbers rather than exact decimals. PRODUCT_FAV_COUNT,
		// FAVORITE, TITLE_LEVEL, SHARE_CNT and MORE_PICS default to 0 and SHARE_DESC to NULL.
		// SHARE_TIME, ADD_TIME and PUBLISH_TIME are BIGINT so they can hold long values.
		String createShoppingTableSql = SqlUtils.createTableSql(
				"beauty_shopping",
				new String[] {
						_ID,"INTEGER PRIMARY KEY AUTOINCREMENT",				
						PRODUCT_ID,"INT NOT NULL",				
						CATEGORY_ID,"SMALLINT",
						PRODUCT_OUTER_ID,"VARCHAR(32)",
						PRODUCT_NAME,"VARCHAR(128)",
						PRODUCT_PRICE,"FLOAT",
						PRODUCT_PRICE_DISCOUNT,"FLOAT",
						PRODUCT_COLORS,"VARCHAR(128)",
						PRODUCT_SELLED,"SMALLINT",
						PRODUCT_URL,"VARCHAR(255)",
						PRODUCT_ICON_URL,"VARCHAR(255)",
						PRODUCT_IMG_URLS,"VARCHAR(1024)",
						PRODUCT_FAV_COUNT,"INT DEFAULT (0)",
						FAVORITE,"INT(1) DEFAULT (0)",	
						ICON_WIDTH,"INT",
						ICON_HEIGHT,"INT",
						ICON_URL,"VARCHAR(255)",
						SORT,"INT",
						SHARE_STATUS,"INT(11)",
						SHARE_DESC,"VARCHAR(255) DEFAULT (NULL)",
						USER_ID,"VARCHAR(255)",
						NICK_NAME,"VARCHAR(255)",
						USER_TITLE,"VARCHAR(32)",
						TITLE_LEVEL, "INT(11) DEFAULT (0)",
						HEAD_URL, "VARCHAR(255)",
						SHARE_CNT, "INT(11) DEFAULT (0)",
						SHARE_TIME, "BIGINT",
						MORE_PICS, "INT(1) DEFAULT (0)",
						EXTRA, "VARCHAR(255)",
						ADD_TIME, "BIGINT",
						PUBLISHER, "INT(11)",
						PUBLISH_TIME, "BIGINT",
						RECREASON, "TEXT",
						COMBINE_ID, "INT",
						PRODUCT_TITLE, "TEXT",
						DESCRIPTION, "TEXT",
						COMMENT_COUNT, "INT",
						COMBINE_PRODUCT_NUM, "INT",
						COMBINE_PRODUCT_LIST, "TEXT",
						TYPE, "VARCHAR(32)",
						SRC, "VARCHAR(32)",
						TAGS, "TEXT",
						COD, "INT",
						COMSRC,"TEXT",
						RATENUM, "INT",
						STATUS, "INT",
						SHOPDETAIL, "TEXT",
						COMMENTS, "TEXT",
						BUYBTNDISABLE, "INT",
						BUYBTNTEXT, "TEXT"
				});
		return createShoppingTableSql;
	}
}
