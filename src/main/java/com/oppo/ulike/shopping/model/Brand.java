/*
 * Describes one brand entry: display fields such as name, logo, banner, tag and discount, a click
 * type and URL, and int flags for visibility and status. The boolean is-methods turn those int
 * flags into true or false by testing for the value 1. getProductBannerArray splits the
 * comma-separated productBanner string into separate links. All values are stored exactly as set,
 * with no validation.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class Brand implements Serializable {

	private static final long serialVersionUID = -3988860862214951148L;
	
    private int id;
    private int forOppoer;//0默认，1-仅OPPO可见
	private int oppoerExclusive;//0默认，1-OPPO专享
	private int tagStatus; // TAG显示状态 0 不显示 1显示
	private String productBanner;//逗号分隔的多个banner
	private String tag;//top标签
	private String name;
	private String clickType;
	private String clickUrl;
	private int status;//1 下线
	private float discount;
    private String productCnt;
    /**
     * The field sort_in_db_table is read and written through getSortInDbTable and
     * setSortInDbTable, so the property name differs from the field name.
     */
    private int sort_in_db_table;
    private String bannerImage;
	private String forOppoerDesc;
	private String oppoerExclusiveDesc;
    
	private String logoImage;
    public String getBannerImage() {
        return bannerImage;
    }
    
    public String getClickType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public float getDiscount() {
        return discount;
    }

    public int getForOppoer() {
        return forOppoer;
    }

    public String getForOppoerDesc() {
        return forOppoerDesc;
    }

    public int getId() {
        return id;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getName() {
        return name;
    }

    public int getOppoerExclusive() {
        return oppoerExclusive;
    }

    public String getOppoerExclusiveDesc() {
        return oppoerExclusiveDesc;
    }

    public String getProductBanner() {
        return productBanner;
    }
    
    /**
     * Returns null, not an empty array, when productBanner is null or empty, so callers must check
     * for null. With a comma present the string is split; for example "a.jpg,b.jpg" gives two
     * links. String.split drops trailing empty strings, so "a.jpg," gives one link, but ",a.jpg"
     * keeps an empty first element. Without a comma the whole string becomes the only element.
     */
    public String[] getProductBannerArray() {
        if(productBanner == null || productBanner.length() <= 0){
            return null;
        }
        String[] links = null;
        String tempStr = productBanner;
        if(tempStr.contains(",")){
            links = tempStr.split(",");
        }else{
            links = new String[1];
            links[0] = productBanner;
        }
        return links;
    }

    public String getProductCnt() {
        return productCnt;
    }

    public int getSortInDbTable() {
        return sort_in_db_table;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    /**
     * Only status 1 counts as offline; 0 and every other value read as online.
     */
    public boolean isBrandOffLine() {
        return status == 1;
    }

    /**
     * True only when tagStatus is exactly 1, the same test isTagNeedBg begins with.
     */
    public boolean isLatestOnLine() {
        return tagStatus == 1;
    }

    /**
     * Like isOppoerExclusive below, only the value 1 turns the flag on; 0, 2 or -1 all read as
     * false.
     */
    public boolean isOnlyForOPPOer() {
        return forOppoer == 1;
    }

    public boolean isOppoerExclusive() {
        return oppoerExclusive == 1;
    }

    /**
     * Needs tagStatus 1 and a non-empty tag. For example, tagStatus 1 with tag null or "" returns
     * false, and a non-empty tag with tagStatus 0 also returns false.
     */
    public boolean isTagNeedBg() {
        return tagStatus == 1 && tag != null && tag.length() > 0;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setForOppoer(int forOppoer) {
        this.forOppoer = forOppoer;
    }

    public void setForOppoerDesc(String forOppoerDesc) {
        this.forOppoerDesc = forOppoerDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOppoerExclusive(int oppoerExclusive) {
        this.oppoerExclusive = oppoerExclusive;
    }

    public void setOppoerExclusiveDesc(String oppoerExclusiveDesc) {
        this.oppoerExclusiveDesc = oppoerExclusiveDesc;
    }

    public void setProductBanner(String productBanner) {
        this.productBanner = productBanner;
    }

    public void setProductCnt(String productCnt) {
        this.productCnt = productCnt;
    }

    public void setSortInDbTable(int sort_in_db_table) {
        this.sort_in_db_table = sort_in_db_table;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    

}
