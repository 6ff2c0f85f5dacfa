/*
 * Offline retry action: hides the loading view and calls CategoryFragment.reloadData, which shows
 * loading again.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

/**
 * Reload Click Listener
 *
 */
final class ReloadClickListener implements View.OnClickListener {

    private final CategoryFragment fragment;

    ReloadClickListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.reloadData();
    }
}
