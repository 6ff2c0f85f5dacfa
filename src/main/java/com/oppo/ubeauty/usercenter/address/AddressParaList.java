/*
 * Serializable holder for a list of address parameter objects; the getter returns the stored list
 * reference, or null until one is set.
 */
package com.oppo.ubeauty.usercenter.address;

import com.oppo.ulike.shopping.model.AddressPara;

import java.io.Serializable;
import java.util.List;

public final class AddressParaList
  implements Serializable
{
  private static final long serialVersionUID = 5745886070947079829L;
  private List<AddressPara> addressList;
 
  public final List<AddressPara> getAddressList()
  {
    return this.addressList;
  }
  
  public final void setAddressList(List<AddressPara> paramList)
  {
    this.addressList = paramList;
  }
}
