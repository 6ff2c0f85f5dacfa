/*
 * Serializable pair of strings for one express record: an add time kept as text, with no date
 * parsing, and the express info text, each with a plain getter and setter.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
	private static final long serialVersionUID = 7973879019065328589L;
	
	private String addTime;
	private String expressInfo;
	
	public String getAddTime() {
		return addTime;
	}
	
	public String getExpressInfo() {
		return expressInfo;
	}
	
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
	public void setExpressInfo(String expressInfo) {
		this.expressInfo = expressInfo;
	}
}
