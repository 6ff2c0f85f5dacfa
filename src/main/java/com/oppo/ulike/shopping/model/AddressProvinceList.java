/*
 * Wraps only the list of provinces, the whole province, city and county tree, as a Serializable
 * object that can be stored or passed on its own.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class AddressProvinceList implements Serializable{
	private static final long serialVersionUID = 5745886070947079828L;
	private List<AddressProvince> provinces;

	public List<AddressProvince> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<AddressProvince> provinces) {
		this.provinces = provinces;
	}

	

}
