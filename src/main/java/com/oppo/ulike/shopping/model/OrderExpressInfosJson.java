/*
 * Serializable response wrapper with a status string and a list of ExpressInfo records, each
 * returned and stored by reference with no checks.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class OrderExpressInfosJson implements Serializable {
	private static final long serialVersionUID = -7580326820624428326L;
	
	private String status;
	private List<ExpressInfo> expressInfos;
	
	public List<ExpressInfo> getExpressInfos() {
		return expressInfos;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setExpressInfos(List<ExpressInfo> expressInfos) {
		this.expressInfos = expressInfos;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
}
