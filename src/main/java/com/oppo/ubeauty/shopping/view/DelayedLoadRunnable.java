/*
 * Shows CategoryFragment's offline state: a network error toast, then the loading view hidden and
 * replaced by a retry button that calls reloadData again.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.ToastHelper;

/**
 * Load with Delay Runnable
 */
final class DelayedLoadRunnable implements Runnable {
    private final CategoryFragment fragment;

    DelayedLoadRunnable(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The toast helper is created on first use and kept on the fragment for reuse.
        if (fragment.toastHelper == null) {
            fragment.toastHelper = new ToastHelper(fragment.context);
        }
        fragment.toastHelper.showResource(R.string.net_error);

        if (fragment.loadingView != null) {
            fragment.loadingView.hideAll();
        }

        if (fragment.loadingView != null) {
            fragment.loadingView.showRetry(new ReloadClickListener(fragment));
        }
    }
}
