/*
 * Click listener bound to one row of the user center address list. It opens AddressDetailActivity
 * for that row's address and waits for a result under request code 2.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.view.View;

import com.oppo.ulike.shopping.model.AddressPara;

final class AddressManageFromUsercenterItemClickListener implements View.OnClickListener {
    final int position;
    final AddressManageFromUsercenterActivity.AddressAdapter adapter;
    
    /**
     * The position indexes activity.addresses as that list stands when the click happens, not as
     * it stood when the row was bound.
     */
    AddressManageFromUsercenterItemClickListener(AddressManageFromUsercenterActivity.AddressAdapter addressAdapter, int i) {
        this.adapter = addressAdapter;
        this.position = i;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, AddressDetailActivity.class);
        intent.putExtra("AddressDetailActivity.title", (AddressPara) this.adapter.activity.addresses.get(this.position));
        this.adapter.activity.startActivityForResult(intent, 2);
    }
}
