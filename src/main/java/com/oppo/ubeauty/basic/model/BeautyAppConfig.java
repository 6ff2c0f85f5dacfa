/*
 * Serializable holder for app-wide settings: a version code, a network-checked flag, a start-up
 * time and a hasBrowsed660 flag, each exposed through a plain getter and setter.
 */
package com.oppo.ubeauty.basic.model;

import java.io.Serializable;

public class BeautyAppConfig implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = -2573865684981942107L;

    /**
     * Every field starts at zero or false, so a new config reads as not yet checked and not yet
     * browsed.
     */
    private int versionCode = 0;

    private boolean hasNetChecked = false;

    private long startUpTime = 0;
    
    private boolean hasBrowsed660 = false;

    public BeautyAppConfig() {

    }

    public boolean getHasBrowsed660() {
        return hasBrowsed660;
    }

    public boolean getHasNetChecked() {
        return hasNetChecked;
    }

    public long getStartUpTime() {
        return startUpTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setHasBrowsed660(boolean hasBrowsed660) {
        this.hasBrowsed660 = hasBrowsed660;
    }

    public void setHasNetChecked(boolean hasNetChecked) {
        this.hasNetChecked = hasNetChecked;
    }

    public void setStartUpTime(long startUpTime) {
        this.startUpTime = startUpTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

}
