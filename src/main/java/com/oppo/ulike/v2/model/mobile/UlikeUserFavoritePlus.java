package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeTeamContent;
import com.oppo.ulike.v2.model.UlikeUserFavorite;

import java.util.List;
import java.util.Map;

/**
 * Favorites response: favorite rows, related team content, item data and message titles. All four
 * are null until set.
 */
public class UlikeUserFavoritePlus {

	public UlikeUserFavoritePlus() {
		super();
	}
	
	private List<UlikeUserFavorite> favoriteList;
	
	private List<UlikeTeamContent> teamContentList;
	
	/**
	 * Keyed by Long, while messageTitleMap is keyed by Integer, even though both are described as
	 * keyed by favorite id. Look up each map with its own boxed type, or the lookup misses.
	 */
	private Map<Long, TaobaoUlikeItemPlus> itemPlusMap;

	private Map<Integer, String> messageTitleMap;
	
	/**
	 * ul_user_favorite的值, 收藏表extend string的用户信息
	 * @return the favoriteList
	 */
	public List<UlikeUserFavorite> getFavoriteList() {
		return favoriteList;
	}

	/**
	 * @param favoriteList the favoriteList to set
	 */
	public void setFavoriteList(List<UlikeUserFavorite> favoriteList) {
		this.favoriteList = favoriteList;
	}

	/**
	 * commentId=0, 分享=1, 喜欢=2
	 * @return the teamContentList
	 */
	public List<UlikeTeamContent> getTeamContentList() {
		return teamContentList;
	}

	/**
	 * @param teamContentList the teamContentList to set
	 */
	public void setTeamContentList(List<UlikeTeamContent> teamContentList) {
		this.teamContentList = teamContentList;
	}

	/**
	 * @return the itemPlusMap (key = favoriteList ul_favoriteId)
	 */
	public Map<Long, TaobaoUlikeItemPlus> getItemPlusMap() {
		return itemPlusMap;
	}

	/**
	 * @param itemPlusMap the itemPlusMap to set
	 */
	public void setItemPlusMap(Map<Long, TaobaoUlikeItemPlus> itemPlusMap) {
		this.itemPlusMap = itemPlusMap;
	}

	/**
	 * @return the messageTitleMap (key = favoriteList ul_favoriteId)
	 */
	public Map<Integer, String> getMessageTitleMap() {
		return messageTitleMap;
	}

	/**
	 * @param messageTitleMap the messageTitleMap to set
	 */
	public void setMessageTitleMap(Map<Integer, String> messageTitleMap) {
		this.messageTitleMap = messageTitleMap;
	}

}
