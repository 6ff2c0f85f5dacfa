/*
 * Serializable value holder for one product entry: an icon URL, a name, an integer pid, a regular
 * and a discounted price, and a purchase URL. Every getter returns its field as stored and every
 * setter assigns without checks, so null strings and any float values, including negatives or a
 * discount above the price, pass through unchanged.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class DressProductItem implements Serializable {
	/**
	 * Fixed stream identifier, so serialized instances stay readable while the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = -1160438087670636512L;
	
	private String iconUrl;
	private String name;
	private int pid;
	private float price;
	private float priceDiscount;
	private String purchaseUrl;

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	public float getPrice() {
		return price;
	}

	public float getPriceDiscount() {
		return priceDiscount;
	}

	public String getPurchaseUrl() {
		return purchaseUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setPriceDiscount(float priceDiscount) {
		this.priceDiscount = priceDiscount;
	}

	public void setPurchaseUrl(String purchaseUrl) {
		this.purchaseUrl = purchaseUrl;
	}
}
