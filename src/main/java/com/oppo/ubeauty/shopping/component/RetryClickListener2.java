package com.oppo.ubeauty.shopping.component;

import android.view.View;

/**
 * Retry click listener
 */
final class RetryClickListener2 implements View.OnClickListener
{
    /**
     * Outer class
     */
    final ShoppingListPresenter owner;

    /**
     * Constructor
     * 
     * @param owner the outer class
     */
    RetryClickListener2(final ShoppingListPresenter owner)
    {
        this.owner = owner;
    }

    public final void onClick(View v)
    {
        // Shown by onError only while the list is empty; restarts the spinner and retries a full
        // refresh.
        owner.listLayout.getLoadingView().startLoading();
        owner.productLoader.pullToRefresh();
    }
}
