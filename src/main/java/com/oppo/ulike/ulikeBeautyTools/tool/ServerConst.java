/*
 * Holds the client's server wiring: eight private tables of base addresses, each with six entries,
 * and the SERVER_ROOT_ADD enum, whose constants each pick one column of every table through a
 * shared index. Each enum getter reads its table at that index and passes the entry through
 * redirect. redirect can swap the scheme and authority for the one set in a system property, and
 * it reads that property again on each call. The remaining members are string constants: relative
 * action paths and request-parameter keys, grouped per endpoint into nested interfaces, which
 * callers join to a base address. Nothing here sends a request.
 */
package com.oppo.ulike.ulikeBeautyTools.tool;

public class ServerConst {

    /**
     * A bare action name with no folder or .action suffix, kept at class level rather than in the
     * Actions interface.
     */
    public static final String GetUserSexHander_ACTION = "getUserSexHander";
    public static final String FROM_SHOPPING = "shopping";
    public static final String FROM_LIRENBA = "lirenba";
    /**
     * 根节点地址
     */
    private static final String SERVER_ADDS[] = {
    		"http://172.18.100.12:8080/javacms/user/",
        "http://203.0.113.1:8889/ulikemm/user/",
        "http://203.0.113.2:8889/ulikemm/user/",
        "http://gamma-host.example:7058/ulikemm/user/",
        "http://api.release.example/ulikemm/user/",
        "http://api.release.example/ulikemm/user/"
    };
    /**
     * 购物部分的数据地址
     */
    private static final String SHOPPING_SERVER_ADDS[] = {
    	"http://172.18.100.12:8888/",
        "http://203.0.113.1:8888/",
        "http://203.0.113.2:8000/",
        "http://gamma-host.example:8000/",
        "http://mall.release.example/",
        "http://mall.release.example/"
    };

    /**
     * 系统取图片地址
     */
    private static final String PIC_SERVER[] = {
        "http://203.0.113.3:8888",
        "http://203.0.113.1:8889", 
        "http://203.0.113.2:8889", 
        "http://gamma-host.example",
        "http://files.release.example",
        "http://files.release.example"
    };

    /**
     * Push bases. Like every table here, it needs one entry per SERVER_ROOT_ADD constant, in
     * envIdx order. getPushSvrUrl indexes it directly, so a shorter table would throw
     * ArrayIndexOutOfBoundsException for the later environments.
     */
    private static final String PUSh_SERVER_ADDS[] = {
        "http://203.0.113.3:8887/",
        "http://203.0.113.1:8887/",
        "http://203.0.113.2:8887/",
        "http://203.0.113.3:8887/",
        "http://pull.release.example/",
        "http://pull.release.example/"
    };

    /**
     * Global push bases, read only by getGlobalPushSvrUrl. At indexes 1 to 5 the host or port
     * differs from the push table, so the two getters return different strings for those
     * environments.
     */
    private static final String GLOBAL_PUSh_SERVER_ADDS[] = {
    	 "http://203.0.113.3:8887/",
        "http://203.0.113.1:8080/",
        "http://203.0.113.2:8080/",
        "http://203.0.113.3:8080/",
        "http://api.release.example:8885/",
         "http://api.release.example:8885/"
    };

    /**
     * Search bases. Like the push, web and order tables, entries 0 and 3 are identical, so LOCAL
     * and GAMMA resolve to the same search address unless redirect replaces it.
     */
    private static final String SEARCH_SERVER_ADDS[] = {
        "http://203.0.113.3:8887/",
        "http://203.0.113.1:8885/",
        "http://203.0.113.2:8885/",
    	  "http://203.0.113.3:8887/",
    	  "http://search.release.example/",
        "http://search.release.example/"
    };

    /**
     * Web-page bases. Each entry's only path is the trailing slash, so relative paths append
     * straight after the port or host.
     */
    private static final String WEB_HTML_SERVER_ADDS[] = {
        "http://203.0.113.3:8887/",
        "http://203.0.113.1:8884/",
        "http://203.0.113.2:8884/",
    	  "http://203.0.113.3:8887/",
    	  "http://web.release.example/",
         "http://web.release.example/"
    };

