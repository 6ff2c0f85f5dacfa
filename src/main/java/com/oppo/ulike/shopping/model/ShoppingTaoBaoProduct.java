/*
 * Serializable holder for one product record with plain getters and setters and no checks. Besides
 * its int and String values it carries a list of ShoppingProductRate entries and a nested
 * ShoppingShopMessage, both stored as whatever references the setters receive.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class ShoppingTaoBaoProduct implements Serializable {

	/**
	 * Fixed serial version, so a stream written earlier still reads back after compatible field
	 * changes; changing the number makes those streams unreadable.
	 */
	private static final long serialVersionUID = -210153701474866726L;
	
	private int baoyou;
	private int is_online;
	private String outerid;
	private int pid;
	private int rate_num;
	/**
	 * The element type is ShoppingProductRate, not the ShoppingTaobaoProductRate class in this
	 * package. It stays null until setTb_product_rate is called.
	 */
	private List<ShoppingProductRate> tb_product_rate;
	private ShoppingShopMessage tb_shop_detail;
	public int getBaoyou() {
		return baoyou;
	}
	public int getIs_online() {
		return is_online;
	}
	public String getOuterid() {
		return outerid;
	}
	public int getPid() {
		return pid;
	}
	public int getRate_num() {
		return rate_num;
	}
	/**
	 * Returns the stored reference itself, so a caller that changes the list changes this object's
	 * data.
	 */
	public List<ShoppingProductRate> getTb_product_rate() {
		return tb_product_rate;
	}
	public ShoppingShopMessage getTb_shop_detail() {
		return tb_shop_detail;
	}
	public void setBaoyou(int baoyou) {
		this.baoyou = baoyou;
	}
	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}
	public void setOuterid(String outerid) {
		this.outerid = outerid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setRate_num(int rate_num) {
		this.rate_num = rate_num;
	}
	public void setTb_product_rate(List<ShoppingProductRate> tb_product_rate) {
		this.tb_product_rate = tb_product_rate;
	}
	public void setTb_shop_detail(ShoppingShopMessage tb_shop_detail) {
		this.tb_shop_detail = tb_shop_detail;
	}
	
	
	
}
