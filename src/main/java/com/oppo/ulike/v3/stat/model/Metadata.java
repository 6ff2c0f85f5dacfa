/*
 * Records one page visit for statistics: the page type, the times it was entered and left, and the
 * client, version, device identifier and user. Both the BaseModel hash key and the sort key are
 * inTime, so the bucket and the sort order depend on entry time alone. The calendar fields and
 * networkType are set only through setters.
 */
package com.oppo.ulike.v3.stat.model;

import java.io.Serializable;

public class Metadata extends BaseModel implements Serializable{
	
	private static final long serialVersionUID = 9145257533279239877L;
	
	/**
	 * Left null by the constructor that takes no id.
	 */
	private String id;
	private long inTime;
	private long outTime;
	private int typeId;//页面ID
	private String imei;//唯一标识
	private String client;//应用名称
	private String userId;//用户ID
	private String version;//版本号
	

	
	//不需要字段
	private int inYear;
	private int inMonth;
	private int inDay;
	private int inHour;
	private int inMin;
	private int networkType;//网络类型
	
	public Metadata() {
		super();
	}
	
	public Metadata(String id, int typeId, long inTime, long outTime, String client,
			String version, String imei, String userId
			) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.inTime = inTime;
		this.outTime = outTime;
		this.client = client;
		this.version = version;
		this.imei = imei;
		this.userId = userId;
	}
	
	public Metadata(int typeId, long inTime, long outTime, String client,
			String version, String imei, String userId
			) {
		super();
		this.typeId = typeId;
		this.inTime = inTime;
		this.outTime = outTime;
		this.client = client;
		this.version = version;
		this.imei = imei;
		this.userId = userId;
	}

	/**
	 * Orders by inTime, ascending. The long difference is reduced to its sign rather than cast to
	 * int, which would drop the high bits: a difference of 4294967296 casts to 0 but returns 1
	 * here. Records with equal inTime compare as equal, so a sorted set keeps only one of them.
	 */
	@Override
	public int compareTo(BaseModel another) {
		long result = this.requestForComp() - another.requestForComp();
		return result>0 ? 1 : result<0 ? -1 : 0;
	}

	public String getClient() {
		return client;
	}

	public String getId() {
		return id;
	}

	public String getImei() {
		return imei;
	}

	public int getInDay() {
		return inDay;
	}

	public int getInHour() {
		return inHour;
	}

	public int getInMin() {
		return inMin;
	}

	public int getInMonth() {
		return inMonth;
	}

	public long getInTime() {
		return inTime;
	}

	public int getInYear() {
		return inYear;
	}

	public int getNetworkType() {
		return networkType;
	}

	public long getOutTime() {
		return outTime;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getUserId() {
		return userId;
	}

	public String getVersion() {
		return version;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setInDay(int inDay) {
		this.inDay = inDay;
	}

	public void setInHour(int inHour) {
		this.inHour = inHour;
	}

	public void setInMin(int inMin) {
		this.inMin = inMin;
	}

	public void setInMonth(int inMonth) {
		this.inMonth = inMonth;
	}

	public void setInTime(long inTime) {
		this.inTime = inTime;
	}

	public void setInYear(int inYear) {
		this.inYear = inYear;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setOutTime(long outTime) {
		this.outTime = outTime;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Boxes inTime to a Long, whose hashCode XORs its two 32-bit halves. For inTime 6 the hash is
	 * 6, and requestIndex returns 6 % 4 = 2.
	 */
	@Override
	public Object requestForHash() {
		return getInTime();
	}

	@Override
	public long requestForComp() {
		return getInTime();
	}
	
}
