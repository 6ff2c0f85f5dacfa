/*
 * Describes the module_act_entry table, in which each row carries one entry together with the
 * fields of the group it belongs to. Group values therefore repeat on every entry row of that
 * group. The class supplies the column constants, a URI and MIME types derived from the table
 * name, a 22-name projection matching the create pairs in order, and drop and create SQL.
 */
package com.oppo.ubeauty.basic.db.contract;

import android.net.Uri;
import android.provider.BaseColumns;
import com.oppo.ubeauty.basic.db.SqlUtils;

/**
 * 模块入口表
 */
public final class ModuleActEntryColumns implements BaseColumns {

    public static final Uri CONTENT_URI = SqlUtils.contentUri("module_act_entry");
    public static final String CONTENT_TYPE = SqlUtils.dirMimeType("module_act_entry");
    public static final String CONTENT_ITEM_TYPE = SqlUtils.itemMimeType("module_act_entry");

    /**
     * ENTRY_* columns describe one item and GROUP_* columns the group holding it. The two sets are
     * tied together only by sharing a row.
     */
    public static final String ENTRY_ID = "entry_id";
    public static final String ENTRY_KEY = "entry_key";
    public static final String ENTRY_TITLE = "entry_title";
    public static final String ENTRY_DESC = "entry_desc";
    public static final String ENTRY_IMAGE = "entry_image";
    public static final String ENTRY_POSITION = "entry_position";
    public static final String ENTRY_WEIGHT = "entry_weight"; 
    public static final String ENTRY_ITEMLAYOUT = "entry_itemlayout";
    public static final String ENTRY_ITEMTYPESET = "entry_itemtypeset";
    public static final String ENTRY_HITACTION = "entry_hitaction";
    public static final String ENTRY_PARAMS = "entry_params"; 
    public static final String ENTRY_FRIENDGROUP = "entry_friend_group";
    public static final String ENTRY_TAG = "entry_tag"; 
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_KEY = "group_key";
    public static final String GROUP_TITLE = "group_title"; 
    public static final String GROUP_DESC = "group_desc";
    public static final String GROUP_IMAGE = "group_image";
    public static final String GROUP_POSITION = "group_position"; 
    public static final String GROUP_CONTENT_HEIGHT = "group_content_height";
    public static final String GROUP_LAYOUT_STYLE = "group_layout_style";

    public static final String[] COLUMNS;

    static {
        // Starts with BaseColumns._ID, the AUTOINCREMENT key, so a cursor from this projection has
        // the "_id" column that Android cursor adapters need.
        COLUMNS = new String[] {
                _ID, ENTRY_ID, ENTRY_KEY, ENTRY_TITLE, ENTRY_DESC,
                ENTRY_IMAGE, ENTRY_POSITION, ENTRY_WEIGHT, ENTRY_ITEMLAYOUT, ENTRY_ITEMTYPESET,
                ENTRY_HITACTION, ENTRY_PARAMS, ENTRY_FRIENDGROUP, ENTRY_TAG, GROUP_ID, 
                GROUP_KEY, GROUP_TITLE, GROUP_DESC, GROUP_IMAGE, GROUP_POSITION,
                GROUP_CONTENT_HEIGHT, GROUP_LAYOUT_STYLE
        };
    }

    public static String getDropTableSql() {
        return SqlUtils.dropTableSql("module_act_entry");
    }

    public static String getCreateTableSql() {
        // Positions and weight are INTEGER, so ORDER BY on them is numeric. GROUP_CONTENT_HEIGHT
        // and GROUP_LAYOUT_STYLE are TEXT and compare as strings; for example, "100" sorts before
        // "20". Adding a column means adding a pair here and a name in COLUMNS.
        String createModuleActEntryTableSql = SqlUtils.createTableSql("module_act_entry", new String[] {
                _ID, "INTEGER PRIMARY KEY AUTOINCREMENT",
                ENTRY_ID, "INTEGER",
                ENTRY_KEY, "TEXT",
                ENTRY_TITLE, "TEXT",
                ENTRY_DESC, "TEXT",
                ENTRY_IMAGE, "TEXT",
                ENTRY_POSITION, "INTEGER",
                ENTRY_WEIGHT, "INTEGER",
                ENTRY_ITEMLAYOUT, "INTEGER",
                ENTRY_ITEMTYPESET, "TEXT",
                ENTRY_HITACTION, "TEXT",
                ENTRY_PARAMS, "TEXT",
                ENTRY_FRIENDGROUP, "TEXT",
                ENTRY_TAG, "TEXT",
                GROUP_ID, "INTEGER",
                GROUP_KEY, "TEXT",
                GROUP_TITLE, "TEXT",
                GROUP_DESC, "TEXT",
                GROUP_IMAGE, "TEXT",
                GROUP_POSITION, "INTEGER",
                GROUP_CONTENT_HEIGHT, "TEXT",
                GROUP_LAYOUT_STYLE, "TEXT"
        });

        return createModuleActEntryTableSql;
    }
}
