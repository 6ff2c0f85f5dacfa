/*
 * Checked exception for an unlinked serial number; it can only be built with a message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class NotLinkedSerNoException extends Exception {

	private static final long serialVersionUID = -2543475569927740496L;

	public NotLinkedSerNoException(String msg) {
		super(msg);
	}
}
