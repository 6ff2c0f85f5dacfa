/*
 * Groups the cart items that belong to one seller, identified by coopId and coopName; each
 * instance is one entry of the coopers list in CartJsons.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

public class CartCooper {
	private String coopName;
	private String coopId;
	private List<CartProductItem> spus;// 该商家下的购物车商品



	public String getCoopId() {
		return coopId;
	}
	public String getCoopName() {
		return coopName;
	}
	public List<CartProductItem> getSpus() {
		return spus;
	}
	public void setCoopId(String coopId) {
		this.coopId = coopId;
	}
	public void setCoopName(String coopName) {
		this.coopName = coopName;
	}
	public void setSpus(List<CartProductItem> spus) {
		this.spus = spus;
	}

}
