/*
 * Holds one city and the names of its counties, the lowest level of the province, city and county
 * tree that AddressProvince builds. It is Serializable with a fixed serialVersionUID, so stored
 * copies stay readable.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class AddressCitys implements Serializable{
	private static final long serialVersionUID = 5745886070947079830L;
	private String city;
	private List<String> counties;
	public AddressCitys() {
	}
	public AddressCitys(String city, List<String> counties) {
		super();
		this.city = city;
		this.counties = counties;
	}
	public String getCity() {
		return city;
	}
	public List<String> getCounties() {
		return counties;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCounties(List<String> counties) {
		this.counties = counties;
	}
}
