/*
 * Lazily created singleton that owns a FIFO of tasks, guarded by one lock object, and two
 * background-priority worker threads. enqueueLoad and enqueueCleanup drop or replace duplicates by
 * key, trim the oldest tasks, append, and notify one waiting worker. Each worker takes the head
 * under the lock, runs it outside the lock, then pauses 50 ms before taking the next.
 */
package com.oppo.ubeauty.cache.ui;

import com.oppo.ubeauty.cache.ui.BitmapTaskHub.BaseTask;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub.BitmapLoadTask;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub.ClearCacheTask;

import java.util.LinkedList;

/**
 * 图片加载器 <br>
 * 容器 + 异步解码线程
 */
public class LocalBitmapLoader {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * loader.
     */
    private static volatile LocalBitmapLoader instance = null;
    /**
     * 任务队列(FIFO)
     */
    private final LinkedList<BaseTask> queue;
    /**
     * 最大任务队列长度:
     */
    private final int maxQueueSize = 40;
    private final Object lock = new Object();
    private final int threadCount = 2;
    private final WorkerThread[] workers;

    private LocalBitmapLoader() {
        queue = new LinkedList<BaseTask>();
        workers = new WorkerThread[threadCount];
        for (int i = 0; i < threadCount; ++i) {
            workers[i] = new WorkerThread();
            workers[i].setName("LocalBitmapLoader WorkQueue" + i);
            workers[i].start();
        }
    }

    public static LocalBitmapLoader getInstance() {
        if (instance == null) {
            synchronized (LocalBitmapLoader.class) {
                if (instance == null) {
                    // The constructor starts both worker threads, so the first getInstance call
                    // spawns them.
                    instance = new LocalBitmapLoader();
                }
            }
        }
        return instance;
    }

    public final void enqueueCleanup(ClearCacheTask clearTask) {
        if (clearTask == null) {
            return;
        }
        synchronized (this.lock) {
            BaseTask duplicate = clearTask.findDuplicate(this.queue);
            // 同一类型任务已存在
            if ((duplicate instanceof ClearCacheTask) || (duplicate != null))
                return;
            // Trimming runs while more than 40 tasks are held and cancels each task it drops, so
            // after the append the queue holds at most 41.
            while (queue.size() > maxQueueSize) {
                BaseTask oldest = queue.removeFirst();
                oldest.cancel();
            }
            queue.addLast(clearTask);
            lock.notify();
        }
    }

    public final void enqueueLoad(BitmapLoadTask load) {
        synchronized (this.lock) {
            boolean added = true;
            if (load != null) {
                BaseTask duplicate = load.findDuplicate(this.queue);
                // A queued load for the same source with an equal path is kept and the new one is
                // dropped; one with another path is cancelled and removed, so each source has at
                // most one queued load.
                if (duplicate instanceof BitmapLoadTask) {
                    BitmapLoadTask existing = (BitmapLoadTask) duplicate;
                    if (existing.equals(load)) { // 同一类型 并且任务目标相同表示已存在
                        added = false;
                    } else {
                        // 同一类型 但任务目标不同
                        // 如: 都是图片解码但来源文件不同 此处的策略是取消老的解码任务
                        existing.cancel();
                        queue.remove(existing);
                    }
                }
            }
            if (added) {
                while (queue.size() > maxQueueSize) {
                    BaseTask oldest = queue.removeFirst();
                    oldest.cancel();
                }
                queue.addLast(load);
                // notify wakes a single worker; the other keeps waiting until a later append.
                lock.notify();
            }
        }
    }

    public final void remove(BitmapLoadTask load) {
        if (load != null) {
            synchronized (this.lock) {
                queue.remove(load);
            }
        }
    }

    /**
     * 多线程异步解码:<br>
     * 负责捕获主线程生成的解码任务进行多线程异步解码
     */
    private final class WorkerThread extends Thread {
        private boolean running = true;

        private WorkerThread() {
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            Runnable task = null;
            while (running) {
                synchronized (lock) {
                    // The loop absorbs wakeups that find the queue empty; an interrupt is
                    // swallowed and the wait resumes.
                    while (queue.isEmpty() && running) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                    if (queue.size() > 0)
                        task = queue.removeFirst();
                }
                // A RuntimeException from a task is printed and the loop continues, so one failing
                // decode does not end the thread.
                try {
                    if (task != null)
                        task.run();
                    try {
                        sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
