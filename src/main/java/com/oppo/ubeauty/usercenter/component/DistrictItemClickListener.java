/*
 * Handles a pick in the district list of the area dialog. A district that differs from the current
 * text replaces it, and the dialog is dismissed in every case. The list holds Strings, matched by
 * position to the clicked row.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final AddressNewOrEditActivity activity;
    final List districts;
    
    DistrictItemClickListener(AddressNewOrEditActivity addressNewOrEditActivity, List list) {
        this.activity = addressNewOrEditActivity;
        this.districts = list;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String district = (String) this.districts.get(position);
        if (!district.equals(this.activity.districtText.getText().toString())) {
            this.activity.districtText.setText(district);
        }
        this.activity.areaDialog.dismiss();
    }
}
