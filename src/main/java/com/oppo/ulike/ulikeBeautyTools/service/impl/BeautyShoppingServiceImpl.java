/*
 * Implements the shopping service as a thin client over HTTP POST. Each method packs its arguments
 * into a key/value map and sends it to a named server endpoint through the one NetConnection built
 * in the constructor. The reply is decoded into a JSON model, and chosen fields are copied into a
 * new result whose status is either the server's status or STATUS_ERROR when any step fails. Many
 * calls use ServiceUtil helpers that hand back the decoded model or null. The others fetch the
 * HttpEntity themselves, unzip it with InputReader, trim it and decode it with GsonHelper inside a
 * try block whose catches all turn into STATUS_ERROR. The connection is the only field, so the
 * methods keep no state between calls and need no call order.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.BrandJsons;
import com.oppo.ulike.shopping.model.BrandProduct;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.CombineListJson;
import com.oppo.ulike.shopping.model.DressCategoryInfo;
import com.oppo.ulike.shopping.model.OrderAuxInfoJson;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.OrderExpressInfosJson;
import com.oppo.ulike.shopping.model.OrderExpressPriceJson;
import com.oppo.ulike.shopping.model.PageModuleGroup;
import com.oppo.ulike.shopping.model.ProductAndCombListJson;
import com.oppo.ulike.shopping.model.ProductListJson;
import com.oppo.ulike.shopping.model.ProductSpecificationJson;
import com.oppo.ulike.shopping.model.RequestSystemMessageOfAbsentJson;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ServerUpdate;
import com.oppo.ulike.shopping.model.ShoppingBanner;
import com.oppo.ulike.shopping.model.ShoppingCategoryComb;
import com.oppo.ulike.shopping.model.ShoppingCategoryDetail;
import com.oppo.ulike.shopping.model.ShoppingComment;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingJson.BANNER_LIST_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.CAT_PRODUCTS_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.CAT_PRODUCTS_ORDER;
import com.oppo.ulike.shopping.model.ShoppingJson.FAV_ONE_PRODUCT_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.PRODUCTS_COMMENT_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.PRODUCT_DETAIL_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.SERVER_STATUS;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.SplashScreen;
import com.oppo.ulike.shopping.model.UserNotify;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServiceUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Every public method builds its own parameter map and its own result object on each call, so
 * nothing from one request carries into the next; the connection is the only member kept across
 * calls.
 */
public class BeautyShoppingServiceImpl implements BeautyShoppingService {
   
