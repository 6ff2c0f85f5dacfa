/*
 * Sends a batch of Metadata records to stat.action. Each record's inTime is split into year,
 * month, day, hour and minute fields. The list is then encoded to JSON with an explicit
 * List<Metadata> type and posted as statJson. The status code of the JsonEx reply decides the
 * boolean result.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.google.gson.reflect.TypeToken;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeStatService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.NetLogger;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v3.stat.model.Metadata;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 流量统计业务
 */
public class UlikeStatServiceImpl implements UlikeStatService {

	/**
	 * 网络封装类
	 */
	private final NetConnection mNetConnection;

	/**
	 * 日志类
	 */
	private final NetLogger mLogger;

	/**
	 * 构造函数，参数为 默认客户端
	 * 
	 * @param client
	 *            默认客户端
	 */
	public UlikeStatServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
		mLogger = client.getNetLogger(UlikeStatServiceImpl.class);
	}

	@Override
	public boolean sendStatData(List<Metadata> metadata)
			throws ClientProtocolException, HttpException, IOException {
		// A null or empty list returns false without sending any request.
		if (metadata != null && !metadata.isEmpty()) {
			// 把inTime转化为日期字段
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
			int size = metadata.size();
			for (int i = 0; i < size; i++) {
				Metadata metad = metadata.get(i);
				// Null entries are removed from the caller's own list, and i and size both step
				// back so the element that slides into slot i is not skipped: for [a, null, b] the
				// null is removed at i 1, i comes back to 1 after the increment, and b is
				// processed with size 2.
				if (metad == null) {
					metadata.remove(i);
					i--;
					size--;
					continue;
				}
				// inTime is taken as milliseconds for Date and formatted in the JVM's default time
				// zone; the yyyy-MM-dd-HH-mm pattern yields five dash-separated numeric parts,
				// filling indexes 0 to 4.
				String[] horn = df.format(new Date(metad.getInTime())).split(
						"-");
				metad.setInYear(Integer.parseInt(horn[0]));
				metad.setInMonth(Integer.parseInt(horn[1]));
				metad.setInDay(Integer.parseInt(horn[2]));
				metad.setInHour(Integer.parseInt(horn[3]));
				metad.setInMin(Integer.parseInt(horn[4]));
			}

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			Type t = new TypeToken<List<Metadata>>() {
			}.getType();
			nameValuePairs.add(new BasicNameValuePair("statJson", GsonHelper
					.getInstence().getEncodeJsonString(metadata, t)));

			HttpEntity httpEntity = mNetConnection.getHttpEntity("stat.action",
					nameValuePairs, HTTP.UTF_8);

			if (httpEntity == null) {
				throw new HttpException("Sever Response failed");
			}
			// read
			String results = InputReader.read(httpEntity);

			if (results == null) {
				throw new HttpException("Sever Response null");
			}

			JsonEx je = GsonHelper.getInstence().getObjFromEncodeJson(
					JsonEx.class, results);
			if (je == null) {
				throw new HttpException("Sever Response null");
			} else {
				// Only status 0 gives true, and every other code gives false rather than an
				// exception.
				if (je.getStatusCode() == 0) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

}
