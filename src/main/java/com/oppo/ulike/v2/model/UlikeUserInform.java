/*
 * Holds one report filed by informerId against antiInformerId, with a type code, a time, an
 * optional reason and a status code. It is a mutable Serializable bean whose values are stored and
 * returned unchanged.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

public class UlikeUserInform implements Serializable {

	private static final long serialVersionUID = -3911433878973372362L;
	
	/**
	 * Boxed so it can stay null; no constructor sets it, so it stays null until setId is called.
	 */
	private Integer id;
	private String informerId;
	private String antiInformerId;
	private int informType;
	private long informTime;
	private String informReason;
	private int informStatus;
	
	

	public UlikeUserInform() {
	}

	/**
	 * Matches the six-argument constructor except that informReason is left null, so readers of
	 * getInformReason must handle null.
	 */
	public UlikeUserInform(String informerId, String antiInformerId, int informType,
			long informTime,  int informStatus) {
		this.informerId = informerId;
		this.antiInformerId = antiInformerId;
		this.informType = informType;
		this.informTime = informTime;
		this.informStatus = informStatus;
	}
	
	/**
	 * Stores every field except id exactly as given; informReason may be null or empty and
	 * informTime is not range-checked.
	 */
	public UlikeUserInform(String informerId, String antiInformerId, int informType,
			long informTime, String informReason, int informStatus) {
		this.informerId = informerId;
		this.antiInformerId = antiInformerId;
		this.informType = informType;
		this.informTime = informTime;
		this.informReason = informReason;
		this.informStatus = informStatus;
	}

	public String getAntiInformerId() {
		return antiInformerId;
	}

	public Integer getId() {
		return id;
	}

	public String getInformReason() {
		return informReason;
	}

	public int getInformStatus() {
		return informStatus;
	}

	public long getInformTime() {
		return informTime;
	}

	public int getInformType() {
		return informType;
	}

	public String getInformerId() {
		return informerId;
	}

	public void setAntiInformerId(String antiInformerId) {
		this.antiInformerId = antiInformerId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInformReason(String informReason) {
		this.informReason = informReason;
	}

	public void setInformStatus(int informStatus) {
		this.informStatus = informStatus;
	}

	public void setInformTime(long informTime) {
		this.informTime = informTime;
	}

	public void setInformType(int informType) {
		this.informType = informType;
	}

	public void setInformerId(String informerId) {
		this.informerId = informerId;
	}
}
