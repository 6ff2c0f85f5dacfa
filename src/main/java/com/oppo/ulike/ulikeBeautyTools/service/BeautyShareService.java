package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.ProductCommentNotify;
import com.oppo.ulike.share.model.PushStatusInfo;
import com.oppo.ulike.share.model.ShareProductDetail;
import com.oppo.ulike.share.model.UserRank;
import com.oppo.ulike.share.model.UserUpRankLog;
import com.oppo.ulike.shopping.model.AppAdverJsons;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingTaoBaoProduct;
import com.oppo.ulike.shopping.model.ShoppingTaobaoProductRate;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

/**
 * No method here declares a checked exception, unlike the Ulike*Service interfaces. Rank type is
 * an int in getRankList but a String in getUserRankTopN.
 */
public interface BeautyShareService {

    /**
     * @param productUrl
     * @return
     */
    ResponseObject<ShareProductDetail> preShareProduct(String productUrl);

    /**
     * 解析商品真实链接与标题
     *
     * @param sourceId   商品链接数据源ID
     * @param memberName 用户名
     * @param productUrl 商品url
     * @return
     */
    ResponseObject<ShoppingProduct> submitShareProduct(int sourceId,
            int price, String memberName, String productUrl);

    /**
     * 获取我的买物列表
     *
     * @param page     列表页码
     * @param pageSize 每页大小
     * @return ResponseObject<List<ShoppingProduct>>
     */
    ResponseObject<List<ShoppingProduct>> getMySharedProducts(int page, int pageSize);

    /**
     * 获取指定商品详情
     *
     * @param productIds
     * @param memberName 用户名
     * @param from       调用来源
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getProductsDetail(int[] productIds, String memberName, ShoppingJson.PRODUCT_DETAIL_FROM from);

    /**
     * 获取系统配置
     *
     * @param version 配置版本
     * @return info
     */
    ResponseObject<BeautyShareConfig> getSystemConfig(long version);

    /**
     * 获取排行榜
     *
     * @param rankType 排行榜类型
     * @return info
     */
    ResponseObject<List<UserRank>> getRankList(int rankType);

    /**
     * Identifies the user by a memberName string, while getFriendsSharedProducts and
     * getUserRankDetail take an int userId.
     */
    ResponseObject<UlikeUser> getUserInfo(String memberName);

    /**
     * 获取系统广告
     *
     * @return appAdverParser
     */
    ResponseObject<AppAdverJsons.AppAdverParser> getAppAdver();

    /**
     * 获取好友买物列表
     *
     * @param userId 用户id
     * @return ResponseObject<List<ShoppingProduct>>
     */
    ResponseObject<List<ShoppingProduct>> getFriendsSharedProducts(int userId);

    /**
     * 获取获取通知列表
     *
     * @param page
     * @param from
     * @return ResponseObject<List<ProductCommentNotify.EntityBean>>
     */
    ResponseObject<List<ProductCommentNotify.EntityBean>> getNotifyProductComment(int page,
            ProductCommentNotify.NOTIGY_REQUEST_FROM from);

    /**
     * 删除买物
     *
     * @param boughtProductId
     * @return ResponseObject
     */
    ResponseObject delMySharedProduct(int boughtProductId);

    /**
     * 根据淘宝商品id获取淘宝返利商品信息
     *
     * @param sourceId
     * @return
     */
    ResponseObject<ShoppingTaoBaoProduct> getShoppingTaoBaoProduct(int sourceId, String taobaoItemId);

    /**
     * Paging here uses a long id plus pageSize, not a page number as in getMySharedProducts.
     */
    ResponseObject<List<ShoppingTaobaoProductRate>> getShoppingTaoBaoProductRates(int sourceId, String taobaoItemId,
            long id, int pageSize);

    /**
     * 获取指定用户排名详情
     *
     * @param userId    用户id
     * @param period    时间范围
     * @param requestID 0:榜单上级弹窗 1:榜单详情点击某个上级
     * @return
     */
    ResponseObject<UserRank> getUserRankDetail(int userId, int period, ShoppingJson.RANK_FROM requestID);

    /**
     * @param rankType 排行榜类型(7受欢迎/14分享达人)
     * @return
     */
    ResponseObject<List<UserRank>> getUserRankTopN(String rankType);

    /**
     * 上榜消息列表
     *
     * @return
     */
    ResponseObject<List<UserUpRankLog.EntityBean>> getUserRankLog(ShoppingJson.UPRANK_LOGS_REQUEST_FROM from);

    /**
     * Same signature as BeautyGlobalPushService.getPushStatus.
     */
    ResponseObject<PushStatusInfo> getPushStatus();

    /**
     * 注册个推CID
     *
     * @param userName
     * @param cid
     * @return
     */
    ResponseObject registerGetuiCID(String userName, String cid);

    /**
     * 选择性别接口
     *
     * @param sex 0未知 1男 2女
     * @return
     */
    ResponseObject selectSexForUser(ShoppingJson.USER_SEX sex);
}
