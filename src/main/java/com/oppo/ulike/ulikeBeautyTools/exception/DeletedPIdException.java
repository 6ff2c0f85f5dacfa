/*
 * Checked exception for a deleted parent id, built only with a caller-supplied message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class DeletedPIdException extends Exception {

	private static final long serialVersionUID = 7561215723719044049L;

	public DeletedPIdException(String msg) {
		super(msg);
	}
}
