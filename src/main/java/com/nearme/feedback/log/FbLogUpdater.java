/*
 * Singleton that queues log entries and writes them from one background thread into the directory
 * given to setPath. The thread starts on the first add and waits on mLock while the queue is empty
 * or no path is set; add and setPath notify it. Each pass polls one entry and writes it as a JSON
 * line while holding mLock. Reads and deletes take the same lock, so none of them runs during a
 * write.
 */
package com.nearme.feedback.log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FbLogUpdater {

	private static FbLogUpdater mLogOperator = new FbLogUpdater();

	ConcurrentLinkedQueue<FbLogData> concurrentLinkedQueue;

	String path;

	Object mLock = new Object();

	private Thread mUpdaterThread = null;

	public static FbLogUpdater getInstance() {
		return mLogOperator;
	}

	private FbLogUpdater() {
		path = null;
		concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
	}

	/**
	 *
	 * @param data // 待写入的数据，FbLogData
     */
	public void add(final FbLogData data) {
		// Checked again inside synchronized(this), so concurrent first calls start only one writer
		// thread.
		if(mUpdaterThread == null) {
			synchronized (this) {
				if (mUpdaterThread == null) {
					mUpdaterThread = new Thread(new Runnable() {
						@Override
						public void run() {
							while (true) {
								synchronized (mLock) {
									if (concurrentLinkedQueue.isEmpty() || path ==
											null) {
										mLock.notify();
										try {
											mLock.wait();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
								// Polling and writing happen under mLock, so a write cannot overlap
								// a read or delete.
								synchronized (mLock) {
									final FbLogData dataInner = concurrentLinkedQueue.poll();
									if(dataInner != null && path != null){
										FbLogFile.writeIntoFile(dataInner.toJsonString() + "\n", path, dataInner.getDate(),
												true);
									}
								}
							}
						}
					});
					mUpdaterThread.start();
				}
			}
		}
		// The entry is queued before the notify, so the woken writer finds it.
		concurrentLinkedQueue.add(data);
		synchronized (mLock) {
			mLock.notify();
		}
	}

	/**
	 * 删除文件
	 * @param path 文件路径
     */
	public void deleteFileByPathAsyn(final String path) {
		// Each call starts its own thread, and taking mLock makes the delete wait for any write or
		// read in progress.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mLock) {
					FbLogFile.deleteFileByPath(path);
				}
			}
		}).start();
	}


	/**
	 * 读取日志操作，从日志目录中读取指定时间段内的日志，未设置路径时返回空串
	 * @param time1
	 * @param time2
	 * @param size
     * @return 返回json串
     */
	public String readLogFromCache(long time1, long time2, long size) {

		synchronized (mLock) {
			if(path!=null) {
					return FbLogFile.logFromFile(path, time1, time2, size);
			} else {
				return "";
			}
		}
	}

	/***
	 * 设置路径
	 * @param path
     */
	public synchronized void setPath(String path) {
		// Only the first call takes effect and later paths are ignored. A trailing slash is added
		// when missing, so /cache/crash_logs becomes /cache/crash_logs/.
		if (this.path == null) {
			if(!path.endsWith("/")){
				this.path = path+"/";
			} else {
				this.path = path;
			}
			//唤醒写日志的线程
			synchronized (mLock) {
				mLock.notify();
			}
		}
	}

}
