/*
 * Reacts to tab switches in MainShoppingActivity. It sends a click statistics event for the new
 * tab, updates the tab scroll state, and hands the activity's content role from the previous
 * shopping fragment to the new one. Going by the events sent, tabTags index 0 is shopping, 1 is
 * category and 2 is me.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;
import android.widget.TabHost;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.view.BaseShoppingFragment;

final class MainTabChangeListener implements TabHost.OnTabChangeListener
{
    /**
     * The tab tags
     */
    final String[] tabTags;

    /**
     * The out context
     */
    final MainShoppingActivity activity;

    /**
     * Constructor with contexts
     * 
     * @param activity the activity
     * @param tabTags the tab tags
     */
    MainTabChangeListener(MainShoppingActivity activity, String[] tabTags)
    {
        this.activity = activity;
        this.tabTags = tabTags;
    }

    public final void onTabChanged(String tabId)
    {
        if (tabId != null)
        {
            boolean shoppingTab = false;
            // Read after the switch, so this is the newly shown fragment; post is null when that
            // fragment is not a BaseShoppingFragment.
            Fragment fragment = activity.tabHost.getCurrentFragment();
            BaseShoppingFragment post = fragment instanceof BaseShoppingFragment ? (BaseShoppingFragment) fragment
                    : null;

            if (tabId.equals(tabTags[0]))
            {
                StatisticsUtil.sendEvent(activity, "click_tab_shopping");
                activity.updateTabScroll(0, View.GONE);
                shoppingTab = true;
            }
            else if (tabId.equals(tabTags[2]))
            {
                StatisticsUtil.sendEvent(activity, "click_tab_me");
            }
            else if (tabId.equals(tabTags[1]))
            {
                StatisticsUtil.sendEvent(activity, "click_tab_category");
                activity.updateTabScroll(1, View.GONE);
            }

            if (activity.contentView != null)
            {
                // contentView still holds the previous tab's fragment at this point, so that
                // fragment gets refreshData before it is replaced below.
                activity.contentView.refreshData();
            }

            if (post != null)
            {
                post.initData();
            }

            // Any tab other than shopping asks backToTopController to make the content visible at
            // once.
            if (!shoppingTab)
            {
                activity.backToTopController.setContentVisible(true);
            }

            // Becomes null when the new fragment is not a BaseShoppingFragment.
            activity.contentView = post;
        }
    }
}
