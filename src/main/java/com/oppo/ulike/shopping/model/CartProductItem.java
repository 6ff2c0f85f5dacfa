/*
 * Describes one item in the shopping cart: product id and name, picture, SKU id and description,
 * old and current price, quantity, remaining number, seller id and name, and a source. clone
 * builds a fresh item through the setters and copies all twelve fields. It never calls
 * super.clone, so it works even though the class does not implement Cloneable.
 */
package com.oppo.ulike.shopping.model;

public class CartProductItem {

	private int pid;
	private String coopId;
	private String coopName;
	private String productName;
    private String productPic;
    private String skuDesc;
	private float oldPrice;
	private float price;
	private int count;
	private int restNum;
	private String skuId;
	private String source;
	
	/**
	 * Copies each field one by one, and the String fields share references with the original,
	 * which is harmless because strings are immutable. A field added later must be copied here
	 * too, or a cloned item will silently lose it.
	 */
	@Override
	public CartProductItem clone(){
	    CartProductItem item = new CartProductItem();
	    item.setSkuId(getSkuId());
	    item.setSkuDesc(getSkuDesc());
	    item.setPid(getPid());
	    item.setProductPic(getProductPic());
	    item.setProductName(getProductName());
	    item.setCount(getCount());
	    item.setOldPrice(getOldPrice());
	    item.setPrice(getPrice());
	    item.setCoopId(getCoopId());
	    item.setCoopName(getCoopName());
	    item.setRestNum(getRestNum());
	    item.setSource(getSource());
	    
	    return item;
	    
	}
	public String getCoopId() {
		return coopId;
	}
	public String getCoopName() {
		return coopName;
	}
	
	public int getCount() {
		return count;
	}
	public float getOldPrice() {
		return oldPrice;
	}
	public int getPid() {
		return pid;
	}
	public float getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductPic() {
		return productPic;
	}

	public int getRestNum() {
		return restNum;
	}
	public String getSkuDesc() {
		return skuDesc;
	}
	
	public String getSkuId() {
	    return skuId;
	}
	public String getSource() {
        return source;
    }
    public void setCoopId(String coopId) {
		this.coopId = coopId;
	}
	public void setCoopName(String coopName) {
		this.coopName = coopName;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public void setOldPrice(float oldPrice) {
		this.oldPrice = oldPrice;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public void setRestNum(int restNum) {
		this.restNum = restNum;
	}
	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}
	public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    public void setSource(String source) {
        this.source = source;
    }
   

}
