/*
 * Applies the number typed into the quantity dialog to one cart row. Zero leads to the delete
 * confirmation, and values above the product's remaining stock or above 99 show a toast. Any other
 * value is sent through updateCart on a clone stored as currentItem.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oppo.ubeauty.R;

import java.util.ArrayList;
import java.util.List;

final class QuantityInputListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;
  final EditText input;
  final int position;
  final int restNum;

  QuantityInputListener(ShoppingCartListActivity activity, EditText input, int position, int restNum)
  {
    this.activity = activity;
    this.input = input;
    this.position = position;
    this.restNum = restNum;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // Empty or non-numeric text makes parseInt throw, and the catch turns that into an
      // invalid-input toast.
      int quantity = Integer.parseInt(this.input.getText().toString());
      // A quantity of zero removes the item from the cart.
      if (quantity == 0)
      {
        ArrayList items = new ArrayList();
        items.add(this.activity.cartModel.getItems().get(this.position).getProduct());
        dialog.dismiss();
        ShoppingCartListActivity.confirmDeleteProduct(this.activity, items);
      }
      else if (quantity > this.restNum)
      {
        // Stock is checked before the cap: with restNum 50 an entry of 60 gives the stock toast,
        // and with restNum 200 an entry of 120 gives the 99 toast.
        this.activity.showToast(R.string.cart_select_num_beyond_taotal);
      }
      else if (quantity > 99)
      {
        this.activity.showToast(R.string.cart_select_num_beyond_99);
      }
      else
      {
        this.activity.currentItem = this.activity.cartModel.getItems().get(this.position).getProduct().clone();
        this.activity.currentItem.setCount(quantity);
        List items = new ArrayList();
        items.add(this.activity.currentItem);
        ShoppingCartListActivity.updateCart(this.activity, items);
        dialog.dismiss();
      }
    }
    catch (Exception e)
    {
      this.activity.showToast(R.string.cart_input_invalid);
    }
  }
}
