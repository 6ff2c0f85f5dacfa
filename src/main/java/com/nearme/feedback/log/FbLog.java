package com.nearme.feedback.log;

/**
 * 支持模式1:使用FbLog.setPath(getCacheDir().getAbsolutePath() + "/crash_logs");
 * 然后可以使用v/i/等写入日志，同时可以由FbLogReader进行日志读取，支持多线程读写
 *
 *
 * 支持模式2：可以直接使用e（）进行异常记录，然后调用setPath保存到固定文件中，
 * 该文件可以使用FbLogReader中提供的方法进行读取。
 *
 */

public class FbLog {
	/**
	 * These values match the android.util.Log priorities; levelToString prints any other value as
	 * [I].
	 */
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;
	/**
	 * Messages are cut to their first 1000 characters. Line breaks become two spaces afterwards,
	 * so stored content can reach 2000 characters, e.g. 1000 "\n" characters.
	 */
	public static final int CONTENTLENGTH = 1000; // 每条内容的最大长度，多了截取

	/**
	 * Send a {@link #VERBOSE} log message.
	 *
	 * @param msg The message you would like logged.
	 */
	public static void v(String msg) {
		String packetName = "";
		// Element 0 is this method and element 1 is its caller. The caller's simple class name is
		// kept, e.g. "com.a.Foo" gives "Foo". A class with no package gives "".
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}
		// msg must not be null, because the record's constructor calls length() on it.
		FbLogData logData = new FbLogData(System.currentTimeMillis(), VERBOSE,packetName, msg);
		// The record is only queued here. Nothing is written until a path has been set, so
		// messages logged before setPath wait in the queue.
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * Send a {@link #VERBOSE} log message.
	 *
	 * @param path The directory that log files are written to.
	 * @param msg The message you would like logged.
	 */
	public static void v(String path, String msg) {
		// Only the first path ever set takes effect; a path passed here later is ignored.
		FbLogUpdater.getInstance().setPath(path);
		String packetName = "";
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}
		FbLogData logData = new FbLogData(System.currentTimeMillis(), VERBOSE, packetName, msg);
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * Send an {@link #INFO} log message.
	 *
	 * @param msg The message you would like logged.
	 */
	public static void i(String msg) {
		String packetName = "";
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}
		FbLogData logData = new FbLogData(System.currentTimeMillis(), INFO,packetName, msg);
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * Send an {@link #INFO} log message.
	 *
	 * @param path The directory that log files are written to.
	 * @param msg The message you would like logged.
	 */
	public static void i(String path, String msg) {
		FbLogUpdater.getInstance().setPath(path);
		String packetName = "";
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}
		FbLogData logData = new FbLogData(System.currentTimeMillis(), INFO, packetName, msg);
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * Send a {@link #ERROR} log message.
	 *
	 * @param msg The message you would like logged.
	 */
	public static void e(String msg) {
		String packetName = "";
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}

		FbLogData logData = new FbLogData(System.currentTimeMillis(), ERROR,packetName, msg);
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * Send a {@link #ERROR} log message.
	 *
	 * @param path The directory that log files are written to.
	 * @param msg The message you would like logged.
	 */
	public static void e(String path, String msg) {
		FbLogUpdater.getInstance().setPath(path);
		String packetName = "";
		StackTraceElement[] steArr = (new Throwable()).getStackTrace();
		if (steArr != null && steArr.length > 1) {
			String sClassName = steArr[1].getClassName();
			if (sClassName != null) {
				int index = sClassName.lastIndexOf('.');
				if (index >= 0 && index + 1 < sClassName.length()) {
					packetName = sClassName.substring(index + 1);
				}
			}
		}

		FbLogData logData = new FbLogData(System.currentTimeMillis(), ERROR,packetName, msg);
		FbLogUpdater.getInstance().add(logData);
	}

	/**
	 * path must not be null. The first call wins, and later calls have no effect.
	 */
	public static void setPath(String path){
		FbLogUpdater.getInstance().setPath(path);
	}

}
