package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable delivery address record: a free-text address, a numeric addrId, area, city,
 * province, post code, user name and phone, plus a list of shipping options attached to the
 * address. Getters return the stored values and setters assign them with no checks. The shipping
 * list is held by reference, so it can be null, empty or shared with the caller that set it.
 */
public class OrderAuxInfo implements Serializable {
	private static final long serialVersionUID = -4855946212303054399L;
	
	private String addr;
	private int addrId;
	private String area;
	private String city;
	/**
	 * Kept as a raw int, with no boolean conversion, so callers compare against whatever numeric
	 * values the data uses.
	 */
	private int isDefault;
	private String postCode;
	private String province;
	private String userName;
	private String tel;
	/**
	 * Elements are OrderAuxInfoShipping records; the setter keeps the caller's list instance
	 * rather than a copy.
	 */
	private List<OrderAuxInfoShipping> shipping;
	
	public String getAddr() {
		return addr;
	}
	
	public int getAddrId() {
		return addrId;
	}
	
	public String getArea() {
		return area;
	}
	
	public String getCity() {
		return city;
	}
	
	public int getIsDefault() {
		return isDefault;
	}
	
	public String getPostCode() {
		return postCode;
	}
	
	public String getProvince() {
		return province;
	}
	
	public List<OrderAuxInfoShipping> getShipping() {
		return shipping;
	}
	
	public String getTel() {
		return tel;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setAddr(String addr) {
		this.addr = addr;
	}
	
	public void setAddrId(int addrId) {
		this.addrId = addrId;
	}
	
	public void setArea(String area) {
		this.area = area;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setShipping(List<OrderAuxInfoShipping> shipping) {
		this.shipping = shipping;
	}
	
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
