/*
 * Dialog button listener that holds a product list; when clicked it hands that list to the
 * activity's syncCart and then dismisses the dialog.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

import java.util.List;

final class ConfirmDeleteListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;
  final List items;

  ConfirmDeleteListener(ShoppingCartListActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ShoppingCartListActivity.syncCart(this.activity, this.items);
    dialog.dismiss();
  }
}
