/*
 * Confirm handler in SettingsActivity that clears the search history, resets the cache view to
 * zero and starts a fresh CacheTask.
 */
package com.oppo.ubeauty.basic.component;

import android.content.DialogInterface;

import com.oppo.ubeauty.search.util.ActivityHelper;

final class SearchRetryListener implements DialogInterface.OnClickListener {
    
    final SettingsActivity activity;

    SearchRetryListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        ActivityHelper.clearHistory(activity);
        activity.updateCacheView(0, "");
        // A click while a task is still running starts no second task.
        if (activity.cacheTask == null || !activity.cacheTask.running) {
            activity.cacheTask = activity.new CacheTask(true);
            activity.cacheTask.execute(new Void[0]);
        }
    }
}
