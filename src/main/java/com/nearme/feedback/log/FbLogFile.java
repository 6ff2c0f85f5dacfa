/*
 * Stores feedback log lines in one file per day under a folder and gathers a time range of them
 * for upload. writeIntoFile writes the file for a given day name, either appending to it or
 * replacing it. logFromFile walks the day files that cover a range and keeps the lines whose time
 * falls inside it, up to a size budget, then hands the result to GzipCompress. deleteFileByPath
 * removes a file, or a folder together with the files directly inside it.
 */
package com.nearme.feedback.log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志文件读写：每天一个文件（path + "yyyy-MM-dd.log"），每行一条FbLogData的json
 */
public class FbLogFile {
	/**
	 * Milliseconds in 24 hours, the step between day files.
	 */
	private static final long ONE_DAY = 24 * 3600 * 1000;

	public static void writeIntoFile(String content, String path, String date, boolean append) {
		File dir = new File(path);
		if (!dir.exists()) {
			// Missing parent folders are created so the first write of a day succeeds.
			dir.mkdirs();
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, date + ".log"), append);
			writer.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除文件，目录则连同其中的文件一起删除
	 */
	public static void deleteFileByPath(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				child.delete();
			}
		}
		file.delete();
	}

	/**
	 * 把time1到time2之间的日志（格式化后不超过size字节）写入一个文件并gzip压缩，返回压缩文件的路径；没有日志时返回""
	 */
	public static String logFromFile(String path, long time1, long time2, long size) {
		// The timestamp in the name keeps separate uploads apart; the file is only created once a
		// first line qualifies.
		File out = new File(path, "upload_" + System.currentTimeMillis() + ".log");
		long written = 0;
		FileWriter writer = null;
		BufferedReader reader = null;
		String lastDate = null;
		try {
			// 按天的文件名，从time1所在的一天到time2所在的一天
			for (long day = time1; day < time2 + ONE_DAY; day += ONE_DAY) {
				String date = FbLogData.timeToDateString(Math.min(day, time2));
				File dayFile = new File(path, date + ".log");
				// Skips a day that was already read (the clamp can repeat a date when both times
				// fall on one day) and days that have no file.
				if (date.equals(lastDate) || !dayFile.exists()) {
					continue;
				}
				lastDate = date;
				reader = new BufferedReader(new FileReader(dayFile));
				String line;
				while ((line = reader.readLine()) != null && written < size) {
					FbLogData data = new FbLogData(line);
					// Lines outside the range are skipped rather than ending the read.
					if (data.getTime() < time1 || data.getTime() > time2) {
						continue;
					}
					String text = data.toString() + "\n";
					// The budget counts chars of the formatted line. A line that would overshoot
					// ends this day's file, but later days are still read and shorter lines there
					// may fit.
					if (written + text.length() > size) {
						break;
					}
					if (writer == null) {
						writer = new FileWriter(out);
					}
					writer.write(text);
					written += text.length();
				}
				reader.close();
			}
			// No line matched, so no file was created, and "" tells the caller there is nothing to
			// upload.
			if (writer == null) {
				return "";
			}
			writer.close();
			return GzipCompress.compress(out);
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(reader);
			closeQuietly(writer);
			// On any failure the partial file is removed and "" is returned, the same as for no
			// logs.
			out.delete();
			return "";
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
