/*
 * Checked exception built only with a caller-supplied message, since there is no no-argument
 * constructor.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class DeletedCurrentException extends Exception {

	private static final long serialVersionUID = 8498458279178604846L;

	public DeletedCurrentException(String msg) {
		super(msg);
	}
}
