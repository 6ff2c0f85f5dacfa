/*
 * Result of an order submit or delete: a status, an order number and a tip text, each readable and
 * settable. It is Serializable, so it can go through Java serialization.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

/**
 * 订单提交或删除的结果json
 */
public class OrderDetailActionJson implements Serializable {
	private static final long serialVersionUID = 6411942532203728146L;

	private String status;
	private String orderNo;
	private String tip;

	public String getOrderNo() {
		return orderNo;
	}
	public String getStatus() {
		return status;
	}
	public String getTip() {
		return tip;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
}
