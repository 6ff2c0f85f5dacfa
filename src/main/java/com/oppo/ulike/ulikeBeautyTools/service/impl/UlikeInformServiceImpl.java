/*
 * Uploads one UlikeUserInform by encoding it to JSON with GsonHelper and posting it with serNo to
 * addInform.action, then decodes the JsonEx envelope from the reply. A missing entity, body or
 * envelope raises HttpException. Listed status codes become exceptions, and every other code
 * counts as success.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.ulikeBeautyTools.exception.ForbidExsitException;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeInformService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.UlikeUserInform;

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
 * 发布心情 Service实现
 */
public class UlikeInformServiceImpl implements UlikeInformService {

	/**
	 * 网络连接
	 */
	private NetConnection mNetConnection;

	/**
	 * @param client
	 *            默认客户端
	 */
	public UlikeInformServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public boolean uploadInform(UlikeUserInform ulikeUserInform, String serNo)
			throws ClientProtocolException, HttpException, IOException,
			NotLinkedUserIdException, NotLinkedSerNoException,
			ForbidUserException, ForbidExsitException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		/* 添加userInform */
		GsonHelper gh = GsonHelper.getInstence();
		// The whole inform object travels as one JSON string in the informJson parameter rather
		// than as separate pairs per field.
		nameValuePairs.add(new BasicNameValuePair("informJson", gh
				.getEncodeJsonString(ulikeUserInform)));
		nameValuePairs.add(new BasicNameValuePair("serNo", serNo));

		// Get 来自服务器的数据
		HttpEntity httpEntity = mNetConnection.getHttpEntity(
				"addInform.action", nameValuePairs, HTTP.UTF_8);
		// A null entity is rejected before InputReader runs.
		if (httpEntity == null) {
			throw new HttpException("Sever Response failed");
		}
		// read
		String results = InputReader.read(httpEntity);

		if (results == null) {
			throw new HttpException("Sever Response null");
		}

		JsonEx je = gh.getObjFromEncodeJson(JsonEx.class, results);
		if (je == null) {
			throw new HttpException("Sever Response null");
		}
		// Code 2 becomes IllegalArgumentException carrying the inner JSON string, 12 and 13 the
		// not-linked exceptions, 14 ForbidUserException with no message, and 32
		// ForbidExsitException; the default returns true for everything else, including 0 and
		// unlisted codes, so the method never returns false.
		switch (je.getStatusCode()) {
		case 2:
			throw new IllegalArgumentException(je.getJosnStr());
		case 12:
			throw new NotLinkedUserIdException(je.getJosnStr());
		case 13:
			throw new NotLinkedSerNoException(je.getJosnStr());
		case 14:
			throw new ForbidUserException();
		case 32:
			throw new ForbidExsitException(je.getJosnStr());
		default:
			// 其余状态码均视为上传成功
			return true;
		}

	}

}
