/*
 * Serializable notification record with sender and receiver ids and nicknames, triggle values, a
 * body, a status and a long time. One constructor sets fourteen of the fields, and groupId and
 * notifyData are set only through their setters. Every field also has a setter, so any value can
 * change after construction.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class UserNotify implements Serializable{

	private static final long serialVersionUID = 7842363183819853165L;
	
	private int notifyID;
	private int notifySrc; 
	private int notifyType;
	
	private int triggleID;
	private String triggleTitle;
	private String triggleBody;
	
	private int sendUserID;
	private String sendNickname;
	private int recvUserID;
	private String recvNickname;
	
	private String notifyBody;
	private int status;
	/**
	 * Stored as a long as given; the constructor neither checks it nor converts it.
	 */
	private long notifyTime;
	
	private String headUrl;
	/**
	 * Not set by the constructor, so it is 0 until setGroupId is called.
	 */
	private int groupId;
	/**
	 * Not set by the constructor, so it is null until setNotifyData is called.
	 */
	private String notifyData;
	/**
	 * The only constructor, so each instance starts with these fourteen values. No no-arg form is
	 * needed for Java deserialization, because Object supplies the no-arg constructor for the
	 * first non-serializable superclass.
	 */
	public UserNotify(int notifyID, int notifySrc, int notifyType,
			int triggleID, String triggleTitle, String triggleBody,
			int sendUserID, String sendNickname, int recvUserID,
			String recvNickname, String notifyBody, int status,
			long notifyTime, String headUrl) {
		super();
		this.notifyID = notifyID;
		this.notifySrc = notifySrc;
		this.notifyType = notifyType;
		this.triggleID = triggleID;
		this.triggleTitle = triggleTitle;
		this.triggleBody = triggleBody;
		this.sendUserID = sendUserID;
		this.sendNickname = sendNickname;
		this.recvUserID = recvUserID;
		this.recvNickname = recvNickname;
		this.notifyBody = notifyBody;
		this.status = status;
		this.notifyTime = notifyTime;
		// headUrl is set through its setter, unlike the other fields. The class and setter are not
		// final, so a subclass override of setHeadUrl would run here, before that subclass's own
		// fields are initialised.
		setHeadUrl(headUrl);
	}
	public int getGroupId() {
		return groupId;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getNotifyBody() {
		return notifyBody;
	}
	
	public String getNotifyData() {
		return notifyData;
	}
	public int getNotifyID() {
		return notifyID;
	}
	
	public int getNotifySrc() {
		return notifySrc;
	}
	
	public long getNotifyTime() {
		return notifyTime;
	}
	
	public int getNotifyType() {
		return notifyType;
	}
	
	
	public String getRecvNickname() {
		return recvNickname;
	}
	public int getRecvUserID() {
		return recvUserID;
	}
	public String getSendNickname() {
		return sendNickname;
	}
	public int getSendUserID() {
		return sendUserID;
	}
	public int getStatus() {
		return status;
	}
	
	
	public String getTriggleBody() {
		return triggleBody;
	}
	public int getTriggleID() {
		return triggleID;
	}
	public String getTriggleTitle() {
		return triggleTitle;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setNotifyBody(String notifyBody) {
		this.notifyBody = notifyBody;
	}
	
	public void setNotifyData(String notifyData) {
		this.notifyData = notifyData;
	}
	public void setNotifyID(int notifyID) {
		this.notifyID = notifyID;
	}
	
	public void setNotifySrc(int notifySrc) {
		this.notifySrc = notifySrc;
	}
	
	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}
	
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	
	
	public void setRecvNickname(String recvNickname) {
		this.recvNickname = recvNickname;
	}
	
	public void setRecvUserID(int recvUserID) {
		this.recvUserID = recvUserID;
	}
	
	public void setSendNickname(String sendNickname) {
		this.sendNickname = sendNickname;
	}
	
	public void setSendUserID(int sendUserID) {
		this.sendUserID = sendUserID;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTriggleBody(String triggleBody) {
		this.triggleBody = triggleBody;
	}
	
	public void setTriggleID(int triggleID) {
		this.triggleID = triggleID;
	}
	
	public void setTriggleTitle(String triggleTitle) {
		this.triggleTitle = triggleTitle;
	}
	
	
}
