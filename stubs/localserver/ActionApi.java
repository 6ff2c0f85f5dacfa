// Stands in for the app's ulike ".action" server (ServerConst's SERVER_ADDS base): LocalServer's
// handlers for the actions the app calls. Replies are base64(zip(json)), mostly the JsonEx envelope
// {"josnStr", "statusCode"} whose status codes the services turn into their exceptions.
package localserver;

import static localserver.LocalServer.Kind.ACTION;
import static localserver.LocalServer.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ActionApi {

    private final LocalServer s;
    private final ShopApi shop;

    private ActionApi(LocalServer s, ShopApi shop) {
        this.s = s;
        this.shop = shop;
    }

    static void register(LocalServer s, ShopApi shop) {
        ActionApi a = new ActionApi(s, shop);
        s.route(ACTION, "loginByToken.action", a::loginByToken);
        s.route(ACTION, "addUlikeUserFavorite.action", r -> a.favorite(r, true));
        s.route(ACTION, "cancelFavorite.action", r -> a.favorite(r, false));
        s.route(ACTION, "viewNotifyCount_V510.action", a::notifyCount);
        s.route(ACTION, "viewMyReplyList.action", a::myReplies);
        s.route(ACTION, "publishComment.action", a::publishComment);
        // stat.action keeps none of the records. It only counts them and answers 0 for a non-empty
        // JSON array, or 15 otherwise: "[{},{}]" gives 0, while "[]", "{}" or text that does not
        // parse gives 15.
        s.route(ACTION, "stat.action", r -> a.ex(a.statRecords(r.s("statJson")) > 0 ? 0 : 15, ""));
    }

    /** The JsonEx envelope: a String payload goes as it is (a message, a serNo), anything else as base64(zip(json)). */
    Object ex(int code, Object payload) throws IOException {
        return m("josnStr", payload instanceof String ? payload : s.zip64(payload), "statusCode", code);
    }

    /** 0 when userId and serNo name a signed-in user, else 12 (no such user) or 13 (wrong serNo). */
    int check(String userId, String serNo) {
        JsonObject u = s.userById(userId);
        return u == null ? 12 : u.get("serNo").getAsString().equals(serNo) ? 0 : 13;
    }

    Object checkFailure(int code) throws IOException {
        return ex(code, code == 12 ? "No such user" : "Wrong serial number");
    }

    /** 1 with the whole user when the app's copy (userVersion) is older, 0 with the serNo alone, 2 for an unknown token. */
    Object loginByToken(LocalServer.Req r) throws IOException {
        JsonObject u = r.s("token") == null ? null : s.users.get(r.s("token"));
        if (u == null)
            return ex(2, "Access denied");
        return u.get("versionCode").getAsInt() > r.i("userVersion", 0) ? ex(1, LocalServer.publicUser(u)) : ex(0, u.get("serNo").getAsString());
    }

    Object favorite(LocalServer.Req r, boolean add) throws IOException {
        JsonObject f = JsonParser.parseString(r.s("jsonStr")).getAsJsonObject();
        String userId = f.get("userId").getAsString();
        if (check(userId, r.s("serNo")) != 0)
            return checkFailure(check(userId, r.s("serNo")));
        int id = f.get("favoriteId").getAsInt();
        boolean comb = f.get("favoriteTypeId").getAsInt() == 3;
        if ((comb ? s.find("combs", "combID", id) : s.find("products", "pid", id)) == null)
            return ex(4, "It was deleted");
        Set<Integer> favs = comb ? s.state(s.keyOfUserId(userId)).favCombs : s.state(s.keyOfUserId(userId)).favProducts;
        if (!add) {
            // Removing a favourite answers 0 even when the id was never among the favourites.
            favs.remove(id);
            return ex(0, "");
        } else if (!favs.add(id)) {
            return ex(21, "Already a favourite");
        }
        f.addProperty("id", (long) ++s.nextId);
        f.addProperty("status", 0);
        return ex(0, f);
    }

    /** A bare BeautyNotify (no envelope): replies to the user's comments, due notices, orders waiting and on their way. */
    Object notifyCount(LocalServer.Req r) {
        String userId = String.valueOf(r.s("userId"));
        // A failed userId/serNo check gives no error envelope here. The reply still comes back,
        // with every count 0 and userID 0.
        String key = check(userId, r.s("serNo")) == 0 ? s.keyOfUserId(userId) : null;
        long now = System.currentTimeMillis();
        int replies = 0;
        int notices = 0;
        int waiting = 0;
        int shipped = 0;
        for (JsonObject c : s.comments) {
            replies += key != null && c.has("upperUserId") && userId.equals(c.get("upperUserId").getAsString()) ? 1 : 0;
        }
        if (key != null) {
            LocalServer.UserState st = s.state(key);
            notices = (int) st.notifies.stream().filter(n -> n.get("notifyTime").getAsLong() <= now).count();
            for (JsonObject o : st.orders) {
                String status = shop.orderView(o).get("orderStatus").getAsString();
                waiting += status.equals("WAIT_SEND") ? 1 : 0;
                shipped += status.equals("SHIPPED") ? 1 : 0;
            }
        }
        // countFlower and countHeart are fixed at 0 because this server keeps no such counts.
        // countTotal sums only the other four.
        return m("countReply", replies, "countNotify", notices, "countOrder", waiting, "countLogistics", shipped, "countFlower", 0, "countHeart", 0,
                "countTotal", replies + notices + waiting + shipped, "userID", key == null ? 0 : Integer.parseInt(userId));
    }

    /** The user's own comments before (after = 0) or after (after = 1) publishTime, newest first, at most maxResult. */
    Object myReplies(LocalServer.Req r) throws IOException {
        String userId = String.valueOf(r.s("userId"));
        JsonObject u = s.userById(userId);
        if (u == null)
            return ex(2, "No such user");
        long time = r.l("publishTime", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : s.comments) {
            long t = c.get("publishTime").getAsLong();
            if (userId.equals(c.get("userId").getAsString()) && (r.i("after", 0) == 1 ? t > time : time <= 0 || t < time)) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject c) -> c.get("publishTime").getAsLong()).reversed());
        int max = r.i("maxResult", 0) > 0 ? Math.min(r.i("maxResult", 0), mine.size()) : mine.size();
        List<JsonObject> combComments = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        Map<String, Object> combMap = m();
        for (JsonObject c : mine.subList(0, max)) {
            JsonObject comb = s.find("combs", "combID", c.get("underId").getAsInt());
            (comb != null ? combComments : others).add(c);
            if (comb != null) {
                combMap.put(comb.get("combID").getAsString(), shop.combView(comb, s.state(u.get("token").getAsString())));
            }
        }
        Map<String, Object> plus = m("id", userId, "headUrl", u.get("headUrl"), "username", u.get("nickname"));
        return ex(0, m("commentList", others, "combCommentList", combComments, "combMap", combMap, "ulikeUserList", List.of(plus),
                "uups2", plus, "remain", mine.size() - max));
    }

    JsonObject comment(int id) {
        for (JsonObject c : s.comments) {
            if (c.get("id").getAsInt() == id)
                return c;
        }
        return null;
    }

    Object publishComment(LocalServer.Req r) throws IOException {
        JsonObject c = JsonParser.parseString(r.s("commentJson")).getAsJsonObject();
        String userId = c.has("userId") ? c.get("userId").getAsString() : "";
        int pId = c.has("PId") ? c.get("PId").getAsInt() : 0;
        int upperId = c.has("upperId") ? c.get("upperId").getAsInt() : 0;
        int underId = c.has("underId") ? c.get("underId").getAsInt() : 0;
        String content = c.has("content") ? c.get("content").getAsString() : "";
        if (check(userId, r.s("serNo")) != 0) {
            return checkFailure(check(userId, r.s("serNo")));
        } else if (s.find("combs", "combID", underId) == null && s.find("products", "pid", underId) == null) {
            return ex(10, "Nothing to comment on");
        } else if (pId != 0 && comment(pId) == null) {
            return ex(8, "The comment replied to does not exist");
        } else if (upperId != 0 && comment(upperId) == null) {
            return ex(9, "The comment replied to does not exist");
        } else if (shop.blocked(content)) {
            return ex(251, "");
        }
        c.addProperty("id", ++s.nextId);
        c.addProperty("status", 0);
        c.addProperty("underCount", 0);
        if (!c.has("publishTime") || c.get("publishTime").getAsLong() == 0) {
            c.addProperty("publishTime", System.currentTimeMillis());
        }
        if (upperId != 0) {
            comment(upperId).addProperty("underCount", comment(upperId).get("underCount").getAsInt() + 1);
        }
        s.comments.add(0, c);
        return ex(0, c);
    }

    /** The number of stat records in statJson (a JSON array), or 0 when it is not one. */
    int statRecords(String statJson) {
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(statJson));
            return e.isJsonArray() ? ((JsonArray) e).size() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
