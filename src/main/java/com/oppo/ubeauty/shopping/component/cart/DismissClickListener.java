package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;

  DismissClickListener(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog without running a cancel listener.
    paramDialogInterface.dismiss();
  }
}
