/*
 * Serializable data bean for a posted item, with its kind in infoType plus display flags, counts,
 * links and picture paths. Unlike UlikeComment it does not extend PublishTimeModel, so it has no
 * built-in publish-time ordering. Most fields are boxed and stay null until a setter or
 * constructor fills them.
 */
package com.oppo.ulike.v2.model;

import java.io.Serializable;

public class UlikeMessage implements Serializable {
	/**
	 * No constructor sets id; only setId fills it.
	 */
	private Integer id;
	
	/**
	 * columnStylePic, coverStylePic and their two int flags are likewise set by no constructor, so
	 * after construction the pictures are null and the flags 0.
	 */
	private String columnStylePic;
	private String coverStylePic;
	private int isColumnStyle; //后台返回数据 0,1
	private int isCoverStyle;
	
	/**
	 * infoType is a byte, so a caller casting a larger int to it keeps only the low 8 bits; the
	 * setter stores whatever it receives without checking the listed values 1 to 4.
	 */
	private byte infoType; 				// 分类   1.帖子 2.心情 3.日记 4.心情主题备用
	private String title; 				// 标题
	private String infoAbstract; 		// 摘要
	private String body; 				// 内容 
	private String bodyLink; 			// 内容链接   
	/**
	 * publishTime is a Long, unlike the primitive long in UlikeComment and UlikeStyle, so it can
	 * be null and must be checked before unboxing.
	 */
	private Long publishTime;				// 创建时间（不可修改） 
	private String source; 				// 来源
	private Integer columnId; 			// 所属栏目
	private Integer hitNum; 			// 浏览数
	private Integer sort; 				// 顺序 
	private Integer commentNum; 		// 回复数
	/**
	 * isView, isTop and permission are Integer flags; when unset they are null, and a comparison
	 * such as getIsTop() == 1 unboxes and throws NullPointerException.
	 */
	private Integer isView; 			// 是否显示(0表示不显示，1为显示)
	private Integer isTop; 				// 是否置顶（是：1，否：0） 
	private Integer permission; 		// 是否可发表评论（是：任何人能评论 1；否：管理员能评论 0）
	private String sourceName; 			// 来源名称 
	private String sourceFile; 			// 附件 
	private String publishUser; 		// 由谁发表 
	private String picPath; 			// 图片路径 
	private String remark; 				// 备用字段 
	private String sourceLink; 			// 文章来源 
	private String picTitle; 			// 图片上加的文字
	private Integer typeId; 			// 消息类型 
	private String verifyUser; 			// 审核用户 
	private String topPic; 				// 置顶图片
	
	public UlikeMessage() {
		super();
	}

	/**
	 * Sets only infoType and title; every other field keeps its default, null for objects and 0
	 * for the primitive flags.
	 */
	public UlikeMessage(byte infoType, String title) {
		super();
		this.infoType = infoType;
		this.title = title;
	}

	/**
	 * Takes 24 values positionally in the same order as the field declarations from infoType to
	 * topPic; many neighbouring parameters share a type, so swapped arguments still compile.
	 */
	public UlikeMessage(byte infoType, String title, String infoAbstract,
			String body, String bodyLink, Long publishTime, String source,
			Integer columnId, Integer hitNum, Integer sort,
			Integer commentNum, Integer isView, Integer isTop,
			Integer permission, String sourceName, String sourceFile,
			String publishUser, String picPath, String remark,
			String sourceLink, String picTitle, Integer typeId,
			String verifyUser, String topPic) {
		super();
		this.infoType = infoType;
		this.title = title;
		this.infoAbstract = infoAbstract;
		this.body = body;
		this.bodyLink = bodyLink;
		this.publishTime = publishTime;
		this.source = source;
		this.columnId = columnId;
		this.hitNum = hitNum;
		this.sort = sort;
		this.commentNum = commentNum;
		this.isView = isView;
		this.isTop = isTop;
		this.permission = permission;
		this.sourceName = sourceName;
		this.sourceFile = sourceFile;
		this.publishUser = publishUser;
		this.picPath = picPath;
		this.remark = remark;
		this.sourceLink = sourceLink;
		this.picTitle = picTitle;
		this.typeId = typeId;
		this.verifyUser = verifyUser;
		this.topPic = topPic;
	}

	public String getBody() {
		return body;
	}

	public String getBodyLink() {
		return bodyLink;
	}

	public Integer getColumnId() {
		return columnId;
	}

	public String getColumnStylePic() {
		return columnStylePic;
	}

	/**
	 * Returns null rather than 0 when the count was never set, as do the other Integer getters.
	 */
	public Integer getCommentNum() {
		return commentNum;
	}

	public String getCoverStylePic() {
		return coverStylePic;
	}

	public Integer getHitNum() {
		return hitNum;
	}

	public Integer getId() {
		return id;
	}

	public String getInfoAbstract() {
		return infoAbstract;
	}

	public byte getInfoType() {
		return infoType;
	}
	
	public int getIsColumnStyle() {
		return isColumnStyle;
	}

	public int getIsCoverStyle() {
		return isCoverStyle;
	}

	public Integer getIsTop() {
		return isTop;
	}

	public Integer getIsView() {
		return isView;
	}

	public Integer getPermission() {
		return permission;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getSort() {
		return sort;
	}

	public String getSource() {
		return source;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public String getSourceLink() {
		return sourceLink;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getTitle() {
		return title;
	}

	public String getTopPic() {
		return topPic;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public String getVerifyUser() {
		return verifyUser;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBodyLink(String bodyLink) {
		this.bodyLink = bodyLink;
	}

	public void setColumnId(Integer columnId) {
		this.columnId = columnId;
	}

	public void setColumnStylePic(String columnStylePic) {
		this.columnStylePic = columnStylePic;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public void setCoverStylePic(String coverStylePic) {
		this.coverStylePic = coverStylePic;
	}

	public void setHitNum(Integer hitNum) {
		this.hitNum = hitNum;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInfoAbstract(String infoAbstract) {
		this.infoAbstract = infoAbstract;
	}

	public void setInfoType(byte infoType) {
		this.infoType = infoType;
	}

	/**
	 * Takes a primitive, so these two style flags can never hold null, unlike the Integer flags.
	 */
	public void setIsColumnStyle(int isColumnStyle) {
		this.isColumnStyle = isColumnStyle;
	}

	public void setIsCoverStyle(int isCoverStyle) {
		this.isCoverStyle = isCoverStyle;
	}

	public void setIsTop(Integer isTop) {
		this.isTop = isTop;
	}

	public void setIsView(Integer isView) {
		this.isView = isView;
	}

	public void setPermission(Integer permission) {
		this.permission = permission;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public void setSourceLink(String sourceLink) {
		this.sourceLink = sourceLink;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopPic(String topPic) {
		this.topPic = topPic;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public void setVerifyUser(String verifyUser) {
		this.verifyUser = verifyUser;
	}
}
