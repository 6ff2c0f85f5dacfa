/*
 * Describes one user's entry in a ranking: rank and user ids, follow state, position, profile text
 * such as head image URL, nickname and title, and several extra strings and int markers. It is a
 * Serializable bean; fields are set one by one and read back unchanged.
 */
package com.oppo.ulike.share.model;

import java.io.Serializable;

public class RankUserInfo implements Serializable {

    /**
     * Fixed id, so removing or renaming a field leaves older serialized entries with the default
     * value for it rather than failing.
     */
    private static final long serialVersionUID = 7547035659601163603L;

    public RankUserInfo() {
        super();
    }

    private int rankID;
    private int userID;
    /**
     * follow, isNewer and titleLevel are ints, so a missing value reads as 0; the meaning of other
     * values is left to callers.
     */
    private int follow;
    private int position;
    private String headUrl;
    private String nickname;
    private String userTitle;
    /**
     * Held as a String; any numeric comparison would first need parsing by the caller.
     */
    private String rankData;
    private String myAges;
    private String myTags;
    private String enounce;
    private int isNewer;
    private int titleLevel;

    /**
     * Getters and setters follow alphabetical order rather than field order, and each one only
     * returns or stores its field.
     */
    public String getEnounce() {
        return this.enounce;
    }

    public int getFollow() {
        return this.follow;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getIsNewer() {
        return this.isNewer;
    }

    public String getMyAges() {
        return this.myAges;
    }

    public String getMyTags() {
        return this.myTags;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPosition() {
        return this.position;
    }

    public String getRankData() {
        return this.rankData;
    }

    public int getRankID() {
        return this.rankID;
    }

    public int getTitleLevel() {
        return this.titleLevel;
    }

    public int getUserID() {
        return this.userID;
    }

    public String getUserTitle() {
        return this.userTitle;
    }

    public void setEnounce(String enounce) {
        this.enounce = enounce;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsNewer(int isNewer) {
        this.isNewer = isNewer;
    }

    public void setMyAges(String myAges) {
        this.myAges = myAges;
    }

    public void setMyTags(String myTags) {
        this.myTags = myTags;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRankData(String rankData) {
        this.rankData = rankData;
    }

    public void setRankID(int rankID) {
        this.rankID = rankID;
    }

    public void setTitleLevel(int titleLevel) {
        this.titleLevel = titleLevel;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

}
