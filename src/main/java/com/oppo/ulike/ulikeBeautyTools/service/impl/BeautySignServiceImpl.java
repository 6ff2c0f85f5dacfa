package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.shopping.model.SignPoint;
import com.oppo.ulike.ulikeBeautyTools.service.BeautySignService;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.ServiceUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到: the argument (the encrypted, url-encoded "token#millis" the caller builds) goes out as
 * "key". Returns the parsed reply, or null when there is none.
 */
public class BeautySignServiceImpl implements BeautySignService {

	private NetConnection mNetConnection;

	public BeautySignServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public SignPoint getUserPoints(String userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.Params.KEY, userId);
		return ServiceUtil.getPostResultCatchAllException(mNetConnection, params, ServerConst.Actions.SignGetUserPoints_Action, SignPoint.class, null);
	}
}
