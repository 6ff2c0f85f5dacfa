/*
 * Serializable holder that pairs a SKU id, a float price and a rest count with a list of Skus name
 * and value entries. The accessors store and return the values as given.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class SkuRestMsg implements Serializable {

	private static final long serialVersionUID = -1493274621617348728L;
	
	/**
	 * A float stores decimals in binary, so a price such as 0.1 is only approximated; round before
	 * display or comparison.
	 */
	private float price;
	private int restNum;
	private String skuId;
	private List<Skus> skus;
	
	public float getPrice() {
		return price;
	}
	
	public int getRestNum() {
		return restNum;
	}
	
	public String getSkuId() {
		return skuId;
	}
	
	public List<Skus> getSkus() {
		return skus;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	
	public void setRestNum(int restNum) {
		this.restNum = restNum;
	}
	
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
	public void setSkus(List<Skus> skus) {
		this.skus = skus;
	}
	

}
