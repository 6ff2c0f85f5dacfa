/*
 * Plain holder for one advertisement entry, made of an id, an image URL, a hit action, a params
 * string and a position, with accessors that store values unchanged. Unlike most models in this
 * package, it does not implement Serializable.
 */
package com.oppo.ulike.shopping.model;

public class WaterfallAdvertise {
    private String hitAction;

    private int id;

    private String imgUrl;
    
    private String params;

    /**
     * An int, so it reads as 0 until setPosition is called.
     */
    private int position;

    public String getHitAction() {
        return hitAction;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setHitAction(String hitAction) {
        this.hitAction = hitAction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
    
}
