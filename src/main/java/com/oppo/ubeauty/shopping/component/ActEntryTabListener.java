package com.oppo.ubeauty.shopping.component;

import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.shopping.view.ActEntryTitleGroupView;

final class ActEntryTabListener implements ActEntryTitleGroupView.OnTitleClickListener
{
    /**
     * The ViewPager
     */
    final ViewPager pager;

    /**
     * The out context
     */
    final BaseActEntryActivity activity;

    /**
     * Constructor with contexts
     * 
     * @param activity the activity
     * @param pager the pager
     */
    ActEntryTabListener(final BaseActEntryActivity activity, final ViewPager pager)
    {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onTitleClick(final int position)
    {
        // The title position is used as the page index, so title order must match page order.
        pager.setCurrentItem(position);
    }
}
