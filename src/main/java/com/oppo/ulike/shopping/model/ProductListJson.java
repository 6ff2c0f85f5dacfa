/*
 * Product list reply: a status, the ShoppingProduct list, a WaterfallAdvertise list and an int
 * update count, all read-only through getters.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 商品列表json
 */
public class ProductListJson {
	private List<WaterfallAdvertise> advers;
	private List<ShoppingProduct> products;
	private String status;
	private int updateCnt;

	public List<WaterfallAdvertise> getAdvers() {
		return advers;
	}
	public List<ShoppingProduct> getProducts() {
		return products;
	}
	public String getStatus() {
		return status;
	}
	public int getUpdateCnt() {
		return updateCnt;
	}
}
