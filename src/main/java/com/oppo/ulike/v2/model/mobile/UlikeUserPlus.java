package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeUser;

/**
 * User fields sent to the client. The bean property is username (lowercase n), from getUsername,
 * even though the constructor argument is userName and UlikeUser exposes getUserName.
 */
public class UlikeUserPlus {

	public UlikeUserPlus() {
		super();
	}
	
	/**
	 * userName is stored in the username field. The title fields stay 0 or null, and both flags
	 * stay false.
	 */
	public UlikeUserPlus(String id, String headUrl, String userName, int groupId){
		this.id = id;
		this.headUrl = headUrl;
		this.username = userName;
		this.groupId = groupId;
	}
	
	/**
	 * user must not be null. Only id, headUrl, username and groupId are copied. titleStatus,
	 * userTitle and titleLevel keep their defaults until set separately.
	 */
	public UlikeUserPlus(UlikeUser user){
		this.id = user.getId();
		this.headUrl = user.getHeadUrl();
		this.username = user.getUserName();
		this.groupId = user.getGroupId();
	}

	private String id;
	private String headUrl;
	private String username;
	private int groupId;
	/**
	 * titleStatus and titleLevel read 0 unless set.
	 */
	private int titleStatus;
	private String userTitle;
	private int titleLevel;
	/**
	 * Both flags start false under every constructor. The explicit initialiser matches the boolean
	 * default. isHeartSended and isFlowerSended expose them as properties heartSended and
	 * flowerSended.
	 */
	private boolean heartSended = false;
	private boolean flowerSended = false;
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the headUrl
	 */
	public String getHeadUrl() {
		return headUrl;
	}
	/**
	 * @param headUrl the headUrl to set
	 */
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	/**
	 * @return the titleStatus
	 */
	public int getTitleStatus() {
		return titleStatus;
	}
	/**
	 * @param titleStatus the titleStatus to set
	 */
	public void setTitleStatus(int titleStatus) {
		this.titleStatus = titleStatus;
	}
	/**
	 * @return the userTitle
	 */
	public String getUserTitle() {
		return userTitle;
	}
	/**
	 * @param userTitle the userTitle to set
	 */
	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}
	/**
	 * @return the titleLevel
	 */
	public int getTitleLevel() {
		return titleLevel;
	}
	/**
	 * @param titleLevel the titleLevel to set
	 */
	public void setTitleLevel(int titleLevel) {
		this.titleLevel = titleLevel;
	}
	/**
	 * @return the heartSended
	 */
	public boolean isHeartSended() {
		return heartSended;
	}
	/**
	 * @param heartSended the heartSended to set
	 */
	public void setHeartSended(boolean heartSended) {
		this.heartSended = heartSended;
	}
	/**
	 * @return the flowerSended
	 */
	public boolean isFlowerSended() {
		return flowerSended;
	}
	/**
	 * @param flowerSended the flowerSended to set
	 */
	public void setFlowerSended(boolean flowerSended) {
		this.flowerSended = flowerSended;
	}

}
