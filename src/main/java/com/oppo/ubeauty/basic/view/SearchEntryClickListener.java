/*
 * Click handler for the search entry of TitleBarWithSearch. It records a statistics event and
 * opens SearchMainActivity, passing the title bar's configured hint when one is set and marking
 * the entry point as main.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.search.component.SearchMainActivity;

/**
 * 点击事件监听器
 *
 */
final class SearchEntryClickListener implements View.OnClickListener {

    /**
     * title bar
     */
    final TitleBarWithSearch titleBar;

    /**
     * title bar
     * @param titleBar1 title bar
     */
    public SearchEntryClickListener(TitleBarWithSearch titleBar1) {
        this.titleBar = titleBar1;
    }

    /**
     * 点击回调，进入搜索页面
     *
     * @param v 被点击的搜索入口
     */
    @Override
    public void onClick(View v) {
        StatisticsUtil.sendEvent(titleBar.getContext(), "search_enter_into_search_from_main");
        Intent intent = new Intent();
        // An empty or null hint adds no search_hint_str extra.
        if (!TextUtils.isEmpty(titleBar.configHintText)) {
            intent.putExtra("search_hint_str", titleBar.configHintText);
        }
        intent.setClass(titleBar.getContext(), SearchMainActivity.class);
        // 进入搜索所在的地方
        intent.putExtra("from_where", "main");
        // The activity is started from the title bar's own context.
        titleBar.getContext().startActivity(intent);
    }

}
