package com.oppo.ubeauty.basic.model;

import android.os.Handler;
import android.os.Looper;

public abstract class ThreadTask<Params, Result> {

    private WorkerThread workerThread;
    protected Handler handler;
    protected volatile boolean cancelled;

    private final class WorkerThread extends Thread {
        Params[] params;
        private boolean started;
        private boolean cancelled;
        private ResultPoster resultPoster;

        public WorkerThread(Params... newParams) {
            params = newParams;
        }

        public final boolean isActive() {
            return started && !cancelled
                    && (null == resultPoster || !resultPoster.posted);
        }

        public final void cancelPending() {
            cancelled = true;
            if (null != resultPoster) {
                handler.removeCallbacks(resultPoster);
                resultPoster = null;
            }
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Result result = doInBackground(params);
            if (null != handler && !cancelled) {
                resultPoster = new ResultPoster();
                resultPoster.result = result;
                if (!cancelled) {
                    handler.post(resultPoster);
                }
            }
        }

        @Override
        public final synchronized void start() {
            super.start();
            started = true;
        }

        final class ResultPoster implements Runnable {
            Result result;
            boolean posted;

            @Override
            public final void run() {
                if (!cancelled) {
                    posted = true;
                    onResult(result);
                }
            }
        }
    }

    public ThreadTask() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ThreadTask init must be in main thread");
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public final boolean isRunning() {
        return null != workerThread && workerThread.isActive();
    }

    public void cancel() {
        if (null != workerThread) {
            cancelled = true;
            workerThread.cancelPending();
        }
    }

    public final void execute(Params... newParams) {
        if (null != workerThread) {
            throw new IllegalStateException("you need new instance to excute");
        }
        workerThread = new WorkerThread(newParams);
        workerThread.start();
    }

    protected abstract Result doInBackground(Params... params);

    protected abstract void onResult(Result result);
}
