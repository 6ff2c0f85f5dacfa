/*
 * Holds the data of one shopping server reply and names the strings used on the wire: quoted key
 * tokens, bare key names, and enums that map each status, sex, order or from choice to the exact
 * string or int to send or compare. The instance fields are independent slots filled through
 * setters, and a reply fills only the ones it carries, so the rest stay null or zero. Each enum
 * stores its value in its constructor and exposes it through one final getter, so callers use that
 * getter rather than name() or ordinal(): STATUS_OK.name() is STATUS_OK while getServerStatus()
 * gives ok.
 */
package com.oppo.ulike.shopping.model;

import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.share.model.RankUserInfo;
import com.oppo.ulike.share.model.UserRank;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

/**
 * Every setter stores the given reference as is, with no copy or null check, and every getter
 * hands it back, so a list passed in stays shared with the caller and later changes to it show
 * through here.
 */
public class ShoppingJson<T> {
    /**
     * Unlike the constants below, these three include the surrounding double quotes, so INTERVAL
     * is the 10-character text "Interval" with its quotes, matching the key as it is written
     * inside raw JSON text rather than a bare key name.
     */
    public static final String INTERVAL = "\"Interval\"";
    public static final String MSG_COUNT = "\"MsgCount\"";
    public static final String MSGS = "\"Msgs\"";

    /**
     * Bare key names without quotes; each value is the exact, case-sensitive spelling to use, e.g.
     * REPLY_COMMENT_ID holds replyCommentID with a capital ID.
     */
    public static final String SSOID = "ssoid";
    public static final String SEX = "sex";
    public static final String START = "start";
    public static final String COMMENT_BODY = "commentBody";
    public static final String REPLY_COMMENT_ID = "replyCommentID";
    public static final String USER_ID = "userID";
    public static final String CATID = "catId";
    public static final String PID = "pid";
    public static final String RANKID = "rankID";
    public static final String NOTIFYSRC = "notifySrc";
    public static final String NOTIFYTYPE = "notifyType";
    public static final String URL = "url";
    public static final String ICON_SIZE = "iconSize";
    public static final String SHARE_DESC = "shareDesc";
    public static final String SOURCE = "source";
    public static final String FROM = "from";
    public static final String FILTER = "filter";
    public static final String ORDER_BY = "orderBy";
    public static final String AFTER = "after";
    public static final String SRC = "src";
    public static final String FAVORITE = "favorite";
    /**
     * The constant name differs from its value: ABSENT_DAYS holds the key days.
     */
    public static final String ABSENT_DAYS = "days";
    public static final String CONFIGVER = "configVer";
    public static final String NOTIFY_TIME = "notifyTime";
    public static final String PIDS = "pids";

    /**
     * Static, so it returns the SRC constant src without an instance and reads no field.
     */
    public static String getSrc() {
        return SRC;
    }

    /**
     * Unset int and long slots read 0, so a 0 value cannot be told apart from a value the reply
     * never set.
     */
    private UlikeUser user;
    private Configs configs;
    private int count;
    private List<UserNotify> notifies;
    private List<UserRank> ranks;
    private List<ShoppingCategory> catList;
    private List<ShoppingProduct> combs;
    private ShoppingProduct combDetail;
    private List<ShoppingProduct> products;
    private List<ShoppingBanner> banners;
    private List<ShoppingComment> comments;
    private ShoppingProduct product;
    private List<RankUserInfo> users;
    private ShoppingProductMoreImages moreImgs;
    /**
     * The underscore is kept in the field, getter and setter, so JavaBeans introspection names
     * this property shop_detail, not shopDetail.
     */
    private ShoppingShopMessage shop_detail;
    private long rankTime;
    private long keep;
    private long configVer;
    private String status;
    private String pushStatus;
    private String rankName;
    private String time;
    /**
     * USER_SEX uses the codes 1 and 2; the default 0 of this int matches neither.
     */
    private int sex;
    private int rotateInterval;

    public List<ShoppingBanner> getBanners() {
        return banners;
    }

    public List<ShoppingCategory> getCatList() {
        return catList;
    }

    public ShoppingProduct getCombDetail() {
        return combDetail;
    }

    public List<ShoppingProduct> getCombs() {
        return combs;
    }

    public List<ShoppingComment> getComments() {
        return comments;
    }

    public long getConfigVer() {
        return configVer;
    }

    public Configs getConfigs() {
        return configs;
    }

    public int getCount() {
        return count;
    }

    public long getKeep() {
        return keep;
    }

    public ShoppingProductMoreImages getMoreImgs() {
        return moreImgs;
    }

    public List<UserNotify> getNotifies() {
        return notifies;
    }

    public ShoppingProduct getProduct() {
        return product;
    }

