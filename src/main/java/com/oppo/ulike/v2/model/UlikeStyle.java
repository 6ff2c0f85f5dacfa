/*
 * Serializable record of a style entry: a content type, five int slots p1Msg to p5Msg, a
 * visibility flag, the publishing and verifying users, and a publish time. Neither constructor
 * sets id, which stays null until setId is called.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

public class UlikeStyle implements Serializable {
	private static final long serialVersionUID = -3638762952427142864L;

	private Integer id;
	private int contentType;
	private int p1Msg;
	private int p2Msg;
	private int p3Msg;
	private int p4Msg;
	private int p5Msg;
	private int isView;
	/**
	 * publishUser is an int here and verifyUser an Integer, whereas UlikeMessage stores both as
	 * Strings.
	 */
	private int publishUser;
	private Integer verifyUser; // 审核用户
	/**
	 * Primitive long defaulting to 0; this class does not extend PublishTimeModel, so it has no
	 * publish-time ordering of its own.
	 */
	private long publishTime;

	public UlikeStyle() {
		super();
	}

	/**
	 * Leaves verifyUser and id null; every other field is set just as in the longer constructor.
	 */
	public UlikeStyle(int contentType, int p1msg, int p2msg, int p3msg, int p4msg, int p5msg, int isView, int publishUser, long publishTime) {
		this.contentType = contentType;
		this.p1Msg = p1msg;
		this.p2Msg = p2msg;
		this.p3Msg = p3msg;
		this.p4Msg = p4msg;
		this.p5Msg = p5msg;
		this.isView = isView;
		this.publishUser = publishUser;
		this.publishTime = publishTime;
	}

	/**
	 * Same as the shorter constructor plus verifyUser, which may be passed as null because it is
	 * boxed.
	 */
	public UlikeStyle(int contentType, int p1Msg, int p2Msg, int p3Msg, int p4Msg, int p5Msg, int isView, int publishUser, Integer verifyUser,
			long publishTime) {
		super();
		this.contentType = contentType;
		this.p1Msg = p1Msg;
		this.p2Msg = p2Msg;
		this.p3Msg = p3Msg;
		this.p4Msg = p4Msg;
		this.p5Msg = p5Msg;
		this.isView = isView;
		this.publishUser = publishUser;
		this.verifyUser = verifyUser;
		this.publishTime = publishTime;
	}

	public int getContentType() {
		return contentType;
	}

	public Integer getId() {
		return id;
	}

	public int getIsView() {
		return isView;
	}

	public int getP1Msg() {
		return p1Msg;
	}

	public int getP2Msg() {
		return p2Msg;
	}

	public int getP3Msg() {
		return p3Msg;
	}

	public int getP4Msg() {
		return p4Msg;
	}

	public int getP5Msg() {
		return p5Msg;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public int getPublishUser() {
		return publishUser;
	}

	public Integer getVerifyUser() {
		return verifyUser;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsView(int isView) {
		this.isView = isView;
	}

	public void setP1Msg(int p1Msg) {
		this.p1Msg = p1Msg;
	}

	public void setP2Msg(int p2Msg) {
		this.p2Msg = p2Msg;
	}

	public void setP3Msg(int p3Msg) {
		this.p3Msg = p3Msg;
	}

	public void setP4Msg(int p4Msg) {
		this.p4Msg = p4Msg;
	}

	public void setP5Msg(int p5Msg) {
		this.p5Msg = p5Msg;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setPublishUser(int publishUser) {
		this.publishUser = publishUser;
	}

	public void setVerifyUser(Integer verifyUser) {
		this.verifyUser = verifyUser;
	}
}
