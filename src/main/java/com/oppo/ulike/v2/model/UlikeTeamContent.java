/*
 * Holds one team content record as a plain mutable bean: values enter through either field-wise
 * constructor or the setters and come back unchanged through the getters, with no validation or
 * derived values. It extends PublishTimeModel and overrides getPublishTime to return its own
 * publishTime field. Code that handles the supertype therefore sees whatever value was given to
 * the constructor or to setPublishTime.
 */
package com.oppo.ulike.v2.model;

public class UlikeTeamContent extends PublishTimeModel {
	
	private static final long serialVersionUID = 1187003517019238853L;
	/**
	 * Boxed so it can stay null: neither constructor assigns it, so it is null until setId is
	 * called.
	 */
	private Integer id;
	private String userId;
	private int underTeamId;
	private int underId;
	private int PId;
	private String title;
	private String content;
	private String uploadPic;
	private int isTop;
	private int isRefined;
	private long publishTime;
	private int status;
	private String remark;
	private int underCount;
	private int hitNum;
	private long latestReplyTime;
	private long modifyTime;
	private int upperId;
	private String upperUserId;
	private int isIssue;
	private long likeNo;
	/**
	 * Not set by either constructor, so it keeps the int default 0 until setHeartRemain is called.
	 */
	private int heartRemain;
	
	public UlikeTeamContent() {
	}

	/**
	 * Fills only the numeric and time fields. id stays null, heartRemain stays 0, and every String
	 * field (userId, title, content, uploadPic, remark, upperUserId) stays null.
	 */
	public UlikeTeamContent(int underTeamId, int underId, int PId, int isTop,
			int isRefined, long publishTime, int status,
			int underCount, int hitNum, long latestReplyTime, long modifyTime,
			int upperId, int isIssue, long likeNo) {
		this.underTeamId = underTeamId;
		this.underId = underId;
		this.PId = PId;
		this.isTop = isTop;
		this.isRefined = isRefined;
		this.publishTime = publishTime;
		this.status = status;
		this.underCount = underCount;
		this.hitNum = hitNum;
		this.latestReplyTime = latestReplyTime;
		this.modifyTime = modifyTime;
		this.upperId = upperId;
		this.isIssue = isIssue;
		this.likeNo = likeNo;
	}

	/**
	 * Fills every field except id and heartRemain, storing the arguments as given, so null strings
	 * and any int values pass through unchecked. Mind the order when calling: upperUserId sits
	 * between upperId and isIssue, and remark between status and underCount.
	 */
	public UlikeTeamContent(String userId, int underTeamId, int underId,
			int PId, String title, String content, String uploadPic, int isTop,
			int isRefined, long publishTime, int status, String remark,
			int underCount, int hitNum, long latestReplyTime, long modifyTime,
			int upperId, String upperUserId, int isIssue, long likeNo) {
		this.userId = userId;
		this.underTeamId = underTeamId;
		this.underId = underId;
		this.PId = PId;
		this.title = title;
		this.content = content;
		this.uploadPic = uploadPic;
		this.isTop = isTop;
		this.isRefined = isRefined;
		this.publishTime = publishTime;
		this.status = status;
		this.remark = remark;
		this.underCount = underCount;
		this.hitNum = hitNum;
		this.latestReplyTime = latestReplyTime;
		this.modifyTime = modifyTime;
		this.upperId = upperId;
		this.upperUserId = upperUserId;
		this.isIssue = isIssue;
		this.likeNo = likeNo;
	}

	public String getContent() {
		return content;
	}

	public int getHeartRemain() {
		return heartRemain;
	}

	public int getHitNum() {
		return hitNum;
	}

	public Integer getId() {
		return id;
	}

	public int getIsIssue() {
		return isIssue;
	}

	public int getIsRefined() {
		return isRefined;
	}

	public int getIsTop() {
		return isTop;
	}

	public long getLatestReplyTime() {
		return latestReplyTime;
	}

	public long getLikeNo() {
		return likeNo;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public int getPId() {
		return PId;
	}

	/**
	 * Through dynamic dispatch, a caller holding a PublishTimeModel reference receives this field
	 * directly; for example, after setPublishTime(1000L) the call returns 1000 with no conversion.
	 */
	@Override
	public long getPublishTime() {
		return publishTime;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getUnderCount() {
		return underCount;
	}

	public int getUnderId() {
		return underId;
	}

	public int getUnderTeamId() {
		return underTeamId;
	}

	public String getUploadPic() {
		return uploadPic;
	}

	public int getUpperId() {
		return upperId;
	}

	public String getUpperUserId() {
		return upperUserId;
	}

	public String getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeartRemain(int heartRemain) {
		this.heartRemain = heartRemain;
	}

	public void setHitNum(int hitNum) {
		this.hitNum = hitNum;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsIssue(int isIssue) {
		this.isIssue = isIssue;
	}

	public void setIsRefined(int isRefined) {
		this.isRefined = isRefined;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setLatestReplyTime(long latestReplyTime) {
		this.latestReplyTime = latestReplyTime;
	}

	public void setLikeNo(long likeNo) {
		this.likeNo = likeNo;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * The parameter is spelled pId and the field PId, so the bare assignment reaches the field
	 * without needing this.
	 */
	public void setPId(int pId) {
		PId = pId;
	}

	/**
	 * This also sets what getPublishTime returns, since that override reads this field directly.
	 */
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnderCount(int underCount) {
		this.underCount = underCount;
	}

	public void setUnderId(int underId) {
		this.underId = underId;
	}

	public void setUnderTeamId(int underTeamId) {
		this.underTeamId = underTeamId;
	}

	public void setUploadPic(String uploadPic) {
		this.uploadPic = uploadPic;
	}

	public void setUpperId(int upperId) {
		this.upperId = upperId;
	}

	public void setUpperUserId(String upperUserId) {
		this.upperUserId = upperUserId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
