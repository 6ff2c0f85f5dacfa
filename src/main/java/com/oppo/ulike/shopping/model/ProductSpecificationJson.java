/*
 * Product specification reply: a status string plus a ProductSpecificationBean kept under
 * productsSkuRestNum; each field has both a getter and a setter.
 */
package com.oppo.ulike.shopping.model;

/**
 * 商品规格和库存json
 */
public class ProductSpecificationJson {
	private String status;
	private ProductSpecificationBean productsSkuRestNum;

	public ProductSpecificationBean getProductsSkuRestNum() {
		return productsSkuRestNum;
	}
	public String getStatus() {
		return status;
	}
	public void setProductsSkuRestNum(ProductSpecificationBean productsSkuRestNum) {
		this.productsSkuRestNum = productsSkuRestNum;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
