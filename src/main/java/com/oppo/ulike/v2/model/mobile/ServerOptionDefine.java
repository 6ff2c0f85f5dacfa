package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.PublishTimeModel;

/**
 * Server-side option record. getUserId reports serverUserId and getPublishTime reports
 * triggleTime. Anything that orders PublishTimeModel objects by publish time therefore orders
 * these by trigger time.
 */
public class ServerOptionDefine extends PublishTimeModel implements IOptionDefine {

	private static final long serialVersionUID = -953668063013295257L;

	/**
	 * Boxed, so it can be null, unlike the other numeric fields here.
	 */
	private Integer id;
	
	private int optionDefine;
	
	private String serverUserId; 
	
	private int triggleType;
	
	private int triggleId;
	
	private long triggleTime;
	
	/**
	 * Parameter order is id, optionDefine, triggleType, triggleId, triggleTime, serverUserId.
	 * triggleType and triggleId are both int, so swapping them at a call site still compiles. This
	 * is the only constructor.
	 */
	public ServerOptionDefine(Integer id, int optionDefine, int triggleType, int triggleId,
			long triggleTime, String serverUserId) {
		super();
		this.id = id;
		this.optionDefine = optionDefine;
		this.triggleType = triggleType;
		this.triggleId = triggleId;
		this.triggleTime = triggleTime;
		this.serverUserId = serverUserId;
	}
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the optionDefine
	 */
	public int getOptionDefine() {
		return optionDefine;
	}

	/**
	 * @param optionDefine the optionDefine to set
	 */
	public void setOptionDefine(int optionDefine) {
		this.optionDefine = optionDefine;
	}

	/**
	 * @return the serverUserId
	 */
	public String getServerUserId() {
		return serverUserId;
	}

	/**
	 * @param serverUserId the serverUserId to set
	 */
	public void setServerUserId(String serverUserId) {
		this.serverUserId = serverUserId;
	}

	/**
	 * @return the triggleId
	 */
	public int getTriggleId() {
		return triggleId;
	}

	/**
	 * @param triggleId the triggleId to set
	 */
	public void setTriggleId(int triggleId) {
		this.triggleId = triggleId;
	}

	/**
	 * @return the triggleTime
	 */
	public long getTriggleTime() {
		return triggleTime;
	}

	/**
	 * @param triggleTime the triggleTime to set
	 */
	public void setTriggleTime(long triggleTime) {
		this.triggleTime = triggleTime;
	}

	/**
	 * @return the triggleType
	 */
	public int getTriggleType() {
		return triggleType;
	}

	/**
	 * @param triggleType the triggleType to set
	 */
	public void setTriggleType(int triggleType) {
		this.triggleType = triggleType;
	}
	
	@Override
	public long getPublishTime() {
		return triggleTime;
	}

	/* (non-Javadoc)
	 * @see com.oppo.ulike.v2.model.mobile.IOptionDefine#getUserId()
	 */
	@Override
	public String getUserId() {
		// Satisfies IOptionDefine with the server user id.
		return serverUserId;
	}
	
}
