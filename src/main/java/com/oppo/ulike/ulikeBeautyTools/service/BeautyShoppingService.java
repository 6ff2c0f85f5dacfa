package com.oppo.ulike.ulikeBeautyTools.service;

import com.oppo.ulike.shopping.model.Brand;
import com.oppo.ulike.shopping.model.BrandProduct;
import com.oppo.ulike.shopping.model.CartJsons;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.OrderAuxInfoJson;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.OrderExpressInfosJson;
import com.oppo.ulike.shopping.model.OrderExpressPriceJson;
import com.oppo.ulike.shopping.model.PageModuleGroup;
import com.oppo.ulike.shopping.model.ProductSpecificationJson;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingBanner;
import com.oppo.ulike.shopping.model.ShoppingCategoryComb;
import com.oppo.ulike.shopping.model.ShoppingCategoryDetail;
import com.oppo.ulike.shopping.model.ShoppingComment;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.SplashScreen;
import com.oppo.ulike.shopping.model.UserNotify;

import java.util.List;
import java.util.Map;

/**
 * Shopping
 *
 */
public interface BeautyShoppingService {

    /**
     * 获取时尚街
     *
     * @param from 调用来源
     * @return info
     */
    ResponseObject<List<ShoppingBanner>> getBannerList(ShoppingJson.BANNER_LIST_FROM from);

    /**
     * 获取商品详情，获取单品详情/主题购详情/品牌购详情/分类购详情 可以在参数sort查看列表中每个项目的含义
     *
     * @param productId   商品id
     * @param currentUser 当前登录用户昵称（可为空）
     * @param sort        0=单品，1=组合，2=品牌，3=分类
     * @return info
     */
    ResponseObject<ShoppingProduct> getProductDetail(int productId, String currentUser, int sort, ShoppingJson.PRODUCT_DETAIL_FROM from);

    /**
     * Unlike getProductDetail, this takes firstLevelID together with firstLevelName and a userId
     * string instead of the current user's nickname. It also has no call-source enum, so callers
     * of the two methods cannot share arguments beyond sort.
     */
    ResponseObject<ShoppingProduct> getProductDetail2(int firstLevelID, String userId, int sort, String firstLevelName);

    /**
     * Takes four separate id arrays: products, combinations, brands and categories. Nothing in the
     * signature ties their lengths together.
     */
    ResponseObject viewDetail(int[] productIds, int[] combIds, int[] brandIds, int[] cateIds);

    /**
     * 获取精品推荐/正品好货/时尚组合列表/私人订制/折扣任意购/明星搭配
     *
     * @param page 列表页码
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getRefinedCombList(int page, long interval);

    /**
     * 获取精选组合列表/混搭专区/热卖专区/本周热卖/每日上新
     *
     * @param page 列表页码
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getProductsDailyPicks(int page, long interval);

    /**
     * 获取热卖列表（人气排行）
     *
     * @param page 列表页码
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getProductsPopularHot(int page);

    /**
     * 获取推荐的商品
     *
     * @param pageSize 每页大小
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getRecommendProducts(int pageSize);

    /**
     * 获取款式列表（对应新品专区、时尚分类购）
     *
     * @param cid  品类id
     * @param page 列表页码
     * @return
     */
    ShoppingCategoryDetail.ResultBean getCatProducts(ShoppingJson.CAT_PRODUCTS_FROM from, int cid, ShoppingJson.CAT_PRODUCTS_ORDER sort, int page, String filterWords);

    /**
     * 获取外观分类列表（新品/类目）
     *
     * @param isNewPro 是否只显示新品分类。0 不只，-1 只
     * @param order    默认排序方式。 0=标准排序，1=人气排序，11=价格降序,12=价格降序
     * @return
     */
    ShoppingCategoryComb getShoppingGuideCats(int isNewPro, int order);

    /**
     * Returns the JSON type directly, not wrapped in ResponseObject, like getShoppingGuideCats,
     * getCatProducts and the order methods below. Besides the full OrderDetail, it takes
     * orderTypeIsTM and the express info strings as separate arguments. No checked exceptions are
     * declared.
     */
    OrderDetailActionJson orderDetailAction(String orderId, boolean orderTypeIsTM, OrderDetail orderDetail, String[] orderExpressInfos);

    /**
     * 发表商品评论
     *
     * @param productId 商品id
     * @param score     分值(1-5)
     * @param content   内容(5-200字)
     * @param anonymous 是否匿名0不匿名，1 匿名
     * @return
     */
    ResponseObject commentProduct(int productId, int score, String content, int anonymous);

    /**
     * 产品评论列表
     *
     * @param boughtProductId
     * @param page
     * @return
     */
    ResponseObject<List<ShoppingComment>> getProductComments(int boughtProductId, int page, ShoppingJson.PRODUCTS_COMMENT_FROM from);

