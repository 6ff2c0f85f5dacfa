/*
 * Describes one user action record for the IOptionDefine contract: the action, the kind of entity
 * that triggered it, that entity's id, the time and the acting user. It extends PublishTimeModel
 * and answers the publish time with the trigger time. It also declares seven int constants that
 * the class itself never reads.
 */
package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.v2.model.PublishTimeModel;

public class UserOptionDefine extends PublishTimeModel implements IOptionDefine
{

	private static final long serialVersionUID = -6187873335299990460L;
	// 用户操作类型ID
	private Integer id;

	// 用户操作定义
	private int optionDefine;

	// 触发类型
	private int triggleType;

	// 触发实体ID
	private int triggleId;

	// 触发时间
	private long triggleTime;

	// 执行触发的用户ID
	private String userId;

	// 触发到接收者的类型定义
	public final static int TYPE_USER_INFORM_GRANTED = 17;

	public final static int TYPE_USER_INFORM_FLOWER = 19;

	// 触发类型定义
	public final static int TYPE_TEAM_CONTENT_FLOWER = 14;

	public final static int TYPE_TEAM_CONTENT_HEART = 15;

	public final static int TYPE_TEAM_CONTENT_WONDERFUL = 18;

	public final static int TYPE_TEAM_CONTENT_TOP_HEART = 20;

	public final static int TYPE_TEAM_CONTENT_REFINE_HEART = 21;

	/**
	 * Leaves id and userId null and every number 0 until the setters fill them, so getId returns
	 * null until then.
	 */
	public UserOptionDefine()
	{
	}

	public UserOptionDefine(Integer id, int optionDefine, int triggleType, int triggleId, long triggleTime, String userId)
	{
		super();
		this.id = id;
		this.optionDefine = optionDefine;
		this.triggleType = triggleType;
		this.triggleId = triggleId;
		this.triggleTime = triggleTime;
		this.userId = userId;
	}

	@Override
	public Integer getId()
	{
		return id;
	}

	@Override
	public int getOptionDefine()
	{
		return optionDefine;
	}

	/**
	 * Returns triggleTime, so the publish time seen through PublishTimeModel always matches
	 * getTriggleTime, and setTriggleTime changes both.
	 */
	@Override
	public long getPublishTime()
	{
		return triggleTime;
	}

	@Override
	public int getTriggleId()
	{
		return triggleId;
	}

	@Override
	public long getTriggleTime()
	{
		return triggleTime;
	}

	@Override
	public int getTriggleType()
	{
		return triggleType;
	}

	@Override
	public String getUserId()
	{
		return userId;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setOptionDefine(int optionDefine)
	{
		this.optionDefine = optionDefine;
	}

	public void setTriggleId(int triggleId)
	{
		this.triggleId = triggleId;
	}

	public void setTriggleTime(long triggleTime)
	{
		this.triggleTime = triggleTime;
	}

	public void setTriggleType(int triggleType)
	{
		this.triggleType = triggleType;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
