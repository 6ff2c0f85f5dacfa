/*
 * ShoppingHelper callback that closes the held BaseFragmentActivity by calling finish() when the
 * action fires.
 */
package com.oppo.ubeauty.basic.component;

import com.oppo.ubeauty.basic.common.ShoppingHelper;

final class FragmentActivityFinisher implements ShoppingHelper.ActionCallback {
    
    final BaseFragmentActivity activity;

    FragmentActivityFinisher(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
