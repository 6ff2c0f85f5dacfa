/*
 * Models a user account and profile as a mutable Serializable bean: identity and login data,
 * contact details, profile text, and counters for flowers, hearts, follows, fans, likes and
 * shares. Values enter through the no-arg, short or full constructor or the setters, and the
 * getters return them unchanged. newObject builds a separate instance by copying each field
 * through getter and setter pairs. A new field must therefore be added to the full constructor,
 * newObject and the accessors together, or copies will silently lose it.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

public class UlikeUser implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized UlikeUser
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2051654950955994008L;
	
	private String id; //用户ID
	private String userName;//用户名
	private String headUrl;//头像地址
	private String birthday;//生日
	private String enounce;//座右铭
	/**
	 * A plain int, so an unset group reads as 0; the full constructor takes it as an Integer and
	 * unboxes it into this field.
	 */
	private int groupId; //用户分组信息
	private int gradeId; //用户等级
	private String remark;// 备注
	private String password;//登录密码
	/**
	 * Kept apart from clientVersionCode; the short constructor sets only this one, and newObject
	 * copies both.
	 */
	private int versionCode;
	private String serNo;
	private int overLogin;//用户重复登录次数
	private String mobileNo;//手机号码
	private String userEmail;//邮箱地址
	private String nickname;//昵称
	private String userAddress;//用户地址
	/**
	 * Boxed, unlike the other numeric fields, so null is allowed and passes unchanged through the
	 * full constructor and newObject.
	 */
	private Integer sex;//性别
	private String constellation; //星座信息
	private int status;//用户状态
	/**
	 * Kept as long, like heartNo, while the follow, fan and share counters are int and top out at
	 * 2,147,483,647.
	 */
	private long flowerNo;//鲜花数量
	private long heartNo;//平凡心数量
	private int clientVersionCode;//客户端版本编号
	private int combNo;
	private int collectedCombNo;
	private int followNo;/* 用户的关注数 */
	private int fansNo;/* 用户的粉丝数 */
	/**
	 * newObject copies this along with password, so every copy carries the same login values as
	 * its source.
	 */
	private String token; //登录令牌
	private String userTitle;//用户的称号
	private int titleLevel; //称号等级
	/**
	 * Stored as a float, so not every whole number above 16,777,216 (2^24) is exact; for example,
	 * 16,777,217 is stored as 16,777,216.
	 */
	private float likeNo;//点赞数
	private int shareCnt;//分享总数量
	private int sharePassedCnt;//分享审核通过
	private int shareWeekCnt;//分享本周发表数量
	private int titleStatus;//称号领取状态
	private int pushStatus;//推送提醒状态
	private String myAges;
	private String myTags;
	private String job;
	private String education;
	private String accountName;	//OPPO账号名
	/**
	 * The accessors are isNeedBind and setNeedBind, so JavaBeans tooling sees a property named
	 * needBind, not isNeedBind.
	 */
	private boolean isNeedBind;//是否需要绑定账号
	
	/**
	 * Leaves every String and the Integer sex null, every number 0 and isNeedBind false; newObject
	 * starts from this state.
	 */
	public UlikeUser() {}
	
	/**
	 * Sets only the identity and login-session fields; all others keep the same defaults as with
	 * the no-arg constructor.
	 */
	public UlikeUser(String id, String userName, int versionCode,
			String serNo, int overLogin) {
		this.id = id;
		this.userName = userName;
		this.versionCode = versionCode;
		this.serNo = serNo;
		this.overLogin = overLogin;
	}

	/**
	 * Stores every field as given. groupId and gradeId are Integer parameters unboxed into int
	 * fields, so passing null for either throws NullPointerException, while sex stays an Integer
	 * and accepts null. myTags comes before myAges in the parameter list, although the fields are
	 * declared the other way round, so callers must follow this order or the two strings swap.
	 */
	public UlikeUser(String id, String userName, String headUrl,
			String birthday, String enounce, Integer groupId, Integer gradeId,
			String remark, String password, int versionCode,
			String serNo, int overLogin, String mobileNo, String userEmail,
			String nickname, String userAddress, Integer sex, String constellation, int status, long flowerNo, long heartNo, int clientVersionCode, 
			int combNo, int collectedCombNo, int followNo, int fansNo,String token,String userTitle,int titleLevel,
			float likeNo, int shareCnt, int sharePassedCnt, int shareWeekCnt, 
			int titleStatus , int pushStatus, String myTags, String myAges, String job, String education, String accountName, boolean isNeedBind)
	{
		this.id = id;
		this.userName = userName;
		this.headUrl = headUrl;
		this.birthday = birthday;
		this.enounce = enounce;
		this.groupId = groupId;
		this.gradeId = gradeId;
		this.remark = remark;
		this.password = password;
		this.versionCode = versionCode;
		this.serNo = serNo;
		this.overLogin = overLogin;
		this.mobileNo = mobileNo;
		this.userEmail = userEmail;
		this.nickname = nickname;	
		this.userAddress = userAddress;
		this.sex = sex;
		this.constellation = constellation;
		this.status = status;
		this.flowerNo = flowerNo;
		this.heartNo = heartNo;
		this.clientVersionCode = clientVersionCode;
		this. combNo = combNo;
		this.collectedCombNo = collectedCombNo;
		this.followNo = followNo;
		this.fansNo = fansNo;
		this.token = token;
		this.userTitle = userTitle;
		this.titleLevel = titleLevel;
		this.likeNo = likeNo;
		this.shareCnt = shareCnt;
		this.sharePassedCnt = sharePassedCnt;
		this.shareWeekCnt = shareWeekCnt;
	
		this.titleStatus = titleStatus;
		this.pushStatus = pushStatus;
		this.myAges = myAges;
		this.myTags = myTags;
		this.job =job;
		this.education =education;
		this.accountName = accountName;
		this.isNeedBind = isNeedBind;
	}

	/**
	 * 拷贝用户对象的全部属性，返回新的用户对象
	 */
	public static UlikeUser newObject(UlikeUser pUlikeUser) {
		// Always returns a fresh instance: a null argument yields a default-valued user rather
		// than null, so callers need no null check on the result.
		UlikeUser newUser = new UlikeUser();
		
		if (pUlikeUser != null) {
			// All 41 instance fields are copied, each by value or reference. String and Integer
			// are immutable, so a later setter call on either object does not affect the other.
			newUser.setId(pUlikeUser.getId());
			newUser.setUserName(pUlikeUser.getUserName());
			newUser.setHeadUrl(pUlikeUser.getHeadUrl());
			newUser.setBirthday(pUlikeUser.getBirthday());
			newUser.setEnounce(pUlikeUser.getEnounce());
			newUser.setGroupId(pUlikeUser.getGroupId());
			newUser.setGradeId(pUlikeUser.getGradeId());
			newUser.setRemark(pUlikeUser.getRemark());
			newUser.setPassword(pUlikeUser.getPassword());
			newUser.setVersionCode(pUlikeUser.getVersionCode());
			newUser.setSerNo(pUlikeUser.getSerNo());
			newUser.setOverLogin(pUlikeUser.getOverLogin());
			newUser.setMobileNo(pUlikeUser.getMobileNo());
			newUser.setUserEmail(pUlikeUser.getUserEmail());
			newUser.setNickname(pUlikeUser.getNickname());
			newUser.setUserAddress(pUlikeUser.getUserAddress());
			// Copied as an Integer, so a null sex stays null instead of becoming 0.
			newUser.setSex(pUlikeUser.getSex());
			newUser.setConstellation(pUlikeUser.getConstellation());
			newUser.setStatus(pUlikeUser.getStatus());
			newUser.setFlowerNo(pUlikeUser.getFlowerNo());
			newUser.setHeartNo(pUlikeUser.getHeartNo());
			newUser.setClientVersionCode(pUlikeUser.getClientVersionCode());
			newUser.setCombNo(pUlikeUser.getCombNo());		
			newUser.setCollectedCombNo(pUlikeUser.getCollectedCombNo());
			newUser.setFollowNo(pUlikeUser.getFollowNo());
			newUser.setFansNo(pUlikeUser.getFansNo());
			newUser.setToken(pUlikeUser.getToken());
			newUser.setUserTitle(pUlikeUser.getUserTitle());
			newUser.setTitleLevel(pUlikeUser.getTitleLevel());
			newUser.setLikeNo(pUlikeUser.getLikeNo());	
			newUser.setShareCnt(pUlikeUser.getShareCnt());
			newUser.setSharePassedCnt(pUlikeUser.getSharePassedCnt());
			newUser.setShareWeekCnt(pUlikeUser.getShareWeekCnt());
			newUser.setTitleStatus(pUlikeUser.getTitleStatus());
			newUser.setPushStatus(pUlikeUser.getPushStatus());
			newUser.setMyTags(pUlikeUser.getMyTags());
			newUser.setMyAges(pUlikeUser.getMyAges());
			newUser.setJob(pUlikeUser.getJob());
			newUser.setEducation(pUlikeUser.getEducation());
			newUser.setAccountName(pUlikeUser.getAccountName());
			// The boolean is read through its is-prefixed getter and written through setNeedBind,
			// unlike every other field here.
			newUser.setNeedBind(pUlikeUser.isNeedBind());
		}
		
		return newUser;
	}	
	
	public String getAccountName() {
		return accountName;
	}
	
	public String getBirthday() {
		return birthday;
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

	public String getEducation() {
		return education;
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

	public int getGradeId() {
		return gradeId;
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

	public String getJob() {
		return job;
	}

	public float getLikeNo() {
		return likeNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMyAges() {
		return myAges;
	}

	public String getMyTags() {
		return myTags;
	}

	public String getNickname() {
		return nickname;
	}

	public int getOverLogin() {
		return overLogin;
	}

	public String getPassword() {
		return password;
	}

	public int getPushStatus() {
		return pushStatus;
	}

	public String getRemark() {
		return remark;
	}

	public String getSerNo() {
		return serNo;
	}

	/**
	 * May return null; unboxing the result to int at a call site throws NullPointerException.
	 */
	public Integer getSex() {
		return sex;
	}

	public int getShareCnt() {
		return shareCnt;
	}

	public int getSharePassedCnt() {
		return sharePassedCnt;
	}

	public int getShareWeekCnt() {
		return shareWeekCnt;
	}

	public int getStatus() {
		return status;
	}

	public int getTitleLevel() {
		return titleLevel;
	}

	public int getTitleStatus() {
		return titleStatus;
	}

	public String getToken() {
		return token;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean isNeedBind() {
		return isNeedBind;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public void setEducation(String education) {
		this.education = education;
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

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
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

	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * The float parameter means an int or long count passed here is widened and may round, as
	 * described at the field.
	 */
	public void setLikeNo(float likeNo) {
		this.likeNo = likeNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setMyAges(String myAges) {
		this.myAges = myAges;
	}

	public void setMyTags(String myTags) {
		this.myTags = myTags;
	}

	public void setNeedBind(boolean isNeedBind) {
		this.isNeedBind = isNeedBind;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOverLogin(int overLogin) {
		this.overLogin = overLogin;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPushStatus(int pushStatus) {
		this.pushStatus = pushStatus;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSerNo(String serNo) {
		this.serNo = serNo;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setShareCnt(int shareCnt) {
		this.shareCnt = shareCnt;
	}

	public void setSharePassedCnt(int sharePassedCnt) {
		this.sharePassedCnt = sharePassedCnt;
	}

	public void setShareWeekCnt(int shareWeekCnt) {
		this.shareWeekCnt = shareWeekCnt;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitleLevel(int titleLevel) {
		this.titleLevel = titleLevel;
	}

	public void setTitleStatus(int titleStatus) {
		this.titleStatus = titleStatus;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
