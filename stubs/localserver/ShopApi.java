// Stands in for the app's shopping, order, search and web-page servers (ServerConst's shopping, order,
// search and web bases): LocalServer's handlers for the shopping/order JSON API and the web pages.
package localserver;

import static localserver.LocalServer.Kind.JSON;
import static localserver.LocalServer.Kind.ORDER;
import static localserver.LocalServer.Kind.PAGE;
import static localserver.LocalServer.m;
import static localserver.LocalServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

final class ShopApi {

    private static final String[] ORDER_FIELDS = {"coopId", "orderName", "orderPic", "buyerUserNickName", "sellerNickName", "buyerUserId",
            "sellerId", "paymentMethodId", "shippingAddress", "postCode", "userName", "tel", "totalShippingPrice", "userRemark", "billingTitle",
            "billingContent", "sourceProjectId"};
    private static final String[] ADDRESS_FIELDS = {"recver", "mobile", "province", "city", "addr", "area", "post_code"};

    private final LocalServer s;

    private ShopApi(LocalServer s) {
        this.s = s;
    }

    static ShopApi register(LocalServer s) {
        ShopApi a = new ShopApi(s);
        // catalog and home page
        s.route(JSON, "getProductsDailyPicks", r -> a.withNews(r, "products", a.views(a.products(p -> true, a.latest()), r),
                a.products(p -> true, a.latest()), "advers", s.data.get("waterfallAdvers")));
        s.route(JSON, "getProductsPopularHot", r -> s.page("products", a.views(a.products(p -> true, a.hot()), r), r.i("start", 0)));
        s.route(JSON, "getCatProducts", a::catProducts);
        s.route(JSON, "getShoppingGuideCats", r -> m("status", "ok", "catList", a.categories(r, false), "ads", a.categories(r, true)));
        s.route(JSON, "getProductDetail", a::productDetail);
        s.route(JSON, "getPageStyle", a::pageStyle);
        s.route(JSON, "brand/getBrands", a::brands);
        s.route(JSON, "brand/getBrandProducts", a::brandProducts);
        s.route(JSON, "comb/getRefinedCombList", r -> a.combList(r, c -> c.get("refined").getAsBoolean(), "catInfos", s.data.get("combCats")));
        s.route(JSON, "comb/getCombsByCat", r -> a.combList(r, c -> c.get("cat").getAsString().equals(r.s("cat")), "catInfos", null));
        s.route(JSON, "comb/getMetrosexualCombList", r -> a.combList(r, c -> c.get("metrosexual").getAsBoolean(), "advers", s.data.get("waterfallAdvers")));
        s.route(JSON, "comb/getCombByID", r -> s.find("combs", "combID", r.i("combID", 0)) == null ? m("status", "notExists")
                : m("status", "ok", "combDetail", a.combView(s.find("combs", "combID", r.i("combID", 0)), s.state(r.userKey()))));
        s.route(JSON, "getServerUpdate", a::serverUpdate);
        s.route(JSON, "getServerTime", r -> m("status", "ok", "time", String.valueOf(System.currentTimeMillis())));
        s.route(JSON, "getSplashScreenList", r -> m("status", "ok", "spalshScreenList", s.all("splashScreens").stream()
                .filter(e -> num(e, "updateTime") > r.l("latestTime", 0) && num(e, "startEffectiveTime") <= System.currentTimeMillis()
                        && System.currentTimeMillis() < num(e, "endEffectiveTime")).toList()));
        s.route(JSON, "getAppAdver", r -> a.with(m("status", "ok"), s.data.getAsJsonObject("appAdvers")));
        s.route(JSON, "getSystemConfig", a::systemConfig);
        s.route(JSON, "stat/viewDetail", r -> {
            r.a("detailViewProducts").forEach(pid -> s.views.merge(pid.getAsInt(), 1, Integer::sum));
            return m("status", "ok");
        });
        // favourites, comments, notices, shares and users
        s.route(JSON, "getFavProductAndComb", a::favProductAndComb);
        s.route(JSON, "favOneProduct", r -> {
            if (a.product(r.i("pid", 0)) == null)
                return m("status", "notExists");
            if (r.i("favorite", 0) == 1)
                s.state(r.userKey()).favProducts.add(r.i("pid", 0));
            else
                s.state(r.userKey()).favProducts.remove(r.i("pid", 0));
            return m("status", "ok");
        });
        s.route(JSON, "commentProduct", a::commentProduct);
        s.route(JSON, "taobao/getProudctTbRates", a::productRates);
        s.route(JSON, "genRemindNotice", r -> {
            s.state(r.userKey()).notifies.add(0, s.o("notifyID", ++s.nextId, "notifySrc", r.i("notifySrc", 0), "notifyType", r.i("notifyType", 0),
                    "notifyBody", "New arrivals are waiting for you", "notifyTime", System.currentTimeMillis() + r.l("days", 0) * 86400000L));
            return m("status", "ok");
        });
        s.route(JSON, "getNotify", a::notifies);
        s.route(JSON, "getUserInfo", a::userInfo);
        s.route(JSON, "submitShareProduct", a::submitShare);
        s.route(JSON, "getMySharedProducts", a::sharedProducts);
        s.route(JSON, "delMySharedProduct", r -> m("status", s.state(r.userKey()).shares.removeIf(x -> num(x, "pid") == r.i("pid", 0)) ? "ok" : "notExists"));
        // cart and orders
        s.route(JSON, "cart/cartAction", a::cart);
        s.route(JSON, "products/getOrderProductRestNum", a::skuRestNum);
        s.route(ORDER, "order/getOrderAuxInfo", a::orderAuxInfo);
        s.route(ORDER, "order/getOrderExpressPrice", a::expressPrice);
        s.route(ORDER, "order/orderDetailAction", a::orderAction);
        s.route(ORDER, "order/getOrderDetail", a::orderDetail);
        s.route(ORDER, "order/getOrderExpressInfos", a::expressInfos);
        // address book
        s.route(JSON, "user/getRecvAddr", a::addressList);
        s.route(JSON, "user/addOrEditRecvAddr", a::saveAddress);
        s.route(JSON, "user/delRecvAddr", a::deleteAddress);
        // search and sign-in points
        s.route(JSON, "search/getSearchWordAssociation", a::wordAssociation);
        s.route(JSON, "stat/searchKwd", r -> {
            if (r.s("kwd") == null || r.s("kwd").trim().isEmpty())
                return m("status", "error");
            s.searchCounts.merge(r.s("kwd").trim(), 1, Integer::sum);
            return m("status", "ok");
        });
        s.route(JSON, "getProductsList", r -> s.page("products", a.views(a.products(a.matching(r.s("kwd")), a.hot()), r),
                r.i("page", 0) * (int) num(s.data, "pageSize")));
        s.route(JSON, "shoppingCenterLoginStatus/sign/get_user_points", a::signIn);
        // web pages
        s.route(PAGE, "buy.html", a::buyPage);
        s.route(PAGE, "dailyDiscount.html", r -> a.html("Daily deals", a.products(a.discounted(), Comparator.comparingDouble(a::ratio))));
        s.route(PAGE, "groupDiscount.html", a::groupPage);
        s.route(PAGE, "category.html", r -> {
            JsonObject category = s.find("categories", "id", r.i("catId", 0));
            return a.html(r.i("catId", 0) == 0 ? "All products" : category == null ? "No such category" : category.get("name").getAsString(), a.catList(r));
        });
        s.route(PAGE, "search.html", r -> a.html("Search: " + r.s("kwd"), a.products(a.matching(r.s("kwd")), a.hot())));
        s.route(PAGE, "myOrder.html", r -> "<html><head><meta charset=\"utf-8\"><title>My orders</title></head><body><h1>My orders</h1><a href=\"javascript:android.showOPPOOrder('"
                + s.data.get("coopName").getAsString() + "')\">" + s.data.get("coopName").getAsString() + "</a></body></html>");
        s.route(PAGE, "signIn.html", a::signInPage);
        return a;
    }

