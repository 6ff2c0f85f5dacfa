/*
 * Tracks the load state of each path that is still being fetched and passes every change to an
 * optional listener held by a weak reference. A caller registers a path before loading, which sets
 * state 1. The downloader then calls updateEntry with 2 before sending the request and with 4
 * after an HTTP 200. unregister removes the record and reports 5 or 6. Every method that touches
 * the record map is synchronized, and listeners run on the caller's thread while the tracker lock
 * is held.
 */
package com.oppo.ubeauty.cache.loader;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ubeauty.basic.util.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 用来追踪加载进度，线程安全。
 * 
 */
public class CacheTracker {

    /**
     * 通知状态发生改变
     */
    public static interface StateListener {

        /**
         * size and downloaded carry the values last given to updateEntry, whose last argument is
         * forwarded as downloaded.
         */
        void onStateChanged(int state, long size, long downloaded);
    }

    /**
     * 记录
     */
    private static final class Record {

        /**
         * Stays zero until register sets it to 1.
         */
        int state = 0;

        long size;

        long lastModified;

        String path;

        /**
         * Because the reference is weak, a listener that nothing else references can be collected,
         * and it then silently stops getting updates.
         */
        WeakReference<StateListener> listener;
    }

    /**
     * 记录对象表
     */
    private Map<String, Record> entries = new HashMap<String, Record>();

    private CacheTracker() {
    }

    /**
     * 创建一个新的{@link CacheTracker}对象
     * 
     * @return 新的{@link CacheTracker}对象
     */
    public static CacheTracker create() {
        return new CacheTracker();
    }

    /**
     * 从{@link ComponentCache}获取{@link CacheTracker}对象
     */
    public static CacheTracker getInstance() {
        ComponentCache cache = ComponentCache.getInstance();
        // Asks ComponentCache for the component stored under CacheTracker.class, passing null as
        // the second argument.
        return (CacheTracker) cache.getOrCreateComponent(CacheTracker.class, null);
    }

    /**
     * 更新状态
     * 
     * @param path 存储路径ID
     */
    public final synchronized void updateEntry(String path, int state, long size, long last) {
        // Paths that were never registered, or are already unregistered, are ignored.
        Record record = entries.get(path);
        if (record != null) {
            record.state = state;
            record.size = size;
            record.lastModified = last;
            if (record.listener != null) {
                StateListener listener = record.listener.get();
                if (listener != null) {
                    listener.onStateChanged(state, size, last);
                }
            }
        }
    }

    /**
     * 首先注册
     * 
     * @param path 存储路径ID
     */
    public final synchronized void register(String path, StateListener listener) {
        // 文件存在，跳出
        if (StorageUtils.isRegularFile(path)) {
            // An existing regular file needs no tracking, so no record is made and the listener is
            // not called.
            return;
        }

        // 检测纪录，如果未记录
        Record record = entries.get(path);
        // A second register for the same path keeps the first listener; the new one is neither
        // stored nor notified.
        if (record == null) {
            record = new Record();
            record.path = path;
            if (listener != null) {
                record.listener = new WeakReference<StateListener>(listener);
            } else {
                record.listener = null;
            }
            // 排队状态
            record.state = 1;

            entries.put(path, record);
        }

        // 检测是否有监听器，如果有，寄送
        if (record.listener != null) {
            StateListener l = record.listener.get();
            if (l != null) {
                String recordPath = record.path;
                // Replays the current state at once, so a late caller sees 1 or whatever
                // updateEntry has set since.
                l.onStateChanged(record.state, record.size, record.lastModified);
            }
        }
    }

    /**
     * 移除
     * 
     * @param path 存储路径ID
     * @param success true, 加载成功，false，加载失败
     */
    public final synchronized void unregister(String path, boolean success) {
        // 检测纪录，如果未记录
        Record record = entries.remove(path);
        // Unknown or repeated unregister calls do nothing.
        if (record == null) {
            return;
        }

        // 检测是否有监听器，如果有，寄送
        int state;
        if (success) {
            // 加载成功
            state = 5;
        } else {
            // 加载失败
            state = 6;
        }
        if (record.listener != null) {
            StateListener l = record.listener.get();
            if (l != null) {
                l.onStateChanged(state, record.size, record.lastModified);
            }
        }
    }
}
