/*
 * Checked exception for a duplicate nickname, with only the implicit no-argument constructor, so
 * getMessage returns null.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 昵称重复异常
 * */
public class DuplicateNicknameException extends Exception {

	private static final long serialVersionUID = 473107096268218184L;
}
