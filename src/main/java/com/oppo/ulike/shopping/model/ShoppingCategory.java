/*
 * A serializable category record: int id, name, image url, note, link, plus redirect and type
 * ints, each exposed by a getter with no setters.
 */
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
}
