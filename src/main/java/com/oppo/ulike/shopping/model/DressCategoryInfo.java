/*
 * Describes a category header placed inside a category waterfall list: a picture, a name, a
 * parameter for opening details, a description and the position where it appears.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

/**
 * 分类类型瀑布流列表头
 */
public class DressCategoryInfo implements Serializable{
	private static final long serialVersionUID = -5637289511536626865L;
	private String catPic;
	private String catName;
	private String catPara;//跳详情的参数
	private String desc;//介绍
	/**
	 * Stored exactly as given; nothing in this class checks it against the length of any list.
	 */
	private int position;//该分类列表头显示的位置
	
	public String getCatName() {
		return catName;
	}
	public String getCatPara() {
		return catPara;
	}
	public String getCatPic() {
		return catPic;
	}
	public String getDesc() {
		return desc;
	}
	public int getPosition() {
		return position;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public void setCatPara(String catPara) {
		this.catPara = catPara;
	}
	public void setCatPic(String catPic) {
		this.catPic = catPic;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	

}
