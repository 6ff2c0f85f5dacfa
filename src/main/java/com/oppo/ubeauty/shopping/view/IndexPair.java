/*
 * Immutable row and column pair; the no-argument constructor leaves both at -1.
 */
package com.oppo.ubeauty.shopping.view;

public final class IndexPair {
	private int row = -1;
	private int column = -1;

	IndexPair() {
	}

	IndexPair(final int row, final int column) {
		this.row = row;
		this.column = column;
	}

	public final int getRow() {
		return row;
	}

	public final int getColumn() {
		return column;
	}
}
