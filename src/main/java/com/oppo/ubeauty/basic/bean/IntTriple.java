/*
 * Holds three independently settable int values that can pass through Java serialization; each
 * field starts at zero and each getter and setter pair reads or writes one field.
 */
package com.oppo.ubeauty.basic.bean;

import java.io.Serializable;

/**
 * 三个 int 值的可序列化容器
 */
public final class IntTriple implements Serializable {
	
	/**
	 * The fixed id keeps triples serialized earlier readable.
	 */
	private static final long serialVersionUID = 5208530047370497541L;

    private int first;

    private int second;

    private int third;

	public final int getFirst() {
		return first;
	}

	public final void setFirst(final int first) {
		this.first = first;
	}

	public final int getSecond() {
		return second;
	}

	public final void setSecond(final int second) {
		this.second = second;
	}

	public final int getThird() {
		return third;
	}

	public final void setThird(final int third) {
		this.third = third;
	}

}
