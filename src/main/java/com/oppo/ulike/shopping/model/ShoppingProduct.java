/*
 * Holds one product's data as a Serializable record of plain fields with matching getters and
 * setters. The only logic concerns the icon size: iconSize keeps the text in width-x-height form
 * while convertedWidth and convertedHeight hold the parsed numbers, filled either by a setIconSize
 * call or lazily by the first converted getter. -1 in a converted field marks "not parsed yet", so
 * each converted getter retries the parse through RequestParams.getPicWidthHeight until it yields
 * two numbers.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

/**
 * Setters store references as given, so the tags and extra arrays and all lists stay shared with
 * whoever passed them in; writing this object with Java serialization also walks every element of
 * those lists and arrays, which must then be serializable or writeObject throws
 * NotSerializableException.
 */
public class ShoppingProduct implements Serializable {
    /**
     * Fixed so a serialized instance stays readable by a build whose class shape is compatible;
     * changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 774034062782763865L;

    private int productNum;

    private String name;
    private int pid;
    private int combID;
    private int shareStatus;

    private String src;
    /**
     * Prices are float, so fractional amounts such as 0.1 are held only approximately.
     */
    private float price;
    private float priceDiscount;
    private String desc;
    private String productUrl;
    private String[] tags;
    private String colors;
    private int categoryId;
    private long publishTime;
    private String iconUrl;

    private String imgUrl;
    private String combSrc;
    private String[] extra;
    private List<DressUnit> posProducts;
    private int status;
    private String iconSize;
    private String shareDesc;
    private long shareTime;
    private String nickname;
    private String headUrl;
    private long addTime;
    private int morePics;
    private int commentNum;
    private List<ShoppingComment> comments;
    private int favorite;
    private int cod;
    private int favNum;
    private int shareCnt;
    private String type;
    private String title;
    private int titleLevel;
    private String userTitle;
    private String moduleSource;
    private String recReason;
    private int buyBtnDisabled;
    private String buyBtnText;
    private ShoppingProductMoreImages moreImages;
    private int rate_num;
    private int monthlySales;
    private ShoppingShopMessage shop_detail;
    private String userID;
    private int publishedByWho;
    private List<DressProductItem> products;
    private String outerid;
    private int sort; // 排序

    /**
     * -1 is the not-yet-parsed sentinel that both converted getters test; after a successful parse
     * these hold the pair from RequestParams.getPicWidthHeight.
     */
    private int convertedWidth = -1;
    private int convertedHeight = -1;

    public long getAddTime() {
        return addTime;
    }

    public int getBuyBtnDisabled() {
        return buyBtnDisabled;
    }

    public String getBuyBtnText() {
        return buyBtnText;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCod() {
        return cod;
    }

    public String getColors() {
        return colors;
    }

    public int getCombID() {
        return combID;
    }

    public String getCombSrc() {
        return combSrc;
    }

    /**
     * A second name for commentNum: getCommentCount/getCommentNum and
     * setCommentCount/setCommentNum all use the same field, so setting either one changes both
     * properties.
     */
    public int getCommentCount() {
        return commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<ShoppingComment> getComments() {
        return comments;
    }

    /**
     * Lazy: while the height is still -1 it re-parses the stored iconSize through
     * setIconSize(String); if that parse gives no pair, -1 is returned and the next call tries
     * again.
     */
    public int getConvertedHeight() {
        if (convertedHeight == -1) {
            setIconSize(this.iconSize);
        }
        return convertedHeight;
    }

    /**
     * Same path as getConvertedHeight, and a successful parse fills both numbers at once, so the
     * other getter then skips parsing.
     */
    public int getConvertedWidth() {
        if (convertedWidth == -1) {
            setIconSize(this.iconSize);
        }
        return convertedWidth;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getExtra() {
        return extra;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIconSize() {
        return iconSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getModuleSource() {
        return moduleSource;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public ShoppingProductMoreImages getMoreImages() {
        return moreImages;
    }

    public int getMorePics() {
        return morePics;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The accessors are spelled OuterId while the field is outerid, so bean introspection sees the
     * property outerId and field-based mapping sees outerid.
     */
    public String getOuterId() {
        return outerid;
    }

    public int getPid() {
        return pid;
    }

    public List<DressUnit> getPosProducts() {
        return posProducts;
    }

    public float getPrice() {
        return price;
    }

    public float getPriceDiscount() {
        return priceDiscount;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public List<DressProductItem> getProducts() {
        return products;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getPublishedByWho() {
        return publishedByWho;
    }

    /**
     * The underscore stays in the accessor names, so the bean property is rate_num.
     */
    public int getRate_num() {
        return rate_num;
    }

    public String getRecReason() {
        return recReason;
    }

    public int getShareCnt() {
        return shareCnt;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public long getShareTime() {
        return shareTime;
    }

    public ShoppingShopMessage getShop_detail() {
        return shop_detail;
    }

    public int getSort() {
        return sort;
    }

    public String getSrc() {
        return src;
    }

    public int getStatus() {
        return status;
    }

    public String[] getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleLevel() {
        return titleLevel;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBuyBtnDisabled(int buyBtnDisabled) {
        this.buyBtnDisabled = buyBtnDisabled;
    }

    public void setBuyBtnText(String buyBtnText) {
        this.buyBtnText = buyBtnText;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCod(int cod) {
        this.cod = cod;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setCombID(int combID) {
        this.combID = combID;
    }

    public void setCombSrc(String combSrc) {
        this.combSrc = combSrc;
    }

    public void setCommentCount(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setComments(List<ShoppingComment> comments) {
        this.comments = comments;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtra(String[] extra) {
        this.extra = extra;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Sets both numbers directly with no parsing and rebuilds the text in width-x-height order,
     * e.g. (300, 400) stores 300 and 400 and the text 300x400.
     */
    public void setIconSize(int width, int height) {
        this.convertedWidth = width;
        this.convertedHeight = height;
        this.iconSize = String.format("%dx%d", width, height);
    }

    /**
     * Stores the text first, then parses it; only a result with at least two entries replaces the
     * numbers, taking index 0 as width and index 1 as height. Otherwise the previous converted
     * values stay, -1 if none were ever set, while iconSize already holds the new text.
     */
    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
        // Whether a null or malformed string makes this return null or throw is decided by
        // RequestParams.getPicWidthHeight; the check below only covers a null or too-short array.
        int[] result = RequestParams.getPicWidthHeight(iconSize);
        if (result != null && result.length >= 2) {
            this.convertedWidth = result[0];
            this.convertedHeight = result[1];
        }
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setModuleSource(String moduleSource) {
        this.moduleSource = moduleSource;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    public void setMoreImages(ShoppingProductMoreImages moreImages) {
        this.moreImages = moreImages;
    }

    public void setMorePics(int morePics) {
        this.morePics = morePics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOuterId(String outerid) {
        this.outerid = outerid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPosProducts(List<DressUnit> posProducts) {
        this.posProducts = posProducts;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceDiscount(float priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setProducts(List<DressProductItem> products) {
        this.products = products;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishedByWho(int publishedByWho) {
        this.publishedByWho = publishedByWho;
    }

    public void setRate_num(int rate_num) {
        this.rate_num = rate_num;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public void setShop_detail(ShoppingShopMessage shop_detail) {
        this.shop_detail = shop_detail;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleLevel(int titleLevel) {
        this.titleLevel = titleLevel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

}
