/*
 * Shipping-cost reply for an order: a status string and the shipping price as a float, both
 * readable and settable.
 */
package com.oppo.ulike.shopping.model;

/**
 * 订单物流费用json
 */
public class OrderExpressPriceJson {
	private String status;
	private float shippingPrice;

	public float getShippingPrice() {
		return shippingPrice;
	}
	public String getStatus() {
		return status;
	}
	public void setShippingPrice(float shippingPrice) {
		this.shippingPrice = shippingPrice;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
