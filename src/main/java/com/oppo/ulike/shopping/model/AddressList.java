/*
 * Carries a parsed address response: the user's saved addresses, the province tree, a
 * configuration version, a status string and a message. The accessors for the addrs field are
 * named getAddressList and setAddressList, so the property name differs from the field name.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 包含地址列表json
 */
public class AddressList  {
	
	private List<AddressPara> addrs;
	/**
	 * Version number sent with the list; it is stored as received, and no comparison against an
	 * earlier version happens in this class.
	 */
	private long configVer;
	private String msg;
	private List<AddressProvince> provinces;
	private String status;
	
	public List<AddressPara> getAddressList() {
		return addrs;
	}
	public long getConfigVer() {
		return configVer;
	}
	public List<AddressProvince> getProvinces() {
		return provinces;
	}
	public String getStatus() {
		return status;
	}
	public void setAddressList(List<AddressPara> addr) {
		this.addrs = addr;
	}
	public void setConfigVer(long configVer) {
		this.configVer = configVer;
	}
	public void setProvinces(List<AddressProvince> provinces) {
		this.provinces = provinces;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
