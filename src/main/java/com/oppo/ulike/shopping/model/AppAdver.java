/*
 * Describes one advertisement shown in the app: an id, title, short description, image URL, a
 * click action with its parameters, a keep time and an ad type. Every field, keepTime included, is
 * kept as a String exactly as received. No parsing or validation happens here, so callers must
 * convert values such as keepTime themselves.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class AppAdver implements Serializable {
	private static final long serialVersionUID = 1425897348099325099L;
	private String id;//消息id
	private String title;//显示标题
	private String desc;//简短描述
	private String imgUrl;//图片地址
	private String hitAction;//点击功能点
	private String params;//带的参数
	private String keepTime;//有效时间
	private String adverType;//广告类型
	
	public String getAdverType() {
		return adverType;
	}

	public String getDesc() {
		return desc;
	}

	public String getHitAction() {
		return hitAction;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getKeepTime() {
		return keepTime;
	}

	public String getParams() {
		return params;
	}

	public String getTitle() {
		return title;
	}

	public void setAdverType(String adverType) {
		this.adverType = adverType;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHitAction(String hitAction) {
		this.hitAction = hitAction;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setKeepTime(String keepTime) {
		this.keepTime = keepTime;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
