/*
 * One serializable banner: id, image url, weight, sort, group, title, a click action with its
 * params, and a friendGroup string list.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingBanner implements Serializable {
	private static final long serialVersionUID = 3529174425146372513L;

	private int id;
	private String imgUrl;
	private int weight;
	private String hitAction;
	private String params;
	private String group;
	private int sort;
	private String title;
	private String uniqueFlag;
	private List<String> friendGroup;

	public List<String> getFriendGroup() {
		return friendGroup;
	}
	public String getHitAction() {
		return hitAction;
	}
	public String getParams() {
		return params;
	}
	public String getTitle() {
		return title;
	}
	public String getUniqueFlag() {
		// The flag is rebuilt on every call from hitAction followed by title, with nulls read as
		// empty, and then stored back. hitAction "a" with title "b" gives "ab"; both null give the
		// empty string.
		uniqueFlag = (hitAction==null ? "" : hitAction) + (title==null ? "" : title);
		return uniqueFlag;
	}
	public void setFriendGroup(List<String> friendGroup) {
		this.friendGroup = friendGroup;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public void setHitAction(String hitAction) {
		this.hitAction = hitAction;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
}
