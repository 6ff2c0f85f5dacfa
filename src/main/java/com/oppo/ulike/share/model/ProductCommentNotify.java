/*
 * Defines the data for product comment notices: string keys START and FROM, an enum carrying
 * request-origin codes, a JsonClass wrapper with a status and a list of EntityBean entries, and
 * EntityBean itself, which describes one product with comment counters and an update time. None of
 * these types implement Serializable, unlike most neighbouring models.
 */
package com.oppo.ulike.share.model;

import java.util.List;

public class ProductCommentNotify {

    /**
     * Plain string keys; no code here ties them to the enum below.
     */
    public static final String START = "start";
    public static final String FROM = "from";

    /**
     * 清空提醒来至哪里
     */
    public enum NOTIGY_REQUEST_FROM {
        /**
         * The only constant; its code string "clear" is what getCommentNotifyFrom returns.
         */
        FROM_CLEAR_NOTIFY_NUM("clear");

        private String from;

        NOTIGY_REQUEST_FROM(String from) {
            this.from = from;
        }

        /**
         * Final, so no constant-specific body can override it; returns the code string passed to
         * the constructor.
         */
        public final String getCommentNotifyFrom() {
            return from;
        }
    }

    /**
     * Envelope holding a status string and the product list; the list reference is stored and
     * returned as is, without copying.
     */
    public static class JsonClass<T> {
        private String status;
        private List<ProductCommentNotify.EntityBean> products;

        public String getStatus() {
            return this.status;
        }

        public List<ProductCommentNotify.EntityBean> getProducts() {
            return this.products;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setProducts(List<ProductCommentNotify.EntityBean> products) {
            this.products = products;
        }
    }

    public static class EntityBean {
        private String iconUrl;
        private String iconSize;
        private String src;
        private String name;
        /**
         * pid and both comment counters are ints, so absent values read as 0 and there is no
         * separate unknown state.
         */
        private int pid;
        private int commentTotal;
        private int commentCount;
        private long updateTime;

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getIconSize() {
            return this.iconSize;
        }

        public String getSrc() {
            return this.src;
        }

        public String getName() {
            return this.name;
        }

        public int getPid() {
            return this.pid;
        }

        public int getCommentTotal() {
            return this.commentTotal;
        }

        public int getCommentCount() {
            return this.commentCount;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIconSize(String iconSize) {
            this.iconSize = iconSize;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
