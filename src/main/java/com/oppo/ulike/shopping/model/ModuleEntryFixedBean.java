package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable flat record that joins one group and one entry inside it. Fields prefixed "group"
 * hold the group's height, description, id, image, key, layout style, position and title. Fields
 * prefixed "entry" mirror the item fields of ModuleEntryBean: description, friend group, hit
 * action, id, image URL, item layout, key, params, position, tag, title, weight and type setting.
 * Every member is a plain getter or setter with no checks or derived values; in particular no
 * unique flag is built here, unlike ModuleEntryBean. A caller that needs one must join
 * entryHitAction and entryTitle itself.
 */
public class ModuleEntryFixedBean implements Serializable {
	private static final long serialVersionUID = 2277617490740081259L;
	
	/**
	 * Group-level fields; rows for several entries of the same group each carry their own copy of
	 * these values.
	 */
	private int groupContentHeight;
	private String groupDesc;
	private int groupID;
	private String groupImage;
	private String groupKey;
	private String groupLayoutStyle;
	private int groupPos;
	private String groupTitle;
	/**
	 * Entry-level fields; int fields default to 0 and strings to null when a setter is never
	 * called.
	 */
	private String entryDesc;
	/**
	 * The list reference is stored and returned as is, with no copy made, so later edits to it by
	 * any holder are visible through this object.
	 */
	private List<String> entryFriendGroup;
	private String entryHitAction;
	private int entryID;
	private String entryImgUrl;
	private int entryItemLayout;
	private String entryKey;
	private String entryParams;
	private int entryPos;
	private String entryTag;
	private String entryTitle;
	private int entryWeight;
	private String entryItemTypeSetting;
	
	public String getEntryDesc() {
		return entryDesc;
	}
	public List<String> getEntryFriendGroup() {
		return entryFriendGroup;
	}
	public String getEntryHitAction() {
		return entryHitAction;
	}
	public int getEntryID() {
		return entryID;
	}
	public String getEntryImgUrl() {
		return entryImgUrl;
	}
	public int getEntryItemLayout() {
		return entryItemLayout;
	}
	public String getEntryItemTypeSetting() {
		return entryItemTypeSetting;
	}
	public String getEntryKey() {
		return entryKey;
	}
	public String getEntryParams() {
		return entryParams;
	}
	public int getEntryPos() {
		return entryPos;
	}
	public String getEntryTag() {
		return entryTag;
	}
	public String getEntryTitle() {
		return entryTitle;
	}
	public int getEntryWeight() {
		return entryWeight;
	}
	public int getGroupContentHeight() {
		return groupContentHeight;
	}
	public String getGroupDesc() {
		return groupDesc;
	}
	public int getGroupID() {
		return groupID;
	}
	public String getGroupImage() {
		return groupImage;
	}
	public String getGroupKey() {
		return groupKey;
	}
	public String getGroupLayoutStyle() {
		return groupLayoutStyle;
	}
	public int getGroupPos() {
		return groupPos;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setEntryDesc(String entryDesc) {
		this.entryDesc = entryDesc;
	}
	public void setEntryFriendGroup(List<String> entryFriendGroup) {
		this.entryFriendGroup = entryFriendGroup;
	}
	public void setEntryHitAction(String entryHitAction) {
		this.entryHitAction = entryHitAction;
	}
	public void setEntryID(int entryID) {
		this.entryID = entryID;
	}
	public void setEntryImgUrl(String entryImgUrl) {
		this.entryImgUrl = entryImgUrl;
	}
	public void setEntryItemLayout(int entryItemLayout) {
		this.entryItemLayout = entryItemLayout;
	}
	public void setEntryItemTypeSetting(String entryItemTypeSetting) {
		this.entryItemTypeSetting = entryItemTypeSetting;
	}
	public void setEntryKey(String entryKey) {
		this.entryKey = entryKey;
	}
	public void setEntryParams(String entryParams) {
		this.entryParams = entryParams;
	}
	public void setEntryPos(int entryPos) {
		this.entryPos = entryPos;
	}
	public void setEntryTag(String entryTag) {
		this.entryTag = entryTag;
	}
	public void setEntryTitle(String entryTitle) {
		this.entryTitle = entryTitle;
	}
	public void setEntryWeight(int entryWeight) {
		this.entryWeight = entryWeight;
	}
	public void setGroupContentHeight(int groupContentHeight) {
		this.groupContentHeight = groupContentHeight;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}
	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}
	public void setGroupLayoutStyle(String groupLayoutStyle) {
		this.groupLayoutStyle = groupLayoutStyle;
	}
	public void setGroupPos(int groupPos) {
		this.groupPos = groupPos;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
}
