/*
 * Handles a pick in the province list of the area dialog. A new province is written, the city row
 * is shown (0 is View.VISIBLE) and the district row hidden (8 is View.GONE). City and district are
 * both emptied because they belonged to the previous province. Picking the current province again
 * keeps everything, and the dialog always closes.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AddressNewOrEditActivity activity;
    final List provinces;
    
    ProvinceItemClickListener(AddressNewOrEditActivity addressNewOrEditActivity, List list) {
        this.activity = addressNewOrEditActivity;
        this.provinces = list;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String province = (String) this.provinces.get(position);
        if (!province.equals(this.activity.provinceText.getText().toString())) {
            this.activity.provinceText.setText(province);
            this.activity.cityLayout.setVisibility(0);
            this.activity.districtLayout.setVisibility(8);
            this.activity.cityText.setText("");
            this.activity.districtText.setText("");
        }
        this.activity.areaDialog.dismiss();
    }
}
