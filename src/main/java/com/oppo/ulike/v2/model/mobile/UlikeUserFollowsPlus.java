package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.UlikeUserFollowsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Follow records paired with a user list. Both lists are null until set.
 */
public class UlikeUserFollowsPlus implements Serializable {

	private static final long serialVersionUID = -7258246650752544552L;

	public UlikeUserFollowsPlus() {
		super();
	}
	
	private List<UlikeUserFollowsBean> followList;
	private List<UlikeUserPlus> userList;
	
	/**
	 * @return the followList
	 */
	public List<UlikeUserFollowsBean> getFollowList() {
		return followList;
	}

	/**
	 * @param followList the followList to set
	 */
	public void setFollowList(List<UlikeUserFollowsBean> followList) {
		this.followList = followList;
	}

	/**
	 * @return the userList
	 */
	public List<UlikeUserPlus> getUserList() {
		return userList;
	}

	/**
	 * @param userList the userList to set
	 */
	public void setUserList(List<UlikeUserPlus> userList) {
		this.userList = userList;
	}

}
