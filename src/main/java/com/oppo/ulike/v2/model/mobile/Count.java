package com.oppo.ulike.v2.model.mobile;

import java.io.Serializable;

/**
 * A single count sent by the count, praise and follow-check actions.
 */
public class Count implements Serializable {

	private static final long serialVersionUID = 2412096318450871457L;

	private int count;

	public int getCount() {
		return count;
	}
}
