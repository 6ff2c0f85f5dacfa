/*
 * Opens the product detail screen for the tapped row when the loading dialog is not showing,
 * sending a statistics event first.
 */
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

  ProductDetailClickListener(ShoppingCartListActivity.CartAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    ShoppingCartListActivity activity = this.adapter.owner;
    if (!activity.loadingView.isShowing())
    {
      StatisticsUtil.sendEvent(activity.activity, "from_cartlist_to_product_detail");
      // The intent carries the row product's id and source, a statistics flag and a fixed entry
      // code, and it is started for result with request code 0 through the activity's activity
      // field.
      Intent intent = new Intent();
      intent.putExtra("key_need_statistics", true);
      intent.setClass(activity.activity, SingleProductDetailActivity.class);
      intent.putExtra("key_enter_from", 29);
      intent.putExtra("key_product_id", activity.cartModel.getItems().get(this.position).getProduct().getPid());
      intent.putExtra("key_enter_from_string", activity.cartModel.getItems().get(this.position).getProduct().getSource());
      // The cooperator id is added only when it is neither null nor empty, since TextUtils.isEmpty
      // checks for both.
      if (!TextUtils.isEmpty(activity.cartModel.getItems().get(this.position).getProduct().getCoopId()))
        intent.putExtra("key_product_src", activity.cartModel.getItems().get(this.position).getProduct().getCoopId());
      activity.activity.startActivityForResult(intent, 0);
    }
  }
}
