/*
 * Fetches and submits data for the sharing, ranking, push and product features by posting
 * parameter maps to named server endpoints and wrapping each reply in a ResponseObject that
 * carries a status string and, for most calls, a typed payload. Every method builds a fresh
 * HashMap of parameters and sends it through one shared NetConnection. Some methods hand the whole
 * round trip to ServiceUtil; the rest inline the same steps: get the HttpEntity, read it to text,
 * trim it, parse it with GsonHelper, then copy the status and payload. Transport and parse
 * failures become STATUS_ERROR instead of thrown exceptions, and the methods share no state beyond
 * the connection.
 */
package com.oppo.ulike.ulikeBeautyTools.service.impl;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.share.model.ProductCommentNotify;
import com.oppo.ulike.share.model.ProductCommentNotify.NOTIGY_REQUEST_FROM;
import com.oppo.ulike.share.model.PushStatusInfo;
import com.oppo.ulike.share.model.ShareProductDetail;
import com.oppo.ulike.share.model.UserRank;
import com.oppo.ulike.share.model.UserUpRankLog;
import com.oppo.ulike.shopping.model.AppAdverJsons;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShopingTaoBaoJsons;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingJson.PRODUCT_DETAIL_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.RANK_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.SERVER_STATUS;
import com.oppo.ulike.shopping.model.ShoppingJson.UPRANK_LOGS_REQUEST_FROM;
import com.oppo.ulike.shopping.model.ShoppingJson.USER_SEX;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingTaoBaoProduct;
import com.oppo.ulike.shopping.model.ShoppingTaobaoProductRate;
import com.oppo.ulike.shopping.model.TabSortConfigHelper;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShareService;
import com.oppo.ulike.ulikeBeautyTools.tool.GsonHelper;
import com.oppo.ulike.ulikeBeautyTools.tool.InputReader;
import com.oppo.ulike.ulikeBeautyTools.tool.NetConnection;
import com.oppo.ulike.ulikeBeautyTools.tool.ServiceUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

/**
 * Each public method performs one independent POST round trip and returns a newly built
 * ResponseObject. None declares a checked exception, so callers read the outcome from the status
 * rather than from a throw. Payloads are attached for STATUS_OK and, in most list and detail
 * calls, also for STATUS_NO_MORE, so a NO_MORE reply still hands over whatever it contains.
 */
public class BeautyShareServiceImpl implements BeautyShareService {

    /**
     * The only instance state: created once in the constructor and reused by every request, so the
     * methods do not otherwise affect each other.
     */
    private NetConnection mNetConnection;

    /**
     * Wraps the caller's HTTP client in a NetConnection, so every request in this class goes out
     * through the client the caller configured.
     */
    public BeautyShareServiceImpl(UlikeDefaultHttpClient uClient) {
        mNetConnection = new NetConnection(uClient);
    }

