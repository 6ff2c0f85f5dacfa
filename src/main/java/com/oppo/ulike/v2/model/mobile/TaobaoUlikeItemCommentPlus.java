package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.taobao.model.TaobaoUlikeItem;
import com.oppo.ulike.taobao.model.TaobaoUlikeItemComment;

import java.io.Serializable;
import java.util.List;

/**
 * Groups one TaobaoUlikeItem with a comment list and a user list. Nothing here links each comment
 * to a user, so callers match them up themselves. All three fields are null until set.
 */
public class TaobaoUlikeItemCommentPlus implements Serializable {

	private static final long serialVersionUID = 1907753927775227845L;

	private TaobaoUlikeItem item;
	
	private List<TaobaoUlikeItemComment> list;
	
	private List<UlikeUserPlus> userList;

	/**
	 * @return the item
	 */
	public TaobaoUlikeItem getItem() {
		return item;
	}

	/**
	 * @param item the item to set
	 */
	public void setItem(TaobaoUlikeItem item) {
		this.item = item;
	}

	/**
	 * @return the list
	 */
	public List<TaobaoUlikeItemComment> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<TaobaoUlikeItemComment> list) {
		this.list = list;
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
