/*
 * Holds the schema contract for the brand table: column-name constants, a content URI and MIME
 * types made by SqlUtils from "brand", the COLUMNS projection, and the drop and create SQL
 * strings. COLUMNS and the create pairs list the same seventeen names in the same order, so a new
 * column belongs in both.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

public final class BrandColumns implements BaseColumns {

    public static final String BRAND_ID = "brand_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String LOGO_IMAGE = "logo_image";
    public static final String BANNER_IMAGE = "banner_image";
    public static final String LOWEST_DISCOUNT = "lowest_discount";
    public static final String PRODUCT_BANNER_ARRAY = "product_banner_arraY";
    public static final String PRODUCT_COUNT = "product_count";
    public static final String TAG_CONTENT = "tag_content";
    public static final String TAG_STATUS = "tag_status";
    public static final String STATUS = "status";
    public static final String EXCLUSIVE_FLAG = "exclusive_flag";
    public static final String EXCLUSIVE_DESC = "exclusive_desc";
    public static final String FOR_OPPOER_FLAG = "for_oppoer_flag";
    public static final String FOR_OPPOER_DESC = "for_oppoer_desc";
    public static final String CLICK_TYPE = "click_type";
    public static final String CLICK_URL = "click_url";

    public static final Uri CONTENT_URI = SqlUtils.contentUri("brand");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("brand");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("brand");

    public static final String[] COLUMNS;

    static {
        // Starts with BaseColumns._ID, the name "_id". A cursor queried with this projection
        // therefore carries the column that Android cursor adapters look up.
        COLUMNS = new String[] {
                _ID, BRAND_ID, BRAND_NAME, LOGO_IMAGE, BANNER_IMAGE, LOWEST_DISCOUNT,
                PRODUCT_BANNER_ARRAY, PRODUCT_COUNT, TAG_CONTENT, TAG_STATUS, STATUS,
                EXCLUSIVE_FLAG, EXCLUSIVE_DESC, FOR_OPPOER_FLAG, FOR_OPPOER_DESC, CLICK_TYPE,
                CLICK_URL
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("brand");
    }

    public static String getCreateTableSql() {
        // _ID is declared plain INTEGER with no key clause, so the table fills in no value for it
        // on insert. Numeric-sounding fields such as PRODUCT_COUNT and LOWEST_DISCOUNT are TEXT,
        // so readers get strings and must parse them themselves.
        String createBrandTableSql = SqlUtils.createTableSql("brand", new String[] {
                _ID, "INTEGER",
                BRAND_ID, "INTEGER",
                BRAND_NAME, "TEXT",
                LOGO_IMAGE, "TEXT",
                BANNER_IMAGE, "TEXT",
                LOWEST_DISCOUNT, "TEXT",
                PRODUCT_BANNER_ARRAY, "TEXT",
                PRODUCT_COUNT, "TEXT",
                TAG_CONTENT, "TEXT",
                TAG_STATUS, "INTEGER",
                STATUS, "INTEGER",
                EXCLUSIVE_FLAG, "INTEGER",
                EXCLUSIVE_DESC, "TEXT",
                FOR_OPPOER_FLAG, "INTEGER",
                FOR_OPPOER_DESC, "TEXT",
                CLICK_TYPE, "TEXT",
                CLICK_URL, "TEXT"
        });

        return createBrandTableSql;

    }
}
