/*
 * Represents one ranking board: an id, a long time, a name, an icon and the list of RankUserInfo
 * entries, plus a free-form extra object. It is a Serializable bean with no logic.
 */
package com.oppo.ulike.share.model;

import java.io.Serializable;
import java.util.List;

public class UserRank implements Serializable {
    public UserRank() {
        super();
    }

    private static final long serialVersionUID = 663445658934091691L;

    public long getRankTime() {
        return this.rankTime;
    }

    private int rankID;
    private long rankTime;
    private String rankName;
    private String rankIcon;
    /**
     * Elements are RankUserInfo, which is Serializable; the setter keeps the caller's list
     * reference rather than copying it.
     */
    private List<RankUserInfo> users;

    /**
     * Typed Object so any value fits; Java serialization of a UserRank throws
     * NotSerializableException if this holds a non-serializable value.
     */
    private Object extraObj;

    public Object getExtraObj() {
        return this.extraObj;
    }

    public int getRankID() {
        return this.rankID;
    }

    public String getRankIcon() {
        return this.rankIcon;
    }

    public String getRankName() {
        return this.rankName;
    }

    public List<RankUserInfo> getUsers() {
        return this.users;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public void setRankID(int rankID) {
        this.rankID = rankID;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankTime(long rankTime) {
        this.rankTime = rankTime;
    }

    public void setUsers(List<RankUserInfo> users) {
        this.users = users;
    }

}
