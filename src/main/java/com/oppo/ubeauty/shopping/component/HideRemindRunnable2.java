package com.oppo.ubeauty.shopping.component;

import android.view.View;

/**
 * Hide remind runnable
 */
final class HideRemindRunnable2 implements Runnable
{
    /**
     * Outer class
     */
    final ShoppingListPresenter owner;

    /**
     * Constructor
     * 
     * @param owner the outer
     */
    HideRemindRunnable2(final ShoppingListPresenter owner)
    {
        this.owner = owner;
    }

    /**
     * Posted 2000 ms after each remind message. GONE also frees the view's layout space.
     */
    public final void run()
    {
        owner.remindView.setVisibility(View.GONE);
    }
}
