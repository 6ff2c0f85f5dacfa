/*
 * Serializable holder of four values, had_sign and points as ints and msg and status as strings,
 * read and written through plain accessors that do no checks.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class SignPoint implements Serializable {

	private static final long serialVersionUID = -4451212573338628384L;
	
	private int had_sign;
	private String msg;
	private int points;
	/**
	 * Kept as text, so any test of the status must compare string content, not a number.
	 */
	private String status;
	public int getHad_sign() {
		return had_sign;
	}
	public String getMsg() {
		return msg;
	}
	public int getPoints() {
		return points;
	}
	public String getStatus() {
		return status;
	}
	public void setHad_sign(int had_sign) {
		this.had_sign = had_sign;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	

    	
}
