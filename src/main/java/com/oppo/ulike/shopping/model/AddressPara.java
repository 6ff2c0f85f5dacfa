/*
 * Describes one delivery address: an id, province, city, area, street address, postcode, mobile,
 * recipient and a default flag. clone builds a new instance through the setters instead of calling
 * super.clone, so it needs no CloneNotSupportedException handling. The copy shares the same String
 * references as the original, which is harmless because strings are immutable.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class AddressPara implements Serializable,Cloneable{
	private int addr_id;//地址ID
	private String province;
	private String city;
	private String area;
	private String addr;
	private String post_code;
	private String mobile;
	private String recver;//收件人，也是姓名
	/**
	 * Default marker kept as an int; nothing in this class reads any particular value as meaning
	 * default.
	 */
	private int is_default;
    
	/**
	 * Copies each of the nine fields one by one; a field added later must also be copied here, or
	 * clones will silently lose it.
	 */
	@Override
	public AddressPara clone(){
	    AddressPara item = new AddressPara();
	    item.setAddr_id(getAddr_id());
	    item.setProvince(getProvince());
	    item.setCity(getCity());
	    item.setArea(getArea());
	    item.setAddr(getAddr());
	    item.setPost_code(getPost_code());
	    item.setMobile(getMobile());
	    item.setRecver(getRecver());
	    item.setIs_default(getIs_default());
	    return item;
	}
	
	public String getAddr() {
		return addr;
	}
	public int getAddr_id() {
		return addr_id;
	}
	
	public String getArea() {
		return area;
	}
	
	public String getCity() {
		return city;
	}
	public int getIs_default() {
		return is_default;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPost_code() {
		return post_code;
	}
	
	public String getProvince() {
		return province;
	}
	
	public String getRecver() {
		return recver;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setAddr_id(int addr_id) {
		this.addr_id = addr_id;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRecver(String recver) {
		this.recver = recver;
	}

	
	

}
