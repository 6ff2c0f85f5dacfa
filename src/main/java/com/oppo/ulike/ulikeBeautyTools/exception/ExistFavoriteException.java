/*
 * Checked exception for an existing favorite, with only the implicit constructor, so it has no
 * message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

/**
 * 查询到已经存在收藏
 * */
public class ExistFavoriteException extends Exception {
	private static final long serialVersionUID = 1907751830511398027L;
}