    /**
     * Posts an empty parameter map to getAppAdver through
     * ServiceUtil.getPostResultCatchAllException and treats a null return as failure. Unlike the
     * list methods, a non-null parser is attached whatever status the server sent, so callers must
     * check the status before trusting the payload.
     */
    @Override
    public ResponseObject<AppAdverJsons.AppAdverParser> getAppAdver() {
        ResponseObject<AppAdverJsons.AppAdverParser> resObject = new ResponseObject<AppAdverJsons.AppAdverParser>();

        // No parameters are sent, but an empty map is still passed because the helper's signature
        // takes one.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // resObject is passed to the helper along with the target class; whatever the helper
        // records on it, the lines below set the status again from the parser or from the error
        // branch.
        AppAdverJsons.AppAdverParser tParser = ServiceUtil.getPostResultCatchAllException(mNetConnection, paramsMap, "getAppAdver", AppAdverJsons.AppAdverParser.class, resObject);

        if (tParser != null) {
            resObject.setStatus(tParser.getStatus());
            resObject.setObject(tParser);
        } else {
            // When no parser came back, any status already present on resObject is replaced with
            // STATUS_ERROR.
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Asks push/getPushStatus for the push settings and copies the keep value and pushStatus into
     * a PushStatusInfo. Among the methods that inline the request, only this one ends with a catch
     * of Exception, so any runtime failure, not just the listed ones, becomes STATUS_ERROR.
     */
    @Override
    public ResponseObject<PushStatusInfo> getPushStatus() {
        ResponseObject<PushStatusInfo> resObject = new ResponseObject<PushStatusInfo>();
        // Built up front but attached only when the status is OK or NO_MORE; for any other status
        // the result carries no object.
        PushStatusInfo info = new PushStatusInfo();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // A null entity means no body to read; it is reported as an error without reading or
            // parsing anything.
            HttpEntity entity = mNetConnection.getPostEntity("push/getPushStatus", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                // Reads the response body into a String; a null result is treated the same way as
                // a missing entity.
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    // Trimmed so whitespace around the JSON text does not reach the parser.
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            // jsonObj stays null on both failure branches above, so this block runs only when a
            // parsed reply exists.
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                // The server's status is stored first, whatever it is; only OK and NO_MORE also
                // yield a payload, so an error status from the server reaches the caller with no
                // object set.
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus()) || SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    info.setKeep(jsonObj.getKeep());
                    info.setPushStatus(jsonObj.getPushStatus());
                    resObject.setObject(info);
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (Exception e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        }
        return resObject;
    }

    /**
     * Registers the given cid with push/registerGetuiCID together with the value of isMan and
     * returns only a status; no payload is ever attached. isMan is sent unchanged under the key
     * sex, and because HashMap accepts null values, a null cid or isMan is put into the map as
     * null rather than omitted.
     */
    @Override
    public ResponseObject registerGetuiCID(String cid, String isMan) {
        ResponseObject resObject = new ResponseObject();

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("cid", cid);
            paramsMap.put("sex", isMan);
            // Same inline read, trim and parse sequence as getPushStatus, but the reply is only
            // consulted for its status.
            HttpEntity entity = mNetConnection.getPostEntity("push/registerGetuiCID", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            // Only the status is copied; every other field of the reply is ignored.
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Sends the chosen sex to selectSexForUser and returns only the server's status, with no
     * payload.
     */
    @Override
    public ResponseObject selectSexForUser(USER_SEX sex) {
        ResponseObject resObject = new ResponseObject();

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Guarded because calling getUserSex on a null sex would throw NullPointerException;
            // with the guard the request still goes out, just without a sex key.
            if (null != sex) {
                paramsMap.put("sex", sex.getUserSex());
            }
            HttpEntity entity = mNetConnection.getPostEntity("selectSexForUser", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Requests the configuration, sending the caller's version under configVer, and on STATUS_OK
     * only builds a BeautyShareConfig from the raw Configs plus two parsed tab settings. It uses
     * ServiceUtil.getPostResult and has no try block of its own; a null return is the only failure
     * signal checked here.
     */
    @Override
    public ResponseObject<BeautyShareConfig> getSystemConfig(long ver) {
        ResponseObject<BeautyShareConfig> resObject = new ResponseObject<BeautyShareConfig>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // ver is autoboxed to a Long because the map holds Object values.
        paramsMap.put("configVer", ver);
        ShoppingJson jsonObj = ServiceUtil.getPostResult(mNetConnection, paramsMap, "getSystemConfig", ShoppingJson.class, resObject);

        if (null == jsonObj) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } else {
            String status = jsonObj.getStatus();
            resObject.setStatus(status);

            // Only STATUS_OK builds a config; NO_MORE and every other status are passed through
            // with no object attached.
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                BeautyShareConfig configObj = new BeautyShareConfig();
                Configs cs = jsonObj.getConfigs();
                configObj.setConfigs(cs);
                // The version comes from the reply, not from ver, so the object carries the
                // server's version rather than the one that was sent.
                configObj.setConfigVer(jsonObj.getConfigVer());
                // Configs can be null in a successful reply; the object then still carries the
                // null configs and the version, but its tab order and tab name settings are never
                // set.
                if (null != cs) {
                    String tabOrders = cs.getHp_tab_order();
                    String tabNames = cs.getHp_tab_name();
                    // hp_tab_order and hp_tab_name are strings inside Configs that
                    // TabSortConfigHelper turns into the shop tab order and tab name settings;
                    // either string is handed to the helper as is, with no null check here.
                    configObj.setShopTabOrderConfigs(TabSortConfigHelper.parseJson(tabOrders));
                    configObj.setShopTabNameConfigs(TabSortConfigHelper.parseTabName(tabNames));
                }
                resObject.setObject(configObj);
            }
        }
        return resObject;
    }

    /**
     * Pages through product comment notifications, parsing into ProductCommentNotify.JsonClass
     * instead of ShoppingJson and returning its getProducts list. The OK and NO_MORE branches do
     * the same thing, so a NO_MORE reply hands over its product list just like OK.
     */
    @Override
    public ResponseObject<List<ProductCommentNotify.EntityBean>> getNotifyProductComment(int startTime, NOTIGY_REQUEST_FROM reqFrom) {

        ResponseObject<List<ProductCommentNotify.EntityBean>> resObject = new ResponseObject<List<ProductCommentNotify.EntityBean>>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // start is always sent, even when startTime is 0, whereas from is dropped entirely for
            // a null reqFrom.
            paramsMap.put("start", startTime);
            if (null != reqFrom) {
                paramsMap.put("from", reqFrom.getCommentNotifyFrom());
            }

            HttpEntity entity = mNetConnection.getPostEntity("getNotifyProductComment", paramsMap);
            ProductCommentNotify.JsonClass jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    // Parsed into the feature's own JsonClass because the notification list is
                    // read from that class, not from ShoppingJson.
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ProductCommentNotify.JsonClass.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Fetches the rank change logs, parsing into UserUpRankLog.JsonClass and returning getRankLogs
     * for OK or NO_MORE. The only parameter is the optional from value, so a null req_from posts
     * an empty map.
     */
    @Override
    public ResponseObject<List<UserUpRankLog.EntityBean>> getUserRankLog(UPRANK_LOGS_REQUEST_FROM req_from) {

        ResponseObject<List<UserUpRankLog.EntityBean>> resObject = new ResponseObject<List<UserUpRankLog.EntityBean>>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            if (null != req_from) {
                paramsMap.put("from", req_from.getUpRankLogsFrom());
            }
            HttpEntity entity = mNetConnection.getPostEntity("getUserRankLog", paramsMap);
            UserUpRankLog.JsonClass jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(UserUpRankLog.JsonClass.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRankLogs());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRankLogs());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Posts startRank under rankID to getRankList and returns the ranks list from ShoppingJson for
     * OK or NO_MORE; any other status leaves the object unset.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<List<UserRank>> getRankList(int startRank) {
        ResponseObject<List<UserRank>> resObject = new ResponseObject<List<UserRank>>();

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("rankID", startRank);

            HttpEntity entity = mNetConnection.getPostEntity("getRankList", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRanks());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRanks());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Loads one rank's users starting at startSerial and assembles a UserRank from the reply's
     * users, rank name and rank time. The rank ID is taken from the rankId argument rather than
     * the reply, so the returned object carries the id that was requested.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<UserRank> getUserRankDetail(int rankId, int startSerial, RANK_FROM reqFrom) {
        // A raw ResponseObject is assigned to the typed variable, an unchecked conversion whose
        // warning the method's SuppressWarnings annotation silences.
        ResponseObject<UserRank> resObject = new ResponseObject();
        // Created before the try and filled only on OK or NO_MORE, where both branches copy
        // exactly the same fields.
        UserRank user = new UserRank();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("rankID", rankId);
            // For example, rankId 3 with startSerial 20 and a null reqFrom posts rankID 3 and
            // start 20 with no from key.
            paramsMap.put("start", startSerial);
            if (null != reqFrom) {
                paramsMap.put("from", reqFrom.getRankFrom());
            }

            HttpEntity entity = mNetConnection.getPostEntity("getUserRankDetail", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    user.setUsers(jsonObj.getUsers());
                    user.setRankName(jsonObj.getRankName());
                    user.setRankTime(jsonObj.getRankTime());
                    user.setRankID(rankId);
                    resObject.setObject(user);
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    user.setUsers(jsonObj.getUsers());
                    user.setRankName(jsonObj.getRankName());
                    user.setRankTime(jsonObj.getRankTime());
                    user.setRankID(rankId);
                    resObject.setObject(user);
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }

        return resObject;
    }


    /**
     * Looks up a user by a numeric id given as text. uid is trimmed and parsed with
     * Integer.parseInt, so " 42 " becomes 42, while null, "abc" or a value outside int range
     * leaves userID at 0, and the request is still sent with userID 0.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<UlikeUser> getUserInfo(String uid) {
        ResponseObject<UlikeUser> resObject = new ResponseObject<UlikeUser>();
        int userID = 0;
        try {
            if (null != uid) {
                String tmpUid = uid.trim();
                // The inner try keeps a NumberFormatException away from the outer handlers, so an
                // unparsable uid never turns into STATUS_ERROR by itself.
                try {
                    userID = Integer.parseInt(tmpUid);
                } catch (NumberFormatException e) {
                    //ignore
                }
            }

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("userID", userID);

            HttpEntity entity = mNetConnection.getPostEntity("getUserInfo", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                // getUser is attached for OK and NO_MORE alike; every other status leaves the
                // object unset.
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getUser());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getUser());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Fetches the top rank lists; start_time is sent under the key from and left out when null.
     * Results are read from the same getRanks field that getRankList uses and are attached for OK
     * or NO_MORE.
     */
    @Override
    public ResponseObject<List<UserRank>> getUserRankTopN(String start_time) {

        ResponseObject<List<UserRank>> resObject = new ResponseObject<List<UserRank>>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            if (null != start_time) {
                paramsMap.put("from", start_time);
            }

            HttpEntity entity = mNetConnection.getPostEntity("getUserRankTopN", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRanks());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getRanks());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Shares product pid in category catId with an optional description and icon size, returning
     * the product from the reply for OK or NO_MORE. shareDesc and iconSize are added only when
     * non-null, so omitted values never appear in the map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<ShoppingProduct> submitShareProduct(int pid, int catId, String shareDesc, String iconSize) {
        ShoppingJson jsonObj = null;
        ResponseObject<ShoppingProduct> resObject = new ResponseObject<ShoppingProduct>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("pid", pid);
            paramsMap.put("catId", catId);
            if (null != shareDesc) {
                paramsMap.put("shareDesc", shareDesc);
            }
            if (null != iconSize) {
                paramsMap.put("iconSize", iconSize);
            }
            // The request is skipped when pid is 0 or negative: entity stays null, so the check
            // below reports STATUS_ERROR without any network call. For example pid 0 yields an
            // error status and no object, while pid 7 posts pid 7 together with the given catId.
            HttpEntity entity = null;
            if (pid > 0) {
                entity = mNetConnection.getPostEntity("submitShareProduct", paramsMap);
            }

            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProduct());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProduct());
                }
            }

        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }

        return resObject;
    }

