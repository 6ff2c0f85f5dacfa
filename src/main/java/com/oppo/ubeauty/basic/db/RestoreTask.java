/*
 * Background thread started by BeautyDbHelper after the tables are rebuilt. It writes the users
 * saved before the rebuild back through UserDao. It then records completion in the default
 * preferences under copy_database_completed and broadcasts an action of the same name.
 */
package com.oppo.ubeauty.basic.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.basic.util.ThreadUtils;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

final class RestoreTask extends ThreadUtils.PriorityThread {
    final BeautyDbHelper helper;
    /**
     * Set by BeautyDbHelper from ListUtils.isEmpty of the saved list; when true, no user is
     * written.
     */
    final boolean skipRestore;
    final List users;

    RestoreTask(BeautyDbHelper helper, boolean skipUsers, List users) {
        super();
        this.helper = helper;
        this.skipRestore = skipUsers;
        this.users = users;
    }

    @Override
    public final void execute() {
        super.execute();
        long start = System.currentTimeMillis();
        long length = System.currentTimeMillis();
        String restoreMensesLog = "restore Menses usetime=" + (length - start);
        if (!skipRestore) {
            UserDao userDao = new UserDao(helper.context);
            for (int i = 0; i < users.size(); i++) {
                UlikeUser user = (UlikeUser) users.get(i);
                if (user != null) {
                    userDao.save(user);
                }
            }
        }

        long end = System.currentTimeMillis();
        String restoreUsersLog = "restore Users end usetime=" + (end - length);
        BeautyDbHelper beautydbhelper = helper;

        Context context = helper.context;
        SharedPreferences sharedpreferences;

        // The flag is committed before the broadcast, so receivers reading the preference see it
        // set; both steps happen even when no user was restored.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedpreferences != null) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("copy_database_completed", true);
            editor.commit();
        }
        BroadcastUtils.sendBroadcastAction(context, "copy_database_completed");
    }
}
