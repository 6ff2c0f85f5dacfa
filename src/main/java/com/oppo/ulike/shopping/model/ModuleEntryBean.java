package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable description of one module entry: action, text, image, numeric id, key, layout code,
 * params, position, tag, title, weight, a friend group list and a type setting. Most members are
 * plain getters and setters that store values as given. Only getUniqueFlag derives anything: it
 * joins hitAction and title into a key and keeps a copy in the uniqueFlag field. That field has no
 * setter, so after any call to getUniqueFlag it holds the joined value, and before the first call
 * it holds whatever Java serialization restored or null.
 */
public class ModuleEntryBean implements Serializable {
	private static final long serialVersionUID = -8214439602102722291L;
	
	private String hitAction;
	private String desc;
	private String imgUrl;
	private int itemID;
	private String itemKey;
	private int itemLayout;
	private String params;
	private int position;
	private String tag;
	private String title;
	private int weight;
	/**
	 * Written only by getUniqueFlag, never by a setter, so its stored value can lag behind
	 * hitAction or title until the getter runs again.
	 */
	private String uniqueFlag;
	/**
	 * Setter and getter pass this list reference through without copying it, so a change made by
	 * the caller to that list shows up in this bean too.
	 */
	private List<String> friendGroup;
	private String itemTypeSetting;
	
	public String getDesc() {
		return desc;
	}
	public List<String> getFriendGroup() {
		return friendGroup;
	}
	public String getHitAction() {
		return hitAction;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public int getItemID() {
		return itemID;
	}
	public String getItemKey() {
		return itemKey;
	}
	public int getItemLayout() {
		return itemLayout;
	}
	public String getItemTypeSetting() {
		return itemTypeSetting;
	}
	public String getParams() {
		return params;
	}
	public int getPosition() {
		return position;
	}
	public String getTag() {
		return tag;
	}
	public String getTitle() {
		return title;
	}
	public String getUniqueFlag() {
		// Null parts count as empty, so hitAction "share" with title "Top" gives "shareTop" and a
		// null hitAction with the same title gives "Top"; the result is also stored in uniqueFlag.
		uniqueFlag = (hitAction==null ? "" : hitAction) + (title==null ? "" : title);
		return uniqueFlag;
	}
	public int getWeight() {
		return weight;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFriendGroup(List<String> friendGroup) {
		this.friendGroup = friendGroup;
	}
	public void setHitAction(String hitAction) {
		this.hitAction = hitAction;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}
	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}
	public void setItemTypeSetting(String itemTypeSetting) {
		this.itemTypeSetting = itemTypeSetting;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
}
