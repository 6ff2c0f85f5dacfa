/*
 * Starts plain threads and provides a background-priority thread base whose completion can be
 * polled.
 */
package com.oppo.ubeauty.basic.util;

import android.os.Process;

public final class ThreadUtils {
    public static Thread startThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
        return thread;
    }
    
    public static class PriorityThread extends Thread{
        /**
         * Volatile, so another thread polling isFinished sees the update.
         */
        private volatile boolean finished = false;
        
        @Override
        public void run() {
            // super.run() runs first and does nothing here, since no Runnable target is supplied.
            // The thread then drops to background priority, and finished is set even when execute
            // throws.
            super.run();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                execute();
            } finally {
                finished = true;
            }
        }
        
        /**
         * Subclasses override this with the work to run; the base version does nothing.
         */
        public void execute() {
            
        }
        
        public final boolean isFinished() {
            return finished;
        }
    }

}
