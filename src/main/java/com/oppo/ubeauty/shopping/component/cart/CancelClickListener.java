package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;

  CancelClickListener(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Unlike dismiss, cancel also runs the dialog's cancel listener if one is set.
    paramDialogInterface.cancel();
  }
}
