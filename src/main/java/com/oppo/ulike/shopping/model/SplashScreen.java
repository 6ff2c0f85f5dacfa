/*
 * Models splash-screen data as three nested classes. EntityBean holds one entry's URLs, timing
 * values, size, id and extra text, and JsonClass wraps a status string with a list of EntityBean.
 * ExtraBean holds a title and is the only class that does more than store values: fromJson trims
 * its input and returns null for null, blank or syntactically bad JSON instead of passing the
 * syntax error on.
 */
package com.oppo.ulike.shopping.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class SplashScreen {

    public static final String LATESTTIME = "latestTime";

    /**
     * One splash entry, with all values stored unchanged and no range or order checks.
     */
    public static class EntityBean {

        private String adverHttpUrl;
        private String adverImgUrl;
        private long duration;
        /**
         * Nothing here checks that this value is later than startEffectiveTime.
         */
        private long endEffectiveTime;
        /**
         * Kept as raw text, not as a parsed object; ExtraBean.fromJson is the parser in this class
         * that accepts a JSON string.
         */
        private String extra;
        private long size;
        private int splashScreenId;
        private long startEffectiveTime;
        private long updateTime;

        public String getAdverHttpUrl() {
            return adverHttpUrl;
        }

        public void setAdverHttpUrl(String adverHttpUrl) {
            this.adverHttpUrl = adverHttpUrl;
        }

        public String getAdverImgUrl() {
            return adverImgUrl;
        }

        public void setAdverImgUrl(String adverImgUrl) {
            this.adverImgUrl = adverImgUrl;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getEndEffectiveTime() {
            return endEffectiveTime;
        }

        public void setEndEffectiveTime(long endEffectiveTime) {
            this.endEffectiveTime = endEffectiveTime;
        }


        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getSplashScreenId() {
            return splashScreenId;
        }

        public void setSplashScreenId(int splashScreenId) {
            this.splashScreenId = splashScreenId;
        }

        public long getStartEffectiveTime() {
            return startEffectiveTime;
        }

        public void setStartEffectiveTime(long startEffectiveTime) {
            this.startEffectiveTime = startEffectiveTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    public static class JsonClass<T> {
        private String status;

        /**
         * With Gson's default field naming, this list binds to the JSON key spelled
         * spalshScreenList, exactly as the field is written. The accessor names play no part in
         * that binding.
         */
        private List<EntityBean> spalshScreenList;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<EntityBean> getSplashScreenList() {
            return spalshScreenList;
        }

        public void setSplashScreenList(List<EntityBean> spalshScreenList) {
            this.spalshScreenList = spalshScreenList;
        }
    }

    public static class ExtraBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns a new ExtraBean or null. For example, the input {"title":"Sale"} surrounded by
         * spaces yields an object with title Sale, while three spaces are trimmed to an empty
         * string and return null without calling Gson.
         */
        public static ExtraBean fromJson(String json) {
            // Trimming comes before the length check, so text made only of whitespace counts as
            // empty.
            if (json != null) {
                json = json.trim();
            }
            if (json != null && json.length() > 0) {
                try {
                    Gson gson = new Gson();
                    // Gson skips JSON keys with no matching field, so an object without a title
                    // gives an ExtraBean whose title is null.
                    ExtraBean extra = gson.fromJson(json, ExtraBean.class);
                    return extra;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

}
