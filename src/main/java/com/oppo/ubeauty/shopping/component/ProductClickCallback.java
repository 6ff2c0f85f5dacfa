/*
 * Opens HotSaleDetailActivity for a tapped product and passes the current list state to it through
 * ProductDetailCache instead of the intent. The state holds the selected position, the full
 * product list, the tapped product, the loader's sort offset and whether a refresh is running. The
 * cache entry is keyed by the detail activity's class name. Request code 516 matches the check in
 * ShoppingListPresenter.onActivityResult, which takes back the cache entry named in the result.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;

import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

final class ProductClickCallback implements ProductWaterfallAdapter.ProductClickListener
 {
     /**
      * Outer {@link ShoppingListPresenter}
      */
     final ShoppingListPresenter owner;

     /**
      * Constructor with an owner
      * 
      * @param owner the outer {@link ShoppingListPresenter}
      */
    ProductClickCallback(final ShoppingListPresenter owner)
     {
         this.owner = owner;
     }

    public final void onProductClick(ShoppingProduct product)
    {
        if (product != null)
        {
            Intent intent = new Intent(owner.context, HotSaleDetailActivity.class);
            intent.putExtra("key_enter_from", 2);

            ProductDetailCache.CachedDetail cache = new ProductDetailCache.CachedDetail();
            cache.type = owner.adapter.getSelectedPosition();
            cache.products = owner.adapter.getProducts();
            cache.product = product;
            cache.position = owner.productLoader.getSortOffset();
            cache.loading = owner.productLoader.isRefreshing();
            ProductDetailCache.getInstance().put(HotSaleDetailActivity.class.getName(), cache);

            // Starting through the fragment when there is one sends the result to the fragment's
            // onActivityResult, which forwards it to the presenter.
            if (owner.fragment != null)
            {
                owner.fragment.startActivityForResult(intent, 516);
            }
            else if (owner.activity != null)
            {
                owner.activity.startActivityForResult(intent, 516);
            }
        }
    }
}
