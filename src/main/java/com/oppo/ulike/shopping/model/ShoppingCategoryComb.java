/*
 * Category list reply: a status, the categories under catList and a second ShoppingCategory list
 * under ads, each with a getter and a setter.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 商品分类列表json
 */
public class ShoppingCategoryComb {
	private String status;
	private List<ShoppingCategory> catList;
	private List<ShoppingCategory> ads;

	public List<ShoppingCategory> getAds() {
		return ads;
	}
	public List<ShoppingCategory> getCatList() {
		return catList;
	}
	public String getStatus() {
		return status;
	}
	public void setAds(List<ShoppingCategory> ads) {
		this.ads = ads;
	}
	public void setCatList(List<ShoppingCategory> catList) {
		this.catList = catList;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
