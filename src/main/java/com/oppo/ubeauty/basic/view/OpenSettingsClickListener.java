/*
 * Click handler that opens the wireless settings through ShoppingHelper, using the error view's
 * context.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

import com.oppo.ubeauty.basic.common.ShoppingHelper;

final class OpenSettingsClickListener implements View.OnClickListener
{
    final EmptyAndErrorView view;
    
    OpenSettingsClickListener(EmptyAndErrorView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        ShoppingHelper.openWirelessSettings(this.view.getContext());
    }
}
