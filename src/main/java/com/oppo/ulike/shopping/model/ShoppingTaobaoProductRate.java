/*
 * Serializable holder for one rate entry, made of a nick name, a long rate id and a rate name,
 * each with a plain getter and setter that store values unchanged.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ShoppingTaobaoProductRate implements Serializable {

	private static final long serialVersionUID = 7903580973486767336L;
	
	private String nick_name;
	/**
	 * Kept as a long, unlike the int ids used by the other models here.
	 */
	private long rate_id;
	private String rate_name;
	public String getNick_name() {
		return nick_name;
	}
	public long getRate_id() {
		return rate_id;
	}
	public String getRate_name() {
		return rate_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setRate_id(long rate_id) {
		this.rate_id = rate_id;
	}
	public void setRate_name(String rate_name) {
		this.rate_name = rate_name;
	}
	
	
	
}
