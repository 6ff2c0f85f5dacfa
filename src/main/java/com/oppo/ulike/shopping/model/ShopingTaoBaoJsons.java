/*
 * Container for two reply shapes, each with a status. TaoBaoParser holds one ShoppingTaoBaoProduct
 * in tb_products, and TaoBaoRatesParser holds a list of ShoppingTaobaoProductRate in
 * tb_product_rate.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

/**
 * 包含淘宝商品详情和评论json
 */
public class ShopingTaoBaoJsons {

	public static class TaoBaoParser {
		private String status;
		private ShoppingTaoBaoProduct tb_products;

		public String getStatus() {
			return status;
		}
		public ShoppingTaoBaoProduct getTb_products() {
			return tb_products;
		}
	}

	public static class TaoBaoRatesParser {
		private String status;
		private List<ShoppingTaobaoProductRate> tb_product_rate;

		public String getStatus() {
			return status;
		}
		public List<ShoppingTaobaoProductRate> getTb_product_rate() {
			return tb_product_rate;
		}
	}
}
