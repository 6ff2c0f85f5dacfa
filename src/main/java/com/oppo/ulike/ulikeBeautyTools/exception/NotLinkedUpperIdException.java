/*
 * Checked exception for an unlinked upper id; it can only be built with a message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class NotLinkedUpperIdException extends Exception {

	private static final long serialVersionUID = -5633054457373309462L;

	public NotLinkedUpperIdException(String msg) {
		super(msg);
	}
}
