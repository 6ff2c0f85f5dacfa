/*
 * Reads typed column values from an Android Cursor by column name and handles null or empty
 * cursors. The OrDefault readers first search the column list, so a missing column yields 0
 * instead of reaching the cursor with index -1.
 */
package com.oppo.ubeauty.basic.util;

import android.database.Cursor;

public final class CursorUtils {
    
    public static boolean isEmpty(Cursor cursor){
        // A null cursor and a cursor with zero rows both count as empty.
        if (cursor == null || cursor.getCount() <= 0){
            return true;
        } else {
            return false;
        }
    }
    
    public static int getInt(Cursor cursor, String name) {
        // getColumnIndex returns -1 for an unknown name, so the plain getters expect the column to
        // exist.
        int idx = cursor.getColumnIndex(name);
        return cursor.getInt(idx);
    }
    
    public static void closeCursor(Cursor cursor){
        if (cursor != null) {
            cursor.close();
        }
    }
    
    public static long getLong(Cursor cursor, String name) {
        int idx = cursor.getColumnIndex(name);
        return cursor.getLong(idx);
    }
    
    public static float getFloat(Cursor cursor, String name) {
        int idx = cursor.getColumnIndex(name);
        return cursor.getFloat(idx);
    }
    
    public static String getString(Cursor cursor, String name) {
        int idx = cursor.getColumnIndex(name);
        return cursor.getString(idx);
    }
    
    public static int getIntOrDefault(Cursor cursor, String name) {
        int ret = 0;
        if (hasColumn(cursor, name)) {
            ret = getInt(cursor, name);
        }
        return ret;
    }
    
    public static long getLongOrDefault(Cursor cursor, String name){
        long ret = 0;
        if (hasColumn(cursor, name)) {
            ret = getLong(cursor, name);
        }
        return ret;
    }
    
    private static boolean hasColumn(Cursor cursor, String name) {
        boolean ret = false;
        String[] names = cursor.getColumnNames();
        if (names != null && names.length > 0) {
            for (String col : names) {
                // Names are compared ignoring case, so asking for "ID" matches a column named
                // "id".
                if (col.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return ret;
    }
}
