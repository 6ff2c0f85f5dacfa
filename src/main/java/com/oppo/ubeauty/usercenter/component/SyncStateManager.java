/*
 * Process-wide sync state holder with two busy flags, a last sync time and two sets of pending
 * names and ids. reset and markSynced both clear the flags and sets and differ only in the time
 * they store. hasPending reports whether work is in progress or still queued.
 */
package com.oppo.ubeauty.usercenter.component;

import java.util.Set;

public class SyncStateManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SyncStateManager instance = null;
    private long lastSyncTime;
    /**
     * Guards only the two pending sets.
     */
    private final Object lock;
    private Set<String> pendingIds;
    private Set<String> pendingNames;
    private boolean refreshing;
    private boolean submitting;

    private SyncStateManager() {
        this.submitting = false;
        this.refreshing = false;
        // -1 means no sync has been recorded; markSynced replaces it with the current time in
        // milliseconds.
        this.lastSyncTime = -1;
        this.lock = new Object();
    }

    public static SyncStateManager getInstance() {
        if (instance == null) {
            synchronized (SyncStateManager.class) {
                if (instance == null) {
                    instance = new SyncStateManager();
                }
            }
        }
        return instance;
    }

    public final void reset() {
        this.submitting = false;
        this.refreshing = false;
        this.lastSyncTime = -1;
        synchronized (this.lock) {
            this.pendingNames = null;
            this.pendingIds = null;
        }
    }

    public final void markSynced() {
        this.submitting = false;
        this.refreshing = false;
        this.lastSyncTime = System.currentTimeMillis();
        synchronized (this.lock) {
            this.pendingNames = null;
            this.pendingIds = null;
        }
    }

    public final boolean hasPending() {
        boolean pending = true;
        // While neither flag is set, pending only if one of the sets still holds entries
        if (!this.submitting && !this.refreshing) {
            synchronized (this.lock) {
                // Example: with both flags false, an empty names set and a null ids set, the
                // result is false. One entry in either set gives true.
                if ((this.pendingNames == null || this.pendingNames.size() <= 0) && (this.pendingIds == null || this.pendingIds.size() <= 0)) {
                    pending = false;
                }
            }
        }
        return pending;
    }
}
