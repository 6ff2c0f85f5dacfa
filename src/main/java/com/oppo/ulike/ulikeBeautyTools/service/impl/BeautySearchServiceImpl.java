/*
 * Search calls over one NetConnection. Each method fills a parameter map and posts it, with its
 * action and reply class, through ServiceUtil.getPostResultCatchAllException, which also receives
 * the ResponseObject being built. The method then sets that object's status from the parsed reply.
 * No method here declares a checked exception.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingJson.SERVER_STATUS;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.BeautySearchService;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.ServiceUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search calls. As in the sibling services, a missing or unparsable reply is STATUS_ERROR and the
 * payload is attached only for STATUS_OK or STATUS_NO_MORE.
 */
public class BeautySearchServiceImpl implements BeautySearchService {

	private NetConnection mNetConnection;

	public BeautySearchServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	/**
	 * Words associated with what the user has typed; the reply is {"status", "words": [..]}.
	 */
	@Override
	public ResponseObject<List<String>> getLabelList(String keyword, int count) {
		ResponseObject<List<String>> resObject = new ResponseObject<List<String>>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.Params.kwd, keyword);
		params.put(ServerConst.Params.size, count);
		// The private fields of LabelListJson are read directly below, which Java allows from the
		// enclosing class.
		LabelListJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, ServerConst.Actions.GetLabelList, LabelListJson.class, resObject);
		if (json == null) {
			resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
		} else {
			resObject.setStatus(json.status);
			if (isOkOrNoMore(json.status)) {
				resObject.setObject(json.words);
			}
		}
		return resObject;
	}

	/**
	 * Callers pass the source first and the keyword second.
	 */
	@Override
	public ResponseObject upSearchKwd(String source, String keyword) {
		// A raw ResponseObject, because this call carries no payload, only the reply status.
		ResponseObject resObject = new ResponseObject();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.Params.kwd, keyword);
		params.put(ServerConst.Params.source, source);
		// Parameters are sent by key, so the put order does not matter; only the order of the
		// source and keyword arguments in the signature does.
		ShoppingJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, ServerConst.Actions.UpSearchKwd_Action, ShoppingJson.class, resObject);
		if (json == null) {
			resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
		} else {
			resObject.setStatus(json.getStatus());
		}
		return resObject;
	}

	@Override
	public ResponseObject<List<ShoppingProduct>> getProductsList(String keywords, int page) {
		ResponseObject<List<ShoppingProduct>> resObject = new ResponseObject<List<ShoppingProduct>>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.Params.kwd, keywords);
		// page is passed through as given; no range check happens here.
		params.put(ServerConst.Params.page, page);
		ShoppingJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, ServerConst.Actions.GetProductsList, ShoppingJson.class, resObject);
		if (json == null) {
			resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
		} else {
			resObject.setStatus(json.getStatus());
			if (isOkOrNoMore(json.getStatus())) {
				resObject.setObject(json.getProducts());
			}
		}
		return resObject;
	}

	/**
	 * equals is called on the constant strings, so a null status matches neither constant and
	 * yields false. For such a status no payload is attached, and getObject() stays null.
	 */
	private static boolean isOkOrNoMore(String status) {
		return SERVER_STATUS.STATUS_OK.getServerStatus().equals(status) || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status);
	}

	/**
	 * Maps only the status and words of the label reply. It needs no accessors because the
	 * enclosing class reads its fields directly.
	 */
	private static class LabelListJson {
		private String status;
		private List<String> words;
	}
}
