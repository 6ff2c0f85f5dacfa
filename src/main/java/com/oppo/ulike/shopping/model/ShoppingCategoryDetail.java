/*
 * Serves only as a namespace for ResultBean, which carries a category's products reply: its
 * status, the ShoppingProduct list and the ShoppingCategory itself, each readable and settable.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 分类商品列表json
 */
public class ShoppingCategoryDetail {

	public static class ResultBean {
		private String status;
		private List<ShoppingProduct> products;
		private ShoppingCategory category;

		public ShoppingCategory getCategory() {
			return category;
		}
		public List<ShoppingProduct> getProducts() {
			return products;
		}
		public String getStatus() {
			return status;
		}
		public void setCategory(ShoppingCategory category) {
			this.category = category;
		}
		public void setProducts(List<ShoppingProduct> products) {
			this.products = products;
		}
		public void setStatus(String status) {
			this.status = status;
		}
	}
}
