/*
 * Drives specification selection on the product specification screen. When an option is picked,
 * each layout's selectable SKU indexes are narrowed to those the other layouts allow. Once every
 * layout has a valid index list, a commonly allowed index picks the selected SKU and its stock is
 * shown. A property change edits a name-to-value map and rewrites the summary line of chosen
 * values.
 */
package com.oppo.ubeauty.shopping.component;

import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.SkuRestMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SkuOptionChangeHandler implements ProductSpecificationSelectActivity.SelectionListener {
    final ProductSpecificationSelectActivity activity;

    SkuOptionChangeHandler(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpecificationSelected(ProductSpecificationSelectActivity.PropertyOption option, List<SkuRestMsg> skuList) {
        // Returns with nothing changed, selectedSku included, when the option, its value, name or
        // ids, the SKU list or the layouts are missing or empty.
        if (option == null || ListUtils.isEmpty(skuList)) {
            return;
        }
        final String key = option.value;
        final String name = option.name;
        final List<Integer> ids = option.ids;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(name)) {
            return;
        }
        if (ids == null || ListUtils.isEmpty(activity.specificationLayouts)) {
            return;
        }
        // allSelected starts true and turns false if any layout reports null valid indexes. The
        // inner loop visits every layout, so the first outer pass already settles it.
        activity.allSelected = true;
        int foundIndex = 0;
        // For layout i, common becomes the intersection of the other layouts' valid indexes. For
        // example, with colour [0,1,2] and size [1,2,3], colour's common is [1,2].
        for (int i = 0; i < activity.specificationLayouts.size(); i++) {
            List<Integer> common = null;
            for (int j = 0; j < activity.specificationLayouts.size(); j++) {
                if (activity.specificationLayouts.get(j) == null) {
                    continue;
                }
                final List<Integer> indexes = activity.specificationLayouts.get(j).getValidSkuIndex();
                if (indexes == null) {
                    activity.allSelected = false;
                }
                if (i == j) {
                    continue;
                }
                common = intersectIndexes(common, indexes);
            }
            // The layout whose property name matches the picked option, ignoring case, keeps its
            // own choices. The others get common, or an empty list when no other layout
            // contributed.
            if (activity.specificationLayouts.get(i) != null &&
                    !name.equalsIgnoreCase(activity.specificationLayouts.get(i).getLayoutPropertyName())) {
                activity.specificationLayouts.get(i).setSelectedIndexes(common == null ? new ArrayList<Integer>() : common);
            }
            // With colour [0,1,2] and common [1,2], the merge gives [1,2], so foundIndex is 1.
            // Later layouts overwrite it, so the last non-empty merge decides.
            if (activity.allSelected && activity.specificationLayouts.get(i) != null) {
                List<Integer> selIndexes = activity.specificationLayouts.get(i).getValidSkuIndex();
                List<Integer> merged = intersectIndexes(common, selIndexes);
                if (!ListUtils.isEmpty(merged)) {
                    foundIndex = merged.get(0);
                }
            }
        }
        if (activity.allSelected) {
            if (foundIndex < skuList.size() && foundIndex >= 0) {
                activity.selectedSku = skuList.get(foundIndex);
                ProductSpecificationSelectActivity.updateSkuStock(activity, activity.selectedSku);
            }
        } else {
            // Without a full selection, the SKU is cleared and the stock display is refreshed for
            // null.
            activity.selectedSku = null;
            ProductSpecificationSelectActivity.updateSkuStock(activity, activity.selectedSku);
        }
    }

    @Override
    public final void onPropertyChanged(String propertyName, String propertyValue, boolean removed) {
        String defText = activity.getResources().getString(R.string.specification_selected_property_default);
        // An empty name or value skips the map edit but still rewrites the summary. A removal
        // needs a non-empty value too.
        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(propertyValue)) {
            if (activity.propertyMap == null) {
                activity.propertyMap = new HashMap<>();
            }
            if (removed) {
                if (activity.propertyMap.size() > 0 && activity.propertyMap.containsKey(propertyName)) {
                    activity.propertyMap.remove(propertyName);
                }
            } else {
                activity.propertyMap.put(propertyName, propertyValue);
            }
        }
        if (activity.propertyMap != null && activity.propertyMap.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // Values are joined with dashes and the trailing dash is cut, so colour red and size M
            // give red-M. HashMap iteration sets the order, not the order of choosing.
            for (String key : activity.propertyMap.keySet()) {
                String val = activity.propertyMap.get(key);
                if (!TextUtils.isEmpty(val)) {
                    sb.append(val + "-");
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                defText = activity.getResources().getString(
                        R.string.specification_selected_property,
                        sb.substring(0, sb.length() - 1)
                );
            }
        }
        activity.selectedPropertyView.setText(defText);
    }

    // Keeps the entries of incoming that are also in current; a null current takes all of incoming.
    private static List<Integer> intersectIndexes(List<Integer> current, List<Integer> incoming) {
        List<Integer> result = new ArrayList<>();
        // Result order follows incoming. When ListUtils reports incoming empty, current is
        // returned as is, even when it is null, so such a layout does not narrow the result.
        if (ListUtils.isEmpty(incoming)) {
            return current;
        }
        if (current == null) {
            result.addAll(incoming);
            return result;
        }
        for (Integer idx : incoming) {
            if (current.contains(idx)) {
                result.add(idx);
            }
        }
        return result;
    }
}
