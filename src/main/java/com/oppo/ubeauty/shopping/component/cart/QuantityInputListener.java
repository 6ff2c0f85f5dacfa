package com.oppo.ubeauty.shopping.component.cart;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oppo.ubeauty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the number typed in the quantity dialog to the entry at the given position.
 */
final class QuantityInputListener
  implements DialogInterface.OnClickListener
{
  final ShoppingCartListActivity activity;
  final EditText input;
  final int position;
  final int restNum;

  QuantityInputListener(ShoppingCartListActivity paramShoppingCartListActivity, EditText paramEditText, int paramInt1, int paramInt2)
  {
    this.activity = paramShoppingCartListActivity;
    this.input = paramEditText;
    this.position = paramInt1;
    this.restNum = paramInt2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // Empty or non-numeric text, or a value beyond int range, throws and shows the invalid-input
      // toast. Stock is checked before the cap of 99: with 50 left, entering 120 shows the stock
      // message.
      int i = Integer.parseInt(this.input.getText().toString());
      // A quantity of zero removes the item from the cart.
      if (i == 0)
      {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(((CartEntry)this.activity.cartModel.getItems().get(this.position)).getProduct());
        paramDialogInterface.dismiss();
        ShoppingCartListActivity.confirmDeleteProduct(this.activity, localArrayList);
      }
      else if (i > this.restNum)
      {
        this.activity.showToast(R.string.cart_select_num_beyond_taotal);
      }
      else if (i > 99)
      {
        this.activity.showToast(R.string.cart_select_num_beyond_99);
      }
      else
      {
        // Works on a clone, so the stored product keeps its count until the server confirms the
        // change.
        this.activity.currentItem = ((CartEntry)this.activity.cartModel.getItems().get(this.position)).getProduct().clone();
        this.activity.currentItem.setCount(i);
        List localObject = new ArrayList();
        ((List)localObject).add(this.activity.currentItem);
        ShoppingCartListActivity.updateCart(this.activity, (List)localObject);
        paramDialogInterface.dismiss();
      }
    }
    catch (Exception localException)
    {
      this.activity.showToast(R.string.cart_input_invalid);
    }
  }
}
