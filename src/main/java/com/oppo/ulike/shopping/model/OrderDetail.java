/*
 * Serializable record of one order: order, buyer, seller, coop and source ids; status and payment
 * status codes, each paired with a description string; billing, contact and shipping address text;
 * product and shipping totals; a remark; and the list of products in the order as
 * OrderDetailProduct items. Every member is a plain getter or setter with no checks or derived
 * values, so the totals are stored, not computed from the product list. The product list is kept
 * by reference and can be null or empty.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable{
	private static final long serialVersionUID = -7955717310210462751L;
	
	private String action;
	/**
	 * Held as a long, unlike the text time in ExpressInfo, so any conversion to a date is left to
	 * callers.
	 */
	private long addTime;
	private String billingContent;
	private String billingTitle;
	private String buyerUserId;
	private String buyerUserNickName;
	private String coopId;
	private String coopName;
	private String coopOrderId;
	private String orderId;
	private String sourceProjectId;
	private String orderName;
	private String orderPic;
	/**
	 * Each status code is paired with a separate description string; the two are set independently
	 * and nothing here keeps them consistent.
	 */
	private String orderStatus;
	private String orderStatusDesc;
	private String paymentStatus;
	private String paymentStatusDesc;
	/**
	 * Kept as a numeric id, while the two status fields are strings.
	 */
	private int paymentMethodId;
	private String postCode;
	private String sellerId;
	private String sellerNickName;
	private String servicePhone;
	private String shippingAddress;
	private String tel;
	/**
	 * Both totals are floats set from outside; nothing here checks them against the prices and
	 * counts in spus or adds them into a grand total.
	 */
	private float totalProductPrice;
	private float totalShippingPrice;
	private String userName;
	private String userRemark;
	
	/**
	 * Products of this order; the getter returns the stored list itself, so changes made through
	 * it alter this object.
	 */
	private List<OrderDetailProduct> spus;
	
	public String getAction() {
		return action;
	}
	
	public long getAddTime() {
		return addTime;
	}
	
	public String getBillingContent() {
		return billingContent;
	}
	
	public String getBillingTitle() {
		return billingTitle;
	}
	
	public String getBuyerUserId() {
		return buyerUserId;
	}
	
	public String getBuyerUserNickName() {
		return buyerUserNickName;
	}

	public String getCoopOrderId() {
		return coopOrderId;
	}


	public String getSellerId() {
		return sellerId;
	}


	public String getSourceProjectId() {
		return sourceProjectId;
	}


	public String getCoopId() {
		return coopId;
	}

	public String getCoopName() {
		return coopName;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getOrderPic() {
		return orderPic;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public String getPaymentStatusDesc() {
		return paymentStatusDesc;
	}

	public int getPaymentMethodId() {
		return paymentMethodId;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getSellerNickName() {
		return sellerNickName;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public String getTel() {
		return tel;
	}

	public float getTotalProductPrice() {
		return totalProductPrice;
	}

	public float getTotalShippingPrice() {
		return totalShippingPrice;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public List<OrderDetailProduct> getSpus() {
		return spus;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setBillingContent(String billingContent) {
		this.billingContent = billingContent;
	}

	public void setBillingTitle(String billingTitle) {
		this.billingTitle = billingTitle;
	}

	public void setBuyerUserId(String buyerUserId) {
		this.buyerUserId = buyerUserId;
	}

	public void setBuyerUserNickName(String buyerUserNickName) {
		this.buyerUserNickName = buyerUserNickName;
	}

	public void setCoopOrderId(String coopOrderId) {
		this.coopOrderId = coopOrderId;
	}
	


	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	

	public void setSourceProjectId(String sourceProjectId) {
		this.sourceProjectId = sourceProjectId;
	}
	
	public void setCoopId(String coopId) {
		this.coopId = coopId;
	}

	public void setCoopName(String coopName) {
		this.coopName = coopName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setOrderPic(String orderPic) {
		this.orderPic = orderPic;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public void setPaymentStatusDesc(String paymentStatusDesc) {
		this.paymentStatusDesc = paymentStatusDesc;
	}

	public void setPaymentMethodId(int paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}
	

	

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setSellerNickName(String sellerNickName) {
		this.sellerNickName = sellerNickName;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTotalProductPrice(float totalProductPrice) {
		this.totalProductPrice = totalProductPrice;
	}

	public void setTotalShippingPrice(float totalShippingPrice) {
		this.totalShippingPrice = totalShippingPrice;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public void setSpus(List<OrderDetailProduct> spus) {
		this.spus = spus;
	}
	
}
