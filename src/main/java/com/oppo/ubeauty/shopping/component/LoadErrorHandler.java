/*
 * Handler for the delayed failure message posted by ProductLoadListener: what 1 shows the
 * load_product_error text and finishes the product detail activity; other codes do nothing.
 */
package com.oppo.ubeauty.shopping.component;

import android.os.Handler;
import android.os.Message;

import com.oppo.ubeauty.R;

final class LoadErrorHandler extends Handler {

    final ProductLoadListener parent;

    LoadErrorHandler(ProductLoadListener listener) {
        super();
        this.parent = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            parent.activity.showMessage(R.string.load_product_error);
            parent.activity.finish();
        }
    }
}
