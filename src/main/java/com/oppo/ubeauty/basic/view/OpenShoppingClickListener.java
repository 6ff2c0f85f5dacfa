/*
 * Click handler that returns to the main shopping screen on its first tab (extra value 0).
 * CLEAR_TOP together with SINGLE_TOP closes activities above an existing instance and delivers the
 * intent to that instance instead of recreating it.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

final class OpenShoppingClickListener implements View.OnClickListener
{
    final EmptyAndErrorView view;
    
    OpenShoppingClickListener(EmptyAndErrorView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(this.view.getContext(), MainShoppingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MainShoppingActivity.reshow.tab", 0);
        this.view.getContext().startActivity(intent);
    }
}
