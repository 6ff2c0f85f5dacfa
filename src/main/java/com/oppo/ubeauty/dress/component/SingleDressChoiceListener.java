package com.oppo.ubeauty.dress.component;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.dress.combination.CombinationController.OnCombinationLoadedListener;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a loaded combination for SingleDressChoiceDetailActivity.
 */
final class SingleDressChoiceListener implements OnCombinationLoadedListener {

    final SingleDressChoiceDetailActivity activity;

    SingleDressChoiceListener(SingleDressChoiceDetailActivity data) {
        activity = data;
    }

    @Override
    public void onLoaded(ShoppingProduct product) {
        // A null product shows the data error. Otherwise the single product is wrapped in a
        // one-element list for showCombination.
        if (null == product) {
            activity.showMessage(R.string.get_data_error);
        } else {
            List<ShoppingProduct> list = new ArrayList<ShoppingProduct>();
            list.add(product);

            SingleDressChoiceDetailActivity.showCombination(activity, list, activity.enterFrom);
        }
    }

}
