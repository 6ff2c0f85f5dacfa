/*
 * String builders for the provider's content uris, table creation and drop statements, and MIME
 * types.
 */
package com.oppo.ubeauty.basic.db;

import android.net.Uri;

public final class SqlUtils {
    public static Uri contentUri(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("content://").append("com.oppo.ubeauty.provider.data/").append(s);
        return Uri.parse(stringBuilder.toString());
    }

    /**
     * params alternates column name and type. Example: ("t", {"id","INTEGER","name","TEXT"}) gives
     * "CREATE TABLE [t] ([id] INTEGER,[name] TEXT);". An odd-length array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String createTableSql(String s, String[] params) {
        StringBuilder sb = (new StringBuilder("CREATE TABLE [")).append(s).append("] (");
        int length = params.length;
        for (int i = 0; i < length; i += 2) {
            if (i != length - 2) {
                sb.append("[").append(params[i]).append("] ").append(params[i + 1]).append(",");
            } else {
                sb.append("[").append(params[i]).append("] ").append(params[i + 1]).append(");");
            }
        }

        return sb.toString();
    }

    /**
     * A null argument becomes the text "null" through String.valueOf.
     */
    public static String dirMimeType(String s) {
        return "vnd.android.cursor.dir/".concat(String.valueOf(s));
    }

    public static String itemMimeType(String s) {
        return "vnd.android.cursor.item/".concat(String.valueOf(s));
    }

    /**
     * Example: "brand" gives "DROP TABLE IF EXISTS [brand];".
     */
    public static String dropTableSql(String s) {
        return "DROP TABLE IF EXISTS [".concat(String.valueOf(s)).concat("];");
    }
}
