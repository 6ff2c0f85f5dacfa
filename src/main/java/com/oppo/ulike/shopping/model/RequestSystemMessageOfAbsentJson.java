/*
 * Reply holding only a status string, exposed by one getter.
 */
package com.oppo.ulike.shopping.model;

/**
 * 缺货提醒json
 */
public class RequestSystemMessageOfAbsentJson {
	private String status;

	public String getStatus() {
		return status;
	}
}