    /**
     * Set once in the constructor and never reassigned, so every request and every URL getter
     * below goes through the same wrapped HTTP client.
     */
    private NetConnection mNetConnection;
    /**
     * The client passed in is not stored directly; it is reachable only through the NetConnection
     * built here.
     */
    public BeautyShoppingServiceImpl(UlikeDefaultHttpClient httpClient) {
        mNetConnection = new NetConnection(httpClient);
    }
    /**
     * Shared body of the five cart calls, which differ only in the action word and in whether a
     * product list is sent. The reply is decoded as CartJsons. A null result becomes STATUS_ERROR
     * with no object. Otherwise the server status is copied and the whole CartJsons becomes the
     * object, so callers read item lists or counts from it themselves.
     */
    private ResponseObject<CartJsons> cartOperInterface(String action , List<CartProductItem> spus){
        ResponseObject<CartJsons> responseObject = new ResponseObject<CartJsons>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action", action);
        // processType is the constant 1 on every cart request; orderDetailAction sends the same
        // constant.
        params.put("processType", 1);
        // For the two query actions spus is null, and the key is still put into the map with a
        // null value rather than left out.
        params.put("spus", spus);
        
        // Uses the order-style helper with a null action argument, whereas the order endpoints
        // further down pass their caller's action string in that position.
        CartJsons cartJsons = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection, null, params,
                "cart/cartAction", CartJsons.class, null);
        if (cartJsons == null) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            responseObject.setStatus(cartJsons.getStatus());
            responseObject.setObject(cartJsons);
        }
        return responseObject;
    }
    /**
     * Each cart wrapper passes its list straight through without copying or checking it, so an
     * empty or null list is sent unchanged.
     */
    @Override
    public ResponseObject<CartJsons> addToCart(List<CartProductItem> Items) {
        return cartOperInterface("submit",Items);
    }
    
    /**
     * Both query actions send no items; the detail list and the item count come back in the same
     * CartJsons type, and the caller picks the field it needs.
     */
    @Override
    public ResponseObject<CartJsons> getCartList() {
        return cartOperInterface("queryDetail",null);
    }
    
    @Override
    public ResponseObject<CartJsons> queryCartNum(){
        return cartOperInterface("queryNum",null);
    }
    
    /**
     * modify and delete send the given items under the same spus key as submit; only the action
     * word tells the three apart.
     */
    @Override
    public ResponseObject<CartJsons> changeCartList(List<CartProductItem> Items) {
        return cartOperInterface("modify",Items);
    }
    
    @Override
    public ResponseObject<CartJsons> deleteCartList(List<CartProductItem> Items) {
        return cartOperInterface("delete",Items);
    }

    /**
     * Both discount URLs are produced by the connection without any request being sent from here,
     * and nothing in this class caches them.
     */
    @Override
    public String getGroupDiscountUrl() {
        return mNetConnection.getGroupDiscountUrl();
    }

    @Override
    public String getDailyDiscountUrl() {
        return mNetConnection.getDailyDiscountUrl();
    }

    /**
     * Asks the server to generate a reminder notice from the three integers. Only the status is
     * kept: the decoded RequestSystemMessageOfAbsentJson is dropped once its status is read. The
     * result type is Void, so no object is ever set on it.
     */
    @Override
    public ResponseObject<Void> addSystemMessageOfAbsent(int days, int notifySrc, int notifyType) {
        ResponseObject<Void> responseObject = new ResponseObject<Void>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("days", days);
        params.put("notifySrc", notifySrc);
        params.put("notifyType", notifyType);
        RequestSystemMessageOfAbsentJson countJson = ServiceUtil.getPostResultCatchAllException(mNetConnection,
                params, "genRemindNotice", RequestSystemMessageOfAbsentJson.class, null);
        if (countJson == null) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        }
        responseObject.setStatus(countJson.getStatus());
        return responseObject;

    }
    
    /**
     * Fetches banners from the getBannerList endpoint and returns them together with the rotation
     * interval the server sends.
     */
    @Override
    public ResponseObject<List<ShoppingBanner>> getBannerList(BANNER_LIST_FROM from) {
        ResponseObject<List<ShoppingBanner>> resultResponse = new ResponseObject<List<ShoppingBanner>>();
        Map<String, Object> params = new HashMap<String, Object>();
        // A null from leaves the key out entirely, so the server receives no from field at all
        // instead of a null value.
        if (from != null) {
            params.put("from", from.getBannerListFrom());
        }
        // resultResponse is handed to the helper as its last argument here, while several other
        // calls pass null; the status is set below in both branches regardless.
        ShoppingJson res = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, "getBannerList",
                ShoppingJson.class, resultResponse);
        if(res == null){
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }else{
            // No OK/NO_MORE test is made: on any decoded reply the banners and rotate interval are
            // stored and the status is forced to STATUS_OK instead of copying the server's status
            // field.
            List<ShoppingBanner> banners = res.getBanners();
            resultResponse.setObject(banners);
            resultResponse.setRotateInterval(res.getRotateInterval());
            resultResponse.setStatus(SERVER_STATUS.STATUS_OK.getServerStatus());
        }
        return resultResponse;
    }
 
    /**
     * Paged list of daily picks; start and updateTime are sent unchanged, the latter under the key
     * time.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getProductsDailyPicks(int start, long updateTime) {
        ResponseObject<List<ShoppingProduct>> resultResponse = new ResponseObject<List<ShoppingProduct>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        params.put("time", updateTime);
        ProductListJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params,
                "getProductsDailyPicks", ProductListJson.class, resultResponse);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return resultResponse;
        } else {
            String parseCode = json.getStatus();
            resultResponse.setStatus(parseCode);
            // The update count is stored as msgCount whatever the status. For example, a status
            // other than OK or NO_MORE returns with msgCount set but with no products and no
            // adverts.
            resultResponse.setMsgCount(json.getUpdateCnt());
            // Only STATUS_OK and STATUS_NO_MORE carry data. Products and the waterfall adverts are
            // stored together, so either both come back or neither does.
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(parseCode)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(parseCode)) {
                resultResponse.setWaterfallAdvertiseList(json.getAdvers());
                resultResponse.setObject(json.getProducts());
            }
        }
        return resultResponse;
    }
    
    /**
     * Returns the decoded category bean type itself rather than a ResponseObject. It fetches and
     * decodes by hand: first it builds the params, including a filter map parsed out of a flat
     * string, then it POSTs to getCatProducts, unzips and decodes the reply, and copies status,
     * products and category into a fresh bean.
     */
    @Override
    public ShoppingCategoryDetail.ResultBean getCatProducts(CAT_PRODUCTS_FROM from, int catID,
            CAT_PRODUCTS_ORDER order, int start, String filter) {
        ShoppingCategoryDetail.ResultBean resultResponse=new ShoppingCategoryDetail.ResultBean();;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // from and orderBy are both optional and left out of the map when null; orderBy takes
            // its string from the order enum's getBannerListFrom.
            if(from!=null) params.put("from", from.getCatProductsFrom());
            params.put("catId", catID);
            if(order!=null) params.put("orderBy", order.getBannerListFrom());
            params.put("start", start);
            // Parses a JSON-like object string into a key/value map by hand, without a JSON
            // parser. It drops the first character and the last two. Then it splits on commas and
            // on colons and strips quotes and line breaks. Example: {"color":"red","size":"L"}
            // becomes "color":"red","size":"L after the substring, which splits into "color":"red"
            // and "size":"L", giving color=red and size=L. Strings of two characters or fewer, and
            // null, skip the filter entirely.
            if(filter!=null && filter.length()>2){
                Map<String,String> filterMap = new HashMap<String,String>();
                String  mfilter = filter.substring(1,filter.length()-2);
                String[] visibleSet = mfilter.split(",");
                if(visibleSet!=null){
                    for (String temp:visibleSet){
                        String[] elements = temp.split(":");
                        // A pair whose value itself holds a colon splits into three parts and is
                        // dropped rather than cut short; a comma inside a value likewise breaks
                        // the pair apart.
                        if(elements!=null && elements.length==2){//请保证数据的完整性
                            String key = elements[0].replace("\"", "");
                            String values = elements[1].replace("\"", "");
                            // Quotes are removed before line breaks, so a key read as "size"
                            // followed by a newline is stored as plain size.
                            filterMap.put(key.replace("\r", "").replace("\n", ""), values.replace("\r", "").replace("\n", ""));
                        }
                    }
                    // The map is added even when no pair survived, so any filter string longer
                    // than two characters sends a filter key, possibly with an empty map.
                    params.put("filter", filterMap);
                }
            }
            // The gzip body is read as text, trimmed and decoded. A null entity or a null string
            // leaves json null, which becomes STATUS_ERROR just below.
            HttpEntity entity = mNetConnection.getPostEntity("getCatProducts", params);
            ShoppingCategoryDetail.ResultBean json = null;
            if (entity != null) {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr != null) {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingCategoryDetail.ResultBean.class,
                            resultStr);
                }
            }
            if (json == null) {
                resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                // Only status, products and category are copied into the new bean; any other field
                // the server filled in is not carried over.
                resultResponse.setStatus(json.getStatus());
                resultResponse.setProducts(json.getProducts());
                resultResponse.setCategory(json.getCategory());
            }
        } catch (ClientProtocolException e) {
            // Every listed exception ends in STATUS_ERROR and the bean is still returned, so
            // callers see a status instead of an exception. The three network ones print a stack
            // trace, while the JSON and state errors are silent.
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resultResponse;
    }
    
    /**
     * Same shape as the daily picks call but without time, msgCount or adverts: only the products
     * list is stored, and only for STATUS_OK or STATUS_NO_MORE.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getProductsPopularHot(int start) {
        ResponseObject<List<ShoppingProduct>> resultResponse = new ResponseObject<List<ShoppingProduct>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        ProductListJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params,
                "getProductsPopularHot", ProductListJson.class, resultResponse);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return resultResponse;
        } else {
            String parseCode = json.getStatus();
            resultResponse.setStatus(parseCode);
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(parseCode)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(parseCode)) {
                resultResponse.setObject(json.getProducts());
            }
        }
        return resultResponse;
    }

    /**
     * Fetches one user's combinations by hand. A missing entity or a null body sets STATUS_ERROR
     * and leaves combListJson null, so the block after is skipped and that error stands. The combs
     * list is stored for OK and for NO_MORE through two branches that store the same thing.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getMyCombList(int userID, int start) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", userID);
            params.put("start", start);
            // userID is sent as an int under userID, with the page offset start alongside it.
            HttpEntity entity = mNetConnection.getPostEntity("comb/getMyCombList", params);
            ShoppingJson combListJson = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    combListJson = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (combListJson != null) {
                responseObject.setStatus(combListJson.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(combListJson.getStatus())) {
                    responseObject.setObject(combListJson.getCombs());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(combListJson.getStatus())) {
                    responseObject.setObject(combListJson.getCombs());
                }
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }
    /**
     * Fetches combinations for one category string. The update count goes into msgCount whatever
     * the status. For OK and NO_MORE each combination is given defaults before the list is stored,
     * so consumers find a type and a combination source on every non-null item.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getCombsByCat(int start, long updateTime, String catStr) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        params.put("time", updateTime);
        params.put("cat", catStr);
        CombineListJson combineListJson = ServiceUtil.getPostResultCatchAllException(mNetConnection, params,
                "comb/getCombsByCat", CombineListJson.class, responseObject);
        if (combineListJson == null) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        } else {
            String status = combineListJson.getStatus();
            responseObject.setStatus(status);
            responseObject.setMsgCount(combineListJson.getUpdateCnt());
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                List<ShoppingProduct> combs = combineListJson.getCombs();
                if (combs != null) {
                    // Null entries stay in the list untouched. A non-null item with an empty or
                    // null type becomes comb, and one with an empty or null combSrc becomes 3.
                    // Values the server did send are kept as they are, so an item already typed
                    // product keeps that type.
                    for (ShoppingProduct combProduct : combs) {
                        if (combProduct != null) {
                            if(TextUtils.isEmpty(combProduct.getType())){
                                combProduct.setType("comb");
                            }
                            if(TextUtils.isEmpty(combProduct.getCombSrc())){
                                combProduct.setCombSrc("3");
                            }
                        }

                    }
                }
                responseObject.setObject(combs);
            }
            return responseObject;
        }
    }
    
    
    /**
     * Same flow and defaults as getCombsByCat, without a category parameter. It also stores the
     * waterfall adverts from the reply.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getMetrosexualCombList(int start, long updateTime) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        params.put("time", updateTime);
        CombineListJson combineListJson = ServiceUtil.getPostResultCatchAllException(mNetConnection, params,
                "comb/getMetrosexualCombList", CombineListJson.class, responseObject);
        if (combineListJson == null) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        } else {
            String status = combineListJson.getStatus();
            responseObject.setStatus(status);
            responseObject.setMsgCount(combineListJson.getUpdateCnt());
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                List<ShoppingProduct> combs = combineListJson.getCombs();
                if (combs != null) {
                    for (ShoppingProduct combProduct : combs) {
                        if (combProduct != null) {
                            if(TextUtils.isEmpty(combProduct.getType())){
                                combProduct.setType("comb");
                            }
                            if(TextUtils.isEmpty(combProduct.getCombSrc())){
                                combProduct.setCombSrc("3");
                            }
                        }
                    }
                }
                responseObject.setObject(combs);
                // The adverts are stored only inside the OK/NO_MORE branch, next to the
                // combinations, so an error status returns neither.
                responseObject.setWaterfallAdvertiseList(combineListJson.getAdvers());
            }
            return responseObject;
        }
    }
    
    /**
     * Same flow as the other combination lists, but only the type default comb is filled in here;
     * combSrc is left as the server sent it. The category infos from the reply are stored as well.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getRefinedCombList(int start ,long updateTime){
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", start);
        params.put("time", updateTime);
        CombineListJson combineListJson = ServiceUtil.getPostResultCatchAllException(mNetConnection, params,
                "comb/getRefinedCombList", CombineListJson.class, responseObject);
        if (combineListJson == null) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        } else {
            String status = combineListJson.getStatus();
            responseObject.setStatus(status);
            responseObject.setMsgCount(combineListJson.getUpdateCnt());
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                List<ShoppingProduct> combs = combineListJson.getCombs();
                if (combs != null) {
                    for (ShoppingProduct combProduct : combs) {
                        if (combProduct != null) {
                            if(TextUtils.isEmpty(combProduct.getType())){
                                combProduct.setType("comb");
                            }
                        }
                    }
                }
                responseObject.setObject(combs);
                List<DressCategoryInfo> catInfos = combineListJson.getCatInfos();
                // A null catInfos list is never passed to setCatInfos, so that field is only ever
                // set from a real list.
                if(catInfos!=null){
                    responseObject.setCatInfos(catInfos);
                }
            }
            return responseObject;
        }
        
    }
    
    /**
     * Fetches a user's favourite products by SSO id. A null or blank id returns STATUS_ERROR at
     * once, without any request.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getFavProducts(int start , String ssoID) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        if(ssoID==null||"".equals(ssoID.trim())){
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        }
        // A non-numeric ssoID such as abc is swallowed by the empty catch and id stays 0. The
        // request is then still sent with ssoid 0; only null or blank input stops before the
        // network.
        int id=0;
        try{
            id = Integer.parseInt(ssoID.trim());
        }catch(NumberFormatException exp){
            
        }
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The server key is lower-case ssoid and carries the parsed int, not the original
            // string.
            params.put("ssoid", id);
            params.put("start", start);
            HttpEntity entity = mNetConnection.getPostEntity("getFavProducts", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            // Products are stored for OK and for NO_MORE through two identical branches; other
            // statuses keep only the copied status.
            if (json != null) {
                responseObject.setStatus(json.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(json.getStatus())) {
                    responseObject.setObject(json.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(json.getStatus())) {
                    responseObject.setObject(json.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }

    /**
     * Same manual fetch as getFavProducts but with no user. Like getUserSexHander, it ends with a
     * catch for Exception, so any runtime failure, not only the listed types, turns into
     * STATUS_ERROR.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getRecommendProducts(int start) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("start", start);
            HttpEntity entity = mNetConnection.getPostEntity("getRecommendProducts", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                responseObject.setStatus(json.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(json.getStatus())) {
                    responseObject.setObject(json.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(json.getStatus())) {
                    responseObject.setObject(json.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (Exception e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }

    /**
     * Fetches a user's favourites as one mixed list taken from getPcs. The ssoID handling matches
     * getFavProducts, including id 0 for non-numeric input. Unlike the other manual fetches, the
     * list and status are copied without any OK/NO_MORE test. A null decode sets STATUS_ERROR in
     * this method itself rather than relying on an earlier assignment.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getFavProductAndComb(int start, String ssoID) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        if(ssoID==null||"".equals(ssoID.trim())){
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            return responseObject;
        }
        int id=0;
        try{
            id = Integer.parseInt(ssoID.trim());
        }catch(NumberFormatException exp){
            
        }
        
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("start", start);
            params.put("ssoid", id);
            HttpEntity entity = mNetConnection.getPostEntity("getFavProductAndComb", params);
            ProductAndCombListJson json = null;
            if (entity != null) {
                String resultStr = InputReader.gzipInStreamToString(entity);
                // Trims only when non-null, so the length test below can use the same variable.
                // For example, a body of only spaces becomes empty and is treated like no reply.
                resultStr = (resultStr == null) ? resultStr : resultStr.trim();
                if (resultStr != null && resultStr.length() > 0) {
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ProductAndCombListJson.class, resultStr);
                }
            }
            if (json != null) {
                responseObject.setObject(json.getPcs());
                responseObject.setStatus(json.getStatus());
            } else {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }catch(NumberFormatException exp){
            // This catch covers only the try block; a bad ssoID has already been absorbed by the
            // earlier empty catch and never arrives here.
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }

        return responseObject;
    }

    /**
     * Same flow as getMyCombList against the collected-combinations endpoint: the combs list is
     * stored for OK and NO_MORE, and a null entity or body sets STATUS_ERROR.
     */
    @Override
    public ResponseObject<List<ShoppingProduct>> getCollectedCombList(int userID, int start) {
        ResponseObject<List<ShoppingProduct>> responseObject = new ResponseObject<List<ShoppingProduct>>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userID", userID);
            params.put("start", start);
            HttpEntity entity = mNetConnection.getPostEntity("comb/getCollectedCombList", params);
            ShoppingJson combListJson = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    combListJson = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (combListJson != null) {
                responseObject.setStatus(combListJson.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(combListJson.getStatus())) {
                    responseObject.setObject(combListJson.getCombs());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(combListJson.getStatus())) {
                    responseObject.setObject(combListJson.getCombs());
                }
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;

    }

    /**
     * Converts the enum to its request string, keeping null as null, and delegates, so both
     * overloads send exactly the same request.
     */
    @Override
    public ResponseObject<ShoppingProduct> getProductDetail(int productID, String commentNum, int userID,
            PRODUCT_DETAIL_FROM productDetailFrom) {
        String pdFrom = (productDetailFrom == null) ? null : productDetailFrom.getProductDetailReqFrom();
        return getProductDetail2(productID, commentNum, userID, pdFrom);
    }

    /**
     * Fetches one product's detail. commentNum is sent under the key src, and from is left out
     * when null.
     */
    @Override
    public ResponseObject<ShoppingProduct> getProductDetail2(int productID, String commentNum, int userID,
            String productDetailFrom) {
        ResponseObject<ShoppingProduct> resuleResponse = new ResponseObject<ShoppingProduct>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", productID);
            params.put("src", commentNum);
            params.put("userID", userID);
            if(productDetailFrom!=null)  params.put("from",productDetailFrom);
            HttpEntity entity = mNetConnection.getPostEntity("getProductDetail", params);
            ShoppingJson json = null;
            if (entity == null) {
                resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }

            if (json != null) {
                resuleResponse.setStatus(json.getStatus());
                // For STATUS_OK the detail arrives split across the envelope. Shop detail, extra
                // images and comments sit beside the product and are attached to it, so callers
                // get one self-contained ShoppingProduct. For STATUS_NO_MORE the bare product is
                // returned without those extras.
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(json.getStatus())) {
                    ShoppingProduct product = json.getProduct();
                    product.setShop_detail(json.getShop_detail());
                    product.setMoreImages(json.getMoreImgs());
                    product.setComments(json.getComments());
                    resuleResponse.setObject(product);
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(json.getStatus())) {
                    resuleResponse.setObject(json.getProduct());
                }
            }
        } catch (ClientProtocolException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resuleResponse;
    }

    /**
     * Pages through a product's comments from beginIdx; the source enum's comment string is sent
     * as from.
     */
    @Override
    public ResponseObject<List<ShoppingComment>> getProductComments(int pid, int beginIdx,
            PRODUCTS_COMMENT_FROM productCommentsFrom) {
        ResponseObject<List<ShoppingComment>> resultResponse = new ResponseObject<List<ShoppingComment>>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", pid);
            params.put("start", beginIdx);
            params.put("from", productCommentsFrom.getCommentFrom());
            HttpEntity entity = mNetConnection.getPostEntity("getProductComments", params);
            ShoppingJson json = null;
            if (entity == null) {
                resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                resultResponse.setStatus(json.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(json.getStatus())
                        || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(json.getStatus())) {
                    // Comments and the total count are stored together, only for OK or NO_MORE, so
                    // a caller can page until the list is exhausted against the count.
                    resultResponse.setObject(json.getComments());
                    resultResponse.setCount(json.getCount());
                }
            }
        } catch (ClientProtocolException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resultResponse;
    }

    /**
     * The buy URL is built by the connection from the product id; no request is sent from here.
     */
    @Override
    public String getProductBuyUrl(int productID) {
        return mNetConnection.getBuyUrl(productID);
    }

    /**
     * Uses ServiceUtil.getPostResult rather than the catch-all variant that getBrands uses. A null
     * result still maps to STATUS_ERROR. Otherwise the products are stored whatever status came
     * back.
     */
    @Override
    public ResponseObject<List<BrandProduct>> getBrandProducts(int brandID, int start) {
        ResponseObject<List<BrandProduct>> resultResponse = new ResponseObject<List<BrandProduct>>();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("id", brandID);
        param.put("start", start);
        BrandJsons.BrandProductsParser json = ServiceUtil.getPostResult(mNetConnection, param,
                "brand/getBrandProducts", BrandJsons.BrandProductsParser.class, resultResponse);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            resultResponse.setStatus(json.getStatus());
            resultResponse.setObject(json.getProducts());
        }
        return resultResponse;
    }

    /**
     * Besides the brand list and status, the server's update time is stored in the generic
     * longParamValue slot of the response.
     */
    @Override
    public ResponseObject<List<Brand>> getBrands(int start) {
        ResponseObject<List<Brand>> resultResponse = new ResponseObject<List<Brand>>();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("start", start);
        BrandJsons.BrandsParser json = ServiceUtil.getPostResultCatchAllException(mNetConnection, param,
                "brand/getBrands", BrandJsons.BrandsParser.class, resultResponse);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            resultResponse.setStatus(json.getStatus());
            resultResponse.setLongParamValue(json.getUpdateTime());
            resultResponse.setObject(json.getBrands());
        }
        return resultResponse;
    }

    /**
     * Returns a raw ResponseObject whose status is the only content. opt is sent unchanged under
     * the key favorite, and the source enum's product string under from.
     */
    @Override
    public ResponseObject favOneProduct(int pid, int opt ,FAV_ONE_PRODUCT_FROM from) {
        ResponseObject responseObject = new ResponseObject();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", pid);
            params.put("from",from.getProductFrom());
            params.put("favorite", opt);
            HttpEntity entity = mNetConnection.getPostEntity("favOneProduct", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            // Nothing from the reply except its status is used, so the decoded ShoppingJson is
            // dropped here.
            if (json != null) {
                responseObject.setStatus(json.getStatus());
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }

    /**
     * Posts a comment on a product. commentBody is left out of the map when null, while
     * replyCommentID is always sent whatever its value. As with favOneProduct, the status is the
     * only result.
     */
    @Override
    public ResponseObject commentProduct(int pid, int userID, String commentBody, int replyCommentID) {
        ResponseObject responseObject = new ResponseObject();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", pid);
            params.put("userID", userID);
            if (commentBody != null) {
                params.put("commentBody", commentBody);
            }
            params.put("replyCommentID", replyCommentID);
            HttpEntity entity = mNetConnection.getPostEntity("commentProduct", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                responseObject.setStatus(json.getStatus());
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }

    /**
     * Sends an empty parameter map. Every path that finishes the fetch returns from inside the
     * try: a null body returns early, and both branches of the json test return. The final return
     * is therefore reached only through a catch.
     */
    @Override
    public ResponseObject<Integer> getUserSexHander() {
        ResponseObject<Integer> resuleResponse = new ResponseObject<Integer>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            HttpEntity entity = mNetConnection.getPostEntity("getUserSexHander", params);
            ShoppingJson json = null;
            if (entity == null) {
                resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                    return resuleResponse;
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                // The sex value is stored whatever the status, before the status itself is copied.
                resuleResponse.setObject(json.getSex());
                resuleResponse.setStatus(json.getStatus());
                return resuleResponse;
            } else {
                resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                return resuleResponse;
            }
        } catch (ClientProtocolException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (Exception e) {
            resuleResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resuleResponse;
    }

    /**
     * Fetches notifications from start onwards for one source, with notifyTime sent as a long. The
     * list is kept only for OK or NO_MORE.
     */
    @Override
    public ResponseObject<List<UserNotify>> getNotify(int start, int notifySrc, long notifyTime) {
        ResponseObject<List<UserNotify>> responseObject = new ResponseObject<List<UserNotify>>();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("start", start);
            params.put("notifySrc", notifySrc);
            params.put("notifyTime", notifyTime);
            HttpEntity entity = mNetConnection.getPostEntity("getNotify", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                responseObject.setStatus(json.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(json.getStatus())
                        || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(json.getStatus())) {
                    responseObject.setObject(json.getNotifies());
                }
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }

    /**
     * Asks for the remaining count per SKU of one product through the order helper with a null
     * action. Only productsSkuRestNum is copied into a fresh object, and only for OK or NO_MORE;
     * other statuses return the status alone.
     */
    @Override
    public ProductSpecificationJson getProductSpecification(int productID) {
        ProductSpecificationJson keyValuesJson = new ProductSpecificationJson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pid", productID);
        ProductSpecificationJson productSpecificationJson = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection, null,
                params, "products/getOrderProductRestNum", ProductSpecificationJson.class, null);
        if (productSpecificationJson == null) {
            keyValuesJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            String status = productSpecificationJson.getStatus();
            keyValuesJson.setStatus(status);
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)){
                keyValuesJson.setProductsSkuRestNum(productSpecificationJson.getProductsSkuRestNum());
            }
        }
        return keyValuesJson;
    }

    /**
     * The action argument is not put in the params; the order helper receives it as a separate
     * argument. pids goes as an int array and totalPrice as a float. The shipping price is copied
     * whatever status came back.
     */
    @Override
    public OrderExpressPriceJson getOrderExpressPrice(String action, String province, String city, float totalPrice,
            String source, int[] pids, int shippingMode) {
        OrderExpressPriceJson orderExpressPriceJson = new OrderExpressPriceJson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("province", province);
        params.put("city", city);
        params.put("totalPrice", totalPrice);
        params.put("source", source);
        params.put("pids", pids);
        params.put("shippingMode", shippingMode);
        
        OrderExpressPriceJson expressPriceJson = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection, action, params,
                "order/getOrderExpressPrice", OrderExpressPriceJson.class, null);
        if (expressPriceJson != null) {
            orderExpressPriceJson.setStatus(expressPriceJson.getStatus());
            orderExpressPriceJson.setShippingPrice(expressPriceJson.getShippingPrice());
        } else {
            orderExpressPriceJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return orderExpressPriceJson;
    }

    /**
     * Reports a product id and an int source to the server. Only the status is returned, and a
     * null entity or body yields STATUS_ERROR.
     */
    @Override
    public ResponseObject staticBlankScreenLinkOfBuy(int pid, int source) {
        ResponseObject responseObject = new ResponseObject();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", pid);
            params.put("source", source);
            HttpEntity entity = mNetConnection.getPostEntity("staticBlankScreenLinkOfBuy", params);
            ShoppingJson json = null;
            if (entity == null) {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String resultStr = InputReader.gzipInStreamToString(entity);
                if (resultStr == null) {
                    responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    resultStr = resultStr.trim();
                    json = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, resultStr);
                }
            }
            if (json != null) {
                responseObject.setStatus(json.getStatus());
            }
        } catch (ClientProtocolException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return responseObject;
    }
    
    /**
     * Sends product ids, total price and source, and copies only status, address info and prompt
     * message into a fresh object. No OK/NO_MORE test is applied to those copies.
     */
    @Override
    public OrderAuxInfoJson getOrderAuxInfo(String action, int[] pids, float totalPrice, String source) {
        OrderAuxInfoJson auxInfoJson = new OrderAuxInfoJson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pids", pids);
        params.put("totalPrice", totalPrice);
        params.put("source", source);
        OrderAuxInfoJson orderAuxInfoJson = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection,action, params,
                "order/getOrderAuxInfo", OrderAuxInfoJson.class, null);
        if (orderAuxInfoJson != null) {
            auxInfoJson.setStatus(orderAuxInfoJson.getStatus());
            auxInfoJson.setAddrsInfo(orderAuxInfoJson.getAddrsInfo());
            auxInfoJson.setPromptMsg(orderAuxInfoJson.getPromptMsg());
        } else {
            auxInfoJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return auxInfoJson;
    }
    
    /**
     * Pages order details by page and size for one order number and user id, both sent as strings.
     * The detail list is copied only for OK or NO_MORE.
     */
    @Override
    public OrderDetailJson getOrderDetail(String action, String orderNo, String userId, int page, int size) {
        OrderDetailJson orderDetailJson = new OrderDetailJson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("userId", userId);
        params.put("page", page);
        params.put("size", size);
        OrderDetailJson tempOrderDetailJson = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection,
                action, params, "order/getOrderDetail", OrderDetailJson.class, null);
        if (tempOrderDetailJson == null) {
            orderDetailJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            String status = tempOrderDetailJson.getStatus();
            orderDetailJson.setStatus(status);
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                    || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)){
                orderDetailJson.setOrderDetails(tempOrderDetailJson.getOrderDetails());
            }
        }
        return orderDetailJson;
    }
    /**
     * Flattens an OrderDetail into request params field by field and posts it with the caller's
     * action. Back come status, order number and tip. order is dereferenced on the first line, so
     * it must be non-null.
     */
    @Override
    public OrderDetailActionJson orderDetailAction(String action,boolean cart ,OrderDetail order,String[] orderNos){
        OrderDetailActionJson orderJson = new OrderDetailActionJson();
        Map<String, Object> params = new HashMap<String, Object>();
        // The action key inside params comes from the order object, while the method's own action
        // argument is passed separately to the helper; the two are never compared or merged.
        params.put("action",order.getAction());
        params.put("coopId",order.getCoopId());
        params.put("orderNos",orderNos);
        params.put("orderName",order.getOrderName());
        params.put("orderPic",order.getOrderPic());
        params.put("buyerUserNickName",order.getBuyerUserNickName());
        params.put("sellerNickName",order.getSellerNickName());
        params.put("buyerUserId",order.getBuyerUserId());
        params.put("sellerId",order.getSellerId());
        params.put("paymentMethodId",order.getPaymentMethodId());
        params.put("shippingAddress",order.getShippingAddress());
        params.put("postCode",order.getPostCode());
        params.put("userName",order.getUserName());
        params.put("tel",order.getTel());
        params.put("totalProductPrice",order.getTotalProductPrice());
        params.put("totalShippingPrice",order.getTotalShippingPrice());
        params.put("userRemark",order.getUserRemark());
        params.put("billingTitle",order.getBillingTitle());
        params.put("billingContent",order.getBillingContent());
        params.put("sourceProjectId",order.getSourceProjectId());
        params.put("orderStatus",order.getOrderStatus());
        params.put("orderStatusDesc",order.getOrderStatusDesc());
        params.put("paymentStatus",order.getPaymentStatus());
        params.put("paymentStatusDesc",order.getPaymentStatusDesc());
        params.put("spus", order.getSpus());
        // processType and roleID are fixed at 1 on every call, matching the processType the cart
        // requests send.
        params.put("processType",1);
        params.put("roleID",1);
        // The boolean becomes an int flag. For example, cart true sends isCart 1 and false sends
        // isCart 0; the key is always present.
        if(cart){
            params.put("isCart",1);
        }else{
            params.put("isCart",0);
        }
        // The payment method id is sent a second time, nested in a variable map under
        // PAYMENT_METHOD_ID, next to the top-level paymentMethodId.
        Map<String, Object> varParams = new HashMap<String, Object>();
        varParams.put("PAYMENT_METHOD_ID", order.getPaymentMethodId());
        params.put("variable", varParams);
        
        OrderDetailActionJson json = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection, action, params, "order/orderDetailAction", OrderDetailActionJson.class, null);
        if(json == null){
            orderJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }else{
            // The order number and tip are copied whatever the status, not just on OK.
            orderJson.setStatus(json.getStatus());
            orderJson.setOrderNo(json.getOrderNo());
            orderJson.setTip(json.getTip());
        }
        return orderJson;
    }

    /**
     * Pages the express tracking entries for one order. Status and entries are copied from any
     * decoded reply, and a null reply yields STATUS_ERROR.
     */
    @Override
    public OrderExpressInfosJson getOrderExpressInfos(String action,String orderNo,int page) {
        OrderExpressInfosJson orderExpressInfosJson = new OrderExpressInfosJson();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("page", page);
        OrderExpressInfosJson tempOrderExpressInfosJson = ServiceUtil.getPostResultCatchAllExceptionForOrder(mNetConnection,
                action, params, "order/getOrderExpressInfos", OrderExpressInfosJson.class, null);
        if (tempOrderExpressInfosJson != null) {
            orderExpressInfosJson.setStatus(tempOrderExpressInfosJson.getStatus());
            orderExpressInfosJson.setExpressInfos(tempOrderExpressInfosJson.getExpressInfos());
        } else {
            orderExpressInfosJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return orderExpressInfosJson;
    }

    /**
     * A null pageID leaves out the from key. null is passed as the helper's last argument, and the
     * module groups are stored whatever the status.
     */
    @Override
    public ResponseObject<List<PageModuleGroup.ModuleGroupBean>> getPageStyle(String pageID) {
        ResponseObject<List<PageModuleGroup.ModuleGroupBean>> resultResponse = new ResponseObject<List<PageModuleGroup.ModuleGroupBean>>();
        Map<String, Object> params = new HashMap<String, Object>();
        if(pageID!=null) params.put("from", pageID);
        PageModuleGroup.Parser json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, "getPageStyle",PageModuleGroup.Parser.class, null);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            resultResponse.setStatus(json.getStatus());
            resultResponse.setObject(json.getGroups());
        }
        return resultResponse;
    }
    
    /**
     * latestTime is sent as a long. The decoded splash list and status are copied as they come,
     * with no OK/NO_MORE filter.
     */
    @Override
    public ResponseObject<List<SplashScreen.EntityBean>> getSplashScreenList(long latestTime){
        ResponseObject<List<SplashScreen.EntityBean>> resultResponse = new ResponseObject<List<SplashScreen.EntityBean>>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("latestTime", latestTime);
        SplashScreen.JsonClass json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, "getSplashScreenList",SplashScreen.JsonClass.class, resultResponse);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            resultResponse.setStatus(json.getStatus());
            resultResponse.setObject(json.getSplashScreenList());
        }
        return resultResponse;
    }
     
    /**
     * Sends batched view and buy statistics. Each array that is null or empty is left out. If all
     * four are left out, STATUS_ERROR is returned without any request. For example, only
     * detailViewProducts holding 3 and 7 sends that one key.
     */
    public @Override ResponseObject viewDetail(int[] detailViewProducts,int[] detailViewCombs,int[] buyCombs,int[] viewBrandProducts){
        ResponseObject responseObject = new ResponseObject();
        Map<String, Object> params = new HashMap<String, Object>();
        if(detailViewProducts!=null && detailViewProducts.length>0) params.put("detailViewProducts", detailViewProducts);
        if(detailViewCombs!=null && detailViewCombs.length>0) params.put("detailViewCombs", detailViewCombs);
        if(buyCombs!=null && buyCombs.length>0) params.put("buyCombs", buyCombs);
        if(viewBrandProducts!=null && viewBrandProducts.length>0) params.put("viewBrandProducts", viewBrandProducts);
        if(params.isEmpty()){
            responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }else{
            // Uses the plain getPostResult variant with a null last argument; only the reply
            // status is kept.
            ShoppingJson json = ServiceUtil.getPostResult(mNetConnection, params, "stat/viewDetail", ShoppingJson.class, null);
            if (json != null) {
                responseObject.setStatus(json.getStatus());
            } else {
                responseObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            }
        }
        return responseObject;
    }

    public String getClientBasicMessageStartWithAndSymbol() {
        return mNetConnection.getClientBasicMessageStartWithAndSymbol();
    }
    
    /**
     * Sends six update timestamps and turns the reply's list of key/value items into a map. The
     * server's interval goes into intervalLongValue and its status into the status field. The
     * parameter names are sent exactly as written here.
     */
    @Override public ResponseObject<Map<String,String>> getServerUpdate(long dailyUpdateTime,long combUpdateTime,long combInfoUpdateTime,long brandUpdateTime,long jrtjUpdateTime,long hdfkUpdateTime) {
        ResponseObject<Map<String,String>> resultResponse = new ResponseObject<Map<String,String>>();
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("dailyTime", dailyUpdateTime);
        params.put("combinationTime", combUpdateTime);
        params.put("starWarCityBoyCombinationTime", combInfoUpdateTime);
        params.put("brandProductsTime", brandUpdateTime);
        params.put("jrtjUpdateTime",jrtjUpdateTime);
        params.put("hdfkUpdateTime",hdfkUpdateTime);
        ServerUpdate.JsonClass json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, "getServerUpdate", ServerUpdate.JsonClass.class, resultResponse);
        if(json!=null){
            List<ServerUpdate.UpdateMsgItem> msgItem = json.getUpdateMsg();
            // A null item list gives length 0, so the loop is skipped and the stored object is
            // null, not an empty map.
            int length = (msgItem!=null)?msgItem.size():0;
            Map<String,String> msgMap =null;
            for(int i=0;i<length;i++){
                ServerUpdate.UpdateMsgItem temp = msgItem.get(i);
                String key = null;
                String value=null;
                if(temp!=null){
                    key = temp.getKey();
                    value = temp.getValue();
                }
                // An item that is null, or that has a null key or value, is skipped. For example,
                // items a=1, null and b=null give the map {a=1}.
                if(key == null || value ==null) continue;
                // The map is created lazily on the first usable pair, so a reply with items but
                // none usable still stores null. A repeated key keeps the value seen last.
                if(msgMap == null) msgMap = new HashMap<String,String>();
                msgMap.put(key, value);
            }
            // Interval and status are stored even when no map was built.
            resultResponse.setIntervalLongValue(json.getInterval());
            resultResponse.setObject(msgMap);
            resultResponse.setStatus(json.getStatus());
        }else{
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resultResponse;
    }
    
    /**
     * Posts an empty map to getServerTime and returns the server's time string as the object,
     * copied whatever the status.
     */
    @Override
    public ResponseObject<String> getPhoneMailCurrentTime(){
        ResponseObject<String> resultResponse = new ResponseObject<String>();
        Map<String, Object> params = new HashMap<String, Object>();
        ShoppingJson json = ServiceUtil.getPostResultCatchAllException(mNetConnection, params, "getServerTime", ShoppingJson.class, null);
        if (json == null) {
            resultResponse.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            resultResponse.setStatus(json.getStatus());
            resultResponse.setObject(json.getTime());
        }
        return resultResponse;
    }
    
    /**
     * Fetches guide categories for one level, sending catID as parentId. The category list and ads
     * are copied only for OK or NO_MORE; other statuses return the status alone.
     */
    @Override 
        public ShoppingCategoryComb getShoppingGuideCats(int level,int catID){
            ShoppingCategoryComb combJson= new ShoppingCategoryComb();
            Map<String,Object> values = new HashMap<String,Object>();
            values.put("level",level);
            values.put("parentId",catID);
            ShoppingCategoryComb comp =  ServiceUtil.getPostResultCatchAllException(mNetConnection, values, "getShoppingGuideCats",ShoppingCategoryComb.class, null);
            if(comp == null){
                combJson.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            }else{
                String status = comp.getStatus();
                combJson.setStatus(status);
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                        || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                    combJson.setCatList(comp.getCatList());
                    combJson.setAds(comp.getAds());
                }
            }
            return combJson;
        }
}
