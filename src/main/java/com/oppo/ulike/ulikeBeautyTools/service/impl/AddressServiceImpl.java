/*
 * Address calls over one NetConnection built from the given client. Each method packs its
 * arguments into a key-to-value map. post sends the map to the action, reads the body with
 * InputReader.gzipInStreamToString and parses it into the reply class; respond then wraps the
 * outcome in a new ResponseObject. A missing entity becomes an HttpException, while a blank body
 * ends as a STATUS_ERROR response, not an exception.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.shopping.model.AddressAddOrEdit;
import com.oppo.ulike.shopping.model.AddressDel;
import com.oppo.ulike.shopping.model.AddressList;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson.SERVER_STATUS;
import com.oppo.ulike.ulikeBeautyTools.service.AddressService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * 地址相关: the user is the one of the client's token header. The parsed reply is attached
 * whatever its status; a reply that is empty or not JSON of the type gives STATUS_ERROR.
 */
public class AddressServiceImpl implements AddressService {

	/**
	 * Created once in the constructor and shared by every call on this instance.
	 */
	private NetConnection mNetConnection;

	public AddressServiceImpl(UlikeDefaultHttpClient client) {
		mNetConnection = new NetConnection(client);
	}

	@Override
	public ResponseObject<AddressAddOrEdit> addOrEditRecvAddrExec(int recvId, String name, String phone, String province, String city,
			String area, String address, String postcode, int isDefault) throws ClientProtocolException, HttpException, IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.UserAddressAddOrEdit.ADDR_ID, recvId);
		params.put(ServerConst.UserAddressAddOrEdit.RECVER, name);
		params.put(ServerConst.UserAddressAddOrEdit.MOBILE, phone);
		params.put(ServerConst.UserAddressAddOrEdit.PROVINCE, province);
		params.put(ServerConst.UserAddressAddOrEdit.CITY, city);
		params.put(ServerConst.UserAddressAddOrEdit.AREA, area);
		params.put(ServerConst.UserAddressAddOrEdit.ADDR, address);
		params.put(ServerConst.UserAddressAddOrEdit.POST_CODE, postcode);
		params.put(ServerConst.UserAddressAddOrEdit.IS_DEFAULT, isDefault);

		AddressAddOrEdit json = post(ServerConst.UserAddressAddOrEdit.ACTION, params, AddressAddOrEdit.class);
		// The null check keeps a blank reply from throwing here; for a null reply, respond ignores
		// the status argument and reports STATUS_ERROR.
		return respond(json, json == null ? null : json.getStatus());
	}

	@Override
	public ResponseObject<AddressDel> delAddressExec(int addressId) throws ClientProtocolException, HttpException, IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.UserAddressDel.ADDR_ID, addressId);

		AddressDel json = post(ServerConst.UserAddressDel.ACTION, params, AddressDel.class);
		return respond(json, json == null ? null : json.getStatus());
	}

	/**
	 * userId is the user's token, sent as "token"; lastTime is the region data version the client
	 * holds, sent as "configVer".
	 */
	@Override
	public ResponseObject<AddressList> getAddressListExec(String userId, long lastTime) throws ClientProtocolException, HttpException, IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ServerConst.Params.token, userId);
		params.put(ServerConst.UserAddressAddOrEdit.CONFIG_VER, lastTime);

		AddressList json = post(ServerConst.UserAddressGetList.ACTION, params, AddressList.class);
		return respond(json, json == null ? null : json.getStatus());
	}

	/**
	 * Callers must test getStatus() before trusting getObject(): a non-null reply is attached even
	 * when its status reports a failure.
	 */
	private static <T> ResponseObject<T> respond(T json, String status) {
		ResponseObject<T> resObject = new ResponseObject<T>();
		if (json == null) {
			resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
		} else {
			resObject.setStatus(status);
			resObject.setObject(json);
		}
		return resObject;
	}

	private <T> T post(String action, Map<String, Object> params, Class<T> classType) throws ClientProtocolException, HttpException, IOException {
		HttpEntity entity = mNetConnection.getPostEntity(action, params);
		// A missing entity surfaces as an HttpException, unlike an empty body, which is not an
		// exception.
		if (entity == null)
			throw new HttpException("Sever Response failed");
		String result = InputReader.gzipInStreamToString(entity);
		// A null or whitespace-only body returns null, which respond turns into STATUS_ERROR.
		if (result == null || result.trim().length() == 0)
			return null;
		// The body is trimmed before parsing, so whitespace around the JSON never reaches the
		// parser.
		return GsonHelper.getInstence().getObjFromEncodeStr(classType, result.trim());
	}
}
