/*
 * Dialog button listener that cancels the dialog it belongs to whichever button is pressed,
 * leaving the cart untouched.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;

  CancelClickListener(ShoppingCartListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
