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
}
