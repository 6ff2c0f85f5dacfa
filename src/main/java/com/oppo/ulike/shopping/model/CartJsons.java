/*
 * Carries a parsed cart response: items grouped by seller into CartCooper entries, a return code,
 * a total product count, a status, a cart URL and a tip text.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

public class CartJsons {
	
	private List<CartCooper> coopers;//购物车中按商家分组的商品
	private int code;//返回码
	private int productNum;//购物车总数量
	private String status;
	private String taobaoCartUrl;//跳转淘宝购物车地址
	/**
	 * The field is named tips, but its accessors are getTip and setTip, so the property name and
	 * the field name differ.
	 */
	private String tips;//购物车提示
	
	public int getCode() {
		return code;
	}
	public List<CartCooper> getCoopers() {
		return coopers;
	}
	public int getProductNum() {
		return productNum;
	}
	public String getStatus() {
		return status;
	}
	public String getTaobaoCartUrl() {
		return taobaoCartUrl;
	}
	
	public String getTip() {
        return tips;
    }
    public void setCode(int code) {
		this.code = code;
	}
	public void setCoopers(List<CartCooper> coopers) {
		this.coopers = coopers;
	}
	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTaobaoCartUrl(String taobaoCartUrl) {
		this.taobaoCartUrl = taobaoCartUrl;
	}
	
	public void setTip(String tip) {
        this.tips = tip;
    }

}
