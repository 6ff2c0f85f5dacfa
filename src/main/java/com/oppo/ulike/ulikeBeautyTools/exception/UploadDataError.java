/*
 * Checked exception extending Exception, built only with a caller-supplied message.
 */
package com.oppo.ulike.ulikeBeautyTools.exception;

public class UploadDataError extends Exception {
	private static final long serialVersionUID = 1282245954581506101L;

	public UploadDataError(String msg) {
		super(msg);
	}
}
