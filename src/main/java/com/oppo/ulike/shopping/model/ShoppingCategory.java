package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ShoppingCategory implements Serializable {
	private static final long serialVersionUID = -3021876511702390265L;

	private int id;
	private String name;
	private String imgUrl;
	private String note;
	private String link;
	private int redirect;
	private int type;

	public int getId() {
		return id;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getLink() {
		return link;
	}
	public String getName() {
		return name;
	}
	public String getNote() {
		return note;
	}
	public int getRedirect() {
		return redirect;
	}
	public int getType() {
		return type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setRedirect(int redirect) {
		this.redirect = redirect;
	}
	public void setType(int type) {
		this.type = type;
	}
}