    /**
     * Fetches details for a batch of product ids on behalf of a user and returns the products list
     * for OK or NO_MORE. The uid is parsed as in getUserInfo, falling back to 0, and the from key
     * is added only for a non-null reqFrom.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<List<ShoppingProduct>> getProductsDetail(int[] ids, String uid, PRODUCT_DETAIL_FROM reqFrom) {
        ResponseObject<List<ShoppingProduct>> resObject = new ResponseObject<List<ShoppingProduct>>();
        int userID = 0;
        try {

            if (null != uid) {
                String tmpUid = uid.trim();
                try {
                    userID = Integer.parseInt(tmpUid);
                } catch (NumberFormatException e) {
                    //ignore
                }
            }

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            if (null != ids) {
                // The whole int array goes into the map as one value under pids, and its encoding
                // is left to NetConnection; a null array omits the key.
                paramsMap.put("pids", ids);
            }
            // userID is always sent: 0 when uid was null or not a valid int, otherwise the parsed
            // number.
            paramsMap.put("userID", userID);

            if (null != reqFrom) {
                paramsMap.put("from", reqFrom.getProductDetailReqFrom());
            }

            HttpEntity entity = mNetConnection.getPostEntity("getProductsDetail", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Pages through friends' shared products, sending lastID under start, and returns the products
     * list for OK or NO_MORE.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<List<ShoppingProduct>> getFriendsSharedProducts(int lastID) {
        ResponseObject<List<ShoppingProduct>> resObject = new ResponseObject<List<ShoppingProduct>>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("start", lastID);

            HttpEntity entity = mNetConnection.getPostEntity("getFriendsSharedProducts", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Pages through the products shared by account ssoID, sending it under the lowercase key ssoid
     * along with lastID under start, and returns the products list for OK or NO_MORE.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject<List<ShoppingProduct>> getMySharedProducts(int ssoID, int lastID) {
        ResponseObject<List<ShoppingProduct>> resObject = new ResponseObject<List<ShoppingProduct>>();
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("ssoid", ssoID);
            paramsMap.put("start", lastID);

            HttpEntity entity = mNetConnection.getPostEntity("getMySharedProducts", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
                if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                } else if (SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(jsonObj.getStatus())) {
                    resObject.setObject(jsonObj.getProducts());
                }
            }
        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }

    /**
     * Submits a product URL to preShareProduct through ServiceUtil.getPostResultCatchAllException,
     * parsing straight into ShareProductDetail. The detail object is attached only on STATUS_OK;
     * other server statuses pass through with no object, and a null result becomes STATUS_ERROR.
     */
    @Override
    public ResponseObject<ShareProductDetail> preShareProduct(String userURL) {
        ResponseObject<ShareProductDetail> resObject = new ResponseObject<ShareProductDetail>();

        Map<String, Object> paramsMap = new HashMap<String, Object>();

        // TextUtils.isEmpty is true for null and for zero length, so either case sends no url key
        // at all.
        if (!TextUtils.isEmpty(userURL)) {
            paramsMap.put("url", userURL);
        }
        ShareProductDetail productDetail = ServiceUtil.getPostResultCatchAllException(mNetConnection, paramsMap, "preShareProduct", ShareProductDetail.class, resObject);
        if (null != productDetail) {
            String status = productDetail.getStatus();
            resObject.setStatus(status);
            if (SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                resObject.setObject(productDetail);
            }
        } else {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }

        return resObject;
    }

