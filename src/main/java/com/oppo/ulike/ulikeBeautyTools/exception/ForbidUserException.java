/*
 * Checked exception for a muted user; the private message constructor means every instance uses
 * the fixed text.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 禁言异常
 * 
 * */
public class ForbidUserException extends Exception {

	private static final long serialVersionUID = 5161906919280477265L;

	public ForbidUserException() {
		this("你已被禁言了");
	}

	private ForbidUserException(String msg) {
		super(msg);
	}
}
