package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeTeamContent;

import java.util.List;

/**
 * A content list plus remainCount. remainCount is 0 when unset, which looks the same as nothing
 * remaining.
 */
public class UlikeTeamContentPlus2 {

	/**
	 * @return the contentList
	 */
	public List<UlikeTeamContent> getContentList() {
		return contentList;
	}
	/**
	 * @param contentList the contentList to set
	 */
	public void setContentList(List<UlikeTeamContent> contentList) {
		this.contentList = contentList;
	}
	/**
	 * @return the remainCount
	 */
	public int getRemainCount() {
		return remainCount;
	}
	/**
	 * @param remainCount the remainCount to set
	 */
	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}
	private int remainCount;
	private List<UlikeTeamContent>contentList;
	

}
