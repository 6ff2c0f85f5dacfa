/*
 * Mutable holder for parameters a client sends: nine String fields and one int, each read and
 * written through a plain getter and setter with no checks or conversion.
 */
package com.oppo.ulike.v2.model.mobile;

public class ClientParams {
	
	private String channel;

	private String clientVer;

	private String imei;

	private String model;
	
	private String network;

	private String osVer;

	private String screenSize;

	private String source;

	private String uid;
	
	/**
	 * As a primitive int, verNum reads as 0 until set, while every String field reads as null, so
	 * a missing version looks the same as version 0.
	 */
	private int verNum;
	
	public String getChannel() {
		return channel;
	}

	public String getClientVer() {
		return clientVer;
	}

	public String getImei() {
		return imei;
	}

	public String getModel() {
		return model;
	}

	public String getNetwork() {
		return network;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public String getSource() {
		return source;
	}

	public String getUid() {
		return uid;
	}

	public int getVerNum() {
		return verNum;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * clientVer and verNum are stored independently; setting one never updates the other.
	 */
	public void setClientVer(String clientVer) {
		this.clientVer = clientVer;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVerNum(int verNum) {
		this.verNum = verNum;
	}

}
