/*
 * Base class for shop tab fragments: subclasses build the content view and do the loading and
 * refreshing. The final onCreateView builds the view through createContentView and then calls
 * tryLoadData, but only if requestLoad was called first. registerWithEntry lets the host activity
 * decide whether this fragment is its current one.
 */
package com.oppo.ubeauty.shopping.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import color.support.v4.app.Fragment;
import color.support.v4.app.FragmentActivity;

import com.oppo.ubeauty.shopping.component.BaseActEntryActivity;

/**
 * 商城Fragment基类
 */
public abstract class BaseShopFragment extends Fragment {

    /**
     * Set by requestLoad and never cleared in this class, so every later view creation also calls
     * tryLoadData.
     */
    private boolean loadPending = false;

    public static void reset() {

    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup contentContainer);

    public abstract boolean tryLoadData();

    public abstract void refreshData();

    /**
     * 交给所属的BaseActEntryActivity判断，其他Activity返回false
     */
    public final boolean registerWithEntry() {
        final FragmentActivity activity = (FragmentActivity) getActivity();
        // Any other host activity gives false, as does a missing activity, because instanceof is
        // false for null.
        return (activity instanceof BaseActEntryActivity) ? ((BaseActEntryActivity) activity).isCurrentFragment(this) : false;
    }

    public final void requestLoad() {
        loadPending = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        final View content = createContentView(inflater, container);
        if (loadPending) {
            tryLoadData();
        }
        return content;
    }
}
