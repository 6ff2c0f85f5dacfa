/*
 * Serializable data holder for one grouped item: a third-party item id, title, image and link
 * addresses, seller and price text, commission figures, sales volume, group, status, publisher,
 * counters and a description. Each value is stored as given and has one getter and one setter,
 * with no checks or conversion. Two constructors fill either almost every field or only a small
 * display subset. The publish time lives in this class's own field and is served through an
 * override of the getter declared above it in PublishTimeModel.
 */
package com.oppo.ulike.taobao.model;

import com.oppo.ulike.v2.model.PublishTimeModel;

import java.io.Serializable;

/** 
 *  淘宝分组 item Model
 */
public class TaobaoUlikeItem extends PublishTimeModel implements Serializable {

    /**
     * Fixed serial version; changing it makes Java serialization reject bytes written under the
     * old value with InvalidClassException.
     */
    private static final long serialVersionUID = 3513819734146005350L;
    /**
     * Neither constructor assigns this field, so it stays null until setId is called.
     */
    private Long id;
    private Long numIid;// 第三方商品id
    private String title;// 宝贝标题
    private String picUrl;// 宝贝主图地址
    private String shopClickUrl;// 店铺点击链接
    private String nick;// 卖家昵称
    /**
     * Price and the commission fields below are kept as text, so nothing here parses them or
     * checks that they are numeric.
     */
    private String price;// 宝贝价格
    private String itemLocation;// 宝贝所在地
    private Long sellerCreditScore;// 卖家信用
    private String clickUrl;// 宝贝推广链接
    private String commissionRate;// 佣金比率
    private String commission;// 预估收入
    private String commissionNum;// 推广量
    private String commissionVolume;// 成交量
    /**
     * Primitive long, so an item built without a volume reads 0 rather than null, unlike the text
     * field commissionVolume.
     */
    private long volume;// 销量
    private String clickUrlMoblie;// 无线的宝贝推广地址
    private int groupId;// 分组
    private int status;// 状态
    /**
     * Nullable Integer, unlike the primitive groupId and status ints, which default to 0 when not
     * given.
     */
    private Integer publishUser;// 发布用户
    /**
     * getPublishTime reads this field and setPublishTime writes it.
     */
    private long publishTime;// 发布时间
    private String localPicUrl;// 本地图片地址
    private int likeNo;// 点赞数
    private int commentNo;// 评论数
    private String titleDesc;//标题描述

    public TaobaoUlikeItem() {
        super();
    }

    /**
     * Assigns every field except id in parameter order; the argument list repeats the field
     * spelling clickUrlMoblie.
     */
    public TaobaoUlikeItem(Long numIid, String title, String picUrl,
                           String shopClickUrl, String nick, String price, String itemLocation,
                           Long sellerCreditScore, String clickUrl, String commissionRate,
                           String commission, String commissionNum, String commissionVolume,
                           long volume, String clickUrlMoblie, int groupId, int status, Integer publishUser, long publishTime, String localPicUrl, int likeNo, int commentNo, String titleDesc) {
        super();
        this.numIid = numIid;
        this.title = title;
        this.picUrl = picUrl;
        this.shopClickUrl = shopClickUrl;
        this.nick = nick;
        this.price = price;
        this.itemLocation = itemLocation;
        this.sellerCreditScore = sellerCreditScore;
        this.clickUrl = clickUrl;
        this.commissionRate = commissionRate;
        this.commission = commission;
        this.commissionNum = commissionNum;
        this.commissionVolume = commissionVolume;
        this.volume = volume;
        this.clickUrlMoblie = clickUrlMoblie;
        this.groupId = groupId;
        this.status = status;
        this.publishUser = publishUser;
        this.publishTime = publishTime;
        this.localPicUrl = localPicUrl;
        this.likeNo = likeNo;
        this.commentNo = commentNo;
        this.titleDesc = titleDesc;
    }

    /**
     * Fills only title, volume, group, status, publish time and the two counters. All other text
     * fields, numIid, sellerCreditScore and publishUser stay null, and id stays null too.
     */
    public TaobaoUlikeItem(String title, long volume, int groupId, int status, long publishTime, int likeNo, int commentNo) {
        super();
        this.title = title;
        this.volume = volume;
        this.groupId = groupId;
        this.status = status;
        this.publishTime = publishTime;
        this.likeNo = likeNo;
        this.commentNo = commentNo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getClickUrlMoblie() {
        return clickUrlMoblie;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionNum() {
        return commissionNum;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public String getCommissionVolume() {
        return commissionVolume;
    }

    public int getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public String getLocalPicUrl() {
        return localPicUrl;
    }

    public String getNick() {
        return nick;
    }

    public Long getNumIid() {
        return numIid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Overrides the superclass getter so that callers of PublishTimeModel get this class's own
     * publishTime field.
     */
    @Override
    public long getPublishTime() {
        return publishTime;
    }

    public Integer getPublishUser() {
        return publishUser;
    }

    public Long getSellerCreditScore() {
        return sellerCreditScore;
    }

    public String getShopClickUrl() {
        return shopClickUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDesc() {return titleDesc;}

    public long getVolume() {
        return volume;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setClickUrlMoblie(String clickUrlMoblie) {
        this.clickUrlMoblie = clickUrlMoblie;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionNum(String commissionNum) {
        this.commissionNum = commissionNum;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setCommissionVolume(String commissionVolume) {
        this.commissionVolume = commissionVolume;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public void setLikeNo(int likeNo) {
        this.likeNo = likeNo;
    }

    public void setLocalPicUrl(String localPicUrl) {
        this.localPicUrl = localPicUrl;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNumIid(Long numIid) {
        this.numIid = numIid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes the same field that the overriding getPublishTime returns.
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishUser(Integer publishUser) {
        this.publishUser = publishUser;
    }

    public void setSellerCreditScore(Long sellerCreditScore) {
        this.sellerCreditScore = sellerCreditScore;
    }

    public void setShopClickUrl(String shopClickUrl) {
        this.shopClickUrl = shopClickUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleDesc(String titleDesc) {this.titleDesc = titleDesc;}

    public void setVolume(long volume) {this.volume = volume;}
}
