package com.oppo.ulike.v2.model.mobile;

import com.oppo.ulike.taobao.model.TaobaoUlikeItem;

import java.io.Serializable;

/**
 * Field-by-field copy of a TaobaoUlikeItem for the client. Boxed fields (id, numIid,
 * sellerCreditScore, groupId, publishTime) may be null. Compare them with equals, not ==.
 */
public class TaobaoUlikeItemPlus implements Serializable {

	private static final long serialVersionUID = 6323623722788169945L;
	
	/**
	 * Copied from item.getId() by the item constructor. It is a separate field from numIid.
	 */
	private Long id;
	
	/**
	 * 商品数字ID
	 */
	private Long numIid;
	
	/**
	 * 商品标题
	 */
	private String title;
	
	/**
	 * 商品主图片地址
	 */
	private String picUrl;
	
	/**
	 * 店铺地址
	 */
	private String shopClickUrl;
	
	/**
	 * 卖家昵称
	 */
	private String nick;
	
	/**
	 * 商品价格
	 */
	private String price;
	
	/**
	 * 商品所在地
	 */
	private String itemLocation;
	
	/**
	 * 卖家累计信用分。
	 */
	private Long sellerCreditScore;
	
	/** 
	 * 推广链接， 如果是常规券、拍卖券，则该链接为空
	 */
	private String clickUrl;
	
	/**
	 * 商品URL，mobilesite
	 */
	private String clickUrlMoblie;
	
	/**
	 * 商品分组Id
	 */
	private Integer groupId;
	
	/**
	 * 创建时间
	 */
	private Long publishTime;
	
	/**
	 * 本地保存、更新的图片
	 */
	private String localPicUrl;
	
	/**
	 * Primitive counts read as 0 when never set, so an item with no count loaded shows zero likes
	 * or comments.
	 */
	private int likeNo;
	private int commentNo;
	
	/**
	 * 计算的时候服务器设定的标题描述
	 */
	private String titleDesc;
	
	/**
	 * No-arg form leaves every reference field null and both counts 0, to be filled through
	 * setters.
	 */
	public TaobaoUlikeItemPlus() {
		super();
	}

	/**
	 * item must not be null, because the first getter call would throw NullPointerException. Every
	 * field is copied by hand. A field added to this class stays unset here until a matching line
	 * is added. References are copied, not cloned.
	 */
	public TaobaoUlikeItemPlus(TaobaoUlikeItem item) {
		super();
		this.id = item.getId();
		this.numIid = item.getNumIid();
		this.title = item.getTitle();
		this.picUrl = item.getPicUrl();
		this.shopClickUrl = item.getShopClickUrl();
		this.nick = item.getNick();
		this.price = item.getPrice();
		this.itemLocation = item.getItemLocation();
		this.sellerCreditScore = item.getSellerCreditScore();
		this.clickUrl = item.getClickUrl();
		this.clickUrlMoblie = item.getClickUrlMoblie();
		this.groupId = item.getGroupId();
		this.publishTime = item.getPublishTime();
		this.localPicUrl = item.getLocalPicUrl();
		this.likeNo = item.getLikeNo();
		this.commentNo = item.getCommentNo();
		this.titleDesc = item.getTitleDesc();
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the numIid
	 */
	public Long getNumIid() {
		return numIid;
	}

	/**
	 * @param numIid the numIid to set
	 */
	public void setNumIid(Long numIid) {
		this.numIid = numIid;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the picUrl
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * @param picUrl the picUrl to set
	 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * @return the shopClickUrl
	 */
	public String getShopClickUrl() {
		return shopClickUrl;
	}

	/**
	 * @param shopClickUrl the shopClickUrl to set
	 */
	public void setShopClickUrl(String shopClickUrl) {
		this.shopClickUrl = shopClickUrl;
	}

	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * @param nick the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the itemLocation
	 */
	public String getItemLocation() {
		return itemLocation;
	}

	/**
	 * @param itemLocation the itemLocation to set
	 */
	public void setItemLocation(String itemLocation) {
		this.itemLocation = itemLocation;
	}

	/**
	 * @return the sellerCreditScore
	 */
	public Long getSellerCreditScore() {
		return sellerCreditScore;
	}

	/**
	 * @param sellerCreditScore the sellerCreditScore to set
	 */
	public void setSellerCreditScore(Long sellerCreditScore) {
		this.sellerCreditScore = sellerCreditScore;
	}

	/**
	 * @return the clickUrl
	 */
	public String getClickUrl() {
		return clickUrl;
	}

	/**
	 * @param clickUrl the clickUrl to set
	 */
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**
	 * @return the clickUrlMoblie
	 */
	public String getClickUrlMoblie() {
		return clickUrlMoblie;
	}

	/**
	 * @param clickUrlMoblie the clickUrlMoblie to set
	 */
	public void setClickUrlMoblie(String clickUrlMoblie) {
		this.clickUrlMoblie = clickUrlMoblie;
	}

	/**
	 * @return the groupId
	 */
	public Integer getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return the publishTime
	 */
	public Long getPublishTime() {
		// Boxed Long, so it can be null. Unboxing it to long throws in that case.
		return publishTime;
	}

	/**
	 * @param publishTime the publishTime to set
	 */
	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * @return the localPicUrl
	 */
	public String getLocalPicUrl() {
		return localPicUrl;
	}

	/**
	 * @param localPicUrl the localPicUrl to set
	 */
	public void setLocalPicUrl(String localPicUrl) {
		this.localPicUrl = localPicUrl;
	}

	/**
	 * @return the likeNo
	 */
	public int getLikeNo() {
		return likeNo;
	}

	/**
	 * @param likeNo the likeNo to set
	 */
	public void setLikeNo(int likeNo) {
		this.likeNo = likeNo;
	}

	/**
	 * @return the commentNo
	 */
	public int getCommentNo() {
		return commentNo;
	}

	/**
	 * @param commentNo the commentNo to set
	 */
	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}

	/**
	 * @return the titleDesc
	 */
	public String getTitleDesc() {
		return titleDesc;
	}

	/**
	 * @param titleDesc the titleDesc to set
	 */
	public void setTitleDesc(String titleDesc) {
		this.titleDesc = titleDesc;
	}

}
