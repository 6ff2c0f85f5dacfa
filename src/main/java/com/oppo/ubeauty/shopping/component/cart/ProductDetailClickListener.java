package com.oppo.ubeauty.shopping.component.cart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;

final class ProductDetailClickListener
  implements View.OnClickListener
{
  final ShoppingCartListActivity.CartAdapter adapter;
  final int position;

  ProductDetailClickListener(ShoppingCartListActivity.CartAdapter paramCartAdapter, int paramInt)
  {
    this.adapter = paramCartAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShoppingCartListActivity localShoppingCartListActivity = this.adapter.owner;
    // Ignored while the loading view is showing.
    if (!localShoppingCartListActivity.loadingView.isShowing())
    {
      StatisticsUtil.sendEvent(localShoppingCartListActivity.activity, "from_cartlist_to_product_detail");
      Intent localIntent = new Intent();
      localIntent.putExtra("key_need_statistics", true);
      localIntent.setClass(localShoppingCartListActivity.activity, SingleProductDetailActivity.class);
      localIntent.putExtra("key_enter_from", 29);
      // Product fields are read from the model at this position when the click happens.
      localIntent.putExtra("key_product_id", ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct().getPid());
      localIntent.putExtra("key_enter_from_string", ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct().getSource());
      // The source extra is added only when the product has a cooperator id, so it may be absent.
      if (!TextUtils.isEmpty(((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct().getCoopId()))
        localIntent.putExtra("key_product_src", ((CartEntry)localShoppingCartListActivity.cartModel.getItems().get(this.position)).getProduct().getCoopId());
      localShoppingCartListActivity.activity.startActivityForResult(localIntent, 0);
    }
  }
}
