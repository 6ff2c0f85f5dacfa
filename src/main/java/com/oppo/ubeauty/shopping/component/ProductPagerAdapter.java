/*
 * Fragment pager over a list of fragment slots and a parallel list of HomeToDetailParam. Pages are
 * built lazily from their param and cached back into the slot list, and destroyItem keeps every
 * page, so each position is built at most once.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.ViewGroup;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentManager;
import color.support.v4.app.FragmentPagerAdapter;

import com.oppo.ubeauty.shopping.view.BaseShopFragment;
import com.oppo.ulike.shopping.model.HomeToDetailParam;

import java.util.List;

/**
 * 切换商品的适配器
 */
final class ProductPagerAdapter extends FragmentPagerAdapter {

    final BaseActEntryActivity activity;
    final List fragmentList;
    final List paramList;
    final int currentIndex;

    /**
     * paramList is read at any position getItem is asked for, so it needs at least as many entries
     * as fragments, which sets getCount.
     */
    ProductPagerAdapter(BaseActEntryActivity context, FragmentManager fm, List fragments, List params, int currentIndex) {
        super(fm);
        this.activity = context;
        this.fragmentList = fragments;
        this.paramList = params;
        this.currentIndex = currentIndex;
    }

    @Override
    public final int getCount() {
        return fragmentList.size();
    }

    @Override
    public final Fragment getItem(int position) {
        boolean validPosition = position >= 0 && position < fragmentList.size();
        BaseShopFragment fragment = null;
        if (validPosition) {
            fragment = (BaseShopFragment) fragmentList.get(position);
        }
        // A null slot is filled by createFragment with that position's param; the flag is true
        // only at currentIndex. Example: currentIndex 2 gives true at position 2, false at 3.
        if (fragment == null) {
            fragment = BaseActEntryActivity.createFragment(activity, (HomeToDetailParam) paramList.get(position),
                    (position == currentIndex));
            // An out-of-range position still gets a fragment but it is not cached, since set would
            // throw.
            if (validPosition) {
                fragmentList.set(position, fragment);
            }
        }
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // 保留已创建的页面，不做销毁
    }

}
