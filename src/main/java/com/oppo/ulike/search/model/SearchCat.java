/*
 * Models one category as a long id plus a name, and nests JsonClass, which pairs a status string
 * with a list of these categories. All fields are plain mutable state that stays 0 or null until a
 * setter runs.
 */
package com.oppo.ulike.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchCat implements Serializable {

    private static final long serialVersionUID = 960097316298246626L;

    public static class JsonClass {
        private String status;

        private List<SearchCat> catIds;

        public List<SearchCat> getCatIds() {
            return this.catIds;
        }

        public String getStatus() {
            return this.status;
        }

        public void setCatIds(List<SearchCat> catIds) {
            this.catIds = catIds;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Declared long, unlike the int catId in ShareProductDetail.ShareCategoryItem, so values moved
     * between the two types may need a cast.
     */
    private long catId;
    private String catName;

    public SearchCat() {
        super();
    }

    public long getCatId() {
        return this.catId;
    }

    public String getCatName() {
        return this.catName;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
