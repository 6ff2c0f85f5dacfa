/*
 * Holds one log entry (millisecond time, level, short class name, message) and converts it to and
 * from a JSON object with keys t, l, n and c, which is the text the updater writes as one line per
 * entry. Building from fields truncates the message and flattens it to one line, while the JSON
 * constructor keeps the stored text as is. All times are formatted in GMT+8, including the day
 * string handed to the file writer, whatever the device time zone.
 */
package com.nearme.feedback.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FbLogData {
	private long time; //时间
	private int level; //日志level，从Log里面携带过来的
	private String content; // 自定义日志内容
	private String className; // 去除包名的类

	/**
	 *
	 * @param time 时间
	 * @param level 日志级别
	 * @param messageContent//自定义日志内容
	 */
	public FbLogData(long time, int level, String messageContent) {
		// Uses an empty class name, so toString prints an empty field between the commas.
		this(time, level, "", messageContent);
	}

	/**
	 *
	 * @param time
	 * @param level
	 * @param className
	 * @param messageContent
	 */
	public FbLogData(long time, int level, String className,
					 String messageContent) {
		this.time = time;
		this.level = level;
		this.className = className;
		this.content = formatContent(messageContent);
	}

	/**
	 * On null or invalid JSON the exception is printed, not thrown, and any field not yet read
	 * keeps its default of 0 or null.
	 */
	public FbLogData(String jsonContent) {
		if (jsonContent != null) {
			try {
				JSONObject json = new JSONObject(jsonContent);
				time = (long) json.get("t");
				level = (int) json.get("l");
				className = (String) json.get("n");
				content = (String) json.get("c");
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
	}

	/**
	 * 截取CONTENTLENGTH长度的日志
	 * @param messageContent
	 * @return
     */
	private String formatContent(String messageContent) {
		// Keeps at most CONTENTLENGTH characters, so a 1500-character message is cut to its first
		// 1000 and a 20-character one is kept whole.
		int length = FbLog.CONTENTLENGTH >= messageContent.length() ? messageContent
				.length() : FbLog.CONTENTLENGTH;
		String contentResult = messageContent.substring(0, length);
		// 删除回车换行
		contentResult = contentResult.replace("\r\n", "  ");
		// The \r\n pair is replaced first, so one Windows line break becomes two spaces rather
		// than four.
		contentResult = contentResult.replace("\n", "  ");
		contentResult = contentResult.replace("\r", "  ");
		return contentResult;
	}

	/**
	 * level的统一格式化
	 * @param level
	 * @return
     */
	private String levelToString(int level) {
		switch (level) {
			case FbLog.VERBOSE:
				return "[V]";
			case FbLog.DEBUG:
				return "[D]";
			case FbLog.INFO:
				return "[I]";
			case FbLog.ASSERT:
				return "[A]";
			case FbLog.WARN:
				return "[W]";
			case FbLog.ERROR:
				return "[E]";
			default:
				// Any level outside 2 to 7 is shown as info.
				return "[I]";
		}
	}

	/**
	 * 通过时间格式化日志源头时间
	 * @param time
	 * @return
     */
	private String timeToString(long time) {
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Fixed zone, so time 0 formats as 1970-01-01 08:00:00.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(new Date(time));
	}

	/**
	 * 按照天的维度格式化时间
	 * @param time
	 * @return
     */
	public static String timeToDateString(long time) {
		String format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(new Date(time));
	}

	public String getDate() {
		return timeToDateString(time);
	}

	public long getTime() {
		return time;
	}

	/**
	 * 格式化成json
	 * @return json串
     */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("t", time);
			json.put("l", level);
			json.put("n", className);
			json.put("c", content);
		} catch (JSONException je) {
			je.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("");
		builder.append(timeToString(time)).append(",");
		builder.append(levelToString(level)).append(",");
		builder.append(className).append(",");
		builder.append(content).append(",");
		return builder.toString();
	}
}
