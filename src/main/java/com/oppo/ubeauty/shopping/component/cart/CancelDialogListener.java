/*
 * Alert callback in which both the positive and the negative answer just cancel the dialog, so
 * neither choice changes the cart or calls back into the activity.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

import com.oppo.ubeauty.basic.common.ShoppingHelper;

final class CancelDialogListener
  implements ShoppingHelper.AlertCallback
{
  final ShoppingCartListActivity activity;

  CancelDialogListener(ShoppingCartListActivity paramShoppingCartListActivity)
  {
    this.activity = paramShoppingCartListActivity;
  }

  @Override
  public final void onPositive(DialogInterface paramDialogInterface)
  {
    paramDialogInterface.cancel();
  }

  @Override
  public final void onNegative(DialogInterface paramDialogInterface)
  {
    paramDialogInterface.cancel();
  }
}
