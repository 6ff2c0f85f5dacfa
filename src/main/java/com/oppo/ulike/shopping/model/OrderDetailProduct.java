/*
 * Serializable product line inside an order: a count, pid, current and old price, name, picture,
 * sku description and id, and a module source string. Each accessor stores or returns its field
 * unchanged, with no rules tying count, price and oldPrice together.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class OrderDetailProduct implements Serializable {//订单详情的商品
	private static final long serialVersionUID = 5745886070947079828L;
	
	/**
	 * Plain int with no lower bound enforced; 0 or a negative value is stored as given.
	 */
	private int count;
	private int pid;
	private float price;
	/**
	 * Stored next to price with no rule tying the two, so oldPrice may be lower than, equal to or
	 * above price.
	 */
	private float oldPrice;
	private String productName;
	private String productPic;
	private String skuDesc;
	private String skuId;
	private String moduleSource;	//模块来源字符串
	
	public int getCount() {
		return count;
	}
	
	
	public float getOldPrice() {
		return oldPrice;
	}


	public String getModuleSource() {
		return moduleSource;
	}


	public int getPid() {
		return pid;
	}
	
	public float getPrice() {
		return price;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public String getProductPic() {
		return productPic;
	}
	
	public String getSkuDesc() {
		return skuDesc;
	}
	
	public String getSkuId() {
		return skuId;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setOldPrice(float oldPrice) {
		this.oldPrice = oldPrice;
	}


	public void setModuleSource(String moduleSource) {
		this.moduleSource = moduleSource;
	}


	public void setPid(int pid) {
		this.pid = pid;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
	
	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}
	
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
}
