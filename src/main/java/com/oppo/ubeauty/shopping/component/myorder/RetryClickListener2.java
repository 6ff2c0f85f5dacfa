/*
 * Calls the presenter's load method on each click; it keeps no state besides the presenter
 * reference.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {

    final MyOrderListPresenter fragment;

    RetryClickListener2(MyOrderListPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.load();

    }
}
