/*
 * Client-side calls for following a user, checking a follow, and listing a user's fans or follows.
 * Each call collects its parameters as name-value pairs and posts them as UTF-8 to an .action
 * endpoint through the NetConnection built from the passed client. InputReader reads the response
 * body into a string, and GsonHelper decodes it. A missing entity, body or decoded object ends the
 * call with HttpException. Replies wrapped in JsonEx carry a status code that maps to true, a
 * decoded result or a domain exception, while isFollowed reads a bare Count instead.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.ExsitFollowException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeFollowService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.mobile.Count;
import com.oppo.ulike.v2.model.mobile.UlikeUserFollowsPlus;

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
 * 关注业务实现
 */
public class UlikeFollowServiceImpl implements UlikeFollowService {

	/**
	 * 网络封装类
	 */
	private final NetConnection mNetConnection;

	/**
	 * @param client
	 *            默认客户端
	 */
	public UlikeFollowServiceImpl(UlikeDefaultHttpClient client) {
		// Each service object wraps the passed client in its own NetConnection, and the field is
		// final, so that connection stays fixed for the object's life.
		mNetConnection = new NetConnection(client);
	}

	@Override
	public boolean followUlikeUser(String userId, String serNo,
			String viewUserId, int followStatus)
			throws ClientProtocolException, HttpException, IOException,
			NotLinkedUserIdException, NotLinkedSerNoException,
			ExsitFollowException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		nameValuePairs.add(new BasicNameValuePair("serNo", serNo));
		// String.valueOf on the String viewUserId resolves to valueOf(Object), so a null id is
		// sent as the text "null", whereas a null userId or serNo is handed to BasicNameValuePair
		// unchanged.
		nameValuePairs
				.add(new BasicNameValuePair("followedUserId", String.valueOf(viewUserId)));
		nameValuePairs.add(new BasicNameValuePair("followStatus", String
				.valueOf(followStatus)));

		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"followUlikeUser.action", nameValuePairs, HTTP.UTF_8);

		// A null entity is turned into HttpException here, so InputReader is never called with
		// null.
		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}
		// The body is first decoded as a JsonEx envelope; its status code alone decides the
		// outcome, and its inner JSON string becomes the message of the domain exceptions.
		JsonEx je = GsonHelper.getInstence().getObjFromEncodeJson(
				JsonEx.class, results);
		if (je == null) {
			throw new HttpException("Sever Response null");
		}

		// Status 0 returns true, 12 and 13 become the not-linked exceptions, and 34 becomes
		// ExsitFollowException; any other code, e.g. 5, raises HttpException ending in "statusCode
		// = 5", so this method never returns false.
		switch (je.getStatusCode()) {
		case 0:
			return true;
		case 12:
			throw new NotLinkedUserIdException(je.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(je.getJosnStr());
		case 34:
			throw new ExsitFollowException(je.getJosnStr());
		default:
			throw new HttpException("Sever Response failed with statusCode = "
					+ je.getStatusCode());
		}

	}

	@Override
	public boolean isFollowed(String userId, String viewedUserId)
			throws ClientProtocolException, HttpException, IOException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		nameValuePairs
				.add(new BasicNameValuePair("viewedUserId", viewedUserId));

		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"isFollowed.action", nameValuePairs, HTTP.UTF_8);

		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}
		// This reply is decoded as a bare Count rather than a JsonEx envelope, so there is no
		// status code to map and no domain exception can arise.
		Count c = GsonHelper.getInstence().getObjFromEncodeJson(Count.class,
				results);
		if (c == null) {
			throw new HttpException("Sever Response null");
		}
		int count = c.getCount();
		// Only a count of exactly 1 means followed; 0, 2 or a negative count all return false.
		if (count == 1) {
			// 关注了
			return true;
		} else {
			return false;
		}
	}

	@Override
	public UlikeUserFollowsPlus viewUlikeUserFans(String userId, String serNo,
			String viewedUserId, int reqCount,
			long followTime, int after) throws ClientProtocolException,
			HttpException, IOException, NotLinkedUserIdException,
			NotLinkedSerNoException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		nameValuePairs.add(new BasicNameValuePair("serNo", serNo));
		nameValuePairs
				.add(new BasicNameValuePair("viewedUserId", viewedUserId));
		// reqCount, followTime and after are sent as decimal text, e.g. followTime 0L as "0", and
		// no range is checked before sending.
		nameValuePairs.add(new BasicNameValuePair("reqCount", String
				.valueOf(reqCount)));
		nameValuePairs.add(new BasicNameValuePair("followTime", String
				.valueOf(followTime)));
		nameValuePairs
				.add(new BasicNameValuePair("after", String.valueOf(after)));

		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"viewUlikeUserFans.action", nameValuePairs, HTTP.UTF_8);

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
		}
		switch (je.getStatusCode()) {
		case 0:
			// On status 0 the inner JSON string is decoded a second time into
			// UlikeUserFollowsPlus, and whatever getObjFromEncodeJson returns, null included, goes
			// straight to the caller.
			return GsonHelper.getInstence().getObjFromEncodeJson(
					UlikeUserFollowsPlus.class, je.getJosnStr());
		case 12:
			throw new NotLinkedUserIdException(je.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(je.getJosnStr());
		default:
			throw new HttpException("Sever Response failed with statusCode = "
					+ je.getStatusCode());
		}
	}

	@Override
	public UlikeUserFollowsPlus viewUlikeUserFollows(String userId,
			String serNo, String viewedUserId,
			int reqCount, long followTime, int after)
			throws ClientProtocolException, HttpException, IOException,
			NotLinkedUserIdException, NotLinkedSerNoException {
		// Parameters, envelope handling and status mapping match viewUlikeUserFans and only the
		// endpoint differs, so a change to either method has to be made in both to keep them
		// alike.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", userId));
		nameValuePairs.add(new BasicNameValuePair("serNo", serNo));
		nameValuePairs
				.add(new BasicNameValuePair("viewedUserId", viewedUserId));
		nameValuePairs.add(new BasicNameValuePair("reqCount", String
				.valueOf(reqCount)));
		nameValuePairs.add(new BasicNameValuePair("followTime", String
				.valueOf(followTime)));
		nameValuePairs
				.add(new BasicNameValuePair("after", String.valueOf(after)));

		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"viewUlikeUserFollows.action", nameValuePairs, HTTP.UTF_8);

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
		}
		switch (je.getStatusCode()) {
		case 0:
			return GsonHelper.getInstence().getObjFromEncodeJson(
					UlikeUserFollowsPlus.class, je.getJosnStr());
		case 12:
			throw new NotLinkedUserIdException(je.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(je.getJosnStr());
		default:
			throw new HttpException("Sever Response failed with statusCode = "
					+ je.getStatusCode());
		}
	}

}
