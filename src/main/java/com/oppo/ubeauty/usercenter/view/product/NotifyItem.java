/*
 * Describes a notification entry by its type, title and count.
 */
package com.oppo.ubeauty.usercenter.view.product;

public abstract interface NotifyItem
{
  public abstract int getType();

  public abstract String getTitle();

  public abstract int getCount();
}
