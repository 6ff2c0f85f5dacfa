/*
 * Sends page and product analytics events to NearMeStatistics, each tagged with a session id and a
 * path code. The session id is the start time of a session that renews 30 minutes after it began.
 * lastPathCode remembers the latest page code not starting with P or C and is reported as
 * path_code_last. Page, page-action, product-action and order tracking update it after sending, so
 * their own path_code_last names the previous page. trackUserAction, trackProductEvent,
 * trackUserActionWithLastPath and trackProductActionIfPath leave it alone.
 */
package com.oppo.ubeauty.basic.common;

import android.content.Context;

import com.oppo.statistics.NearMeStatistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StatisticsTracker {
    private static long sessionStartTime = 0;

    private static String getSessionId() {
        long now = System.currentTimeMillis();

        // Renews when unset or 30 minutes after the session began, even with activity in between;
        // a start at t and a call at t + 31 min begin a new session.
        if (sessionStartTime < 1 || now - sessionStartTime > 1000 * 60 * 30) {
            sessionStartTime = now;
        }

        return String.valueOf(sessionStartTime);
    }

    public static void trackPageByCode(Context context, int pageCode) {
        String pCode;
        // Pads to three digits after F: 5 gives F005, 42 gives F042, 123 gives F123; a negative
        // code such as -3 gives F00-3.
        if (pageCode > 99) {
            pCode = "F" + pageCode;
        } else if (pageCode > 9) {
            pCode = "F0" + pageCode;
        } else {
            pCode = "F00" + pageCode;
        }
        trackPage(context, pCode);
        // trackPage already recorded pCode, so this repeats the same assignment.
        updateLastPathCode(pCode);
    }

    public static void trackPage(Context context, String pageCode) {
        trackUserAction(context, pageCode, "0");
        updateLastPathCode(pageCode);
    }

    public static void trackPageAction(Context context, String pageCode, int position) {
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        params.put("user_action", "0");
        params.put("position", String.valueOf(position));
        // Page actions go out under event id "0", with user_action also "0".
        NearMeStatistics.onKVEvent(context, "0", params, 0L);
        updateLastPathCode(pageCode);
    }

    public static void trackProductAction(Context context, String pageCode, int productId, String source) {
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        // Read before updateLastPathCode runs below, so it holds the previous page, not pageCode.
        params.put("path_code_last", lastPathCode);
        params.put("user_action", "0");
        params.put("product_id", String.valueOf(productId));
        // String.valueOf turns a null source into the text "null"; trackOrder puts source in as
        // is.
        params.put("product_src", String.valueOf(source));
        NearMeStatistics.onKVEvent(context, "0", params, 0L);
        updateLastPathCode(pageCode);
    }

    public static void trackUserAction(Context context, String pageCode, String actionCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        params.put("user_action", actionCode);
        NearMeStatistics.onKVEvent(context, actionCode, params, 0L);
    }

    public static void trackProductEvent(Context context, String pageCode, String eventId, int productId, String source) {
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        params.put("path_code_last", lastPathCode);
        params.put("user_action", eventId);
        params.put("product_id", String.valueOf(productId));
        params.put("product_src", String.valueOf(source));
        NearMeStatistics.onKVEvent(context, eventId, params, 0L);
    }

    public static void trackOrder(Context context, String pageCode, List<Integer> productIdList, float totalPrice, String source) {
        String ids = "";
        // Joins ids with commas and no spaces, so [3, 7, 12] gives "3,7,12"; an empty list gives
        // "" and a null list throws.
        if (productIdList.size() > 0) {
            ids += productIdList.get(0);
        }
        for (int i = 1; i < productIdList.size(); i++) {
            ids += ',' + String.valueOf(productIdList.get(i));
        }
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        params.put("path_code_last", lastPathCode);
        params.put("user_action", "0");
        params.put("product_id", ids);
        params.put("product_src", source);
        params.put("total_price", String.valueOf(totalPrice));
        NearMeStatistics.onKVEvent(context, "0", params, 0L);
        updateLastPathCode(pageCode);
    }

    /**
     * Starts empty, so path_code_last is "" until a qualifying page code is recorded.
     */
    private static String lastPathCode = "";

    private static void updateLastPathCode(String pathCode) {
        // Null and codes starting with P or C are ignored, and the earlier value stays.
        if (null != pathCode && !pathCode.startsWith("P") && !pathCode.startsWith("C")) {
            lastPathCode = pathCode;
        }
    }

    public static void trackUserActionWithLastPath(Context context, String pageCode, String actionCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", getSessionId());
        params.put("path_code", pageCode);
        params.put("path_code_last", lastPathCode);
        params.put("user_action", actionCode);
        NearMeStatistics.onKVEvent(context, actionCode, params, 0L);
    }

    /**
     * Sends nothing when pageCode is null; unlike the other product events, this one carries no
     * path_code_last.
     */
    public static void trackProductActionIfPath(Context context, String pageCode, String actionCode, int productId, String source) {
        if (null != pageCode) {
            final Map<String, String> params = new HashMap<>();
            params.put("session_id", getSessionId());
            params.put("path_code", pageCode);
            params.put("user_action", actionCode);
            params.put("product_id", String.valueOf(productId));
            params.put("product_src", String.valueOf(source));
            NearMeStatistics.onKVEvent(context, actionCode, params, 0L);
        }
    }

}
