/*
 * Opens SearchMainActivity from the category screen's search bar, logging the event and passing a
 * from_where value of category. The fragment's hint is passed as well, but only when it is
 * non-empty.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.search.component.SearchMainActivity;

/**
 * Search Button Click Listener
 */
final class SearchClickListener implements View.OnClickListener {

    private final CategoryFragment fragment;

    /**
     * SearchClickListener
     * 
     * @param fragment
     *            CategoryFragment
     */
    SearchClickListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtil.sendEvent(fragment.getActivity(), "search_enter_into_search_activity");
        Intent intent = new Intent();
        // The hint is read at click time from the value onCreateView stored.
        String key = fragment.hint;
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("search_hint_str", key);
        }
        intent.putExtra("from_where", "category");
        intent.setClass(fragment.getActivity(), SearchMainActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
