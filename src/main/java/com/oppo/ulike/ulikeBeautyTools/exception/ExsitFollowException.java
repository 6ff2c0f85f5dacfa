/*
 * Checked exception for an already existing follow; it may be thrown with or without a detail
 * message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 关注已关注
 * */
public class ExsitFollowException extends Exception {

	private static final long serialVersionUID = -8168652458296772739L;

	public ExsitFollowException() {
		super();
	}

	public ExsitFollowException(String msg) {
		super(msg);
	}
}
