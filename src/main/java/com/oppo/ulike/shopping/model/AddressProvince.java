/*
 * Holds one province name and its list of AddressCitys, the middle level of the address tree that
 * AddressList and AddressProvinceList carry. The empty constructor lets a parser create it and
 * fill it through the setters; the other constructor builds it in one step.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class AddressProvince implements Serializable{
	private static final long serialVersionUID = 5745886070947079829L;
	private String province;
	private List<AddressCitys> cities;
	public AddressProvince() {
	}
	public AddressProvince(String province, List<AddressCitys> cities) {
		super();
		this.province = province;
		this.cities = cities;
	}
	public List<AddressCitys> getCities() {
		return cities;
	}
	public String getProvince() {
		return province;
	}
	public void setCities(List<AddressCitys> cities) {
		this.cities = cities;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
}
