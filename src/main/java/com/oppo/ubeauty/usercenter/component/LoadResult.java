package com.oppo.ubeauty.usercenter.component;

/**
 * One page request of a ListPresenter: the offset to start at, the kind of notifications asked for
 * (getNotify's notifySrc), the notify time to end at (0 for none), and the id of the last item shown.
 */
public class LoadResult {
    public int offset;
    public int limit;
    public long timestamp;
    public int lastId;
}