    /**
     * Order bases. Each ends in a slash, so a relative path such as order/getOrderDetail from
     * Actions can be concatenated without a separator.
     */
    private static final String ORDER_SERVER_ADDS[] = {
       "http://203.0.113.3:8887/",
       "http://203.0.113.1:8002/",
       "http://203.0.113.2:8002/",
       "http://203.0.113.3:8887/",
       "http://order.release.example/",
       "http://order.release.example/"
    };

    /**
     * The one server setting: the system property "ubeauty.server" (scheme://host:port). When set,
     * every server address the app reaches is sent to that host instead; unset, the address stays.
     */
    public static String redirect(String url) {
        // The property is read on every call rather than cached, so setting or clearing it at
        // runtime changes the result of the very next getter call.
        String server = System.getProperty("ubeauty.server");
        // A null url comes back as null, and an empty property value counts as unset, so both
        // cases skip the rewrite.
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    /**
     * A one-method contract that returns an environment constant. An object implementing it gives
     * a caller access to all eight base-address getters through that constant.
     */
    public static interface ServerRootAdd {
        SERVER_ROOT_ADD getServerRootAdd();
    }
    
    /**
     * Each constant names one environment and carries the column index into all eight address
     * tables. Every getter does the same two steps: read that column, then pass it through
     * redirect. The result is therefore the table entry unless the ubeauty.server property is set.
     */
    public enum SERVER_ROOT_ADD {
        /**
         * The envIdx values run 0 to 5 and match declaration order. A new constant needs the next
         * index and a new entry in each of the eight tables, or its getters throw
         * ArrayIndexOutOfBoundsException.
         */
        LOCAL(0),
        DEVELOP(1),
        TEST(2),
        GAMMA(3),
        RELEASE(4),
        /**
         * In every one of the eight tables, entries 4 and 5 are identical, so this constant yields
         * exactly the same addresses as RELEASE. The semicolon on the next line ends the constant
         * list before the field.
         */
        TEST_RELEASE_DATA(5),
        ;

        /**
         * The 0 default is always overwritten by the constructor. This index is the only
         * per-constant state, set once when the enum initialises.
         */
        private int envIdx = 0;

        /**
         * Enum constructors are implicitly private, so the explicit modifier changes nothing.
         */
        private SERVER_ROOT_ADD(int envIdx) {
            this.envIdx = envIdx;
        }

        /**
         * User-service base. Its entries end in /user/, so under a redirect the path ulikemm/user/
         * is kept and only the host and port change.
         */
        public final String getSvrUrl() {
            return redirect(ServerConst.SERVER_ADDS[envIdx]);
        }

        public final String getShoppingSvrUrl() {
            return redirect(ServerConst.SHOPPING_SERVER_ADDS[envIdx]);
        }

        /**
         * Picture base. These entries lack a trailing slash, unlike the other tables, so the
         * pattern matches the whole string and a redirect returns exactly the property value.
         */
        public final String getPicSvrUrl() {
            return redirect(ServerConst.PIC_SERVER[envIdx]);
        }

        /**
         * Push base for this constant's column. Because the method is final, no constant can
         * override it with a body of its own.
         */
        public final String getPushSvrUrl() {
            return redirect(ServerConst.PUSh_SERVER_ADDS[envIdx]);
        }

        /**
         * Search base, found by the same index-then-redirect steps as the other getters.
         */
        public final String getSearchSvrUrl() {
            return redirect(ServerConst.SEARCH_SERVER_ADDS[envIdx]);
        } 

        /**
         * Web-page base. Under a redirect the result is the property value followed by a slash.
         */
        public final String getWebHtmlSvrUrl() {
            return redirect(ServerConst.WEB_HTML_SERVER_ADDS[envIdx]);
        }

        /**
         * Order base for this constant's column.
         */
        public final String getOrderSvrUrl() {
            return redirect(ServerConst.ORDER_SERVER_ADDS[envIdx]);
        }
        /**
         * Global push base. For LOCAL this equals getPushSvrUrl's result, since entry 0 of both
         * tables is the same.
         */
        public final String getGlobalPushSvrUrl() {
            return redirect(ServerConst.GLOBAL_PUSh_SERVER_ADDS[envIdx]);
        }
    }


    /**
     * Combination type codes are digit strings, not ints, so comparisons must use equals.
     * COMB_USER and COMB_WARDROBE share a comment but hold different codes, 0 and 3.
     */
    public static final String COMB_USER = "0";//用户搭配
    public static final String COMB_ADMIN = "1";//优客搭配
    public static final String COMB_ADMIN_SUB = "2";//优客搭配子类
    public static final String COMB_WARDROBE = "3";//用户搭配
    /**
     * Holds the same string as PublishComment.ACTION, so either constant produces the identical
     * path.
     */
    public static final String PUBLISH_COMMENT = "publishComment.action";
    /**
     * TYPE_COMB and TYPE_PRODUCT are lowercase type tags with no folder or suffix.
     */
    public static final String TYPE_COMB = "comb";
    public static final String TYPE_PRODUCT = "product";

    /**
     * 所有Actions
     *
     */
    public static interface Actions {
        /**
         * Action paths are relative with no leading slash, and some carry a folder such as order/
         * or comb/. They rely on a base that ends in a slash, as the tables above do. Fields
         * written without modifiers are still public static final, as every interface field is.
         */
        String SignGetUserPoints_Action = "shoppingCenterLoginStatus/sign/get_user_points";//签到
        String GetShoppingTaoBaoProduct = "taobao/getProudctTbDetails";//淘宝商品详情
        String GetShoppingTaoBaoProductRates = "taobao/getProudctTbRates";//淘宝商品评论
        String GetOrderDetail_Action = "order/getOrderDetail";//获取订单详情
        String GetOrderExpressInfos_Action = "order/getOrderExpressInfos";//订单物流信息
        String OrderDetail_Action = "order/orderDetailAction";//订单详情
        /**
         * The Java name mentions absent stock messages, but the path actually sent is
         * genRemindNotice, so the server only ever sees the path.
         */
        String GetSystemMessageOfAbsent_Action = "genRemindNotice";//缺货提醒
        String GetSplashScreenList_ACTION = "getSplashScreenList";//获取闪屏页
        String GetServerUpdate_ACTION = "getServerUpdate";//检查更新
        String GetSystemConfig_ACTION = "getSystemConfig";//系统配置
        String GetCatList_ACTION = "getShoppingGuideCats";//获取商品分类列表
        String GetBannerList_ACTION = "getBannerList";//获取首页的banner列表
        String GetProductsPopularHot_ACTION = "getProductsPopularHot";//获取首页热门商品列表
        String GetProductsDailyPicks_ACTION = "getProductsDailyPicks";//获取每日推荐商品列表
        /**
         * The constant name mentions phone mail time, but the path is getServerTime.
         */
        String GetPhoneMailTime_ACTION = "getServerTime";//获取系统时间
        String Cart_Action = "cart/cartAction";//添加商品到购物车
        String GetFavProductAndComb = "getFavProductAndComb";
        String GetBrandProducts_ACTION = "brand/getBrandProducts";//获取品牌市场的商品列表
        String GetMetrosexualCombList_ACTION = "comb/getMetrosexualCombList";//获取美男子搭配
        String GetBrands_ACTION = "brand/getBrands";//获取品牌列表
        String GetPageStyle_ACTION = "getPageStyle";//获取页面风格
        String GetCombByID_ACTION = "comb/getCombByID";//获取单个搭配的相关信息
        String GetAppAdver = "getAppAdver";//获取应用的广告
        String GetRefinedCombList_ACTION = "comb/getRefinedCombList";//获取精选搭配
        String GetHomePageActEntry_ACTION = "getHomePageActEntry";//获取活动入口列表
        String PreShareProduct_ACTION = "preShareProduct";//预分享商品
        String ViewDetail_ACTION = "stat/viewDetail";
        String UpSearchKwd_Action = "stat/searchKwd";
        String GetOrderAuxInfo_Action = "order/getOrderAuxInfo";
        /**
         * The name GetLabelList maps to the path search/getSearchWordAssociation.
         */
        String GetLabelList = "search/getSearchWordAssociation";
        /**
         * Writing public static final on an interface field is redundant and has no effect.
         */
        public static final String GetProductSpecifications_Action = "products/getOrderProductRestNum";//获取商品详细规格
        public static final String GetOrderExpressPrice_Action = "order/getOrderExpressPrice";//获取订单物流费用
        String GetProductsList = "getProductsList";//获取商品列表
        public static final String GetCombListByCat_ACTION = "comb/getCombsByCat";//获取某个分类的搭配列表
    }

    /**
     * 所有参数
     *
     */
    public interface Params{
        /**
         * Parameter keys are the literal names sent to the server. Renaming a Java constant is
         * harmless, but changing its value changes the request.
         */
        String lottery = "lottery";
        String buyCombs = "buyCombs";
        public static final String viewBrandProducts = "viewBrandProducts";
        public static final String detailViewProducts = "detailViewProducts";
        public static final String detailViewCombs = "detailViewCombs";

        public static final String from = "from";
        String action = "action";
        /**
         * The action_ constants hold short words (submit, modify, delete, queryDetail, queryNum)
         * rather than key names like those around them.
         */
        public static final String action_submit = "submit";
        public static final String action_modify = "modify";
        public static final String action_delete = "delete";
        public static final String action_queryDetail = "queryDetail";
        public static final String action_querynum = "queryNum";


        String token = "token";
        String userId = "userId";
        String kwd = "kwd";
        public static final String ziDingYi = "ziDingYi";
        public static final String page = "page";//分页的页面
        public static final String size= "size";//每页的数量
        /**
         * The Java name category maps to the shorter key cat.
         */
        public static final String category="cat";
        public static final String brands="brands";
        String orderForm = "orderForm";
        String hotSale = "hotSale";
        String jrtjUpdateTime = "jrtjUpdateTime";//精选搭配时间戳

        String src = "src";

        /**
         * TIME is the only fully uppercase name in this block, and its value is the lowercase key
         * time.
         */
        String TIME = "time";
        String shippingMode = "shippingMode";


        public static final String processType = "processType";//处理类型

        public static final String fashionModule = "fashionModule";
        public static final String superBuyModule = "superBuyModule";
        public static final String discountModule = "discountModule";
        public static final String funcModule = "funcModule";
        public static final String banner = "banner";
        public static final String dailyPick = "dailyPick";
        public static final String dailyTime = "dailyTime";
        public static final String phoneMall = "phoneMall";
        public static final String justBuy = "justBuy";
        public static final String totalPrice = "totalPrice";
        public static final String user_num_id = "user_num_id";
        public static final String combinationTime ="combinationTime";
        public static final String brandSale = "brandSale";
        public static final String brandProductsTime = "brandProductsTime";
        String pids = "pids";
        String province = "province";
        String city = "city";

        String orderNo = "orderNo";
        public static final String source = "source";
        public static final String signIn = "signIn";
    	  /**
    	   * The uppercase name KEY holds the lowercase key key. Keys are case-sensitive strings,
    	   * so the value, not the constant name, is what gets matched.
    	   */
    	  public static final String KEY = "key";
    	  public static final String hdfkUpdateTime = "hdfkUpdateTime";//商品风格时间戳
    	  
        public static final String hotMarket ="hotMarket";//双12热卖商品
         public static final String normalMarket ="normalMarket";//双12普通商品
    	  public static final String starWarCityBoyCombinationTime ="starWarCityBoyCombinationTime";//疯城星球男孩
    	  		public static final String importantMarket ="importantMarket";
    	  
    	  public static final String mingpin = "mingpin";//男士化妆品风格
          public static final String fashionBoy = "fashionBoy";//日韩搭配
          public static final String meizhuang = "meizhuang";//名品配饰
          public static final String jushihui = "jushihui";//局事汇男士化妆品风格
          public static final String adver = "adver";//初始化后广告说明书
         
          /**
           * COMBID sends combID with a capital ID, while id further down sends plain id. The
           * server treats these as different keys.
           */
          public static final String COMBID = "combID";
          public static final String SSOID = "ssoid";
          public static final String START = "start";
          
          /**
           * cat_parentId and cat_level send parentId and level. The cat_ prefix exists only on the
           * Java side.
           */
          String cat_parentId = "parentId";
          String cat_level = "level";
          public static final String id = "id";
          public static final String mainDress = "mainDress";
          String recharge = "recharge";
          String outerid = "outerid";
          public static final String discount = "discount";
          public static final String spus = "spus";
          /**
           * pid, pids and id are three distinct keys, so sending one does not satisfy a server
           * expecting another.
           */
          public static final String pid = "pid";
    }

    //注册Getui的Cid
    public interface RegisterGetuiCID{
        /**
         * A path plus two parameter keys grouped in one interface, the layout most of the
         * interfaces below follow.
         */
        String ACTION = "push/registerGetuiCID";
        String CID = "cid";
        String SEX = "sex";
    }
    //获取Getui的推送状态
    public interface GetPushStatus{
        /**
         * This path is the same one held by GetGlobalPushStatus.ACTION, so the path string alone
         * does not tell the two apart.
         */
        String ACTION = "push/getPushStatus";
    }
    //获取全球Getui的推送状态
    public interface GetGlobalPushStatus{
        /**
         * Identical in value to GetPushStatus.ACTION.
         */
        String ACTION = "push/getPushStatus";
    }
    //显示网页
    public interface StaticBlankScreenLinkOfBuy{
        String ACTION = "staticBlankScreenLinkOfBuy";
    }

    //选择用户性别
    public interface SelectSexForUser{
        String ACTION = "selectSexForUser";
    }
    //获取商品评论通知
    public interface GetNotifyProductComment{
        String ACTION = "getNotifyProductComment";
    }
    //获取用户通知
    public interface ShoppingGetNotify{
        String ACTION = "getNotify";
    }
    //商品评论列表
    public interface ShoppingProductComments{
        String ACTION = "getProductComments";
    }
    //评论商品
    public interface ShoppingCommentProduct{
        String ACTION = "commentProduct";
    }
    //获取商品详细信息
    public interface ShoppingProductDetail{
        String ACTION = "getProductDetail";
    }
    //获取商品推荐列表
    public interface ShoppingRecommendProducts{
        String ACTION = "getRecommendProducts";
    }
    //获取分类商品列表
    public interface ShoppingCatProducts{
        String ACTION = "getCatProducts";
    }
    //收藏单个商品
    public interface ShoppingFavOneProduct{
        String ACTION = "favOneProduct";
    }
    //获取收藏商品列表
    public interface ShoppingFavProducts{
        String ACTION = "getFavProducts";
    }
    //提交分享的商品
    public interface SubmitShareProduct{
        String ACTION = "submitShareProduct";
    }

    //获取我的分享商品
    public interface GetMySharedProducts{
        String ACTION = "getMySharedProducts";
    }
    //获取好友的分享商品
    public interface GetFriendsSharedProducts{
        String ACTION = "getFriendsSharedProducts";
    }
    //删除我的分享商品
    public interface DelMySharedProduct{
        String ACTION = "delMySharedProduct";
    }
    /**
     * These keys add an i_ prefix. Other interfaces here use the unprefixed keys userId and serNo.
     */
    public interface  InterceptParam{
        String I_USER_ID = "i_userId";
        String I_SER_NO = "i_serNo";
    }

    //获取商品详情
    public interface GetProductDetail{
        /**
         * getProductsDetail, plural, is a different string from ShoppingProductDetail's
         * getProductDetail, so the two are separate paths.
         */
        String ACTION = "getProductsDetail";
    }
    //获取排行
    public interface GetRankList{
        String ACTION = "getRankList";
    }

    //获取收藏的搭配列表
    public interface GetCollectedCombList{
        String ACTION = "comb/getCollectedCombList";
    }
    //获取我的搭配列表
    public interface GetMyCombList{
        String ACTION = "comb/getMyCombList";
    }

    /**
     *获取排行记录
     */
    public interface GetUserRankLog{
        String ACTION = "getUserRankLog";
    }

    /**
     * 点赞
     */
    public interface PraiseComb {
        /**
         * The ARG_n prefixes only number the constants. Nothing in the code enforces that order,
         * since the keys are plain strings.
         */
        String ACTION = "praiseComb.action";
        public static final String ARG_1_COMBINATION_ID = "combinationId";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_SER_NO = "serNo";
        public static final String ARG_4_PRAISE_TYPE = "praiseType";
    }
    /**
     * 获取排行榜详情
     */
    public interface GetUserRankDetail{
        String ACTION = "getUserRankDetail";
    }
    /**
     * 获取排行列表
     */
    public interface GetUserRankTopN{
        String ACTION = "getUserRankTopN";
    }
    /**
     * 购买搭配
     */
    public interface BuyComb {
        /**
         * Uses the same combinationId, userId and serNo keys as PraiseComb but has no praiseType.
         */
        String ACTION = "buyComb.action";
        public static final String ARG_1_COMBINATION_ID = "combinationId";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_SER_NO ="serNo";
    }
    /**
     * 普通搭配列表查询
     */
    public interface GetOrdinaryCombList {
        String ACTION = "getOrdinaryCombList.action";
        /**
         * combinationIdStr is a single key, so whatever ids it carries travel as one string value.
         */
        public static final String ARG_1_REQ_COUNT = "reqCount";
        public static final String ARG_2_COMBINATION_ID_STR = "combinationIdStr";
        public static final String ARG_3_USER_ID = "userId";
        public static final String ARG_4_SER_NO = "serNo";
    }

    /**
     * 获取单个搭配评论数
     */
    public interface GetCommentCount {
        String ACTION = "getCommentCount.action";
        public static final String ARG_1_UNDER_ID = "underId";
        public static final String ARG_2_UNDER_TYPE_ID = "underTypeId";
    }
    /**
     * 评论获取
     */
    public interface ViewComments {
        String ACTION = "viewComments.action";
        public static final String ARG_1_UNDER_ID = "underId";
        public static final String ARG_2_UNDER_TYPE_ID = "underTypeId";
        public static final String ARG_3_MIN_RESULT = "minResult";
        public static final String ARG_4_PUBLISH_TIME = "publishTime";
        /**
         * ARG_5_LATER sends after, while ViewMessageGroupedByType's ARG_2_LATER sends later. The
         * same constant suffix therefore maps to different keys per endpoint.
         */
        public static final String ARG_5_LATER = "after";
    }
    /**
     * 获取单个评论
     */
    public interface GetSingleComment {
        String ACTION = "getSingleComment.action";
        /**
         * The key contains a dot and must be sent verbatim. DeleteSingleComment uses the identical
         * key.
         */
        public static final String ARG_1_ID = "ulikeComment.id";
    }
    /**
     * 获取单个淘宝评论详情
     */
    public interface GetSingleTaobaoCommentDetail {
        String ACTION = "getSingleTaobaoCommentDetail.action";
        public static final String ARG_1_ID = "commentId";
    }
    /**
     * 获取单个帖子
     */
    public interface GetSingleTeamContent {
        String ACTION = "getSingleTeamContent.action";
        public static final String ARG_1_ID = "contentId";
    }
    /**
     * 删除单条评论
     */
    public interface DeleteSingleComment {
        String ACTION = "deleteSingleComment.action";
        public static final String ARG_1_ID = "ulikeComment.id";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_SER_NO = "serNo";
    }
    /**
     * 消息获取
     */
    public interface ViewMessage {
        String ACTION = "viewMessage.action";
        public static final String ARG_1_ID = "id";
    }
    /**
     * 发布评论
     */
    public interface PublishComment {
        String ACTION = "publishComment.action";
        public static final String ARG_1_COMMENT_JSON = "commentJson";
        public static final String ARG_2_SER_NO = "serNo";
    }
    /**
     * 我的帖子列表
     */
    public interface ViewMyTeamTopicList {
        String ACTION = "viewMyTeamTopicList.action";
        public static final String ARG_1_PUBLISH_TIME = "publishTime";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_AFTER = "after";
        public static final String ARG_4_MAX_RESULT = "maxResult";
        public static final String ARG_5_SER_NO = "serNo";
    }
    /**
     * 我的回复列表
     */
    public interface ViewMyReplyList {
        String ACTION = "viewMyReplyList.action";
        public static final String ARG_1_PUBLISH_TIME = "publishTime";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_AFTER = "after";
        public static final String ARG_4_MAX_RESULT = "maxResult";
        public static final String ARG_5_REQUEST_TYPE = "requestType";
    }
    /**
     * 回复我的列表
     */
    public interface ViewReplyMeList {
        String ACTION = "viewReplyMeList.action";
        public static final String ARG_1_PUBLISH_TIME = "publishTime";
        public static final String ARG_2_USER_ID = "userId";
        public static final String ARG_3_AFTER = "after";
        public static final String ARG_4_MAX_RESULT = "maxResult";
        public static final String ARG_5_SER_NO = "serNo";
        public static final String ARG_6_NOTIFIED = "notified";
        public static final String ARG_7_REQUEST_TYPE = "requestType";
    }
    /**
     * 观看明星风格
     */
    public interface ViewStyle {
        String ACTION = "viewStyle.action";
        public static final String ARG_1_PUBLISH_TIME = "publishTime";
        /**
         * ARG_2_TYPE sends columnId, so the constant name and the key sent differ.
         */
        public static final String ARG_2_TYPE = "columnId";
        public static final String ARG_3_AFTER = "after";
        public static final String ARG_4_MAX_RESULT = "maxResult";
        public static final String ARG_5_IS_VIEW = "isView";
    }
    /**
     * 获取消息列表的徽章
     */
    public interface ViewNotifyCount {
        String ACTION = "viewNotifyCount.action";
        public static final String ARG_1_USER_ID = "userId";
    }
    /**
     * A separate path from ViewNotifyCount that adds the serNo key to the same userId key.
     */
    public interface ViewNotifyCount_V510 {
        String ACTION = "viewNotifyCount_V510.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
    }
    /**
     * 种类消息
     */
    public interface ViewMessageGroupedByType {
        String ACTION = "viewMessageGroupedByType.action";
        public static final String ARG_1_TYPE_ID = "typeId";
        public static final String ARG_2_LATER = "later";
        public static final String ARG_3_PUBLISH_TIME = "publishTime";
        public static final String ARG_4_MAX_RESULT = "maxResult";
    }
    /**
     * 举报
     */
    public interface UlikeInform {
        String ACTION = "addInform.action";
        public static final String ARG_1_JSON_INFORM = "informJson";
        public static final String ARG_2_SER_NO = "serNo";
    }

    /**
     * 上传图片
     */
    public interface UploadImgFile {
        /**
         * This field is named Action, not ACTION like its neighbours, so code that reads ACTION
         * across these interfaces will not find it here.
         */
        String Action = "uploadImg.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_FILE_NAME = "fileName";
        public static final String ARG_4_PIC_ORIGIN = "picOrigin";
    }
    /**
     * ulike收藏
     */
    public interface AddUlikeUserFavorite {
        String ACTION = "addUlikeUserFavorite.action";
        public static final String ARG_1_JSON_STR = "jsonStr";
        public static final String ARG_2_SER_NO = "serNo";
    }
    /**
     * 取消Ulike收藏
     */
    public interface CancelUlikeUserFavorite {
        /**
         * The path cancelFavorite.action does not mirror addUlikeUserFavorite.action, though both
         * take the jsonStr and serNo keys.
         */
        String ACTION = "cancelFavorite.action";
        public static final String ARG_1_JSON_STR = "jsonStr";
        public static final String ARG_2_SER_NO = "serNo";
    }
    /**
     * 修改用户信息
     */
    public interface ModifyUser {
        String ACTION = "modifyUser.action";
        public static final String ARG_1_JSON_STR = "jsonStr";
    }
    /**
     * 用户浏览量统计
     */
    public interface UlikeStat {
        String ACTION = "stat.action";
        public static final String ARG_1_JSON_STAT = "statJson";
    }
    /**
     * 用户关注网友
     */
    public interface FollowUlikeUser {
        String ACTION = "followUlikeUser.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_FOLLOWED_USER_ID = "followedUserId";
        public static final String ARG_4_FOLLOW_STATUS = "followStatus";
    }
    /**
     * 是否已关注网友
     */
    public interface IsFollowed {
        String ACTION = "isFollowed.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_VIEWED_USER_ID = "viewedUserId";
    }
    /**
     * 用户关注列表
     */
    public interface ViewUlikeUserFollows {
        String ACTION = "viewUlikeUserFollows.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_VIEW_USER_ID = "viewedUserId";
        public static final String ARG_4_REQ_COUNT = "reqCount";
        public static final String ARG_5_FOLLOW_TIME = "followTime";
        public static final String ARG_6_AFTER = "after";
    }
    /**
     * 用户粉丝列表
     */
    public interface ViewUlikeUserFans {
        String ACTION = "viewUlikeUserFans.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_VIEW_USER_ID = "viewedUserId";
        public static final String ARG_4_REQ_COUNT = "reqCount";
        public static final String ARG_5_FOLLOW_TIME = "followTime";
        public static final String ARG_6_AFTER = "after";
    }
    /**
     * 用户追随搭配
     */
    public interface ViewUserFollowsCombs {
        String ACTION = "viewUserFollowsCombs.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_REQ_COUNT = "reqCount";
        public static final String ARG_4_PUBLISH_TIME = "publishTime";
        public static final String ARG_5_AFTER = "after";
    }
    /**
     * Ulike登录
     */
    public interface LoginByToken {
        String ACTION = "loginByToken.action";
        public static final String ARG_1_TOKEN = "token";
        /**
         * ARG_2 sends userVersion and ARG_3 sends clientVersionCode, two distinct keys for two
         * version values.
         */
        public static final String ARG_2_VERSION_CODE = "userVersion";
        public static final String ARG_3_CLIENT_VERSION_CODE = "clientVersionCode";
    }
    /**
     * 观看我收藏的搭配列表
     */
    public interface ViewMyfavorites {
        String ACTION = "viewMyFavorite.action";
        public static final String ARG_1_USER_ID = "userId";
        public static final String ARG_2_SER_NO = "serNo";
        public static final String ARG_3_TYPE = "type";
        /**
         * ARG_4_C_ID sends plain id, the same key as ViewMessage.ARG_1_ID.
         */
        public static final String ARG_4_C_ID ="id";
        public static final String ARG_5_AFTER = "after";
        public static final String ARG_6_MAX_RESULT = "maxResult";

    }
    /**
     * The path has no .action suffix or folder.
     */
    public interface GetUserInfo {
        String ACTION = "getUserInfo";
    }

    /**
     * 地址列表
     */
    public interface UserAddressGetList{
        /**
         * The address paths share the user/ folder.
         */
        public static final String ACTION = "user/getRecvAddr";
    }

    /**
     * 地址添加或编辑
     */
    public interface UserAddressAddOrEdit{
        /**
         * The keys below mostly use underscores (is_default, post_code, addr_id), while chkCode
         * and configVer use camelCase. Each must be sent exactly as written.
         */
        public static final String ACTION = "user/addOrEditRecvAddr";

        public static final String AREA = "area";
        public static final String CITY = "city";
        public static final String PROVINCE = "province";
        public static final String IS_DEFAULT = "is_default";
        public static final String CHK_CODE = "chkCode";
        public static final String MOBILE = "mobile";
        public static final String RECVER = "recver";
        public static final String POST_CODE = "post_code";
        public static final String ADDR_ID = "addr_id";
        public static final String ADDR = "addr";
        public static final String CONFIG_VER = "configVer";
    }

    /**
     * 删除地址
     */
    public interface UserAddressDel{
        public static final String ACTION = "user/delRecvAddr";
        /**
         * Same addr_id key as UserAddressAddOrEdit.ADDR_ID, so one stored id works for both
         * editing and deleting.
         */
        public static final String ADDR_ID = "addr_id";
    }

}