    /**
     * Fetches an external product's details by pid and outerid through ServiceUtil. The result of
     * getTb_products is attached regardless of the status the server returned, so callers must
     * check the status before using the object.
     */
    @Override
    public ResponseObject<ShoppingTaoBaoProduct> getShoppingTaoBaoProduct(int productId, String outerId) {
        ResponseObject<ShoppingTaoBaoProduct> resProduct = new ResponseObject<ShoppingTaoBaoProduct>();

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pid", productId);
        // outerId is put even when null, since HashMap accepts null values.
        paramsMap.put("outerid", outerId);

        ShopingTaoBaoJsons.TaoBaoParser taoBaoParser = ServiceUtil.getPostResultCatchAllException(mNetConnection, paramsMap, "taobao/getProudctTbDetails", ShopingTaoBaoJsons.TaoBaoParser.class, resProduct);

        if (taoBaoParser != null) {
            resProduct.setStatus(taoBaoParser.getStatus());
            resProduct.setObject(taoBaoParser.getTb_products());
        } else {
            resProduct.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resProduct;
    }

    /**
     * Pages product ratings for pid and outerid, also sending user_num_id and page; all four
     * parameters are always sent. As in getShoppingTaoBaoProduct, the list from getTb_product_rate
     * is attached whatever the status, and a null parser becomes STATUS_ERROR.
     */
    @Override
    public ResponseObject<List<ShoppingTaobaoProductRate>> getShoppingTaoBaoProductRates(int productId, String outerId, long userNumId, int page) {
        ResponseObject<List<ShoppingTaobaoProductRate>> resProductRates = new ResponseObject<List<ShoppingTaobaoProductRate>>();

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pid", productId);
        paramsMap.put("outerid", outerId);
        paramsMap.put("user_num_id", userNumId);
        paramsMap.put("page", page);


        ShopingTaoBaoJsons.TaoBaoRatesParser taoBaoRatesParser = ServiceUtil.getPostResultCatchAllException(mNetConnection, paramsMap, "taobao/getProudctTbRates", ShopingTaoBaoJsons.TaoBaoRatesParser.class, resProductRates);

        if (taoBaoRatesParser != null) {
            resProductRates.setStatus(taoBaoRatesParser.getStatus());
            resProductRates.setObject(taoBaoRatesParser.getTb_product_rate());
        } else {
            resProductRates.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resProductRates;
    }

    /**
     * Deletes the shared product pid and reports only the status. Unlike submitShareProduct, pid
     * is not checked before sending, so pid 0 or a negative value is still posted.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ResponseObject delMySharedProduct(int pid) {
        ResponseObject resObject = new ResponseObject();

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("pid", pid);

            HttpEntity entity = mNetConnection.getPostEntity("delMySharedProduct", paramsMap);
            ShoppingJson jsonObj = null;
            if (null == entity) {
                resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            } else {
                String result = InputReader.gzipInStreamToString(entity);
                if (null == result) {
                    resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
                } else {
                    String tmpStr = result.trim();
                    jsonObj = GsonHelper.getInstence().getObjFromEncodeStr(ShoppingJson.class, tmpStr);
                }
            }
            // Success is read only from the status; the rest of the reply is unused.
            if (null != jsonObj) {
                resObject.setStatus(jsonObj.getStatus());
            }

        } catch (ClientProtocolException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (HttpException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IOException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        } catch (IllegalStateException e) {
            resObject.setStatus(SERVER_STATUS.STATUS_ERROR.getServerStatus());
        }
        return resObject;
    }
}
