/*
 * Two calls about outfit combinations: one fetches a combination's details, the other records a
 * praise from a user. The detail lookup goes through ServiceUtil.getPostResult against a
 * path-style endpoint and reports its outcome inside a ResponseObject, which holds a status string
 * and, for OK or NO_MORE, the product. Praise uses a form post and JsonEx status codes, maps three
 * codes to exceptions, and counts success as valid only when the returned count is exactly one.
 * Both calls share the NetConnection built in the constructor.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.exception.DeletedCurrentException;
import com.oppo.ulike.ulikeBeautyTools.exception.ExsitUserOptionDefine;
import com.oppo.ulike.ulikeBeautyTools.exception.ForbidUserException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedSerNoException;
import com.oppo.ulike.ulikeBeautyTools.exception.NotLinkedUserIdException;
import com.oppo.ulike.ulikeBeautyTools.exception.UploadDataError;
import com.oppo.ulike.ulikeBeautyTools.service.UlikeDressService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServiceUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.JsonEx;
import com.oppo.ulike.v2.model.mobile.Count;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class UlikeDressServiceImpl implements UlikeDressService {
    
    private NetConnection mNetConnection;
    
    public UlikeDressServiceImpl(UlikeDefaultHttpClient client) {
        mNetConnection = new NetConnection(client);
    }

    /**
     * 根据ID获取搭配详情
     * @param combID
     * @param from
     * @return
     * @throws DeletedCurrentException
     * @throws UploadDataError 
     */
    @Override
    public ResponseObject<ShoppingProduct>
            getCombByID(int combID, ShoppingJson.COMBIN_DETAIL_FROM from) throws DeletedCurrentException, UploadDataError {
        // Created before the request and also handed to ServiceUtil.getPostResult; this same
        // object is the one returned, whatever the outcome.
        ResponseObject<ShoppingProduct> ro = new ResponseObject<ShoppingProduct>();
        
        // Values are Objects, so combID goes in as a boxed int. from is optional and is left out
        // of the map entirely when null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("combID", combID);
        if(from != null){
            map.put("from", from.getCombinDetailFrom());
        }
        ShoppingJson result = ServiceUtil.getPostResult(mNetConnection, map, "comb/getCombByID", ShoppingJson.class, ro);

        if (result != null) {
            String status = result.getStatus();
            
            ro.setStatus(status);
            
            // "OK"和"NO_MORE"两种状态下，都返回商品信息
            if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
	            ShoppingProduct shoppingProduct = result.getCombDetail();
	            
	            // A product with no type and a pid of 0 is labeled comb. A product that already
	            // has a type, or has a nonzero pid, is left as it is.
	            if (shoppingProduct != null && shoppingProduct.getType() == null
	                    && shoppingProduct.getPid() == 0) {
	                shoppingProduct.setType("comb");
	            }
	            
	            // For any status other than OK or NO_MORE, ro keeps the server status but gets no
	            // object.
	            ro.setObject(shoppingProduct);
            }
            
        } else {
            // A null result is reported as the error status rather than thrown, so callers must
            // read the status to tell failure from success.
            ro.setStatus(ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        
        return ro;
    }

    @Override
    public boolean praiseComb(long combId,
                              String userId,
                              String serNo,int praiseType) throws ExsitUserOptionDefine, ClientProtocolException, HttpException, IOException, NotLinkedUserIdException, NotLinkedSerNoException, ForbidUserException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The combination id is sent under the name combinationId, and praiseType is passed
        // through as a number without checks.
        nvps.add(new BasicNameValuePair("combinationId", String.valueOf(combId)));
        nvps.add(new BasicNameValuePair("userId", userId));
        nvps.add(new BasicNameValuePair("serNo", serNo));
        nvps.add(new BasicNameValuePair("praiseType", String.valueOf(praiseType)));
        HttpEntity httpEntity = mNetConnection.getHttpEntity("praiseComb.action", nvps, HTTP.UTF_8);
        if (httpEntity == null)
        {
            throw new HttpException("Sever Response failed");
        }
        String httpResult = InputReader.read(httpEntity);
        if (httpResult == null)
        {
            throw new HttpException("Sever Response null");
        }
        JsonEx json = GsonHelper.getInstence().getObjFromEncodeJson(JsonEx.class, httpResult);
        if (json == null)
        {
            throw new HttpException("Sever Response null");
        }
        boolean isOK = false;
        // Only case 0 sets isOK. Codes 12, 13 and 14 throw, and any other code falls out of the
        // switch and returns false.
        switch (json.getStatusCode()) {
        case 0://操作成功
            Count c = GsonHelper.getInstence().getObjFromEncodeJson(Count.class, json.getJosnStr());
		    // Success also needs the inner count to be exactly 1: a count of 1 returns true, while
		    // 0 or 2 raises ExsitUserOptionDefine.
		    if(c.getCount() != 1){
		        throw new ExsitUserOptionDefine();
		    }
		    isOK = true;
            break;
        case 12://userId不存在
            throw new NotLinkedUserIdException(json.getJosnStr());
        case 13://serNo不存在
            throw new NotLinkedSerNoException(json.getJosnStr());
        case 14://用户已被禁言
            throw new ForbidUserException();
        }
		return isOK;
    }

}
