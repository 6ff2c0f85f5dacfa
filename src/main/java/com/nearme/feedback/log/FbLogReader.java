/*
 * Static entry points that read logs for a time range under a size limit, and that delete a file
 * in the background. Every call goes to the FbLogUpdater singleton, so reads return an empty
 * string until a path has been set.
 */
package com.nearme.feedback.log;

public class FbLogReader {
	/**
	 * 1,048,576 bytes, the limit used by getLogByTime.
	 */
	private static final long SIZE1M = 1 * 1024 *1024;
	public static final long DEFAULTLOGTIME = 2 * 3600 * 1000;

	/**
	 * 获取缺省的日志时间的日志
	 * @return
     */
	public static String getLogLast2Hour() {
		long endTime = System.currentTimeMillis();
		long startTime = endTime - DEFAULTLOGTIME;
		return getLogByTime(startTime, endTime);
	}

	/**
	 * 获取相应时间内的日志
	 * @param time1 开始时间
	 * @param time2 结束时间
	 * @return
     */
	public static String getLogByTime(long time1, long time2) {
		long size = SIZE1M; //日志的限制大小为1M
		return FbLogUpdater.getInstance().readLogFromCache(time1,time2,size);
	}

	public static String getLogByTimeSize(long time1, long time2,long size) {
		return FbLogUpdater.getInstance().readLogFromCache(time1,time2,size);
	}

	public static void deleteFileByPathAsyn(String path) {
		FbLogUpdater.getInstance().deleteFileByPathAsyn(path);
	}

}
