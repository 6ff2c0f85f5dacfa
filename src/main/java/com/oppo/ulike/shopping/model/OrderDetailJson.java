/*
 * Response wrapper with a status string and a list of OrderDetail records. The accessors use the
 * plural name orderDetails while the field is named orderDetail, and they read and write that same
 * field.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

public class OrderDetailJson {
	
	private String status;

	private List<OrderDetail> orderDetail;

	public List<OrderDetail> getOrderDetails() {
		return orderDetail;
	}

	public String getStatus() {
		return status;
	}

	public void setOrderDetails(List<OrderDetail> orderDetail) {
		this.orderDetail = orderDetail;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
