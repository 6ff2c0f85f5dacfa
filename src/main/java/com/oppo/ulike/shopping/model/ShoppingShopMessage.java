/*
 * Serializable record of a shop: its title, link, owner nickname, picture and two numeric ids,
 * plus three float scores, each paired with a high-gap value. Every accessor keeps the snake_case
 * field name, e.g. getShop_title, so bean introspection exposes properties such as shop_title that
 * match the fields one to one.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ShoppingShopMessage implements Serializable{

    /**
     * Negative, which Java allows; only equality with the value in a serialized stream is checked
     * when reading one back.
     */
    private static final long serialVersionUID = -867051031413111216L;
    /**
     * The scores come in pairs, a score and its _high_gap partner, all float; the labels sit on
     * manner_score_high_gap for the manner pair but on the score field for the desc and speed
     * pairs.
     */
    private float manner_score_high_gap;// 服务态度
    private float manner_score;
    private float desc_score_high_gap;
    private float desc_score;// 宝贝描述
    private float speed_score_high_gap;
    private float speed_score;// 发货速度
    private String shop_title;
    private String shop_url;
    private String nick_name;
    private String pic_url;
    /**
     * Both ids are long, so values beyond the int range are kept exactly.
     */
    private long user_num_id;
    private long shop_id;

    public float getDesc_score() {
        return desc_score;
    }

    public float getDesc_score_high_gap() {
        return desc_score_high_gap;
    }

    public float getManner_score() {
        return manner_score;
    }

    public float getManner_score_high_gap() {
        return manner_score_high_gap;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShop_url() {
        return shop_url;
    }

    public float getSpeed_score() {
        return speed_score;
    }

    public float getSpeed_score_high_gap() {
        return speed_score_high_gap;
    }

    public long getUser_num_id() {
        return user_num_id;
    }

    public void setDesc_score(float desc_score) {
        this.desc_score = desc_score;
    }

    public void setDesc_score_high_gap(float desc_score_high_gap) {
        this.desc_score_high_gap = desc_score_high_gap;
    }

    public void setManner_score(float manner_score) {
        this.manner_score = manner_score;
    }

    public void setManner_score_high_gap(float manner_score_high_gap) {
        this.manner_score_high_gap = manner_score_high_gap;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public void setSpeed_score(float speed_score) {
        this.speed_score = speed_score;
    }

    public void setSpeed_score_high_gap(float speed_score_high_gap) {
        this.speed_score_high_gap = speed_score_high_gap;
    }

    public void setUser_num_id(long user_num_id) {
        this.user_num_id = user_num_id;
    }


}
