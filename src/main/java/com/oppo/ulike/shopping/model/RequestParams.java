package com.oppo.ulike.shopping.model;

public class RequestParams {

	/**
	 * Parses a picture size "WxH" (e.g. "300x400") into {width, height}; null when it is not of
	 * that form.
	 */
	public static int[] getPicWidthHeight(String size) {
		if (size == null) {
			return null;
		}
		String[] parts = size.trim().split("[xX]");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
