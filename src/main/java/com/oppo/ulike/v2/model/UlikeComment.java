/*
 * Serializable comment or reply record whose publishTime drives the newest-first ordering
 * inherited from PublishTimeModel, so sorting a list of comments puts the latest first.
 */
package com.oppo.ulike.v2.model;

public class UlikeComment extends PublishTimeModel{
	
	private static final long serialVersionUID = 8636814436917751434L;
	
	/**
	 * id is an Integer and stays null until set, while the primitive fields default to 0; unboxing
	 * a null id into an int throws NullPointerException.
	 */
	private Integer id; 					//id
	private int PId;					//主题
	private int upperId;					//回复 id
	/**
	 * underId is a long while upperId and PId are ints, so moving a value between them needs a
	 * narrowing cast.
	 */
	private long underId; 				// 评论或回复id 
	private int underTypeId; 			// 层级id类型（评论还是回复）1为评论，2为回复 
	private String content;				//内容
	private int status;					//状态 -1 删除 0 待审核  2已审核
	private String remark;				//备用字段
	private long publishTime;			//发表时间
	private String userId;				//发表用户
	private int underCount;					//下层包含评论回复数 主题记录的所有评论 评论记录的所有 回复 
	private String upperUserId;			//上层用户id
	
	public String getContent() {
		return content;
	}
	public Integer getId() {
		return id;
	}
	
	/**
	  * @return 主题id
	  */
	public int getPId() {
		return PId;
	}
	@Override
	public long getPublishTime() {
		return publishTime;
	}
	public String getRemark() {
		return remark;
	}
	public int getStatus() {
		return status;
	}
	public int getUnderCount() {
		return underCount;
	}
	
	public long getUnderId() {
		return underId;
	}
	public int getUnderTypeId() {
		return underTypeId;
	}
	public int getUpperId() {
		return upperId;
	}
	public String getUpperUserId() {
		return upperUserId;
	}
	public String getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	  * @param id 主题id
	  */
	public void setPId(int id) {
		// The parameter is named id but it writes PId, not the id field.
		PId = id;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUnderCount(int underCount) {
		this.underCount = underCount;
	}
	public void setUnderId(long underId) {
		this.underId = underId;
	}
	public void setUnderTypeId(int underTypeId) {
		this.underTypeId = underTypeId;
	}
	public void setUpperId(int upperId) {
		this.upperId = upperId;
	}
	public void setUpperUserId(String upperUserId) {
		this.upperUserId = upperUserId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
