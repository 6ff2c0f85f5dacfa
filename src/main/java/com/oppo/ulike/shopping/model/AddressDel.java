/*
 * Delete-address reply: a status string and a message, read through getters.
 */
package com.oppo.ulike.shopping.model;

/**
 * 删除地址json
 */
public class AddressDel {
	private String status;
	private String msg;

	public String getMsg() {
		return msg;
	}
	public String getStatus() {
		return status;
	}
}
