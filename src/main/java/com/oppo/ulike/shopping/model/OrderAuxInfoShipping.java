package com.oppo.ulike.shopping.model;

import java.io.Serializable;

/**
 * Serializable shipping option: an int mode code, its display name, a float price and a
 * description. Accessors store and return values unchanged, with no check that the price is
 * non-negative.
 */
public class OrderAuxInfoShipping implements Serializable {
	private static final long serialVersionUID = 4272258008186801481L;
	
	private int shippingMode;
	private String shippingModeName;
	/**
	 * Float price, so decimal amounts such as 0.1 are held as their nearest binary value, and
	 * totals built from several prices can pick up small rounding differences.
	 */
	private float shippingPrice;
	private String shippingDesc;
	
	public String getShippingDesc() {
		return shippingDesc;
	}
	
	public int getShippingMode() {
		return shippingMode;
	}
	
	public String getShippingModeName() {
		return shippingModeName;
	}
	
	public float getShippingPrice() {
		return shippingPrice;
	}
	
	public void setShippingDesc(String shippingDesc) {
		this.shippingDesc = shippingDesc;
	}
	
	public void setShippingMode(int shippingMode) {
		this.shippingMode = shippingMode;
	}
	
	public void setShippingModeName(String shippingModeName) {
		this.shippingModeName = shippingModeName;
	}
	
	public void setShippingPrice(float shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
}
