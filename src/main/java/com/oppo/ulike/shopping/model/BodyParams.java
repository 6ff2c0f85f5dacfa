/*
 * Collects the values a network request may put in its body: a paging start, category and product
 * ids, a ShoppingFilter, sort order, comment text and reply target, and a notification time. A
 * request sets only the fields it uses. Unset int fields stay 0 and unset references stay null, so
 * a reader of this object cannot tell an unset field from an explicit 0.
 */
package com.oppo.ulike.shopping.model;

/**
 * 网络请求的body参数封装
 */
public class BodyParams {
	private String from;//from值
	private int maxLevel;
	/**
	 * Held by reference: setFilter stores the caller's ShoppingFilter object itself, so later
	 * changes to that object show up in this body.
	 */
	private ShoppingFilter filter;//筛选参数
	private int catId;//分类ID
	private int start;//分页加载的起始位置
	private int pid;//商品ID
	private int favorite;//收藏
	private int ssoid;
	private int topCatId;//顶级分类ID
	private String orderBy;//排序方式
	private String commentBody;//提交评论的内容
	private int replyCommentID;//回复的评论ID
	private int after;
	/**
	 * A long rather than an int, so time values beyond Integer.MAX_VALUE fit.
	 */
	private long notifyTime;//推送消息时间
	
	public int getAfter() {
		return after;
	}
	public int getCatId() {
		return catId;
	}
	public String getCommentBody() {
		return commentBody;
	}
	public int getFavorite() {
		return favorite;
	}
	public ShoppingFilter getFilter() {
		return filter;
	}
	public String getFrom() {
		return from;
	}
	public int getMaxLevel() {
		return maxLevel;
	}
	public long getNotifyTime() {
		return notifyTime;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public int getPid() {
		return pid;
	}
	public int getReplyCommentID() {
		return replyCommentID;
	}
	public int getSsoid() {
		return ssoid;
	}
	public int getStart() {
		return start;
	}
	public int getTopCatId() {
		return topCatId;
	}
	public void setAfter(int after) {
		this.after = after;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public void setCommentBody(String commentBody) {
		this.commentBody = commentBody;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
	public void setFilter(ShoppingFilter filter) {
		this.filter = filter;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}
	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setReplyCommentID(int replyCommentID) {
		this.replyCommentID = replyCommentID;
	}
	public void setSsoid(int ssoid) {
		this.ssoid = ssoid;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public void setTopCatId(int topCatId) {
		this.topCatId = topCatId;
	}
	
}
