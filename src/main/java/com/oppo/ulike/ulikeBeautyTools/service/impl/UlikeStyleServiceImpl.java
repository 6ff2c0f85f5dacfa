/*
 * Requests the styles of one column from viewStyle.action by posting the publish time, column id,
 * time-direction value and maximum count as UTF-8 pairs, optionally with an isView filter. The
 * reply is decoded directly into a GroupedStyle. A missing entity or body raises HttpException,
 * and the decoded value is returned without further checks.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeStyleService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.GroupedStyle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 
 * 获取栏目下的风格业务实现类
 */
public class UlikeStyleServiceImpl implements UlikeStyleService {
	/**
	 * 网络连接
	 */
	private NetConnection mNetConnection;

	/**
	 * @param client
	 *            默认客户端
	 */
	public UlikeStyleServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public GroupedStyle viewStyle(UlikeMessageService.PUBLISH_TIME_COMP comp, long publishTime,
			int columnId, int maxResult, IS_VIEW viewStatus)
			throws ClientProtocolException, HttpException, IOException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("publishTime", String
				.valueOf(publishTime)));
		nameValuePairs.add(new BasicNameValuePair("columnId", String
				.valueOf(columnId)));
		// The comparison value is sent under the name after, while the message service sends the
		// same requestValue under later.
		nameValuePairs.add(new BasicNameValuePair("after", String
				.valueOf(comp.requestValue())));
		nameValuePairs.add(new BasicNameValuePair("maxResult", String
				.valueOf(maxResult)));

		// PUBLISHED sends isView 2 and UNVERIFIED sends isView 0; any other IS_VIEW value adds no
		// isView pair, and a null viewStatus throws NullPointerException at the switch.
		switch (viewStatus) {
		case PUBLISHED:
			// 已发布
			nameValuePairs.add(new BasicNameValuePair("isView", String
					.valueOf(2)));
			break;
		case UNVERIFIED:
			// 未审核
			nameValuePairs.add(new BasicNameValuePair("isView", String
					.valueOf(0)));
			break;
		default:
			break;
		}

		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"viewStyle.action", nameValuePairs, HTTP.UTF_8);

		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}

		// No status envelope is read here, so the reply itself has to be a GroupedStyle JSON
		// object.
		GroupedStyle gs = GsonHelper.getInstence().getObjFromEncodeJson(
				GroupedStyle.class, results);

		return gs;
	}

}
