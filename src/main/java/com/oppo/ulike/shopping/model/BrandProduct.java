/*
 * Describes one product card in a waterfall list: ids, image URLs, titles, a link, prices and
 * discount, int flags, and an image size string. getImageHeightRateWidth parses imgSize into a
 * height-to-width ratio; every other member only stores or returns a value.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

/**
 * 瀑布流商品单项，品牌商品，折扣
 */
public class BrandProduct implements Serializable {

	private static final long serialVersionUID = 6727292299860806371L;
	
    private int productId;
    private String imgUrl;//url
    private String bigImgUrl;//大图url
	private String longTitle;
	private String shortTitle;
	private String url;//跳转的URL
	private float price;
	private float formerPrice;
	private float discount;//原价折扣
	private int baoYou;
	private int dealSale;//成交量
	private int promotion;//活动
	private String imgSize;//宽x高
	private String src;//来源
	private int shopType;//店铺类型
	private int oos;//售罄
	private int isNew;
	private int cod;//货到付款
	
	
	
	public int getBaoYou() {
		return baoYou;
	}
	public String getBigImgUrl() {
		return bigImgUrl;
	}
	public int getCod() {
        return cod;
    }
    public int getDealSale() {
		return dealSale;
	}
	public float getDiscount() {
		return discount;
	}
	public float getFormerPrice() {
		return formerPrice;
	}
	
	/**
	 * Parses imgSize as width x height and returns height divided by width; for example "400x600"
	 * gives 600/400 = 1.5. It returns 0 when imgSize is null, has no lowercase x (so "400X600"
	 * gives 0), has a part that is not a whole number, or has a side that is 0 or negative.
	 * Callers should treat 0 as no usable size. Extra parts are ignored: "400x600x2" still gives
	 * 1.5.
	 */
	public float getImageHeightRateWidth(){
		float rate = 0;
		if(imgSize != null && imgSize.contains("x")){
			String[] info = imgSize.split("x");
			if(info != null && info.length > 1){
				try {
					int w = Integer.parseInt(info[0]);
					int h = Integer.parseInt(info[1]);
					if(w > 0 && h > 0){
						// The casts to float keep the division from truncating; 600/400 in int
						// arithmetic would give 1 instead of 1.5.
						rate = (float)h/(float)w;
					}
				} catch (NumberFormatException e) {
				}
				
			}
		}
		
		return rate;
	}
	
	public String getImgSize() {
		return imgSize;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public int getIsNew() {
        return isNew;
    }
    public String getLongTitle() {
		return longTitle;
	}
	public int getOos() {
		return oos;
	}
	public float getPrice() {
		return price;
	}
	public int getProductId() {
        return productId;
    }
    public int getPromotion() {
		return promotion;
	}
	public int getShopType() {
		return shopType;
	}
	public String getShortTitle() {
		return shortTitle;
	}
	public String getSrc() {
		return src;
	}
	public String getUrl() {
		return url;
	}
	
	public void setBaoYou(int baoYou) {
		this.baoYou = baoYou;
	}
	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}
	public void setCod(int cod) {
        this.cod = cod;
    }
    public void setDealSale(int dealSale) {
		this.dealSale = dealSale;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setFormerPrice(float formerPrice) {
		this.formerPrice = formerPrice;
	}
	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
    public void setLongTitle(String longTitle) {
		this.longTitle = longTitle;
	}
	public void setOos(int oos) {
		this.oos = oos;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductId(int productId) {
        this.productId = productId;
    }
    public void setPromotion(int promotion) {
		this.promotion = promotion;
	}
	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
