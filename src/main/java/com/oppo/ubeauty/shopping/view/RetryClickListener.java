/*
 * Retry action offered when products fail to load and no category grid is showing; it reruns
 * reloadData directly.
 */
package com.oppo.ubeauty.shopping.view;

import android.view.View;

/**
 * Retry Click Listener
 */
final class RetryClickListener implements View.OnClickListener {

    private final CategoryFragment fragment;

    RetryClickListener(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.reloadData();
    }
}
