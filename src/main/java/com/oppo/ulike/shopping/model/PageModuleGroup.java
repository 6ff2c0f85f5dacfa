/*
 * Converts a page's module layout between two shapes: nested groups that each hold a list of
 * entries, and a flat list with one ModuleEntryFixedBean per entry that repeats its group's
 * fields. transGoupBeansToFixedBeans flattens the groups and renumbers groups and entries by list
 * index. transFixedBeansToGoupBean walks the rows in order and opens a new group whenever the
 * group position or key changes from the previous row. Both methods skip null items. Parser holds
 * a reply status together with its groups.
 */
package com.oppo.ulike.shopping.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面风格: the module groups of a page, each with its entries.
 */
public class PageModuleGroup {

	/**
	 * Rebuilds the groups from flat rows (one row per entry, rows of one group next to each
	 * other, in order).
	 */
	public static List<ModuleGroupBean> transFixedBeansToGoupBean(List<ModuleEntryFixedBean> fixedBeans) {
		List<ModuleGroupBean> groups = new ArrayList<ModuleGroupBean>();
		// Null input gives an empty list, whereas the flattening method returns null for null.
		if (fixedBeans == null) {
			return groups;
		}
		// The group being filled, carried from row to row; it changes only when the test below
		// opens a new one.
		ModuleGroupBean group = null;
		for (ModuleEntryFixedBean fixed : fixedBeans) {
			if (fixed == null) {
				continue;
			}
			// Only consecutive rows merge: rows with groupPos 0, 0, 1, 0 make three groups, the
			// third again at position 0. A group's ID, title, image and other group fields come
			// from its first row; the same fields on later rows of the run are ignored.
			if (group == null || group.getPosition() != fixed.getGroupPos() || !equals(group.getGroupKey(), fixed.getGroupKey())) {
				group = new ModuleGroupBean();
				group.setGroupID(fixed.getGroupID());
				group.setGroupKey(fixed.getGroupKey());
				group.setTitle(fixed.getGroupTitle());
				group.setDesc(fixed.getGroupDesc());
				group.setImgUrl(fixed.getGroupImage());
				group.setHeight(fixed.getGroupContentHeight());
				group.setLayoutStyle(fixed.getGroupLayoutStyle());
				group.setPosition(fixed.getGroupPos());
				// A fresh list per group, so the entries appended below land only in this group.
				group.setItems(new ArrayList<ModuleEntryBean>());
				groups.add(group);
			}
			ModuleEntryBean entry = new ModuleEntryBean();
			entry.setItemID(fixed.getEntryID());
			entry.setItemKey(fixed.getEntryKey());
			entry.setTitle(fixed.getEntryTitle());
			entry.setDesc(fixed.getEntryDesc());
			entry.setImgUrl(fixed.getEntryImgUrl());
			entry.setHitAction(fixed.getEntryHitAction());
			entry.setParams(fixed.getEntryParams());
			entry.setPosition(fixed.getEntryPos());
			entry.setTag(fixed.getEntryTag());
			entry.setWeight(fixed.getEntryWeight());
			entry.setItemLayout(fixed.getEntryItemLayout());
			entry.setItemTypeSetting(fixed.getEntryItemTypeSetting());
			entry.setFriendGroup(fixed.getEntryFriendGroup());
			group.getItems().add(entry);
		}
		return groups;
	}

	/**
	 * Flattens the groups into one row per entry; a group's position is its index in the list.
	 */
	public static List<ModuleEntryFixedBean> transGoupBeansToFixedBeans(List<ModuleGroupBean> groups) {
		if (groups == null) {
			return null;
		}
		List<ModuleEntryFixedBean> fixedBeans = new ArrayList<ModuleEntryFixedBean>();
		for (int index = 0; index < groups.size(); index++) {
			ModuleGroupBean group = groups.get(index);
			// A skipped group still uses up its index: for [A, null, B] the rows of B get groupPos
			// 2, not 1.
			if (group == null || group.getItems() == null) {
				continue;
			}
			for (int pos = 0; pos < group.getItems().size(); pos++) {
				ModuleEntryBean entry = group.getItems().get(pos);
				// Likewise, a null entry leaves a gap in entryPos.
				if (entry == null) {
					continue;
				}
				ModuleEntryFixedBean fixed = new ModuleEntryFixedBean();
				fixed.setGroupID(group.getGroupID());
				fixed.setGroupKey(group.getGroupKey());
				fixed.setGroupTitle(group.getTitle());
				fixed.setGroupDesc(group.getDesc());
				fixed.setGroupImage(group.getImgUrl());
				fixed.setGroupContentHeight(group.getHeight());
				fixed.setGroupLayoutStyle(group.getLayoutStyle());
				// groupPos comes from the list index, not from group.getPosition(). A group stored
				// at position 5 but listed first is written as 0, so a flatten-and-rebuild round
				// trip renumbers the positions.
				fixed.setGroupPos(index);
				fixed.setEntryID(entry.getItemID());
				fixed.setEntryKey(entry.getItemKey());
				fixed.setEntryTitle(entry.getTitle());
				fixed.setEntryDesc(entry.getDesc());
				fixed.setEntryImgUrl(entry.getImgUrl());
				fixed.setEntryHitAction(entry.getHitAction());
				fixed.setEntryParams(entry.getParams());
				fixed.setEntryPos(pos);
				fixed.setEntryTag(entry.getTag());
				fixed.setEntryWeight(entry.getWeight());
				fixed.setEntryItemLayout(entry.getItemLayout());
				fixed.setEntryItemTypeSetting(entry.getItemTypeSetting());
				fixed.setEntryFriendGroup(entry.getFriendGroup());
				fixedBeans.add(fixed);
			}
		}
		return fixedBeans;
	}

	/**
	 * Null-safe key comparison: two null keys count as equal, while a null key and a non-null key
	 * do not.
	 */
	private static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static class Parser {
		private String status;
		private List<ModuleGroupBean> groups;

		public List<ModuleGroupBean> getGroups() {
			return groups;
		}
		public String getStatus() {
			return status;
		}
	}

	/**
	 * Neither conversion copies homeToDetailParams, so it does not survive a flatten-and-rebuild
	 * round trip.
	 */
	public static class ModuleGroupBean {
		private int groupID;
		private String groupKey;
		private String title;
		private String desc;
		private String imgUrl;
		private int height;
		private String layoutStyle;
		private int position;
		private List<ModuleEntryBean> items;
		private List<HomeToDetailParam> homeToDetailParams;

		public String getDesc() {
			return desc;
		}
		public int getGroupID() {
			return groupID;
		}
		public String getGroupKey() {
			return groupKey;
		}
		public int getHeight() {
			return height;
		}
		public List<HomeToDetailParam> getHomeToDetailParams() {
			return homeToDetailParams;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public List<ModuleEntryBean> getItems() {
			return items;
		}
		public String getLayoutStyle() {
			return layoutStyle;
		}
		public int getPosition() {
			return position;
		}
		public String getTitle() {
			return title;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setGroupID(int groupID) {
			this.groupID = groupID;
		}
		public void setGroupKey(String groupKey) {
			this.groupKey = groupKey;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public void setHomeToDetailParams(List<HomeToDetailParam> homeToDetailParams) {
			this.homeToDetailParams = homeToDetailParams;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setItems(List<ModuleEntryBean> items) {
			this.items = items;
		}
		public void setLayoutStyle(String layoutStyle) {
			this.layoutStyle = layoutStyle;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
}
