/*
 * Handles taps on a grid of specification options for a ProductSpecificationLayout. Tapping the
 * selected option clears the selection, and tapping another option selects it. The layout's
 * listener is then told about the tapped option together with the layout's skus.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oppo.ubeauty.shopping.component.ProductSpecificationSelectActivity;

final class SpecItemClickListener implements AdapterView.OnItemClickListener {

	final ProductSpecificationLayout	layout;

	SpecItemClickListener(ProductSpecificationLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object data = this.layout.adapter.getItem(position);
		if (data instanceof ProductSpecificationSelectActivity.PropertyOption) {
			ProductSpecificationSelectActivity.PropertyOption option = (ProductSpecificationSelectActivity.PropertyOption) data;
			// Options without stock, or greyed out by the other picks, ignore taps.
			if (option != null && option.enabled && option.checked) {
				String selectedValue = null;
				if (this.layout.selectedItem != null) {
					selectedValue = this.layout.selectedItem.value;
				}
				// The selection toggles on a case-insensitive value match, so tapping the chosen
				// value again deselects it.
				if (!TextUtils.isEmpty(selectedValue)
						&& selectedValue.equalsIgnoreCase(option.value)) {
					this.layout.selectedItem = null;
				} else {
					this.layout.selectedItem = option;
				}

				// The listener gets the tapped option even when it was just deselected, and must
				// read layout.selectedItem to tell the two cases apart.
				if (this.layout.listener != null) {
					this.layout.listener.onSpecificationSelected(option, layout.skus);
				}
				// Redraws the grid so the new selection shows.
				this.layout.adapter.notifyDataSetChanged();
			}
		}
	}
}