    public List<ShoppingProduct> getProducts() {
        return products;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getRankName() {
        return rankName;
    }

    public long getRankTime() {
        return rankTime;
    }

    public List<UserRank> getRanks() {
        return ranks;
    }

    public int getRotateInterval() {
        return rotateInterval;
    }

    public int getSex() {
        return sex;
    }

    public ShoppingShopMessage getShop_detail() {
        return shop_detail;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public UlikeUser getUser() {
        return user;
    }

    public List<RankUserInfo> getUsers() {
        return users;
    }

    public void setBanners(List<ShoppingBanner> banners) {
        this.banners = banners;
    }

    public void setCatList(List<ShoppingCategory> catList) {
        this.catList = catList;
    }

    public void setCombDetail(ShoppingProduct combDetail) {
        this.combDetail = combDetail;
    }

    public void setCombs(List<ShoppingProduct> combs) {
        this.combs = combs;
    }

    public void setComments(List<ShoppingComment> comments) {
        this.comments = comments;
    }

    public void setConfigVer(long configVer) {
        this.configVer = configVer;
    }

    public void setConfigs(Configs configs) {
        this.configs = configs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeep(long keep) {
        this.keep = keep;
    }

    public void setMoreImgs(ShoppingProductMoreImages moreImgs) {
        this.moreImgs = moreImgs;
    }

    public void setNotifies(List<UserNotify> notifies) {
        this.notifies = notifies;
    }

    public void setProduct(ShoppingProduct product) {
        this.product = product;
    }

    public void setProducts(List<ShoppingProduct> products) {
        this.products = products;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankTime(long rankTime) {
        this.rankTime = rankTime;
    }

    public void setRanks(List<UserRank> ranks) {
        this.ranks = ranks;
    }

    public void setRotateInterval(int rotateInterval) {
        this.rotateInterval = rotateInterval;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShop_detail(ShoppingShopMessage shop_detail) {
        this.shop_detail = shop_detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(UlikeUser user) {
        this.user = user;
    }

    public void setUsers(List<RankUserInfo> users) {
        this.users = users;
    }

    /**
     * server返回的status
     */
    public static enum SERVER_STATUS {
        /**
         * Values are case-sensitive and must match the server text exactly; they are not uniform,
         * since ORDER_COMPLETE, ORDER_CANCEL and ORDER_CLOSE carry upper-case COMPLETE, CANCEL and
         * CLOSE while ORDER_OUT_OF_STOCK carries outOfStock.
         */
        STATUS_OK("ok"), STATUS_NO_MORE("noMore"), STATUS_TOKENINVALID(
                "tokenInvalid"), STATUS_ERROR("error"), STATUS_NOT_EXISTS(
                "notExists"), HAD_SHARED("hadShared"), SHARE_INVALID(
                "shareInvalid"), WITHOUT_FRIEND("withoutFriend"), CONTAIN_KEYWORDS(
                "containKwd"), OFF_LINE("offline"), IMEI_FORBIDEN(
                "imeiForbiden"), USER_FORBIDEN("userForbiden"), DELETE_CURRENT(
                "deleteCurrent"), NOT_LINKED_PID("notLinkPid"), NOT_LINKED_USER_ID(
                "notLinkedUserId"), NOT_LINKED_SER_NO("notLinkedSerNo"), UPLOAD_DATA_ERROR(
                "uploadDataError"), EXISTS_INFORM("existsInform"), FORBID_USER(
                "forbidUser"), STATUS_NOT_MODIFIED("notModified"), ORDER_COMPLETE("COMPLETE"), ORDER_CANCEL("CANCEL"), ORDER_CLOSE("CLOSE"), ORDER_OUT_OF_STOCK("outOfStock");

        /**
         * Private and set only by the constructor, so a constant's string never changes after the
         * enum is loaded.
         */
        private String status;

        private SERVER_STATUS(String status) {
            this.status = status;
        }

        /**
         * Final, so no constant can override it with a class body of its own.
         */
        public final String getServerStatus() {
            return status;
        }

    }

    /**
     * 用户性别
     */
    public static enum USER_SEX {
        /**
         * Codes start at 1 while ordinal() starts at 0 (MALE has ordinal 0, code 1), so only
         * getUserSex() gives the right number.
         */
        MALE(1), FEMALE(2);

        private int sex;

        private USER_SEX(int sex) {
            this.sex = sex;
        }

        public final int getUserSex() {
            return sex;
        }
    }

    /*
     * banner列表的来源
     */
    public static enum BANNER_LIST_FROM {
        BANNER_SHOPPING("shopping"), BANNER_LIRENBA("lirenba");

        private String from;

        private BANNER_LIST_FROM(String from) {
            this.from = from;
        }

        public final String getBannerListFrom() {
            return from;
        }
    }

    /**
     * 历史记录开始时间之前或者之后 before=1 向前历史记录, before=0 向后历史记录
     */
    public static enum SHOPPING_COMPARE {
        /**
         * AFTER is 0, the same as an unset int, so an int left at its default reads as AFTER.
         */
        BEFORE(1), AFTER(0);

        private int compare;

        private SHOPPING_COMPARE(int compare) {
            this.compare = compare;
        }

        public final int getCompare() {
            return compare;
        }
    }

    /**
     * 分类商品请求的from参数
     */
    public static enum CAT_PRODUCTS_FROM {
        FROM_CATLIST("catList"), FROM_BANNER("banner");

        private String from;

        private CAT_PRODUCTS_FROM(String from) {
            this.from = from;
        }

        public final String getCatProductsFrom() {
            return from;
        }
    }

    /*
     * 排序类别: hot 热门度排序, latest 发布时间倒序, all/merge 混合排序
     */
    public static enum CAT_PRODUCTS_ORDER {
        /**
         * ORDER_ALL and ORDER_MERGE carry different strings, all and merge, so choosing one over
         * the other changes the value sent.
         */
        ORDER_HOT("hot"), ORDER_LATEST("latest"), ORDER_ALL("all"), ORDER_MERGE(
                "merge");

        private String orderBy;

        private CAT_PRODUCTS_ORDER(String orderBy) {
            this.orderBy = orderBy;
        }

        /**
         * Returns the orderBy string, e.g. ORDER_LATEST gives latest; it shares its name with the
         * getter of BANNER_LIST_FROM but reads this enum's own field.
         */
        public final String getBannerListFrom() {
            return orderBy;
        }
    }

    /*
     * product-detail请求 from 跳转页标识
     */
    public static enum PRODUCT_DETAIL_FROM {
        /**
         * Values are used as written: FROM_BRANDTEAM and FROM_DAILY_DISCOUNT carry the short codes
         * ppt and tttj, not their constant names.
         */
        FROM_MOREIMG("moreImg"), FROM_BUY("buy"), VERIFY_PASS("verifyPass"), VERIFY_FAIL(
                "verifyFail"), COMMENT_NOTIFY("commentNotify"), PUSH("push"), FROM_BRANDTEAM("ppt"), FROM_DAILY_DISCOUNT("tttj");

        private String from;

        private PRODUCT_DETAIL_FROM(String from) {
            this.from = from;
        }

        public final String getProductDetailReqFrom() {
            return from;
        }
    }

    /*
     * 评论请求from参数, from="detail":由详情页发起的请求
     */
    public static enum PRODUCTS_COMMENT_FROM {
        FROM_DETAIL("detail");

        private String from;

        private PRODUCTS_COMMENT_FROM(String from) {
            this.from = from;
        }

        public final String getCommentFrom() {
            return from;
        }

    }

    /**
     * Type: combin-detail 请求from参数
     */
    public static enum COMBIN_DETAIL_FROM {
        /**
         * PUSH here and PUSH in PRODUCT_DETAIL_FROM both carry push, but they are different enum
         * types and cannot be passed in place of each other.
         */
        NOTIFY("notify"), PUSH("push"), DETAIL("detail");

        private String from;

        private COMBIN_DETAIL_FROM(String from) {
            this.from = from;
        }

        public final String getCombinDetailFrom() {
            return from;
        }

    }

    /*
     * Type: fav-one-product 请求from参数, from=detail 从详情页点赞
     */
    public static enum FAV_ONE_PRODUCT_FROM {
        /**
         * PRODUCT_DETAIL carries detail, the same string as COMBIN_DETAIL_FROM.DETAIL and
         * PRODUCTS_COMMENT_FROM.FROM_DETAIL, so the string alone does not tell which enum produced
         * it.
         */
        PRODUCT_LIST("list"), PRODUCT_DETAIL("detail");

        private String from;

        private FAV_ONE_PRODUCT_FROM(String from) {
            this.from = from;
        }

        public final String getProductFrom() {
            return from;
        }
    }

    /**
     * Type: rankLogs 请求from参数
     */
    public static enum RANK_FROM {
        /**
         * NULL is an ordinary constant holding an empty string, not Java null, so getRankFrom
         * returns a non-null String for all three constants.
         */
        NULL(""),
        NOTIFY("notify"),
        NOTIFY_NEW("notifyNew");

        private String from;

        private RANK_FROM(String from) {
            this.from = from;
        }

        public final String getRankFrom() {
            return from;
        }
    }

    /**
     * Type: upRankLogs请求from参数 "clear" : 清除该用户通知信息
     */
    public static enum UPRANK_LOGS_REQUEST_FROM {
        /**
         * The only constant, so getUpRankLogsFrom always returns clear.
         */
        FROM_CLEAR_NOTIFY_NUM("clear");

        private String from;

        private UPRANK_LOGS_REQUEST_FROM(String from) {
            this.from = from;
        }

        public final String getUpRankLogsFrom() {
            return from;
        }
    }

}
