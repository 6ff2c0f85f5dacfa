/*
 * Dialog button listener whose click only dismisses the dialog and leaves the cart and the
 * activity unchanged.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;

  DismissClickListener(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
