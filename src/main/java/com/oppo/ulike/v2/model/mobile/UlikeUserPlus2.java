/*
 * Holds a flat, serializable copy of one user's profile text and counters, detached from any
 * UlikeUser it may be built from. Either constructor fills all fourteen fields at once: one reads
 * them through the UlikeUser getters, the other takes them by position. After that, the getters
 * and setters read and replace single fields, with no checks and no shared state.
 */
package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeUser;

import java.io.Serializable;

/**
 *此对象是由UlikeUser构造的中间数据类
 */
public class UlikeUserPlus2 implements Serializable{
	
	/**
	 * The Serializable Id
	 */
	private static final long serialVersionUID = -981026572975798301L;

	/**
	 * user Id
	 */
	private String id;

	/**
	 * user头像地址
	 */
	private String headUrl;

	/**
	 * user用户昵称
	 */
	private String username;

	/**
	 * user星座
	 */
	private String constellation;

	/**
	 * user个人所在地(常住地)
	 */
	private String userAddress;

	/**
	 * user个性宣言
	 */
	private String enounce;

	/**
	 * user分组id
	 */
	private int groupId;

	/**
	 * 客户端versionCode
	 */
	private int clientVersionCode;
	
	/**
	 * 用户的花瓣数目
	 */
	private long flowerNo;

	/**
	 * 用户的心数目
	 */
	private long heartNo;
	
	/**
	 * 用户的组合数目
	 */
	private int combNo;

	/**
	 * 用户收藏的组合数目
	 */
	private int collectedCombNo;

	/**
	 * 用户的关注数目
	 */
	private int followNo;

	/**
	 * 用户的粉丝数目
	 */
	private int fansNo;
	
	/**
	 * Copies each value once, at construction, so later changes to the UlikeUser do not show here.
	 * A null argument fails with NullPointerException at the first getter call.
	 */
	public UlikeUserPlus2(UlikeUser ulikeUser){
		super();
		this.id = ulikeUser.getId();
		this.headUrl = ulikeUser.getHeadUrl();
		// The source's nickname fills username, so getUsername returns what getNickname returned.
		this.username = ulikeUser.getNickname();
		this.constellation = ulikeUser.getConstellation();
		this.userAddress = ulikeUser.getUserAddress();		
		this.enounce = ulikeUser.getEnounce();
		this.groupId = ulikeUser.getGroupId();
		this.clientVersionCode = ulikeUser.getClientVersionCode();
		this.flowerNo = ulikeUser.getFlowerNo();
		this.heartNo = ulikeUser.getHeartNo();
		this.combNo = ulikeUser.getCombNo();
		this.collectedCombNo = ulikeUser.getCollectedCombNo();
		this.followNo = ulikeUser.getFollowNo();
		this.fansNo = ulikeUser.getFansNo();
	}
	
	/**
	 * Arguments are matched by position only. The eight numeric ones sit side by side, so swapping
	 * two of them, such as followNo and fansNo, still compiles and stores the wrong counts. Only
	 * flowerNo and heartNo are long, and an int passed there widens without complaint.
	 */
	public UlikeUserPlus2(String id, String headUrl, String username,
			String constellation, String userAddress, String enounce,
			int groupId, int clientVersionCode, long flowerNo, long heartNo,
			int combNo, int collectedCombNo, int followNo, int fansNo) {
		super();
		this.id = id;
		this.headUrl = headUrl;
		this.username = username;
		this.constellation = constellation;
		this.userAddress = userAddress;
		this.enounce = enounce;
		this.groupId = groupId;
		this.clientVersionCode = clientVersionCode;
		this.flowerNo = flowerNo;
		this.heartNo = heartNo;
		this.combNo = combNo;
		this.collectedCombNo = collectedCombNo;
		this.followNo = followNo;
		this.fansNo = fansNo;
	}


	public int getClientVersionCode() {
		return clientVersionCode;
	}

	public int getCollectedCombNo() {
		return collectedCombNo;
	}

	public int getCombNo() {
		return combNo;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getEnounce() {
		return enounce;
	}

	public int getFansNo() {
		return fansNo;
	}

	public long getFlowerNo() {
		return flowerNo;
	}

	public int getFollowNo() {
		return followNo;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public long getHeartNo() {
		return heartNo;
	}

	public String getId() {
		return id;
	}

	public String getUserAddress() {
		return userAddress;
	}

	/**
	 * Returns the value the UlikeUser constructor took from getNickname, or the username argument
	 * of the other constructor.
	 */
	public String getUsername() {
		return username;
	}

	public void setClientVersionCode(int clientVersionCode) {
		this.clientVersionCode = clientVersionCode;
	}

	public void setCollectedCombNo(int collectedCombNo) {
		this.collectedCombNo = collectedCombNo;
	}

	public void setCombNo(int combNo) {
		this.combNo = combNo;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setEnounce(String enounce) {
		this.enounce = enounce;
	}

	public void setFansNo(int fansNo) {
		this.fansNo = fansNo;
	}

	public void setFlowerNo(long flowerNo) {
		this.flowerNo = flowerNo;
	}

	public void setFollowNo(int followNo) {
		this.followNo = followNo;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeartNo(long heartNo) {
		this.heartNo = heartNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
