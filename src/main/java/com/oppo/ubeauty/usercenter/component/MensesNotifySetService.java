/*
 * Short-lived service started with an action string. Each start records the action, sets the
 * static running flag and reschedules message 2 on its handler 5000 ms later, replacing any
 * pending one. On destroy it clears the flag. Unless no action was received or it was
 * "copy_database_completed", it also asks ActivityStack to finish all activities if idle.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.oppo.ubeauty.basic.util.ActivityStack;

public class MensesNotifySetService extends Service {
    /**
     * Read by MensesNotifyReceiver to skip starting this service while it is alive.
     */
    public static boolean running = false;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    
    WorkerThread worker = new BootCleanupTask(this);

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
        String tag = "ondestroy 111   " + System.currentTimeMillis();
        if (action != null && !"copy_database_completed".equals(action)){
            ActivityStack.getInstance();
            ActivityStack.finishAllIfIdle();
        }
    }

    String action;

    Handler handler = new MensesNotifyHandler(this);

    @Override
    public void onStart(Intent intent, final int startId) {
        running = true;
        super.onStart(intent, startId);
        if (intent != null) {
            action = intent.getStringExtra("action");
        }
        // Removing first keeps a single pending message, so repeated starts push the deadline to
        // 5000 ms after the latest start.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    class WorkerThread extends Thread {

        private boolean done;

        boolean started;

        public void doWork() {
            // empty here; subclasses supply the task
        }

        @Override
        public synchronized void start() {
            started = true;
            super.start();
            done = true;
        }

        @Override
        public void run() {
            super.run();
            doWork();
            done = false;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
