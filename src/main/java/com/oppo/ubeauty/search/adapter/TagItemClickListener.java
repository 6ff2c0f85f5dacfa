/*
 * Handles a tap on a search tag with the same steps as the history listener. It cancels the
 * adapter's running keyword upload, starts a new one when a source is set, sends the adapter's
 * event, moves the keyword to the front of history and opens the result page. Both tag adapters
 * created by SearchMainActivity carry non-empty event ids, so each tap on their tags sends an
 * event.
 */
package com.oppo.ubeauty.search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.search.component.SearchMainActivity;
import com.oppo.ubeauty.search.util.ActivityHelper;
import com.oppo.ubeauty.search.util.SearchKeywordTask;

final class TagItemClickListener implements View.OnClickListener {

    final TagAdapter adapter;

    TagItemClickListener(TagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view's tag must be the ViewHolder stored by getView; its position indexes the
        // adapter's list.
        TagAdapter.ViewHolder vh = (TagAdapter.ViewHolder) v.getTag();
        String text = (String) adapter.getItem(vh.position);
        if (!TextUtils.isEmpty(text)) {
            // 记录搜索关键字
            if (adapter.searchTask != null && adapter.searchTask.isRunning()) {
                adapter.searchTask.cancel();
                adapter.searchTask = null;
            }

            // Without a source, the keyword is not uploaded, but the event, history and result
            // page still follow.
            if (!TextUtils.isEmpty(adapter.fromWhere)) {
                adapter.searchTask = new SearchKeywordTask(adapter.context);
                adapter.searchTask.execute(new String[]{adapter.fromWhere, text});
            }

            if (!TextUtils.isEmpty(adapter.eventId)) {
                StatisticsUtil.sendEvent(adapter.context, adapter.eventId);
            }

            ActivityHelper.saveHistory(adapter.context, text);

            SearchMainActivity.openSearchResult(adapter.context, text);
        }
    }
}
