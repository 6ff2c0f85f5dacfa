package com.oppo.ulike.shopping.model;

import com.oppo.ulike.ulikeBeautyTools.tool.NetLogger;

import java.util.List;

/**
 * Result of one service call: the server status and the payload the service copied out of the
 * parsed reply.
 */
public class ResponseObject<T> {
	private String status;
	private T object;
	private int msgCount;
	private List<WaterfallAdvertise> waterfallAdvertiseList;
	private List<DressCategoryInfo> catInfos;
	private int count;
	private int rotateInterval;
	private long longParamValue;
	private long intervalLongValue;

	public List<DressCategoryInfo> getCatInfos() {
		return catInfos;
	}
	public long getLongParamValue() {
		return longParamValue;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public T getObject() {
		return object;
	}
	public String getStatus() {
		return status;
	}
	public List<WaterfallAdvertise> getWaterfallAdvertiseList() {
		return waterfallAdvertiseList;
	}
	public void setCatInfos(List<DressCategoryInfo> catInfos) {
		this.catInfos = catInfos;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setIntervalLongValue(long intervalLongValue) {
		this.intervalLongValue = intervalLongValue;
	}
	public void setLongParamValue(long longParamValue) {
		this.longParamValue = longParamValue;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public void setObject(T object) {
		this.object = object;
	}
	public void setRotateInterval(int rotateInterval) {
		this.rotateInterval = rotateInterval;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setWaterfallAdvertiseList(List<WaterfallAdvertise> waterfallAdvertiseList) {
		this.waterfallAdvertiseList = waterfallAdvertiseList;
	}

	/**
	 * Records a reply that could not be parsed: the request path, the error kind, the raw body and
	 * the device imei go to the network log.
	 */
	public void saveErrorJson(String url, String errType, String body, String imei) {
		NetLogger.getLogger(ResponseObject.class).LOG_D("error reply: url=" + url + " type=" + errType + " imei=" + imei + " body=" + body);
	}
}
