/*
 * Handles a pick in the city list of the area dialog. Choosing a different city sets it, shows the
 * district row (0 is View.VISIBLE) and clears the district, which belonged to the previous city.
 * Picking the same city changes nothing, and the dialog closes either way.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AddressNewOrEditActivity activity;
    final List cities;
    
    CityItemClickListener(AddressNewOrEditActivity addressNewOrEditActivity, List list) {
        this.activity = addressNewOrEditActivity;
        this.cities = list;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String city = (String) this.cities.get(position);
        if (!city.equals(this.activity.cityText.getText().toString())) {
            this.activity.cityText.setText(city);
            this.activity.districtLayout.setVisibility(0);
            this.activity.districtText.setText("");
        }
        this.activity.areaDialog.dismiss();
    }
}
