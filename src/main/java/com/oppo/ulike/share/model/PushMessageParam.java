/*
 * Holds the target details of a push message: a URL, a product name and id, an int source, a
 * product source string, an int needClientInfo and a string of common parameters. It is a plain
 * Serializable bean with no logic.
 */
package com.oppo.ulike.share.model;

import java.io.Serializable;

public class PushMessageParam implements Serializable {

    private static final long serialVersionUID = -960978431112570478L;

    private String url;
    private String name; // 完成商品名
    private int detailId; // 商品id
    /**
     * An int code whose meaning is fixed by the code that reads it; 0 when never set.
     */
    private int source;
    private String productSrc;
    /**
     * An int, not a boolean; it stays 0 when never set.
     */
    private int needClientInfo;
    private String commonParams;

    public String getCommonParams() {
        return this.commonParams;
    }

    public int getDetailId() {
        return this.detailId;
    }

    public String getName() {
        return this.name;
    }

    public int getNeedClientInfo() {
        return this.needClientInfo;
    }

    public String getProductSrc() {
        return this.productSrc;
    }

    public int getSource() {
        return this.source;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCommonParams(String commonParams) {
        this.commonParams = commonParams;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedClientInfo(int needClientInfo) {
        this.needClientInfo = needClientInfo;
    }

    public void setProductSrc(String productSrc) {
        this.productSrc = productSrc;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
