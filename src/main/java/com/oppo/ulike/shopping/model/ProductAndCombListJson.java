/*
 * Reply with a status and one list, pcs, of ShoppingProduct items, read through getters.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 收藏的商品和搭配列表json
 */
public class ProductAndCombListJson {
	private List<ShoppingProduct> pcs;
	private String status;

	public List<ShoppingProduct> getPcs() {
		return pcs;
	}
	public String getStatus() {
		return status;
	}
}
