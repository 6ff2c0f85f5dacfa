/*
 * User calls for a client: login by token, favorites, profile changes, notification counts and
 * reply lists. Each method packs its arguments into name/value pairs, sends them to a named server
 * action through the instance's one NetConnection, reads the reply body as text and converts it
 * with GsonHelper. Most replies come as a JsonEx envelope whose status code is mapped to a checked
 * exception before the payload string is parsed into the result model; getMyNotifyCount and
 * viewNotifyCount_V510 parse the body directly. In every call, a missing entity or body becomes an
 * HttpException.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.DuplicateNicknameException;
import com.oppo.ulike.ulikeBeautyTools.exception.ExistFavoriteException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.UploadDataError;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeMessageService;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeUserService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.BeautyNotify;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.ulike.v2.model.UlikeUserFavorite;
import com.oppo.ulike.v2.model.mobile.ReplyPlus;
import com.oppo.ulike.v2.model.mobile.UlikeUserFavoritePlus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class UlikeUserServiceImpl implements UlikeUserService {
	private NetConnection mNetConnection;

	/**
	 * Each service instance wraps the given client in its own NetConnection, so separate instances
	 * share only the client.
	 */
	public UlikeUserServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public UlikeUser loginByToken(String vId, int versionCode, int appVersionCode) throws ClientProtocolException, HttpException, IOException, AccessDenidException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("token", vId));
		nvps.add(new BasicNameValuePair("userVersion", String.valueOf(versionCode)));
		nvps.add(new BasicNameValuePair("clientVersionCode", String.valueOf(appVersionCode)));

		HttpEntity en = mNetConnection.getHttpEntity("loginByToken.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Status handling is left to formUserByResult, so a login can yield a partial user, a full
		// user, an exception or null.
		return formUserByResult(result);
	}

	/**
	 * Maps the envelope status to a user. Status 1 parses the payload as a full UlikeUser, and
	 * status 2 throws AccessDenidException. Any other code returns null, so callers must handle a
	 * null user.
	 */
	private UlikeUser formUserByResult(JsonEx result) throws IOException, AccessDenidException {
		UlikeUser user = null;
		switch (result.getStatusCode()) {
		case 0:
			// only the serial number is returned
			user = new UlikeUser();
			user.setSerNo(result.getJosnStr());
			break;
		case 1:
			user = GsonHelper.getInstence().getObjFromEncodeJson(UlikeUser.class, result.getJosnStr());
			break;
		case 2:
			throw new AccessDenidException();
		default:
			break;
		}
		return user;
	}

	@Override
	public UlikeUserFavoritePlus viewMyFavorites(String userId, String serNo, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult, long time, UlikeUserFavorite_TYPE utype)
			throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException {
		// No argument is checked here, so a null userId or serNo goes straight into the pairs.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", userId));
		nvps.add(new BasicNameValuePair("serNo", serNo));
		// utype and after are dereferenced for their request values, so both must be non-null; the
		// time argument is sent under the name id.
		nvps.add(new BasicNameValuePair("type", String.valueOf(utype.request())));
		nvps.add(new BasicNameValuePair("id", String.valueOf(time)));
		nvps.add(new BasicNameValuePair("after", String.valueOf(after.requestValue())));
		nvps.add(new BasicNameValuePair("maxResult", String.valueOf(maxResult)));

		HttpEntity en = mNetConnection.getHttpEntity("viewMyFavorite.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Codes 12 and 13 become NotLinkedUserIdException and NotLinkedSerNoException with the
		// payload; all other codes fall through to parsing the payload as UlikeUserFavoritePlus.
		switch (result.getStatusCode()) {
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		default:
			break;
		}
		return GsonHelper.getInstence().getObjFromEncodeJson(UlikeUserFavoritePlus.class, result.getJosnStr());
	}
	
	@Override
	public UlikeUserFavorite addFavorite(UlikeUserFavorite favorite,String serNo) throws ClientProtocolException, HttpException, IOException,
			NotLinkedUserIdException, NotLinkedSerNoException, ExistFavoriteException, DeletedCurrentException {
		// Only the favorite and its userId are checked, and serNo may be null; the whole favorite
		// is sent as one encoded JSON string under jsonStr.
		if (favorite == null || favorite.getUserId() == null)
			throw new IllegalArgumentException();
		GsonHelper ins = GsonHelper.getInstence();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("jsonStr", ins.getEncodeJsonString(favorite)));
		nvps.add(new BasicNameValuePair("serNo", serNo));

		HttpEntity en = mNetConnection.getHttpEntity("addUlikeUserFavorite.action", nvps, "UTF-8");

		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = ins.getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Besides the not-linked codes 12 and 13, code 4 throws DeletedCurrentException with the
		// payload and code 21 throws ExistFavoriteException; otherwise the payload is parsed back
		// as the stored favorite.
		switch (result.getStatusCode()) {
		case 4:
			throw new DeletedCurrentException(result.getJosnStr());
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		case 21:
			throw new ExistFavoriteException();
		default:
			break;
		}
		return GsonHelper.getInstence().getObjFromEncodeJson(UlikeUserFavorite.class, result.getJosnStr());
	}

	@Override
	public void cancelFavorite(UlikeUserFavorite favorite,String serNo) throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException,
			NotLinkedSerNoException, DeletedCurrentException {
		// Same request shape and checks as addFavorite, sent to a different action; this call has
		// no duplicate-favorite code and returns nothing on success.
		if (favorite == null || favorite.getUserId() == null)
			throw new IllegalArgumentException();
		GsonHelper ins = GsonHelper.getInstence();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("jsonStr", ins.getEncodeJsonString(favorite)));
		nvps.add(new BasicNameValuePair("serNo", serNo));

		HttpEntity en = mNetConnection.getHttpEntity("cancelFavorite.action", nvps, "UTF-8");

		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = ins.getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Any code other than 4, 12 or 13 counts as success, and the payload is not read.
		switch (result.getStatusCode()) {
		case 4:
			throw new DeletedCurrentException(result.getJosnStr());
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		default:
			break;
		}
	}

	@Override
	public UlikeUser modifyUlikeUser(UlikeUser user) throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException,
			UploadDataError, DuplicateNicknameException {
		GsonHelper ins = GsonHelper.getInstence();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The user is sent without a null check and without a serNo pair; the encoded JSON is the
		// only parameter.
		nvps.add(new BasicNameValuePair("jsonStr", ins.getEncodeJsonString(user)));

		HttpEntity en = mNetConnection.getHttpEntity("modifyUser.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = ins.getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");
		// 19 throws DuplicateNicknameException, 15 throws UploadDataError with the payload, and 12
		// and 13 throw the not-linked exceptions; on any other code the payload is parsed as the
		// updated user.
		switch (result.getStatusCode()) {
		case 19:
			throw new DuplicateNicknameException();
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		case 15:
			throw new UploadDataError(result.getJosnStr());
		default:
			break;
		}
		return ins.getObjFromEncodeJson(UlikeUser.class, result.getJosnStr());
	}

	@Override
	public long getMyNotifyCount(String userId) throws ClientProtocolException, HttpException, IOException {
		if (userId == null || "".equals(userId))
			throw new IllegalArgumentException("userId can not be null");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", userId));

		HttpEntity en = mNetConnection.getHttpEntity("viewNotifyCount.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");

		// The body is converted straight to a Long with no envelope; a null result throws
		// HttpException, which keeps the unboxing below from failing with a NullPointerException.
		Long result = GsonHelper.getInstence().getObjFromEncodeJson(Long.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");
		return result.longValue();
	}

	@Override
	public BeautyNotify viewNotifyCount_V510(String userId, String serNo) throws ClientProtocolException, HttpException, IOException {
		// Only userId is checked; serNo is sent as given, even when null.
		if (userId == null || "".equals(userId))
			throw new IllegalArgumentException("userId can not be null");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", userId));
		nvps.add(new BasicNameValuePair("serNo", serNo));

		HttpEntity en = mNetConnection.getHttpEntity("viewNotifyCount_V510.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");

		// The body is parsed directly into BeautyNotify with no envelope or status check, and a
		// null conversion result is returned to the caller.
		BeautyNotify result = GsonHelper.getInstence().getObjFromEncodeJson(BeautyNotify.class, readResult);
		return result;
	}

	@Override
	public ReplyPlus getMyReplyList(String userId, ReplyPlus.REQUEST_TYPE type, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult) throws ClientProtocolException,
			HttpException, IOException, NotLinkedUserIdException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("publishTime", String.valueOf(publishTime)));
		// String.valueOf turns a null userId into the text "null", so nothing stops a missing id
		// here; after and type must be non-null for their requestValue() calls.
		nvps.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		nvps.add(new BasicNameValuePair("after", String.valueOf(after.requestValue())));
		nvps.add(new BasicNameValuePair("maxResult", String.valueOf(maxResult)));
		nvps.add(new BasicNameValuePair("requestType", String.valueOf(type.requestValue())));

		HttpEntity en = mNetConnection.getHttpEntity("viewMyReplyList.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");
		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");
		JsonEx result = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");
		// In this call, status 2 (not 12) becomes NotLinkedUserIdException, and no serNo is sent;
		// any other code parses the payload as ReplyPlus.
		switch (result.getStatusCode()) {
		case 2:
			throw new NotLinkedUserIdException(result.getJosnStr());
		default:
			break;
		}
		return GsonHelper.getInstence().getObjFromEncodeJson(ReplyPlus.class, result.getJosnStr());
	}

	@Override
	public ReplyPlus getReplyMeList(String userId, String serNo, long publishTime, UlikeMessageService.PUBLISH_TIME_COMP after, int maxResult, boolean notified, ReplyPlus.REQUEST_TYPE type)
			throws ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("publishTime", String.valueOf(publishTime)));
		nvps.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		nvps.add(new BasicNameValuePair("after", String.valueOf(after.requestValue())));
		nvps.add(new BasicNameValuePair("maxResult", String.valueOf(maxResult)));
		nvps.add(new BasicNameValuePair("serNo", String.valueOf(serNo)));
		// The flag is sent as a number, so true goes as "1" and false as "0".
		nvps.add(new BasicNameValuePair("notified", String.valueOf(notified ? 1 : 0)));
		nvps.add(new BasicNameValuePair("requestType", String.valueOf(type.requestValue())));

		HttpEntity en = mNetConnection.getHttpEntity("viewReplyMeList.action", nvps, "UTF-8");
		if (en == null)
			throw new HttpException("Sever Response failed");

		String readResult = InputReader.read(en);
		if (readResult == null)
			throw new HttpException("Sever Response null");

		JsonEx result = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, readResult);
		if (result == null)
			throw new HttpException("Sever Response null");

		// Codes 12 and 13 map to the not-linked exceptions as in viewMyFavorites; any other code
		// yields the payload parsed as ReplyPlus.
		switch (result.getStatusCode()) {
		case 12:
			throw new NotLinkedUserIdException(result.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(result.getJosnStr());
		default:
			break;
		} // end switch
		return GsonHelper.getInstence().getObjFromEncodeJson(ReplyPlus.class, result.getJosnStr());
	}
}
