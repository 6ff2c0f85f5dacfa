/*
 * Holds an array of image strings, a String pid (ShoppingProduct keeps pid as an int) and one
 * imagesSize text, with plain accessors that store and return the array as the same reference.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;

public class ShoppingProductMoreImages implements Serializable{

    private static final long serialVersionUID = 272732392768907551L;
    private String[] images;
    private String pid;
    private String imagesSize;
   
    public String[] getImages() {
        return images;
    }
    public String getImagesSize() {
        return imagesSize;
    }
    public String getPid() {
        return pid;
    }
    public void setImages(String[] images) {
        this.images = images;
    }
    public void setImagesSize(String imagesSize) {
        this.imagesSize = imagesSize;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    

}
