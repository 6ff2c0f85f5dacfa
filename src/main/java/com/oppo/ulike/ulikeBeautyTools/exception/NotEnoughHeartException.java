/*
 * Checked exception raised when a post's hearts are used up; only the fixed message is available.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 心不够了
 * 
 * */
public class NotEnoughHeartException extends Exception {

	private static final long serialVersionUID = 3879247444928614911L;

	public NotEnoughHeartException() {
		this("该帖子的\"心\"已经被用完了");
	}

	private NotEnoughHeartException(String msg) {
		super(msg);
	}
}
