/*
 * Bean of notification counters and a user id, all ints that read 0 until set.
 */
package com.oppo.ulike.v2.model;

public class BeautyNotify {

	/**
	 * countTotal is stored independently; setting the other counters never updates it, so it holds
	 * only what setCountTotal was last given.
	 */
	private int countTotal;
	private int countReply;
	private int countNotify;
	private int countFlower;
	private int countHeart;
	private int countLogistics;
	private int countOrder;
	/**
	 * userID is an int here, while UlikeComment keeps its user ids as Strings.
	 */
	private int userID;

	public int getCountFlower() {
		return countFlower;
	}

	public int getCountHeart() {
		return countHeart;
	}

	public int getCountLogistics() {
		return countLogistics;
	}

	public int getCountNotify() {
		return countNotify;
	}

	public int getCountOrder() {
		return countOrder;
	}

	public int getCountReply() {
		return countReply;
	}

	public int getCountTotal() {
		return countTotal;
	}

	public int getUserID() {
		return userID;
	}

	public void setCountFlower(int countFlower) {
		this.countFlower = countFlower;
	}

	public void setCountHeart(int countHeart) {
		this.countHeart = countHeart;
	}

	public void setCountLogistics(int countLogistics) {
		this.countLogistics = countLogistics;
	}

	public void setCountNotify(int countNotify) {
		this.countNotify = countNotify;
	}

	public void setCountOrder(int countOrder) {
		this.countOrder = countOrder;
	}

	public void setCountReply(int countReply) {
		this.countReply = countReply;
	}

	public void setCountTotal(int countTotal) {
		this.countTotal = countTotal;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