    // ---- catalog

    JsonObject product(int pid) {
        return s.find("products", "pid", pid);
    }

    List<JsonObject> products(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>(s.all("products").stream().filter(filter).toList());
        list.sort(order);
        return list;
    }

    Comparator<JsonObject> latest() {
        return Comparator.comparingLong((JsonObject p) -> num(p, "publishTime")).reversed();
    }

    Comparator<JsonObject> hot() {
        return Comparator.comparingLong((JsonObject p) -> num(p, "monthlySales") + 10 * favCount((int) num(p, "pid"))
                + s.views.getOrDefault((int) num(p, "pid"), 0)).reversed();
    }

    Predicate<JsonObject> discounted() {
        return p -> ratio(p) < 1;
    }

    float ratio(JsonObject p) {
        return p.get("priceDiscount").getAsFloat() / p.get("price").getAsFloat();
    }

    Predicate<JsonObject> matching(String kwd) {
        String k = kwd == null ? "" : kwd.trim().toLowerCase(Locale.ROOT);
        return p -> (p.get("name") + " " + p.get("desc") + " " + p.get("tags") + " " + s.find("brands", "id", (int) num(p, "brandId")).get("name"))
                .toLowerCase(Locale.ROOT).contains(k);
    }

    int favCount(int pid) {
        return (int) s.states.values().stream().filter(st -> st.favProducts.contains(pid)).count();
    }

    List<JsonObject> comments(int pid) {
        return s.productComments.computeIfAbsent(pid, k -> new ArrayList<>());
    }

    /** A product as the app gets it: without the server's own fields, with the user's favourite flag and counts. */
    JsonObject view(JsonObject p, LocalServer.UserState st) {
        JsonObject v = p.deepCopy();
        v.remove("skus");
        v.remove("images");
        v.remove("brandId");
        int pid = (int) num(p, "pid");
        v.addProperty("morePics", p.getAsJsonArray("images").isEmpty() ? 0 : 1);
        v.addProperty("favorite", st.favProducts.contains(pid) ? 1 : 0);
        v.addProperty("favNum", favCount(pid));
        v.addProperty("commentNum", comments(pid).size());
        return v;
    }

    List<JsonObject> views(List<JsonObject> products, LocalServer.Req r) {
        return products.stream().map(p -> view(p, s.state(r.userKey()))).toList();
    }

    /** A page of list, with updateCnt (items of all newer than the request's time) and, on the first page, the extra list. */
    Map<String, Object> withNews(LocalServer.Req r, String key, List<JsonObject> list, List<JsonObject> all, String extraKey, JsonElement extra) {
        Map<String, Object> reply = s.page(key, list, r.i("start", 0));
        reply.put("updateCnt", newer(all, r.l("time", 0)));
        if (extra != null && r.i("start", 0) == 0)
            reply.put(extraKey, extra);
        return reply;
    }

    long newer(List<JsonObject> list, long time) {
        return list.stream().filter(x -> num(x, "publishTime") > time).count();
    }

