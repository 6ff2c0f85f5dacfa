/*
 * Serializable container pairing a list of UlikeMessage with a list of UlikeStyle; both lists are
 * null until set and are kept as the exact references passed in.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;
import java.util.List;

public class GroupedStyle implements Serializable {
	private static final long serialVersionUID = 6274902890457732846L;

	private List<UlikeMessage> msgList;
	private List<UlikeStyle> styleList;

	public List<UlikeMessage> getMsgList() {
		return msgList;
	}

	public List<UlikeStyle> getStyleList() {
		return styleList;
	}

	public void setMsgList(List<UlikeMessage> msgList) {
		this.msgList = msgList;
	}

	public void setStyleList(List<UlikeStyle> styleList) {
		this.styleList = styleList;
	}

}
