package com.oppo.ulike.shopping.model;

import java.io.Serializable;

/**
 * One comment on a product, as getProductDetail and getProductComments send it.
 */
public class ShoppingComment implements Serializable {
	private static final long serialVersionUID = -2630964861180354742L;

	private long commentID;
	private String commentBody;
	private int userID;
	private String nickname;
	private String headUrl;
	private long replyCommentID;
	private long time;

	public String getCommentBody() {
		return commentBody;
	}
	public long getCommentID() {
		return commentID;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getNickname() {
		return nickname;
	}
	public long getReplyCommentID() {
		return replyCommentID;
	}
	public long getTime() {
		return time;
	}
	public int getUserID() {
		return userID;
	}
}
