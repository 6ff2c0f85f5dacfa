/*
 * Checked exception for the case with no like or dislike recorded; it accepts an optional detail
 * message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 没有点赞或者踩
 * */
public class NotLinkedOptionDefine extends Exception {

	private static final long serialVersionUID = -607816626605796693L;

	public NotLinkedOptionDefine() {
		super();
	}

	public NotLinkedOptionDefine(String msg) {
		super(msg);
	}
}
