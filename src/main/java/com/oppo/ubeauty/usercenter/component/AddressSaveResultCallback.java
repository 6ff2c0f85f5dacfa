/*
 * Handles the server's reply to creating or editing an address in AddressNewOrEditActivity. After
 * the loading view is hidden, an "ok" status builds an AddressPara from the form fields plus the
 * id the server returned. That address goes back to the caller with result -1 (RESULT_OK) and the
 * screen closes. Other statuses show the server's message and keep the form open, and a null reply
 * shows the network error resource.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.usercenter.address.AddressSaver;
import com.oppo.ulike.shopping.model.AddressAddOrEdit;
import com.oppo.ulike.shopping.model.AddressPara;

final class AddressSaveResultCallback implements AddressSaver.OnSaveListener {
    final AddressNewOrEditActivity activity;
    
    AddressSaveResultCallback(AddressNewOrEditActivity addressNewOrEditActivity) {
        this.activity = addressNewOrEditActivity;
    }
    
    @Override
    public final void onSaved(AddressAddOrEdit result) {
        if (this.activity.loadingView != null) {
            this.activity.loadingView.hide();
        }
        if (result != null) {
            if ("ok".equals(result.getStatus())) {
                Intent resultIntent = new Intent();
                // The returned address is built from what is on screen rather than fetched, so it
                // matches the form; only the id comes from the reply.
                AddressPara addressPara = new AddressPara();
                addressPara.setAddr_id(result.getAddr_id());
                addressPara.setProvince(this.activity.provinceText.getText().toString());
                addressPara.setCity(this.activity.cityText.getText().toString());
                addressPara.setArea(this.activity.districtText.getText().toString());
                addressPara.setAddr(this.activity.addressDetailEdit.getText().toString());
                addressPara.setPost_code("");
                addressPara.setMobile(this.activity.mobileEdit.getText().toString());
                addressPara.setRecver(this.activity.recverEdit.getText().toString());
                // is_default is 1 when the default box is checked and 0 otherwise.
                int i = 0;
                if (this.activity.defaultCheck.isChecked()) {
                    i = 1;
                }
                addressPara.setIs_default(i);
                resultIntent.putExtra("AddressManageActivity.title", addressPara);
                this.activity.setResult(-1, resultIntent);
                this.activity.showMessage(result.getMsg());
                this.activity.finish();
                return;
            }
            this.activity.showMessage(result.getMsg());
            return;
        }
        this.activity.showResMessage(R.string.net_error);
    }
}
