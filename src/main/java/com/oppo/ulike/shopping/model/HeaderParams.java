/*
 * Mutable holder for ten header values: channel, chkCode, clientVer, imei, model, network, osVer,
 * screenSize and token as strings, plus verNum as an int. Setters store values as given, so unset
 * strings stay null and verNum stays 0. Unlike most classes in this package it does not implement
 * Serializable, so an instance cannot go through Java object serialization as is.
 */
package com.oppo.ulike.shopping.model;

public class HeaderParams {
	private String channel;
	private String chkCode;
	private String clientVer;
	private String imei;
	private String model;
	private String network;
	private String osVer;
	private String screenSize;
	private String token;
	private int verNum;
	public String getChannel() {
		return channel;
	}
	public String getChkCode() {
		return chkCode;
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
	public String getToken() {
		return token;
	}
	public int getVerNum() {
		return verNum;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setChkCode(String chkCode) {
		this.chkCode = chkCode;
	}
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
	public void setToken(String token) {
		this.token = token;
	}
	public void setVerNum(int verNum) {
		this.verNum = verNum;
	}
}
