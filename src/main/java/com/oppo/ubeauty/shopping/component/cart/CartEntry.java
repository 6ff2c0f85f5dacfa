package com.oppo.ubeauty.shopping.component.cart;

import com.oppo.ulike.shopping.model.CartProductItem;

/**
 * One row of the cart: the product, a checked flag that starts true, and in quantity the row's
 * view type (0 product, 1 sold out, 2 separator, 3 clear), kept apart from the product's count.
 */
public final class CartEntry
{
  private boolean checked = true;
  private CartProductItem product;
  private int quantity;

  public final CartProductItem getProduct()
  {
    return this.product;
  }

  public final int getQuantity()
  {
    return this.quantity;
  }

  public final boolean isChecked()
  {
    return this.checked;
  }

  public final void setChecked(boolean checked)
  {
    this.checked = checked;
  }

  public final void setProduct(CartProductItem product)
  {
    this.product = product;
  }

  public final void setQuantity(int quantity)
  {
    this.quantity = quantity;
  }

  /**
   * Never throws here; it delegates to copy, which fails on a null product.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException
  {
    return copy();
  }

  // Copies the product and the checked state; the quantity is not copied.
  public final CartEntry copy()
  {
    CartEntry entry = new CartEntry();
    entry.product = this.product.clone();
    entry.checked = this.checked;
    return entry;
  }
}
