/*
 * Callback handed to ShoppingHelper that closes the held BaseActivity by calling finish() when the
 * action fires.
 */
package com.oppo.ubeauty.basic.component;

import com.oppo.ubeauty.basic.common.ShoppingHelper;

final class ActivityFinisher implements ShoppingHelper.ActionCallback {
    
    final BaseActivity activity;

    ActivityFinisher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
