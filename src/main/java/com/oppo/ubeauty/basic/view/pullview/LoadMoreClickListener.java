/*
 * Click handler for the load-more footer. It passes each click to the controller's loadMore, which
 * ignores the click while a load is running.
 */
package com.oppo.ubeauty.basic.view.pullview;

import android.view.View;

final class LoadMoreClickListener
    implements View.OnClickListener
{
    final LoadMoreController owner;

    LoadMoreClickListener(LoadMoreController controller)
    {
        this.owner = controller;
    }

    public final void onClick(View view)
    {
        this.owner.loadMore();
    }
}
