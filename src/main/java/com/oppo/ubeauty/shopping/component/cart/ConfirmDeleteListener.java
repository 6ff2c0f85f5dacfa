package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

import java.util.List;

/**
 * Positive button of the delete confirmation: starts deleting the given items, then closes the
 * dialog.
 */
final class ConfirmDeleteListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;
  final List items;

  ConfirmDeleteListener(ShoppingCartListActivity paramShoppingCartListActivity, List paramList)
  {
    this.activity = paramShoppingCartListActivity;
    this.items = paramList;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ShoppingCartListActivity.syncCart(this.activity, this.items);
    paramDialogInterface.dismiss();
  }
}
