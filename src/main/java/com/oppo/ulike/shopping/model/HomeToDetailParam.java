/*
 * Serializable set of string parameters: hitAction, title, key and param, each with a plain getter
 * and setter. It also derives a uniqueFlag from hitAction and title, and that value has no setter
 * of its own.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class HomeToDetailParam implements Serializable {
	private static final long serialVersionUID = -1648003492860741936L;
	
	private String hitAction;
	private String title;
	private String key;
	private String param;
	private String uniqueFlag;
	
	public String getHitAction() {
		return hitAction;
	}
	public String getKey() {
		return key;
	}
	public String getParam() {
		return param;
	}
	public String getTitle() {
		return title;
	}
	public String getUniqueFlag() {
		// Rebuilt on every call and written back to the field, so it always matches the current
		// hitAction and title; a null part counts as empty, so hitAction "open" with a null title
		// gives "open", and both null gives "".
		uniqueFlag = (hitAction==null ? "" : hitAction) + (title==null ? "" : title);
		return uniqueFlag;
	}
	public void setHitAction(String hitAction) {
		this.hitAction = hitAction;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
