/*
 * Mutable holder pairing a page key with paging counts and a time value.
 */
package com.oppo.ubeauty.basic.common;

public final class StatRecord {

    public int pageCount;

    public int pageSize;

    public String pageKey;

    public long lastTime;

}
