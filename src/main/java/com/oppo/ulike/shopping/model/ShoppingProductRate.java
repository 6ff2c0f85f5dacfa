/*
 * Serializable record of one comment: a numeric commentID, its body text and the commenter's
 * headUrl and nickname, each behind a plain getter and setter with no checks.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ShoppingProductRate implements Serializable{

    private static final long serialVersionUID = 5824309441980180176L;
 
    /**
     * A long, unlike the int ids in ShoppingProduct, so ids above 2147483647 still fit.
     */
    private long commentID;
    private String commentBody;
    private String headUrl;
    private String nickname;

    public String getCommentBody() {
        return commentBody;
    }
    public long getCommentID() {
        return commentID;
    }
    public String getHeadUrl() {
        return headUrl;
    }
    public String getNickname() {
        return nickname;
    }
    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }
    public void setCommentID(long commentID) {
        this.commentID = commentID;
    }
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



}
