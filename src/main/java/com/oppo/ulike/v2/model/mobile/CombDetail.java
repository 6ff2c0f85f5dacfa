/*
 * Serializable pair that ties one ShoppingProduct to one UlikeUserPlus, filled either by the
 * two-argument constructor or by the setters.
 */
package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.io.Serializable;

public class CombDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private UlikeUserPlus userInfo;
	private ShoppingProduct combInfo;
	
	/**
	 * Leaves both fields null until the setters run.
	 */
	public CombDetail(){}
	
	public CombDetail(ShoppingProduct combInfo, UlikeUserPlus userInfo){
		this.combInfo = combInfo;
		this.userInfo = userInfo;
	}

	public ShoppingProduct getCombInfo() {
		return combInfo;
	}

	public UlikeUserPlus getUserInfo() {
		return userInfo;
	}

	public void setCombInfo(ShoppingProduct combInfo) {
		this.combInfo = combInfo;
	}

	public void setUserInfo(UlikeUserPlus userInfo) {
		this.userInfo = userInfo;
	}
	
}
