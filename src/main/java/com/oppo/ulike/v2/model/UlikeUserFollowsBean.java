/*
 * Represents one follow link from userId to followedUserId, with its time and a status code, as a
 * mutable bean that has only the implicit no-arg constructor.
 */
package com.oppo.ulike.v2.model;

public class UlikeUserFollowsBean extends PublishTimeModel {

	private static final long serialVersionUID = 1462055109083418579L;
	private String userId;
	private String followedUserId;
	private long followTime;
	private int followedStatus;
	
	public long getFollowTime() {
		return followTime;
	}
	public int getFollowedStatus() {
		return followedStatus;
	}
	public String getFollowedUserId() {
		return followedUserId;
	}
	/**
	 * Supplies followTime as the PublishTimeModel publish time, so setFollowTime is the only way
	 * to change it; this class has no separate publish-time field.
	 */
	@Override
	public long getPublishTime() {
		return this.followTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setFollowTime(long followTime) {
		this.followTime = followTime;
	}
	public void setFollowedStatus(int followedStatus) {
		this.followedStatus = followedStatus;
	}
	public void setFollowedUserId(String followedUserId) {
		this.followedUserId = followedUserId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
