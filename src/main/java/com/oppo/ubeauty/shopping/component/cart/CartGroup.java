/*
 * Plain holder for one cooperator's part of the cart: its id, its display name and its list of row
 * entries. The list stays null until setItems is called, and the result handlers check for that.
 */
package com.oppo.ubeauty.shopping.component.cart;

import java.util.List;

public final class CartGroup
{
  private String coopId;
  private String coopName;
  private List<CartEntry> items;

  public final String getCoopId()
  {
    return this.coopId;
  }

  public final String getCoopName()
  {
    return this.coopName;
  }

  public final List<CartEntry> getItems()
  {
    return this.items;
  }

  public final void setCoopId(String coopId)
  {
    this.coopId = coopId;
  }

  public final void setCoopName(String coopName)
  {
    this.coopName = coopName;
  }

  public final void setItems(List<CartEntry> items)
  {
    this.items = items;
  }
}
