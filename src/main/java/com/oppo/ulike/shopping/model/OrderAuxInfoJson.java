/*
 * Response wrapper with a status string, a prompt message and a list of OrderAuxInfo addresses,
 * all stored and returned as given. It does not implement Serializable, unlike the address records
 * it holds.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

public class OrderAuxInfoJson{
	private String status;
	private String promptMsg;

	private List<OrderAuxInfo> addrsInfo;
	
	public List<OrderAuxInfo> getAddrsInfo() {
		return addrsInfo;
	}
	public String getPromptMsg() {
		return promptMsg;
	}
	public String getStatus() {
		return status;
	}
	public void setAddrsInfo(List<OrderAuxInfo> addrsInfo) {
		this.addrsInfo = addrsInfo;
	}
	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	

}
