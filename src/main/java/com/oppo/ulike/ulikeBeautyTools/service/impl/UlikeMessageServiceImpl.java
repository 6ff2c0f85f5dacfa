/*
 * Fetches one message by id, or a list of messages for a column, over GET or POST as chosen by
 * NetConnection.CONN_METHOD. GET builds a query string by hand and uses the single-argument
 * getHttpEntity, while POST sends the same values as UTF-8 name-value pairs. Both paths then share
 * the same null checks, InputReader read and GsonHelper decode. Replies are decoded straight into
 * the model with no status-code envelope.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.google.gson.reflect.TypeToken;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.UlikeMessage;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 获取消息业务实现类
 */
public class UlikeMessageServiceImpl implements UlikeMessageService {

	/**
	 * 网络连接
	 */
	private NetConnection mNetConnection;

	/**
	 * @param client
	 *            默认Client
	 */
	public UlikeMessageServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public UlikeMessage getMessage(int messId, NetConnection.CONN_METHOD get_post)
			throws ClientProtocolException, HttpException, IOException {
		HttpEntity httpEntity = null;

		// Switching on a null get_post throws NullPointerException; any other method value leaves
		// httpEntity null, which ends in the HttpException below.
		switch (get_post) {
		case HTTP_GET:
			StringBuilder sb = new StringBuilder();
			// For messId 42 the relative URL is viewMessage.action?id=42; an int needs no
			// escaping, so none is applied.
			sb.append("viewMessage.action").append("?id=").append(messId);
			String url = sb.toString();
			httpEntity = mNetConnection.getHttpEntity(url);
			break;
		case HTTP_POST:
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("id", String
					.valueOf(messId)));

			// Post 来自服务器的数据
			httpEntity = mNetConnection.getHttpEntity("viewMessage.action",
					nameValuePairs, HTTP.UTF_8);
			break;
		default:
			break;
		}

		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}

		// The decoded message is returned without a null check.
		UlikeMessage ulikeMessage = GsonHelper.getInstence()
				.getObjFromEncodeJson(UlikeMessage.class, results);

		return ulikeMessage;

	}

	@Override
	public List<UlikeMessage> getMessageList(PUBLISH_TIME_COMP publishTimeComp,
			long publishTime, int columnId, int maxResult,
			NetConnection.CONN_METHOD get_post) throws ClientProtocolException,
			HttpException, IOException {
		HttpEntity httpEntity = null;
		switch (get_post) {
		case HTTP_GET:
			StringBuilder sb = new StringBuilder();
			// If requestValue gives 1, then columnId 3, publishTime 0 and maxResult 20 yield
			// viewMessageGroupedByType.action?typeId=3&later=1&publishTime=0&maxResult=20; the
			// POST branch sends the same four names.
			sb.append("viewMessageGroupedByType.action").append("?typeId=")
					.append(columnId).append("&later=")
					.append(publishTimeComp.requestValue()).append(
							"&publishTime=").append(publishTime).append(
							"&maxResult=").append(maxResult);
			String url = sb.toString();
			httpEntity = mNetConnection.getHttpEntity(url);
			break;
		case HTTP_POST:
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("typeId", String
					.valueOf(columnId)));
			nameValuePairs.add(new BasicNameValuePair("later", String
					.valueOf(publishTimeComp.requestValue())));
			nameValuePairs.add(new BasicNameValuePair("publishTime", String
					.valueOf(publishTime)));
			nameValuePairs.add(new BasicNameValuePair("maxResult", String
					.valueOf(maxResult)));

			// Post 来自服务器的数据
			httpEntity = mNetConnection.getHttpEntity(
					"viewMessageGroupedByType.action", nameValuePairs,
					HTTP.UTF_8);
			break;
		default:
			break;
		}

		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}

		// The anonymous TypeToken subclass keeps the generic List<UlikeMessage> type at runtime,
		// so the decoder knows the element type.
		Type t = new TypeToken<List<UlikeMessage>>() {
		}.getType();

		List<UlikeMessage> messageGroupedByType = GsonHelper.getInstence()
				.getObjFromEncodeJson(t, results);

		return messageGroupedByType;

	}

}
