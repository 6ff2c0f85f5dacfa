/*
 * Lets a host allow or block a pull, and start the refresh work itself.
 */
package com.oppo.ubeauty.basic.view.pullview;

public abstract interface RefreshCallback
{
    public abstract boolean isRefreshReady();

    public abstract void onRefresh();
}
