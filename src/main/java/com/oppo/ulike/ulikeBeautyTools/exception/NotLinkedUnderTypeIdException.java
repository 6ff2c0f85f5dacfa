/*
 * Checked exception for an unlinked under-type id; it is always constructed with a caller-supplied
 * message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class NotLinkedUnderTypeIdException extends Exception {

	private static final long serialVersionUID = -5633054457373309462L;

	public NotLinkedUnderTypeIdException(String msg) {
		super(msg);
	}
}
