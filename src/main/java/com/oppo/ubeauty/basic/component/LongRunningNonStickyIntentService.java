/*
 * Gives IntentService subclasses a partial wake lock that stays held while any started intent is
 * queued or running. One process-wide WakeLockManager counts registered services, one per
 * onCreate/onDestroy pair, and outstanding intents, incremented in onStartCommand and decremented
 * after doWork. The lock is released when the intent count returns to zero or the last service
 * unregisters, and the next start acquires it again.
 */
package com.oppo.ubeauty.basic.component;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * 功能描述: 持有唤醒电源锁的IntentService.
 *
 */
public abstract class LongRunningNonStickyIntentService extends IntentService {
    public static  String logTag = "LongRunningNonStickyIntentService";
    public LongRunningNonStickyIntentService() {
        super(null);
    }
    public LongRunningNonStickyIntentService(String name) {
        super(name);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time; the hold count is decremented
     * after it returns or throws.
     */
    protected abstract void doWork(Intent intent);

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the manager for the first time also acquires the lock, before any intent is
        // counted.
        this.wakeLockManager = WakeLockManager.getInstance(this.getApplicationContext());
        if(null != wakeLockManager)
        {
            this.wakeLockManager.registerClient();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != this.wakeLockManager)
        {
            // If this was the last registered service, unregistering resets the hold count and
            // releases the lock.
            this.wakeLockManager.unregisterClient();
        }
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWork(intent);
        } finally {
            // finally keeps the count balanced when doWork throws, so one failed intent cannot
            // keep the lock held.
            if(null != this.wakeLockManager)
            {
                this.wakeLockManager.decrementHoldCount();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(null != this.wakeLockManager)
        {
            // Counting happens before the intent is queued, so the lock is held while it waits
            // behind earlier intents. For example, two starts make the count 2; the first finished
            // intent drops it to 1 with the lock still held, and the second releases it.
            this.wakeLockManager.incrementHoldCount();
        }
        // super.onStart queues the intent for onHandleIntent. START_NOT_STICKY keeps the system
        // from recreating the service after it is killed unless new start requests arrive.
        super.onStart(intent, startId);
        return START_NOT_STICKY;
    }

   /**
    * Singleton built on the application context; the synchronized getInstance ensures one lock and
    * one pair of counters per process.
    */
   static final class WakeLockManager {
        private static WakeLockManager instance = null;
        private PowerManager.WakeLock wakeLock = null;
        private int holdCount = 0;
        private int clientCount = 0;
        private WakeLockManager(Context contextArg) {
            PowerManager pm = (PowerManager) contextArg.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LightedGreenRoom");
        }
        public static synchronized WakeLockManager getInstance(Context contextArg) {
            if (instance == null) {
                instance = new WakeLockManager(contextArg);
                Object[] lightsLog = {"Turning on lights. client:", instance.clientCount, " count:", instance.holdCount};
                instance.wakeLock.acquire();
            }

            return instance;
        }

        private synchronized void reset() {
            holdCount = 0;
            releaseWakeLock();
        }

        private void releaseWakeLock() {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        public final int registerClient() {
            ++clientCount;
            Object[] registerLog = {"registering a new client:", clientCount, " count:", holdCount};
            return clientCount;
        }

        public final int unregisterClient() {
            Object[] unregisterLog = {"un registering a new client:", clientCount, " count:", holdCount};
            final int cCount = clientCount;
            // Unregistering at zero is a no-op that returns 0, so an extra call cannot make the
            // count negative.
            if (cCount != 0) {
                clientCount--;
                if (clientCount == 0) {
                    reset();
                }
            }
            return clientCount;
        }

        public final synchronized int incrementHoldCount() {
            // The lock is acquired again if a reset or an earlier return to zero released it.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            return ++holdCount;
        }

        public final synchronized int decrementHoldCount() {
            final int count = holdCount;
            // A decrement at zero returns 0 unchanged instead of going negative.
            if (count == 0) {
                return this.holdCount;
            }

            this.holdCount--;
            if (this.holdCount == 0) {
                releaseWakeLock();
            }
            return this.holdCount;
        }
    }

    /**
     * Shared manager obtained in onCreate and used by this service's start, work and destroy
     * callbacks.
     */
    private WakeLockManager wakeLockManager;

}