    Map<String, Object> with(Map<String, Object> reply, JsonObject extra) {
        extra.entrySet().forEach(e -> reply.put(e.getKey(), e.getValue()));
        return reply;
    }

    List<JsonObject> categories(LocalServer.Req r, boolean ads) {
        return s.all("categories").stream().filter(c -> (num(c, "type") == 4) == ads && num(c, "level") == r.i("level", 1)
                && num(c, "parentId") == r.i("parentId", 0)).toList();
    }

    Object catProducts(LocalServer.Req r) {
        int catId = r.i("catId", 0);
        JsonObject category = s.find("categories", "id", catId);
        if (catId != 0 && category == null)
            return m("status", "notExists");
        Map<String, Object> reply = s.page("products", views(catList(r), r), r.i("start", 0));
        reply.put("category", category);
        return reply;
    }

    /** The products of catId (0: all) and its sub-categories, matching the filter, in orderBy order ("hot", "latest", else by pid). */
    List<JsonObject> catList(LocalServer.Req r) {
        int catId = r.i("catId", 0);
        JsonObject filter = r.p.has("filter") && r.p.get("filter").isJsonObject() ? r.p.getAsJsonObject("filter") : new JsonObject();
        String order = String.valueOf(r.s("orderBy"));
        return products(p -> {
            JsonObject c = s.find("categories", "id", (int) num(p, "categoryId"));
            boolean in = catId == 0 || num(c, "id") == catId || num(c, "parentId") == catId;
            for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
                in &= p.has(e.getKey()) && p.get(e.getKey()).toString().toLowerCase(Locale.ROOT).contains(e.getValue().getAsString().toLowerCase(Locale.ROOT));
            }
            return in;
        }, order.equals("hot") ? hot() : order.equals("latest") ? latest() : Comparator.comparingLong(p -> num(p, "pid")));
    }

    Object productDetail(LocalServer.Req r) {
        JsonObject p = product(r.i("pid", 0));
        if (p == null)
            return m("status", "notExists");
        s.views.merge((int) num(p, "pid"), 1, Integer::sum);
        return m("status", "ok", "product", view(p, s.state(r.userKey())), "shop_detail", s.data.get("shop"),
                "moreImgs", m("pid", p.get("pid").getAsString(), "images", p.get("images"), "imagesSize", ""), "comments", comments((int) num(p, "pid")));
    }

    Object brands(LocalServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : s.all("brands")) {
            JsonObject v = b.deepCopy();
            v.addProperty("productCnt", String.valueOf(products(p -> p.get("brandId").equals(b.get("id")), latest()).size()));
            list.add(v);
        }
        Map<String, Object> reply = s.page("brands", list, r.i("start", 0));
        reply.put("updateTime", list.stream().mapToLong(b -> num(b, "updateTime")).max().orElse(0));
        return reply;
    }

    Object brandProducts(LocalServer.Req r) {
        if (s.find("brands", "id", r.i("id", 0)) == null)
            return m("status", "notExists");
        List<Object> list = new ArrayList<>();
        for (JsonObject p : products(p -> num(p, "brandId") == r.i("id", 0), latest())) {
            boolean soldOut = true;
            for (JsonElement sku : p.getAsJsonArray("skus")) {
                soldOut &= s.stock.get(sku.getAsJsonObject().get("skuId").getAsString()) <= 0;
            }
            list.add(m("productId", p.get("pid"), "imgUrl", p.get("iconUrl"), "bigImgUrl", p.get("imgUrl"), "longTitle", p.get("name"),
                    "shortTitle", p.get("name"), "price", p.get("priceDiscount"), "formerPrice", p.get("price"), "discount", Math.round(ratio(p) * 100) / 10f,
                    "imgSize", p.get("iconSize"), "src", p.get("src"), "cod", p.get("cod"), "oos", soldOut ? 1 : 0, "url", s.base + "/buy.html?pid=" + p.get("pid")));
        }
        return s.page("products", list, r.i("start", 0));
    }

    /** A combination as the app gets it: its products as DressProductItems, with favourite flag and counts. */
    JsonObject combView(JsonObject c, LocalServer.UserState st) {
        JsonObject v = c.deepCopy();
        v.remove("refined");
        v.remove("metrosexual");
        JsonArray items = new JsonArray();
        for (JsonElement pid : c.getAsJsonArray("products")) {
            JsonObject p = product(pid.getAsInt());
            items.add(s.o("pid", p.get("pid"), "name", p.get("name"), "iconUrl", p.get("iconUrl"), "price", p.get("price"),
                    "priceDiscount", p.get("priceDiscount"), "purchaseUrl", s.base + "/buy.html?pid=" + p.get("pid")));
        }
        int id = (int) num(c, "combID");
        v.add("products", items);
        v.addProperty("type", "comb");
        v.addProperty("addTime", num(c, "publishTime"));
        v.addProperty("productNum", items.size());
        v.addProperty("favorite", st.favCombs.contains(id) ? 1 : 0);
        v.addProperty("favNum", s.states.values().stream().filter(other -> other.favCombs.contains(id)).count());
        v.addProperty("commentNum", s.comments.stream().filter(x -> num(x, "underId") == id).count());
        return v;
    }

    /** A page's module groups. */
    Object pageStyle(LocalServer.Req r) {
        if (!s.data.getAsJsonObject("pageStyle").has(String.valueOf(r.s("from"))))
            return m("status", "notExists");
        return m("status", "ok", "groups", s.data.getAsJsonObject("pageStyle").get(r.s("from")));
    }

    Object combList(LocalServer.Req r, Predicate<JsonObject> filter, String extraKey, JsonElement extra) {
        List<JsonObject> all = new ArrayList<>(s.all("combs").stream().filter(filter).toList());
        all.sort(latest());
        return withNews(r, "combs", all.stream().map(c -> combView(c, s.state(r.userKey()))).toList(), all, extraKey, extra);
    }

    Object serverUpdate(LocalServer.Req r) {
        List<JsonObject> combs = s.all("combs");
        Object[] news = {"dailyPicks", "dailyTime", s.all("products"), "combination", "combinationTime",
                combs.stream().filter(c -> c.get("refined").getAsBoolean()).toList(), "starWarCityBoyCombinationTime", "starWarCityBoyCombinationTime",
                combs.stream().filter(c -> c.get("metrosexual").getAsBoolean()).toList(), "brandProductsTime", "brandProductsTime", s.all("products"),
                "jrtjUpdateTime", "jrtjUpdateTime", products(discounted(), latest()), "hdfkUpdateTime", "hdfkUpdateTime", products(p -> num(p, "cod") == 1, latest())};
        List<Object> msg = new ArrayList<>();
        for (int i = 0; i < news.length; i += 3) {
            @SuppressWarnings("unchecked")
            List<JsonObject> list = (List<JsonObject>) news[i + 2];
            msg.add(m("key", news[i], "value", String.valueOf(newer(list, r.l((String) news[i + 1], 0)))));
        }
        return m("status", "ok", "updateMsg", msg, "interval", s.data.get("updateInterval"));
    }

    Object systemConfig(LocalServer.Req r) {
        long ver = num(s.data, "configVer");
        if (r.l("configVer", 0) >= ver)
            return m("status", "notModified", "configVer", ver);
        JsonObject configs = s.data.getAsJsonObject("configs").deepCopy();
        configs.addProperty("SEARCH_URL", s.base + "/search.html?kwd=");
        return m("status", "ok", "configVer", ver, "configs", configs);
    }

    // ---- favourites, comments, shares, users

    Object favProductAndComb(LocalServer.Req r) {
        String key = s.keyOfUserId(r.s("ssoid"));
        LocalServer.UserState st = s.state(key != null ? key : r.userKey());
        List<JsonObject> list = new ArrayList<>();
        st.favProducts.forEach(pid -> list.add(0, view(product(pid), s.state(r.userKey()))));
        st.favCombs.forEach(id -> list.add(combView(s.find("combs", "combID", id), s.state(r.userKey()))));
        return s.page("pcs", list, r.i("start", 0));
    }

    boolean blocked(String text) {
        for (JsonElement w : s.data.getAsJsonArray("blockedWords")) {
            if (text.toLowerCase(Locale.ROOT).contains(w.getAsString()))
                return true;
        }
        return false;
    }

    Object commentProduct(LocalServer.Req r) {
        JsonObject p = product(r.i("pid", 0));
        String body = r.s("commentBody") == null ? "" : r.s("commentBody").trim();
        if (p == null)
            return m("status", "notExists");
        if (body.isEmpty() || blocked(body))
            return m("status", body.isEmpty() ? "error" : "containKwd");
        JsonObject u = r.token() != null ? s.users.get(r.token()) : null;
        comments((int) num(p, "pid")).add(0, s.o("commentID", ++s.nextId, "commentBody", body, "nickname", u != null ? u.get("nickname") : "Guest",
                "headUrl", u != null ? u.get("headUrl") : s.address("/pic/guest.png"), "userID", r.i("userID", 0), "replyCommentID", r.i("replyCommentID", 0),
                "time", System.currentTimeMillis()));
        return m("status", "ok");
    }

    Object productRates(LocalServer.Req r) {
        JsonObject p = product(r.i("pid", 0));
        if (p == null)
            return m("status", "notExists");
        List<Object> rates = comments((int) num(p, "pid")).stream()
                .map(c -> (Object) m("rate_id", c.get("commentID"), "nick_name", c.get("nickname"), "rate_name", c.get("commentBody"))).toList();
        return s.page("tb_product_rate", rates, (Math.max(1, r.i("page", 1)) - 1) * (int) num(s.data, "pageSize"));
    }

    Object userInfo(LocalServer.Req r) {
        JsonObject u = s.userById(r.s("userID"));
        if (u == null)
            return m("status", "notExists");
        JsonObject v = LocalServer.publicUser(u);
        v.addProperty("shareCnt", s.state(u.get("token").getAsString()).shares.size());
        return m("status", "ok", "user", v);
    }

    Object submitShare(LocalServer.Req r) {
        JsonObject u = r.token() != null ? s.users.get(r.token()) : null;
        JsonObject p = product(r.i("pid", 0));
        LocalServer.UserState st = s.state(r.userKey());
        if (u == null || p == null)
            return m("status", u == null ? "tokenInvalid" : "notExists");
        if (st.shares.stream().anyMatch(x -> x.get("pid").equals(p.get("pid"))))
            return m("status", "hadShared");
        JsonObject share = view(p, st);
        s.o("shareDesc", r.s("shareDesc"), "shareTime", System.currentTimeMillis(), "shareStatus", 1, "nickname", u.get("nickname"),
                "headUrl", u.get("headUrl"), "userID", u.get("id")).entrySet().forEach(e -> share.add(e.getKey(), e.getValue()));
        st.shares.add(0, share);
        return m("status", "ok", "product", share);
    }

    Object sharedProducts(LocalServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        if (r.i("ssoid", 0) == -1)
            s.states.values().forEach(st -> list.addAll(st.shares));
        else if (s.keyOfUserId(r.s("ssoid")) != null)
            list.addAll(s.state(s.keyOfUserId(r.s("ssoid"))).shares);
        list.sort(Comparator.comparingLong((JsonObject x) -> num(x, "shareTime")).reversed());
        return s.page("products", list, r.i("start", 0));
    }

    // ---- notices (notifySrc 1: the message screen; 11 express, 12 orders, 13 system: the reward lists)

    private static final String[] NOTICE_TITLES = {"Express", "Orders", "System messages"};
    private static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject n) -> num(n, "notifyTime"))
            .thenComparingLong(n -> num(n, "notifyID")).reversed();

    /** The user's notices of one kind up to notifyTime (0: now), newest first; kind 1 also gets a row (type 151..153) per reward list. */
    Object notifies(LocalServer.Req r) {
        LocalServer.UserState st = s.state(r.userKey());
        int src = r.i("notifySrc", 0);
        long until = r.l("notifyTime", 0) > 0 ? r.l("notifyTime", 0) : System.currentTimeMillis();
        List<JsonObject> all = notices(st, until);
        List<JsonObject> list = ofKind(all, src);
        for (int kind = 11; src == 1 && kind <= 13; kind++) {
            List<JsonObject> of = ofKind(all, kind);
            long seen = st.seenNotifies.getOrDefault(kind, 0L);
            long unread = of.stream().filter(n -> num(n, "notifyTime") > seen).count();
            if (!of.isEmpty())
                list.add(s.o("notifyID", of.get(0).get("notifyID"), "notifySrc", 1, "notifyType", 140 + kind, "notifyTime", of.get(0).get("notifyTime"),
                        "triggleBody", NOTICE_TITLES[kind - 11], "notifyBody", of.get(0).get("notifyBody"), "notifyData", String.valueOf(unread), "status", unread > 0 ? 0 : 1));
        }
        list.sort(NEWEST);
        if (src != 1 && r.i("start", 0) == 0)
            st.seenNotifies.put(src, until);
        return s.page("notifies", list, r.i("start", 0));
    }

    static List<JsonObject> ofKind(List<JsonObject> notices, int src) {
        return new ArrayList<>(notices.stream().filter(n -> num(n, "notifySrc") == src).toList());
    }

    /** Newest first, up to until: stored notices (genRemindNotice), data.json's system notices, and per order one order notice and one per express step. */
    List<JsonObject> notices(LocalServer.UserState st, long until) {
        List<JsonObject> all = new ArrayList<>(st.notifies);
        all.addAll(s.all("systemNotices"));
        long stepMillis = stepMillis();
        for (JsonObject o : st.orders) {
            String orderNo = o.get("orderId").getAsString();
            int id = Integer.parseInt(orderNo.substring(2)) * 10;
            String data = orderNo + "||" + (o.has("orderPic") ? o.get("orderPic").getAsString() : "");
            all.add(s.o("notifyID", id, "notifySrc", 12, "notifyType", 152, "notifyTime", num(o, "addTime"), "triggleBody", "Order " + orderNo,
                    "notifyBody", "Your order of " + o.get("totalProductPrice") + " has been placed", "notifyData", data, "status", 0));
            JsonArray steps = s.data.getAsJsonArray("expressSteps");
            for (int i = 1; i < steps.size(); i++) {
                all.add(s.o("notifyID", id + i, "notifySrc", 11, "notifyType", 151, "notifyTime", num(o, "addTime") + i * stepMillis,
                        "triggleBody", "Order " + orderNo, "notifyBody", steps.get(i).getAsString(), "notifyData", data, "status", 0));
            }
        }
        return all.stream().filter(n -> num(n, "notifyTime") <= until).sorted(NEWEST).toList();
    }

    // ---- cart and orders

    /** One cart line (CartProductItem) from the catalog and the current stock, or null when the product or SKU is unknown. */
    JsonObject cartLine(int pid, String skuId, int count, String source) {
        JsonObject p = product(pid);
        JsonObject sku = p == null ? null : s.find(p.getAsJsonArray("skus"), "skuId", skuId);
        if (sku == null)
            return null;
        StringBuilder desc = new StringBuilder();
        sku.getAsJsonArray("skus").forEach(e -> desc.append(desc.length() == 0 ? "" : " ").append(e.getAsJsonObject().get("skuValue").getAsString()));
        return s.o("pid", pid, "coopId", s.data.get("coopId"), "coopName", s.data.get("coopName"), "productName", p.get("name"),
                "productPic", p.get("iconUrl"), "skuDesc", desc.toString(), "oldPrice", p.get("price"), "price", sku.get("price"), "count", count,
                "restNum", s.stock.get(skuId), "skuId", skuId, "source", source);
    }

    /** submit adds to a line, modify sets its count (0 drops it), delete drops it; every reply carries the whole cart. */
    Object cart(LocalServer.Req r) {
        Map<String, JsonObject> cart = s.state(r.userKey()).cart;
        String action = String.valueOf(r.s("action"));
        String tips = "";
        for (JsonElement e : r.a("spus")) {
            JsonObject item = e.getAsJsonObject();
            String skuId = item.has("skuId") ? item.get("skuId").getAsString() : "";
            String key = num(item, "pid") + "/" + skuId;
            int count = (action.equals("submit") && cart.containsKey(key) ? (int) num(cart.get(key), "count") : 0) + (int) num(item, "count");
            JsonObject line = cartLine((int) num(item, "pid"), skuId, count, item.has("source") ? item.get("source").getAsString() : "");
            if (action.equals("delete") || line != null && count <= 0)
                cart.remove(key);
            else if (line == null || count > num(line, "restNum"))
                tips = line == null ? "This product is no longer sold" : "Only " + num(line, "restNum") + " left in stock";
            else
                cart.put(key, line);
        }
        List<JsonObject> lines = cart.values().stream()
                .map(l -> cartLine((int) num(l, "pid"), l.get("skuId").getAsString(), (int) num(l, "count"), l.get("source").getAsString())).toList();
        String status = tips.isEmpty() ? "ok" : "error";
        tips = tips.isEmpty() && action.equals("submit") ? "Added to the cart" : tips;
        return m("status", status, "code", status.equals("ok") ? 0 : 1, "productNum", lines.stream().mapToLong(l -> num(l, "count")).sum(), "tips", tips,
                "coopers", lines.isEmpty() ? List.of() : List.of(m("coopId", s.data.get("coopId"), "coopName", s.data.get("coopName"), "spus", lines)));
    }

    Object skuRestNum(LocalServer.Req r) {
        JsonObject p = product(r.i("pid", 0));
        if (p == null)
            return m("status", "notExists");
        JsonArray skus = p.getAsJsonArray("skus").deepCopy();
        skus.forEach(sku -> sku.getAsJsonObject().addProperty("restNum", s.stock.get(sku.getAsJsonObject().get("skuId").getAsString())));
        return m("status", "ok", "productsSkuRestNum", m("skuRestMsg", skus));
    }

    float shippingPrice(JsonObject mode, String province, float totalPrice) {
        JsonObject extra = s.data.getAsJsonObject("provinceExtra");
        if (totalPrice >= s.data.get("freeShippingOver").getAsFloat())
            return 0;
        return mode.get("shippingPrice").getAsFloat() + (province != null && extra.has(province) ? extra.get(province).getAsFloat() : 0);
    }

    /** The user's addresses (default first), each with its shipping modes and prices, for the products about to be ordered. */
    Object orderAuxInfo(LocalServer.Req r) {
        if (r.token() == null)
            return m("status", "tokenInvalid");
        for (JsonElement pid : r.a("pids")) {
            if (product(pid.getAsInt()) == null)
                return m("status", "notExists", "promptMsg", "A product is no longer sold");
        }
        float total = r.n("totalPrice", 0).floatValue();
        List<Object> addrs = new ArrayList<>();
        for (JsonObject a : s.state(r.userKey()).addrs) {
            List<Object> shipping = new ArrayList<>();
            for (JsonObject mode : s.all("shipping")) {
                JsonObject option = mode.deepCopy();
                option.addProperty("shippingPrice", shippingPrice(mode, a.get("province").getAsString(), total));
                shipping.add(option);
            }
            addrs.add(num(a, "is_default") == 1 ? 0 : addrs.size(), m("addrId", a.get("addr_id"), "userName", a.get("recver"), "tel", a.get("mobile"),
                    "province", a.get("province"), "city", a.get("city"), "area", a.get("area"), "addr", a.get("addr"), "postCode", a.get("post_code"),
                    "isDefault", a.get("is_default"), "shipping", shipping));
        }
        float freeOver = s.data.get("freeShippingOver").getAsFloat();
        return m("status", "ok", "addrsInfo", addrs, "promptMsg", total >= freeOver ? "Free shipping" : "Free shipping on orders over " + (int) freeOver);
    }

    Object expressPrice(LocalServer.Req r) {
        JsonObject mode = s.find(s.data.getAsJsonArray("shipping"), "shippingMode", String.valueOf(r.i("shippingMode", 1)));
        return mode == null ? m("status", "error") : m("status", "ok", "shippingPrice", shippingPrice(mode, r.s("province"), r.n("totalPrice", 0).floatValue()));
    }

    /** The time between two express steps: data.json's expressStepSeconds. */
    long stepMillis() {
        return num(s.data, "expressStepSeconds") * 1000;
    }

    /** How many express steps an order has reached: one when placed, one more every stepMillis. */
    int steps(JsonObject order) {
        return (int) Math.min(s.data.getAsJsonArray("expressSteps").size(), 1 + (System.currentTimeMillis() - num(order, "addTime")) / stepMillis());
    }

    JsonObject orderView(JsonObject order) {
        JsonObject v = order.deepCopy();
        int steps = steps(order);
        boolean done = steps == s.data.getAsJsonArray("expressSteps").size();
        v.addProperty("orderStatus", done ? "COMPLETE" : steps == 1 ? "WAIT_SEND" : "SHIPPED");
        v.addProperty("orderStatusDesc", done ? "Completed" : steps == 1 ? "Awaiting shipment" : "On the way");
        return v;
    }

    JsonObject order(LocalServer.Req r, String orderNo) {
        return s.state(r.userKey()).orders.stream().filter(o -> o.get("orderId").getAsString().equals(orderNo)).findFirst().orElse(null);
    }

    /** submit: checks and takes the stock, prices the products from the catalog, empties their cart lines when isCart. delete: completed orders only. */
    Object orderAction(LocalServer.Req r) {
        LocalServer.UserState st = s.state(r.userKey());
        if (r.token() == null)
            return m("status", "tokenInvalid");
        if ("delete".equals(r.s("action"))) {
            for (JsonElement no : r.a("orderNos")) {
                JsonObject o = order(r, no.getAsString());
                if (o == null || !orderView(o).get("orderStatus").getAsString().equals("COMPLETE"))
                    return m("status", o == null ? "notExists" : "error", "tip", o == null ? "No such order" : "An order on its way cannot be deleted");
                st.orders.remove(o);
            }
            return m("status", "ok", "tip", "Order deleted");
        }
        JsonArray spus = r.a("spus");
        float total = 0;
        for (JsonElement e : spus) {
            JsonObject line = cartLine((int) num(e.getAsJsonObject(), "pid"), e.getAsJsonObject().get("skuId").getAsString(), (int) num(e.getAsJsonObject(), "count"), "");
            if (line == null)
                return m("status", "notExists", "tip", "A product is no longer sold");
            if (num(line, "count") > num(line, "restNum"))
                return m("status", "outOfStock", "tip", line.get("productName").getAsString() + ": only " + num(line, "restNum") + " left");
            total += line.get("price").getAsFloat() * num(line, "count");
        }
        if (spus.isEmpty())
            return m("status", "error", "tip", "The order is empty");
        String orderNo = "LS" + (++s.nextId);
        JsonObject order = s.o("orderId", orderNo, "coopOrderId", orderNo, "coopName", s.data.get("coopName"), "servicePhone", s.data.get("servicePhone"),
                "addTime", System.currentTimeMillis(), "totalProductPrice", total, "paymentStatus", "UNPAID", "paymentStatusDesc", "Pay on delivery", "spus", spus);
        for (String field : ORDER_FIELDS) {
            if (r.p.has(field))
                order.add(field, r.p.get(field));
        }
        for (JsonElement e : spus) {
            String skuId = e.getAsJsonObject().get("skuId").getAsString();
            s.stock.merge(skuId, -(int) num(e.getAsJsonObject(), "count"), Integer::sum);
            if (r.i("isCart", 0) == 1)
                st.cart.remove(num(e.getAsJsonObject(), "pid") + "/" + skuId);
        }
        st.orders.add(0, order);
        return m("status", "ok", "orderNo", orderNo, "tip", "Order placed");
    }

    /** One order (orderNo given) or the user's orders newest first, page (from 1) of size at a time. */
    Object orderDetail(LocalServer.Req r) {
        if (r.token() == null)
            return m("status", "tokenInvalid");
        String orderNo = r.s("orderNo");
        if (orderNo != null && !orderNo.isEmpty())
            return order(r, orderNo) == null ? m("status", "notExists") : m("status", "ok", "orderDetail", List.of(orderView(order(r, orderNo))));
        List<JsonObject> list = s.state(r.userKey()).orders.stream().map(this::orderView).toList();
        int size = r.i("size", 0) > 0 ? r.i("size", 0) : Math.max(1, list.size());
        int from = Math.min(list.size(), (Math.max(1, r.i("page", 1)) - 1) * size);
        int to = Math.min(list.size(), from + size);
        return m("status", to >= list.size() ? "noMore" : "ok", "orderDetail", list.subList(from, to));
    }

    Object expressInfos(LocalServer.Req r) {
        JsonObject o = r.token() == null ? null : order(r, String.valueOf(r.s("orderNo")));
        if (o == null)
            return m("status", r.token() == null ? "tokenInvalid" : "notExists");
        List<Object> infos = new ArrayList<>();
        for (int i = steps(o) - 1; i >= 0; i--) {
            infos.add(m("addTime", String.valueOf(num(o, "addTime") + i * stepMillis()),
                    "expressInfo", s.data.getAsJsonArray("expressSteps").get(i).getAsString()));
        }
        return m("status", "ok", "expressInfos", infos);
    }

    // ---- address book (the user of the "token" parameter, else of the token header)

    String addressUser(LocalServer.Req r) {
        return r.s("token") != null && !r.s("token").isEmpty() ? r.s("token") : r.token();
    }

    /** The addresses, and the region data when the app's copy (configVer) is older. */
    Object addressList(LocalServer.Req r) {
        JsonObject regions = s.data.getAsJsonObject("regions");
        if (addressUser(r) == null)
            return m("status", "tokenInvalid", "msg", "Please sign in");
        return m("status", "ok", "msg", "", "addrs", s.state(addressUser(r)).addrs, "configVer", regions.get("configVer"),
                "provinces", r.l("configVer", 0) < num(regions, "configVer") ? regions.get("provinces") : null);
    }

    /** addr_id 0 adds an address; the first address, or one saved with is_default 1, becomes the only default. */
    Object saveAddress(LocalServer.Req r) {
        if (addressUser(r) == null)
            return m("status", "tokenInvalid", "msg", "Please sign in");
        List<JsonObject> addrs = s.state(addressUser(r)).addrs;
        for (int i = 0; i < 5; i++) {
            if (r.s(ADDRESS_FIELDS[i]) == null || r.s(ADDRESS_FIELDS[i]).trim().isEmpty())
                return m("status", "error", "msg", "Please fill in " + ADDRESS_FIELDS[i]);
        }
        if (s.find(s.data.getAsJsonObject("regions").getAsJsonArray("provinces"), "province", r.s("province")) == null)
            return m("status", "error", "msg", "Unknown province: " + r.s("province"));
        JsonObject a = addrs.stream().filter(x -> num(x, "addr_id") == r.i("addr_id", 0)).findFirst().orElse(null);
        if (r.i("addr_id", 0) != 0 && a == null)
            return m("status", "notExists", "msg", "No such address");
        if (a == null) {
            a = s.o("addr_id", ++s.nextId, "is_default", 0);
            addrs.add(a);
        }
        for (String field : ADDRESS_FIELDS) {
            a.addProperty(field, r.s(field) == null ? "" : r.s(field).trim());
        }
        if (r.i("is_default", 0) == 1 || addrs.size() == 1) {
            for (JsonObject x : addrs) {
                x.addProperty("is_default", x == a ? 1 : 0);
            }
        }
        return m("status", "ok", "msg", "Address saved", "addr_id", a.get("addr_id"));
    }

    Object deleteAddress(LocalServer.Req r) {
        if (addressUser(r) == null)
            return m("status", "tokenInvalid", "msg", "Please sign in");
        List<JsonObject> addrs = s.state(addressUser(r)).addrs;
        if (!addrs.removeIf(x -> num(x, "addr_id") == r.i("addr_id", 0)))
            return m("status", "notExists", "msg", "No such address");
        if (!addrs.isEmpty() && addrs.stream().noneMatch(x -> num(x, "is_default") == 1))
            addrs.get(0).addProperty("is_default", 1);
        return m("status", "ok", "msg", "Address deleted");
    }

    // ---- search and sign-in points

    /** Product names, tags, brand and category names and searched keywords holding kwd, most searched first. */
    Object wordAssociation(LocalServer.Req r) {
        String kwd = r.s("kwd") == null ? "" : r.s("kwd").trim().toLowerCase(Locale.ROOT);
        TreeSet<String> words = new TreeSet<>(s.searchCounts.keySet());
        for (JsonObject p : s.all("products")) {
            words.add(p.get("name").getAsString());
            p.getAsJsonArray("tags").forEach(t -> words.add(t.getAsString()));
        }
        s.all("brands").forEach(b -> words.add(b.get("name").getAsString()));
        s.all("categories").forEach(c -> words.add(c.get("name").getAsString()));
        List<String> list = new ArrayList<>(words.stream().filter(w -> w.toLowerCase(Locale.ROOT).contains(kwd)).toList());
        list.sort(Comparator.comparingInt((String w) -> -s.searchCounts.getOrDefault(w, 0)).thenComparingInt(String::length));
        int size = r.i("size", 0) > 0 ? r.i("size", 0) : 10;
        return m("status", list.isEmpty() ? "noMore" : "ok", "words", list.subList(0, Math.min(size, list.size())));
    }

    /** "key" is URL-encoded base64(DES(token + "#" + millis)) (UserInfoBoardHolder); without it the token header counts. Signs in once a day. */
    Object signIn(LocalServer.Req r) {
        String token = r.token();
        if (r.s("key") != null) {
            byte[] plain = DESUtil.decrypt(DESUtil.base64Decode(URLDecoder.decode(r.s("key"), StandardCharsets.UTF_8).getBytes(StandardCharsets.US_ASCII)));
            token = plain == null ? null : new String(plain, StandardCharsets.UTF_8).split("#")[0];
        }
        return sign(token);
    }

    Map<String, Object> sign(String token) {
        if (token == null)
            return m("status", "error", "msg", "Please sign in first", "had_sign", 0, "points", 0);
        LocalServer.UserState st = s.state(token);
        String today = LocalDate.now().toString();
        boolean first = !today.equals(st.signDay);
        st.signDay = today;
        st.points += first ? num(s.data, "signPoints") : 0;
        return m("status", "ok", "msg", first ? "Signed in: +" + num(s.data, "signPoints") + " points" : "Already signed in today", "had_sign", 1,
                "points", st.points);
    }

    // ---- web pages

    /** Signs in the user of the last "uid": the app adds its user parameters on opening the page, after any its stored address holds. */
    Object signInPage(LocalServer.Req r) {
        String[] uids = String.valueOf(r.ex.getRequestURI().getRawQuery()).split("&uid=");
        Map<String, Object> reply = sign(uids.length > 1 ? s.keyOfUserId(uids[uids.length - 1].split("&")[0]) : null);
        return "<html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body><h1>" + reply.get("msg") + "</h1><p>Points: " + reply.get("points")
                + "</p></body></html>";
    }

    String html(String title, List<JsonObject> products) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><ul>");
        for (JsonObject p : products) {
            sb.append("<li><a href=\"/buy.html?pid=").append(p.get("pid")).append("\"><img src=\"").append(p.get("iconUrl").getAsString())
                    .append("\" width=\"60\">").append(p.get("name").getAsString()).append("</a> ").append(p.get("priceDiscount"))
                    .append(" <s>").append(p.get("price")).append("</s></li>");
        }
        return sb.append(products.isEmpty() ? "<li>Nothing found</li>" : "").append("</ul></body></html>").toString();
    }

    Object buyPage(LocalServer.Req r) {
        JsonObject p = product(r.i("pid", 0));
        if (p == null)
            return html("No such product", List.of());
        StringBuilder sb = new StringBuilder(html(p.get("name").getAsString(), List.of(p)).replace("</body></html>", "<table>"));
        for (JsonElement e : p.getAsJsonArray("skus")) {
            String skuId = e.getAsJsonObject().get("skuId").getAsString();
            sb.append("<tr><td>").append(skuId).append("</td><td>").append(e.getAsJsonObject().get("price")).append("</td><td>")
                    .append(s.stock.get(skuId) > 0 ? s.stock.get(skuId) + " in stock" : "Sold out").append("</td></tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    Object groupPage(LocalServer.Req r) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Group deals</title></head><body>");
        for (JsonObject b : s.all("brands")) {
            String part = html(b.get("name").getAsString(), products(discounted().and(p -> p.get("brandId").equals(b.get("id"))), latest()));
            sb.append(part, part.indexOf("<h1>"), part.indexOf("</body>"));
        }
        return sb.append("</body></html>").toString();
    }
}
