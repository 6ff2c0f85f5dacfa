/*
 * Row click for the address picker. It returns the tapped address to the calling screen as a
 * Serializable extra under "key_manage_addr" with result -1 (RESULT_OK), then closes.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class AddressManageItemClickListener implements View.OnClickListener {
    final int position;
    final AddressManageActivity.AddressAdapter adapter;
    
    AddressManageItemClickListener(AddressManageActivity.AddressAdapter addressAdapter, int i) {
        this.adapter = addressAdapter;
        this.position = i;
    }
    
    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        // The cast selects the Serializable overload of putExtra.
        data.putExtra("key_manage_addr", (Serializable) this.adapter.activity.addresses.get(this.position));
        this.adapter.activity.setResult(-1, data);
        this.adapter.activity.finish();
    }
}
