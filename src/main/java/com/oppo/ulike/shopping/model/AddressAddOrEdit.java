/*
 * Add-or-edit address reply: status, message and the resulting address id, exposed by getters
 * only.
 */
package com.oppo.ulike.shopping.model;

/**
 * 添加或编辑地址json
 */
public class AddressAddOrEdit {
	private String status;
	private String msg;
	private int addr_id;

	public int getAddr_id() {
		return addr_id;
	}
	public String getMsg() {
		return msg;
	}
	public String getStatus() {
		return status;
	}
}
