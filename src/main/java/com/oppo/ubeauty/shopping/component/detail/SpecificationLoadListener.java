/*
 * Handles the result of a specification load started by jumpToMmbProduct. It first dismisses the
 * fragment's shared loading dialog, then reports sold out, shows an error, or opens
 * ProductSpecificationSelectActivity with the product, its property options, the specification and
 * the enterType given at construction.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.app.Activity;
import android.content.Intent;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.shopping.component.ProductSpecificationSelectActivity;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ulike.shopping.model.ProductSpecificationBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class SpecificationLoadListener implements ProductSpecificationLoader.LoadCallback {
    final ShoppingProductFragment fragment;
    final int enterType;

    SpecificationLoadListener(ShoppingProductFragment fragment, int enterType) {
        this.fragment = fragment;
        this.enterType = enterType;
    }

    @Override
    public final void onError() {
        // The dialog is dismissed on error as well, so a failed load does not leave it showing.
        fragment.showMessage(R.string.specification_acquire_error);
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLoaded(Map<String, List<ProductSpecificationSelectActivity.PropertyOption>> property,
            ProductSpecificationBean specification, int totalRestNum) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // A total stock of zero or less calls showSoldOut, which requires the host to be a
        // SingleProductDetailActivity. A detached fragment skips this and falls to the error
        // branch, because act is null there.
        if (totalRestNum <= 0 && fragment.getActivity() != null) {
            ((SingleProductDetailActivity) fragment.getActivity()).showSoldOut();
        } else {
            Activity act = fragment.getActivity();
            // The property map is cast to Serializable for the intent, so the loader must supply a
            // serializable Map. A null map shows the error instead.
            if (property == null || act == null) {
                // 容错处理
                fragment.showMessage(R.string.specification_acquire_error);
            } else {
                Intent it = new Intent(act, ProductSpecificationSelectActivity.class);
                it.putExtra("extra_enter_type", enterType);
                it.putExtra("extra_shopping_product", fragment.product);
                it.putExtra("extra_shopping_product_propertysinfo", (Serializable) property);
                it.putExtra("extra_shopping_product_specification", specification);
                act.startActivity(it);
            }

        }
    }

}
