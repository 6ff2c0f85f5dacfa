/*
 * Reads an account name and token from the user center's open content provider and hands them out
 * singly or wrapped in a UserEntity. Each public method runs its own query, so a name and token
 * fetched by separate calls may come from different reads.
 */
package com.oppo.usercenter.sdk.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;

/**
 * Reads the account the single-user user center (versions 300 to 319) shares through its open
 * provider.
 */
public class AccountPrefUtils {
    private static final Uri PROVIDER_URI = Uri.parse("content://com.oppo.usercenter.provider.open");
    private static final String[] PROJECTION = new String[] { "accountName", "authToken" };

    public static String getNameByProvider(Context context) {
        return queryAccount(context)[0];
    }

    public static String getTokenByProvider(Context context) {
        return queryAccount(context)[1];
    }

    public static UserEntity getUserEntity(Context context, String pkgName) {
        String[] account = queryAccount(context);
        if (TextUtils.isEmpty(account[0]) || TextUtils.isEmpty(account[1])) {
            // TextUtils.isEmpty counts null as empty, so a null column value also gives the fail
            // entity with empty fields.
            return new UserEntity(30001002, "fail", "", "");
        }
        return new UserEntity(30001001, "success", account[0], account[1]);
    }

    private static String[] queryAccount(Context context) {
        // Both slots start as empty strings, so a missing provider, an empty cursor or any
        // exception returns empty values rather than null.
        String[] account = new String[] { "", "" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PROVIDER_URI, PROJECTION, null, null, null);
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                account[0] = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
                account[1] = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including after a swallowed exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return account;
    }
}