    /**
     * 获取收藏列表
     *
     * @param page
     * @param memberName
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getFavProducts(int page, String memberName);

    /**
     * 获取收藏列表
     *
     * @param page
     * @param memberName
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getFavProductAndComb(int page, String memberName);

    /**
     * 收藏、取消收藏
     *
     * @param pid      商品id
     * @param opt      1收藏 0 取消收藏
     * @param from     调用入口
     * @return
     */
    ResponseObject favOneProduct(int pid, int opt, ShoppingJson.FAV_ONE_PRODUCT_FROM from);

    /**
     * 评论列表
     *
     * @param pageNo 页码
     * @param type   0系统消息 1 物流信息 2，私信
     * @return
     */
    ResponseObject<List<UserNotify>> getNotify(int pageNo, int type, long end);

    /**
     * 获取url地址
     *
     * @return
     */
    String getDailyDiscountUrl();

    /**
     * 获取url地址
     *
     * @return
     */
    String getGroupDiscountUrl();

    /**
     * 获取商品购买地址
     *
     * @return
     */
    String getProductBuyUrl(int sourceId);

    /**
     * 加入购物车
     *
     * @return
     */
    ResponseObject<CartJsons> addToCart(List<CartProductItem> list);

    /**
     * 修改购买列表
     *
     * @param list
     * @return
     */
    ResponseObject<CartJsons> changeCartList(List<CartProductItem> list);

    /**
     * 删除购物车
     *
     * @param list
     * @return
     */
    ResponseObject<CartJsons> deleteCartList(List<CartProductItem> list);

    /**
     * 商品组合
     *
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getCombsByCat(int cat, long time, String arrText);

    /**
     * 获取购物车列表
     *
     * @return
     */
    ResponseObject<CartJsons> getCartList();

    /**
     * 查询购物车数量
     *
     * @return
     */
    ResponseObject<CartJsons> queryCartNum();

    /**
     * 获取我的收藏组合
     *
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getCollectedCombList(int page, int count);

    /**
     * 获取我的发布组合
     *
     * @param page
     * @param userName
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getMyCombList(int page, int userName);

    /**
     * 获取绅士街/POPULAR明星搭配。
     *
     * @param page
     * @return
     */
    ResponseObject<List<ShoppingProduct>> getMetrosexualCombList(int page, long interval);

    /**
     * Also returns the JSON type directly rather than a ResponseObject. Callers get no status
     * wrapper for this result. Like every method in this interface, it declares no checked
     * exceptions.
     */
    ProductSpecificationJson getProductSpecification(int id);

    /**
     * 获取订单详情
     *
     * @return info
     */
    OrderDetailJson getOrderDetail(String timeStamp, String from, String bizCode, int getCouponInfo, int getElectRecInvoInfo);

    /**
     * 物流信息查询
     *
     * @return info
     */
    OrderExpressInfosJson getOrderExpressInfos(String expressID, String orderId, int buyerId);

    /**
     * 根据商品ID，数量，与收货地址计算运费
     *
     * @return info
     */
    OrderExpressPriceJson getOrderExpressPrice(String city, String district, String deliveryNo, float weight, String lid, int[] itemIds, int language);

    /**
     * 获取塞章发票信息
     *
     * @return info
     */
    OrderAuxInfoJson getOrderAuxInfo(String language, int[] itemIds, float totalAmount, String wareIds);

    /**
     * 服务器状态是否更新
     *
     * @param packageinfo 首页
     * @param shouping    购物
     * @param comments    评论
     * @param messages    消息
     * @param portfolio   投资组合
     * @param announcemen 公告
     * @return Object<String>
     */
    ResponseObject<Map<String, String>> getServerUpdate(long packageinfo, long shouping, long comments, long messages, long portfolio, long announcemen);

    /**
     * 获取启动页图片
     *
     * @param status 当前本地展示的最新数据版本号
     * @return Object<String>
     */
    ResponseObject<List<SplashScreen.EntityBean>> getSplashScreenList(long status);

    /**
     * 补充上报并返回实际扣除积分数
     */
    ResponseObject<Void> addSystemMessageOfAbsent(int messageId, int score, int tag);

    /**
     * 获取当前时间
     *
     * @return
     */
    ResponseObject<String> getPhoneMailCurrentTime();

    /**
     * 静态空白页链接，获取商品购买链接地址
     *
     * @return
     */
    ResponseObject staticBlankScreenLinkOfBuy(int sourceId, int brandId);

    /**
     * 获取个性化分类页面上的数据
     *
     * @return
     */
    ResponseObject<List<PageModuleGroup.ModuleGroupBean>> getPageStyle(String cat);

    /**
     * 获取用户性别
     *
     * @return
     */
    ResponseObject<Integer> getUserSexHander();

    /**
     * 获取品牌列表
     *
     * @return
     */
    ResponseObject<List<Brand>> getBrands(int letterCode);

    /**
     * 获取品牌下商品列表
     *
     * @return
     */
    ResponseObject<List<BrandProduct>> getBrandProducts(int brandId, int page);

}
