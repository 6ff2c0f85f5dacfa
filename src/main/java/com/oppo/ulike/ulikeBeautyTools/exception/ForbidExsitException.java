/*
 * Checked exception for a post that has been taken down, with an optional detail message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 该帖子已下架
 * */
public class ForbidExsitException extends Exception {

	private static final long serialVersionUID = -2846858514248115136L;

	public ForbidExsitException() {
		super();
	}

	public ForbidExsitException(String msg) {
		super(msg);
	}
}
