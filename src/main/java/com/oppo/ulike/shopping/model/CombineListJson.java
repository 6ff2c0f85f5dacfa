/*
 * Carries a combined waterfall response: product entries in combs, advertisement entries in
 * advers, category header entries in catInfos, a status and an update count. The three lists are
 * kept separate here, and nothing in this class merges them.
 */
package com.oppo.ulike.shopping.model;

import java.util.List;

public class CombineListJson {
	private List<WaterfallAdvertise> advers;
	private List<DressCategoryInfo> catInfos;
	private List<ShoppingProduct> combs;
	private String status;
	private int updateCnt;
	
	
	public List<WaterfallAdvertise> getAdvers() {
		return advers;
	}
	public List<DressCategoryInfo> getCatInfos() {
		return catInfos;
	}
	public List<ShoppingProduct> getCombs() {
		return combs;
	}
	public String getStatus() {
		return status;
	}
	public int getUpdateCnt() {
		return updateCnt;
	}
	public void setAdvers(List<WaterfallAdvertise> advers) {
		this.advers = advers;
	}
	public void setCatInfos(List<DressCategoryInfo> catInfos) {
		this.catInfos = catInfos;
	}
	public void setCombs(List<ShoppingProduct> combs) {
		this.combs = combs;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdateCnt(int updateCnt) {
		this.updateCnt = updateCnt;
	}
	
}
