/*
 * Models a user's ranking history: JsonClass pairs a status string with a list of EntityBean
 * records, and each EntityBean holds a rank's id, name and icon, a count, a status, a last
 * position and a last time. The outer class has only an empty constructor, and neither it nor its
 * nested types implement Serializable.
 */
package com.oppo.ulike.share.model;

import java.util.List;

public class UserUpRankLog {

    public UserUpRankLog() {
        super();
    }

    /**
     * Envelope of a status string and the rank log list; the list is stored and returned by
     * reference.
     */
    public static class JsonClass<T> {
        private String status;
        private List<UserUpRankLog.EntityBean> rankLogs;

        public String getStatus() {
            return this.status;
        }

        public List<UserUpRankLog.EntityBean> getRankLogs() {
            return this.rankLogs;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setRankLogs(List<UserUpRankLog.EntityBean> rankLogs) {
            this.rankLogs = rankLogs;
        }
    }

    public static class EntityBean {
        private int rankTimes;
        private int status;
        private String rankIcon;
        private String rankName;
        private int rankID;
        /**
         * lastPos is an int and lastTime a long; both stay 0 when never set, so callers cannot
         * tell a real 0 from an unset value.
         */
        private int lastPos;
        private long lastTime;

        public int getRankTimes() {
            return this.rankTimes;
        }

        public int getStatus() {
            return this.status;
        }

        public String getRankIcon() {
            return this.rankIcon;
        }

        public String getRankName() {
            return this.rankName;
        }

        public int getRankID() {
            return this.rankID;
        }

        public int getLastPos() {
            return this.lastPos;
        }

        public long getLastTime() {
            return this.lastTime;
        }

        public void setRankTimes(int rankTimes) {
            this.rankTimes = rankTimes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRankIcon(String rankIcon) {
            this.rankIcon = rankIcon;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public void setRankID(int rankID) {
            this.rankID = rankID;
        }

        public void setLastPos(int lastPos) {
            this.lastPos = lastPos;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }
    }
}
