/*
 * Bundles a ShoppingProduct with a status string and a list of ShareCategoryItem entries, each
 * entry holding an int category id, an int status and a name. Both the outer class and the nested
 * item are Serializable, each with its own fixed id.
 */
package com.oppo.ulike.share.model;

import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.io.Serializable;
import java.util.List;

public class ShareProductDetail implements Serializable {

    private static final long serialVersionUID = 3889363805695093668L;

    /**
     * For the whole object to serialize, the ShoppingProduct held here and the list instance must
     * be serializable as well.
     */
    private ShoppingProduct product;
    private String status;
    private List<ShareCategoryItem> catList;

    public ShareProductDetail() {
        super();
    }

    public List<ShareCategoryItem> getCatList() {
        return this.catList;
    }

    public ShoppingProduct getProduct() {
        return this.product;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCatList(List<ShareCategoryItem> catList) {
        this.catList = catList;
    }

    public void setProduct(ShoppingProduct product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ShareCategoryItem implements Serializable {

        private static final long serialVersionUID = 5976627351561125127L;

        private int catId;
        /**
         * An int status, unlike the String status of the enclosing class, so the two cannot be
         * compared directly.
         */
        private int status;
        private String catName;

        public ShareCategoryItem() {
            super();
        }

        public int getCatId() {
            return this.catId;
        }

        public String getCatName() {
            return this.catName;
        }

        public int getStatus() {
            return this.status;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
