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
	public void setAddr_id(int addr_id) {
		this.addr_id = addr_id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
