/*
 * Serializable pair of strings, skuName and skuValue, used as the element type of the skus list in
 * SkuRestMsg; neither accessor checks its value.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class Skus implements Serializable {
	
	private static final long serialVersionUID = 3061341191724892963L;
	
	private String skuName;
	private String skuValue;
	public String getSkuName() {
		return skuName;
	}
	public String getSkuValue() {
		return skuValue;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	public void setSkuValue(String skuValue) {
		this.skuValue = skuValue;
	}
	
	

}
