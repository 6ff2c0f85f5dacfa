/*
 * Team-content calls for a client: each method packs its arguments into name/value pairs, sends
 * them to a named server action through the instance's single NetConnection, reads the reply body
 * as text and converts it with GsonHelper into a model object. The topic-list call first unwraps a
 * JsonEx envelope and turns known status codes into checked exceptions before it parses the
 * payload string. The detail call converts the reply body straight into its model, with no
 * envelope or status check.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeTeamService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.mobile.UlikeTeamContentPlus;
import com.oppo.ulike.v2.model.mobile.UlikeTeamContentPlus2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class UlikeTeamServiceImpl implements UlikeTeamService {
	/**
	 * Created once in the constructor and used by both calls; an instance holds no other state.
	 */
	private NetConnection mNetConnection;

	public UlikeTeamServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public UlikeTeamContentPlus2 viewMyTeamTopicList(String userId, String serNo, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult)
			throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException {
		// Rejects a null or empty userId or serNo, and a maxResult of zero or below, before any
		// network work; for example, maxResult 0 throws IllegalArgumentException at once.
		if (userId == null || "".equals(userId) || serNo == null || "".equals(serNo) || maxResult <= 0)
			throw new IllegalArgumentException();

		GsonHelper ins = GsonHelper.getInstence();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("publishTime", String.valueOf(publishTime)));
		nvps.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		// requestValue() is called on after, so a null after ends in a NullPointerException before
		// any request is sent.
		nvps.add(new BasicNameValuePair("after", String.valueOf(after.requestValue())));
		nvps.add(new BasicNameValuePair("maxResult", String.valueOf(maxResult)));
		nvps.add(new BasicNameValuePair("serNo", String.valueOf(serNo)));

		HttpEntity en = mNetConnection.getHttpEntity("viewMyTeamTopicList.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = ins.getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Status 12 and 13 become exceptions that carry the payload string; any other code falls
		// through, and the payload is parsed as the topic list.
		switch (result.getStatusCode()) {
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		default:
			break;
		}

		return ins.getObjFromEncodeJson(UlikeTeamContentPlus2.class, result.getJosnStr());
	}

	@Override
	public UlikeTeamContentPlus getTeamContentDetail(int contentId) throws ClientProtocolException, IOException, HttpException {
		GsonHelper ins = GsonHelper.getInstence();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("contentId", String.valueOf(contentId)));

		HttpEntity en = mNetConnection.getHttpEntity("getSingleTeamContent.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		// There is no envelope or status check here, and a null from the conversion is returned to
		// the caller as it is.
		UlikeTeamContentPlus result = ins.getObjFromEncodeJson(UlikeTeamContentPlus.class, readResult);

		return result;
	}
}
