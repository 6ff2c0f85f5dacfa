/*
 * Checked exception for repeating a like or dislike; it may be thrown with or without a message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 点赞或踩过后不能再次点赞
 * */
public class ExsitUserOptionDefine extends Exception {

	private static final long serialVersionUID = -2815917284575219999L;

	public ExsitUserOptionDefine() {
		super();
	}

	public ExsitUserOptionDefine(String msg) {
		super(msg);
	}
}
