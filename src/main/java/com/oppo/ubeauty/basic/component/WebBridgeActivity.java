/*
 * Acts as an invisible hand-off screen for deep links. onCreate reads the incoming intent and
 * picks a target screen, either from the "action" query parameter of a VIEW link or from the host
 * of an ACTION_LAUNCH link. It fills a fresh Intent with extras taken from the link, starts it and
 * finishes itself. VIEW links carry each argument as its own query parameter, while ACTION_LAUNCH
 * links pack them into one "params" value that parseParams splits into a map. Both routes share
 * launchDiscountModule and isOwnWebUrl, and getQueryParam guards every query read. A non-null
 * intent that starts nothing is retargeted at MainShoppingActivity.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.dress.component.DressActivity;
import com.oppo.ubeauty.dress.component.DressCategoryActivity;
import com.oppo.ubeauty.dress.component.SingleDressChoiceDetailActivity;
import com.oppo.ubeauty.shopping.brandteam.BrandTeamProductsWaterFallActivity;
import com.oppo.ubeauty.shopping.component.BaseActEntryActivityPush;
import com.oppo.ubeauty.shopping.component.CategoryShoppingActivity;
import com.oppo.ubeauty.shopping.component.DailyDiscountActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ubeauty.shopping.component.SingleProductDetailActivity;
import com.oppo.ubeauty.usercenter.component.UserMsgActivity;
import com.oppo.ulike.shopping.model.ShoppingBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; all work happens inside onCreate, whose routing paths end by calling
 * finish(), so the activity hands off rather than showing its own content.
 */
public class WebBridgeActivity extends BaseActivity {

    /**
     * Returns the named query parameter, or null when it is absent or when the lookup throws, so
     * callers only ever have to handle null. Uri.getQueryParameter throws
     * UnsupportedOperationException for an opaque URI such as "mailto:x", which would otherwise
     * escape from onCreate.
     */
    private static String getQueryParam(Uri uri, String name) {
        String ret = null;
        try {
            ret = uri.getQueryParameter(name);
        } catch (Exception e) {
        }
        return ret;
    }

    /** A link from outside gets the user's params only for a page on the app's own web server. */
    private static boolean isOwnWebUrl(String url) {
        // Compares the link's host with the host of the server root's web HTML URL, ignoring
        // letter case. A URL without a host, such as a relative path, yields null and fails the
        // check, and a null server host can never equal anything.
        String host = Uri.parse(url).getHost();
        return host != null
                && host.equalsIgnoreCase(Uri.parse(NetworkUtils.serverRoot.getWebHtmlSvrUrl()).getHost());
    }

    /** Splits a "key=value&key=value" string into a map; returns null for an empty string. */
    private static Map<String, String> parseParams(String strParams) {
        // The map is only created for a non-empty string, so callers read a null return as "no
        // params". Any non-empty input stores at least one entry, even if that entry is an empty
        // key.
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(strParams)) {
            params = new HashMap<String, String>();
            String key;
            String value;
            String keyAndValue;
            String[] keyAndValueArray;
            if (strParams != null && strParams.length() > 0) {
                int start = 0;
                int end;
                // Trace for "id=12&name= Red &flag". The first pass finds '&' at 5, so end is 6
                // and the segment is "id=12". The second pass finds '&' at 16, giving "name= Red
                // ". The third pass finds no '&' and takes the tail "flag". The result is {id=12,
                // name=Red, flag=""}.
                do {
                    // indexOf returns -1 when no '&' remains, so after adding 1 end becomes 0.
                    // That one value both selects the tail segment below and stops the loop.
                    // Otherwise end - 1 is the '&' position and end is where the next segment
                    // starts.
                    end = strParams.indexOf("&", start);
                    end += 1;
                    if (end > 0) {
                        keyAndValue = strParams.substring(start, end - 1);
                        start = end;
                    } else {
                        // Tail segment. A trailing '&' makes it empty, so "a=1&" also stores an
                        // empty key with an empty value.
                        keyAndValue = strParams.substring(start);
                    }
                    if (keyAndValue != null) {
                        // The limit of 2 splits only at the first '=', so "u=a=b" keeps "a=b" as
                        // the value. A segment without '=' yields a one-element array and becomes
                        // a key with an empty value.
                        keyAndValueArray = keyAndValue.split("=", 2);
                        if (keyAndValueArray != null && keyAndValueArray.length > 0) {
                            key = keyAndValueArray[0];
                            if (key != null) {
                                key = key.trim();
                            }
                            if (keyAndValueArray.length == 1) {
                                value = "";
                            } else {
                                value = keyAndValueArray[1];
                            }
                            if (value != null) {
                                value = value.trim();
                            }
                            // Keys and values are trimmed before they are stored. A repeated key
                            // keeps its last occurrence, because put replaces the earlier entry. A
                            // value can never contain '&', since the string is split on '&' first.
                            params.put(key, value);
                        }
                    }
                } while (end > 0);
            }
        }
        return params;
    }

    /** Opens the discount module when the action asks for it and the params hold a valid banner JSON. */
    private static boolean launchDiscountModule(Activity context, String action, Intent intent,
            String params, String enter) {
        boolean startedCall = false;
        // Only the "gotoDiscountModule" action, in any letter case, with non-empty params
        // qualifies. The params must be ShoppingBanner JSON rather than key=value pairs, which is
        // why the ACTION_LAUNCH route passes its raw params string instead of the parsed map.
        if ("gotoDiscountModule".equalsIgnoreCase(action) && !TextUtils.isEmpty(params)) {
            ShoppingBanner bannerItem = null;
            try {
                // Malformed JSON is logged and leaves bannerItem null. The method then returns
                // false without touching intent, so the caller can keep matching other actions
                // against that same intent.
                bannerItem = new Gson().fromJson(params, ShoppingBanner.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (bannerItem != null) {
                // CLEAR_TOP together with SINGLE_TOP brings an existing BaseActEntryActivityPush
                // in the task forward and drops the activities above it, instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(context, BaseActEntryActivityPush.class);
                intent.putExtra("intent.from.xinge", true);
                // The parsed banner travels as a Serializable or Parcelable extra, and enter
                // ("OuterWeb" or "OuterApp", passed from onCreate) records which route the link
                // arrived by.
                intent.putExtra(BaseActEntryActivityPush.EXTRA_INIT_ACTION_DATA, bannerItem);
                intent.putExtra(BaseActEntryActivityPush.KEY_SOURCE, enter);
                context.startActivity(intent);
                startedCall = true;
            }
        }
        // true tells onCreate that a screen was started, so it finishes directly instead of
        // falling back to MainShoppingActivity.
        return startedCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Records whether any branch started a target screen, and decides between finishing right
        // away and forwarding the intent to MainShoppingActivity.
        boolean resultFlag = false;
        String action;
        Uri uri;
        if (intent != null) {
            // Route one: a VIEW intent whose data URI names the target in the "action" query
            // parameter and carries each argument as its own query parameter.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                uri = intent.getData();
                if (uri != null) {
                    action = getQueryParam(uri, "action");
                    // An empty or missing action skips all routing and leaves resultFlag false.
                    // The intent then reaches the else branch further down that forwards it to
                    // MainShoppingActivity.
                    if (!TextUtils.isEmpty(action)) {
                        action = action.trim();
                        // The optional "platform" parameter is only reported as a launch statistic
                        // before routing. Links without it are routed the same way.
                        String platform = Uri.decode(getQueryParam(uri, "platform"));
                        if (!TextUtils.isEmpty(platform)) {
                            StatisticsUtil.sendKvEvent(this, "launch_mode_via_web", platform);
                        }
                        // A fresh Intent is built instead of reusing the incoming one, so the
                        // link's own action, data and extras do not reach the target.
                        // "intent.from.app" is set on every launch this route makes.
                        Intent rawIntent = new Intent();
                        rawIntent.putExtra("intent.from.app", true);
                        String strRemConfig = Uri.decode(getQueryParam(uri, "gb"));
                        // Only the exact value "0" of the "gb" parameter adds the
                        // "intent.from.web" extra. Any other value, or no value, leaves it out.
                        if ("0".equalsIgnoreCase(strRemConfig)) {
                            rawIntent.putExtra("intent.from.web", true);
                        }
                        // Tried first, so "gotoDiscountModule" is claimed here. If its banner JSON
                        // fails to parse, none of the later branches match that action either, and
                        // the link falls back to MainShoppingActivity.
                        if (launchDiscountModule(this, action, rawIntent,
                                getQueryParam(uri, "params"), "OuterWeb")) {
                            resultFlag = true;
                        } else if ("gotoMessageReply".equalsIgnoreCase(action)) {
                            if (new UserDao(this).getFirstUser() != null) {
                                // This flag pair recurs for targets that should be brought
                                // forward, not duplicated, when they already sit in the task.
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                rawIntent.setClass(this, UserMsgActivity.class);
                                rawIntent.putExtra("extra_locate_index", 0);
                                startActivity(rawIntent);
                                resultFlag = true;
                            } else {
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                rawIntent.setClass(this, MainShoppingActivity.class);
                                rawIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                                startActivity(rawIntent);
                                resultFlag = true;
                            }

                        } else if ("gotoMessageNotify".equalsIgnoreCase(action)) {
                            // Same rule as the reply case above, except the locate index is 1.
                            if (new UserDao(this).getFirstUser() != null) {
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                rawIntent.setClass(this, UserMsgActivity.class);
                                rawIntent.putExtra("extra_locate_index", 1);
                                startActivity(rawIntent);
                                resultFlag = true;
                            } else {
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                rawIntent.setClass(this, MainShoppingActivity.class);
                                rawIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                                startActivity(rawIntent);
                                resultFlag = true;
                            }
                        } else if ("gotoSettings".equalsIgnoreCase(action)) {
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Settings gets no extras beyond the shared ones added before the
                            // dispatch.
                            rawIntent.setClass(this, SettingsActivity.class);
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoOwnUserInfo".equalsIgnoreCase(action)) {
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            rawIntent.setClass(this, MainShoppingActivity.class);
                            rawIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoBrowserWeb".equalsIgnoreCase(action)
                                || "gotoBuildUrl".equalsIgnoreCase(action)
                                || "gotoUrl".equalsIgnoreCase(action)) {
                            // All three web actions need a non-empty "url". Without one nothing
                            // starts and the link falls back to MainShoppingActivity.
                            String targetUrl = getQueryParam(uri, "url");
                            if (!TextUtils.isEmpty(targetUrl)) {
                                Class<?> webCls;
                                // Only "gotoBuildUrl" uses BrowserForActivity and may get user
                                // params appended. The other two actions open the URL unchanged in
                                // BrowserActivity.
                                if ("gotoBuildUrl".equalsIgnoreCase(action)) {
                                    webCls = BrowserForActivity.class;
                                    // User params are appended only when the URL's host matches
                                    // the app's web server, so links to any other host carry no
                                    // user params.
                                    if (isOwnWebUrl(targetUrl)) {
                                        targetUrl = ModuleEntryController.appendUserParams(this, targetUrl,
                                                "OuterWeb");
                                    }
                                } else {
                                    webCls = BrowserActivity.class;
                                }
                                rawIntent.setClass(this, webCls);
                                rawIntent.putExtra("url", targetUrl);
                                rawIntent.putExtra("source",
                                        "OuterWeb");
                                // The title comes from the "name" parameter and is null when the
                                // link omits it.
                                rawIntent.putExtra("title",
                                        getQueryParam(uri, "name"));
                                startActivity(rawIntent);
                                resultFlag = true;
                            }
                        } else if ("gotoDressCategory".equalsIgnoreCase(action)) {
                            rawIntent.setClass(this, DressCategoryActivity.class);
                            // catSrc and name are passed as they are, possibly null, because no
                            // check guards this branch.
                            rawIntent.putExtra(
                                    "DressCategoryActivity.category",
                                    getQueryParam(uri, "catSrc"));
                            rawIntent.putExtra("DressCategoryActivity.title",
                                    getQueryParam(uri, "name"));
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoBrowserOuter".equalsIgnoreCase(action)) {
                            // Hands the "url" to the system as an implicit VIEW intent, so the
                            // installed app that handles its scheme opens it, not this app's
                            // browser. An empty url starts nothing.
                            rawIntent.setAction(Intent.ACTION_VIEW);
                            String realUrl = getQueryParam(uri, "url");
                            if (!TextUtils.isEmpty(realUrl)) {
                                rawIntent.setData(Uri.parse(realUrl));
                                startActivity(rawIntent);
                                resultFlag = true;
                            }
                        } else if ("gotoMainShopping".equalsIgnoreCase(action)
                                || "gotoBrandTeam".equals(action)) {
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            rawIntent.putExtra("MainShoppingActivity.reshow.tab", 0);
                            rawIntent.setClass(this, MainShoppingActivity.class);
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoDressList".equalsIgnoreCase(action)) {
                            rawIntent.setClass(this, DressActivity.class);
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoBrowserProduct".equalsIgnoreCase(action)) {
                            rawIntent.setClass(this, BrowserActivity.class);
                            // Unlike the web actions above, url is not checked here, and
                            // "webSource" 1 is set in addition to the source.
                            rawIntent.putExtra("url",
                                    getQueryParam(uri, "url"));
                            rawIntent.putExtra("source",
                                    "OuterWeb");
                            rawIntent.putExtra("webSource",
                                    1);
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else if ("gotoDailyDiscount".equals(action)) {
                            rawIntent.setClass(this, DailyDiscountActivity.class);
                            rawIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            rawIntent.putExtra("AbsWebActEntryActivity.param",
                                    getQueryParam(uri, "url"));
                            rawIntent.putExtra("key_source",
                                    "OuterWeb");
                            startActivity(rawIntent);
                            resultFlag = true;
                        } else {
                            // The remaining actions all need a numeric "id". A result equal to the
                            // -1 default passed to ParseUtils.parseInt blocks every branch below,
                            // so nothing starts and the link falls back.
                            int modelID = ParseUtils.parseInt(getQueryParam(uri, "id"), -1);
                            if (modelID != -1) {
                                // gotoCategory and gotoBrandProducts ignore letter case, while
                                // gotoDetailProduct and gotoDetailDress must match exactly.
                                if ("gotoCategory".equalsIgnoreCase(action)) {
                                    rawIntent.setClass(this, CategoryShoppingActivity.class);
                                    rawIntent.putExtra(
                                            "shopping_category_id", modelID);
                                    rawIntent.putExtra("shopping_category_name",
                                            getQueryParam(uri, "name"));
                                    startActivity(rawIntent);
                                    resultFlag = true;
                                } else if ("gotoDetailProduct".equals(action)) {
                                    rawIntent.setClass(this, SingleProductDetailActivity.class);
                                    // The enter-from values, 11 here and 25 for dresses, are the
                                    // same ones the ACTION_LAUNCH route sends for these screens.
                                    rawIntent.putExtra("key_enter_from",
                                            11);
                                    rawIntent.putExtra("key_product_id",
                                            modelID);
                                    // In this route the product source comes from "src", and a
                                    // platform extra is passed too. The ACTION_LAUNCH route reads
                                    // "productSrc" instead and sends no platform.
                                    rawIntent.putExtra("key_product_src",
                                            getQueryParam(uri, "src"));
                                    rawIntent.putExtra("key_product_platform",
                                            getQueryParam(uri, "platform"));
                                    startActivity(rawIntent);
                                    resultFlag = true;
                                } else if ("gotoDetailDress".equals(action)) {
                                    rawIntent.setClass(this, SingleDressChoiceDetailActivity.class);
                                    rawIntent.putExtra("key_enter_from",
                                            25);
                                    rawIntent.putExtra(
                                            "SingleDressChoiceDetailActivity.key.cid",
                                            modelID);
                                    rawIntent.putExtra("key_product_platform",
                                            getQueryParam(uri, "platform"));
                                    startActivity(rawIntent);
                                    resultFlag = true;
                                } else if ("gotoBrandProducts".equalsIgnoreCase(action)) {
                                    rawIntent.setClass(this,
                                            BrandTeamProductsWaterFallActivity.class);
                                    rawIntent.putExtra(
                                            "brand_activity_title",
                                            getQueryParam(uri, "name"));
                                    rawIntent.putExtra(
                                            "brand_product_id",
                                            modelID);
                                    startActivity(rawIntent);
                                    resultFlag = true;
                                }
                            }
                        }
                    }
                }
                // A VIEW link that started something finishes and returns here. One that did not
                // falls through to the checks below, where its action cannot equal ACTION_LAUNCH,
                // so the else branch forwards it.
                if (resultFlag) {
                    finish();
                    return;
                }

            }
            // Route two: the URI host names the target, and every argument sits inside one
            // "params" query value. That value holds key=value pairs joined by '&', or banner JSON
            // for the discount module.
            if ("com.oppo.main.ACTION_LAUNCH".equals(intent.getAction())) {
                uri = intent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    // Either the host or the decoded params may be null, hence the null checks
                    // before each trim.
                    String strParams = Uri.decode(getQueryParam(uri, "params"));
                    if (host != null) {
                        host = host.trim();
                    }
                    if (strParams != null) {
                        strParams = strParams.trim();
                    }
                    // A blank host leaves resultFlag false, which sends the intent to
                    // MainShoppingActivity below.
                    if (!TextUtils.isEmpty(host)) {
                        // Parsed once up front. params is null exactly when strParams is empty,
                        // which matches the later split between the empty-params branch and the
                        // map branch.
                        Map<String, String> params = parseParams(strParams);
                        String configs;
                        String outside;
                        int productID;
                        if (params != null) {
                            // The "platform" key inside params feeds a launch statistic that is
                            // separate from the VIEW route's event.
                            configs = params.get("platform");
                            if (!TextUtils.isEmpty(configs)) {
                                StatisticsUtil.sendKvEvent(this, "launch_mode_via_other_app",
                                        configs);
                            }
                        }
                        // Built the same way as the VIEW route's intent, so targets get the same
                        // "intent.from.app" and "intent.from.web" extras whichever route a link
                        // takes.
                        Intent shareIntent = new Intent();
                        shareIntent.putExtra("intent.from.app", true);
                        String strRemConfig = Uri.decode(getQueryParam(uri, "gb"));
                        if ("0".equalsIgnoreCase(strRemConfig)) {
                            shareIntent.putExtra("intent.from.web", true);
                        }
                        // The whole decoded params string is handed over, because the discount
                        // module expects banner JSON rather than the parsed map.
                        if (launchDiscountModule(this, host, shareIntent, strParams,
                                "OuterApp")) {
                            resultFlag = true;
                        } else if ("gotoSettings".equalsIgnoreCase(host)) {
                            // Unlike the VIEW route, settings gets only SINGLE_TOP here, so
                            // activities above an existing settings screen are not cleared.
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            shareIntent.setClass(this, SettingsActivity.class);
                            startActivity(shareIntent);
                            resultFlag = true;
                        } else if ("gotoOwnUserInfo".equalsIgnoreCase(host)) {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            shareIntent.setClass(this, MainShoppingActivity.class);
                            shareIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                            startActivity(shareIntent);
                            resultFlag = true;
                        } else if ("gotoMainShopping".equalsIgnoreCase(host)
                                || "gotoBrandTeam".equals(host)) {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            shareIntent.putExtra("MainShoppingActivity.reshow.tab", 0);
                            shareIntent.setClass(this, MainShoppingActivity.class);
                            startActivity(shareIntent);
                            resultFlag = true;
                        } else if ("gotoMessageReply".equalsIgnoreCase(host)) {
                            if (new UserDao(this).getFirstUser() != null) {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                shareIntent.setClass(this, UserMsgActivity.class);
                                shareIntent.putExtra("extra_locate_index", 0);
                                startActivity(shareIntent);
                                resultFlag = true;
                            } else {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                shareIntent.setClass(this, MainShoppingActivity.class);
                                shareIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                                startActivity(shareIntent);
                                resultFlag = true;
                            }
                        } else if ("gotoMessageNotify".equalsIgnoreCase(host)) {
                            if (new UserDao(this).getFirstUser() != null) {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                shareIntent.setClass(this, UserMsgActivity.class);
                                shareIntent.putExtra("extra_locate_index", 1);
                                startActivity(shareIntent);
                                resultFlag = true;
                            } else {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                shareIntent.setClass(this, MainShoppingActivity.class);
                                shareIntent.putExtra("MainShoppingActivity.reshow.tab", 2);
                                startActivity(shareIntent);
                                resultFlag = true;
                            }
                        } else if ("gotoDressList".equalsIgnoreCase(host)) {
                            // The hosts handled up to this point need no arguments, which is why
                            // they are matched before the params checks.
                            shareIntent.setClass(this, DressActivity.class);
                            startActivity(shareIntent);
                            resultFlag = true;
                        } else if (TextUtils.isEmpty(strParams)) {
                            if ("gotoDailyDiscount".equals(host)) {
                                shareIntent.setClass(this, DailyDiscountActivity.class);
                                shareIntent.putExtra("key_source",
                                        "OuterApp");
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(shareIntent);
                                resultFlag = true;
                            }
                        } else if (params != null && params.size() > 0) {
                            if ("gotoBrowserProduct".equalsIgnoreCase(host)) {
                                strParams = params.get("url");
                                // Unlike the VIEW route's product branch, an empty url here starts
                                // nothing.
                                if (!TextUtils.isEmpty(strParams)) {
                                    shareIntent.setClass(this, BrowserActivity.class);
                                    shareIntent.putExtra("url",
                                            strParams);
                                    shareIntent.putExtra("source",
                                            "OuterApp");
                                    shareIntent.putExtra("webSource",
                                            1);
                                    startActivity(shareIntent);
                                    resultFlag = true;
                                }
                            } else if ("gotoBrowserWeb".equalsIgnoreCase(host)
                                    || "gotoBuildUrl".equalsIgnoreCase(host)
                                    || "gotoUrl".equalsIgnoreCase(host)) {
                                strParams = params.get("url");
                                if (!TextUtils.isEmpty(strParams)) {
                                    Class<?> webCls;
                                    // Same split as in the VIEW route: "gotoBuildUrl" opens
                                    // BrowserForActivity and gets user params only for the app's
                                    // own host.
                                    if ("gotoBuildUrl".equalsIgnoreCase(host)) {
                                        webCls = BrowserForActivity.class;
                                        if (isOwnWebUrl(strParams)) {
                                            strParams = ModuleEntryController.appendUserParams(this,
                                                    strParams, "OuterApp");
                                        }
                                    } else {

                                        webCls = BrowserActivity.class;
                                    }
                                    shareIntent.setClass(this, webCls);
                                    shareIntent.putExtra("url", strParams);
                                    shareIntent.putExtra("source",
                                            "OuterApp");
                                    shareIntent.putExtra("title",
                                            params.get("name"));
                                    startActivity(shareIntent);
                                    resultFlag = true;
                                }
                            } else if ("gotoDressCategory".equalsIgnoreCase(host)) {
                                shareIntent.setClass(this, DressCategoryActivity.class);
                                shareIntent.putExtra(
                                        "DressCategoryActivity.category",
                                        params.get("catSrc"));
                                shareIntent.putExtra("DressCategoryActivity.title",
                                        params.get("name"));
                                startActivity(shareIntent);
                                resultFlag = true;
                            } else if ("gotoBrowserOuter".equalsIgnoreCase(host)) {
                                // The url is opened by the system as an implicit VIEW intent, not
                                // inside the app. An empty url starts nothing.
                                shareIntent.setAction(Intent.ACTION_VIEW);
                                strParams = params.get("url");
                                if (!TextUtils.isEmpty(strParams)) {
                                    shareIntent.setData(Uri.parse(strParams));
                                    startActivity(shareIntent);
                                    resultFlag = true;
                                }
                            } else if ("gotoDailyDiscount".equals(host)) {
                                outside = params.get("url");
                                // With params present, the daily-discount screen opens only when
                                // the params include a non-empty url. Otherwise the fallback below
                                // runs.
                                if (!TextUtils.isEmpty(outside)) {
                                    shareIntent.setClass(this, DailyDiscountActivity.class);
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    shareIntent.putExtra("AbsWebActEntryActivity.param", outside);
                                    shareIntent.putExtra("key_source",
                                            "OuterApp");
                                    startActivity(shareIntent);
                                    resultFlag = true;
                                }
                            } else {
                                strParams = params.get("id");
                                // The numeric "id" key selects among the id-based hosts. A result
                                // equal to the -1 default blocks all of them.
                                productID = ParseUtils.parseInt(strParams, -1);
                                if (productID != -1) {
                                    if ("gotoCategory".equalsIgnoreCase(host)) {
                                        shareIntent.setClass(this, CategoryShoppingActivity.class);
                                        shareIntent.putExtra(
                                                "shopping_category_id",
                                                productID);
                                        shareIntent.putExtra(
                                                "shopping_category_name",
                                                params.get("name"));
                                        startActivity(shareIntent);
                                        resultFlag = true;
                                    } else if ("gotoDetailProduct".equals(host)) {
                                        shareIntent.setClass(this, SingleProductDetailActivity.class);
                                        // The product source is read from "productSrc" and added
                                        // only when non-empty.
                                        outside = params.get("productSrc");
                                        if (!TextUtils.isEmpty(outside)) {
                                            shareIntent.putExtra("key_product_src",
                                                    outside);
                                        }
                                        shareIntent.putExtra("key_enter_from",
                                                11);
                                        shareIntent.putExtra("key_product_id",
                                                productID);
                                        startActivity(shareIntent);
                                        resultFlag = true;
                                    } else if ("gotoDetailDress".equals(host)) {
                                        shareIntent.setClass(this,
                                                SingleDressChoiceDetailActivity.class);
                                        shareIntent.putExtra("key_enter_from",
                                                25);
                                        shareIntent.putExtra(
                                                "SingleDressChoiceDetailActivity.key.cid",
                                                productID);
                                        startActivity(shareIntent);
                                        resultFlag = true;
                                    } else if ("gotoBrandProducts".equalsIgnoreCase(host)) {
                                        shareIntent.setClass(this,
                                                BrandTeamProductsWaterFallActivity.class);
                                        shareIntent.putExtra(
                                                "brand_activity_title",
                                                params.get("name"));
                                        shareIntent.putExtra(
                                                "brand_product_id",
                                                productID);
                                        startActivity(shareIntent);
                                        resultFlag = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Nothing was started for this ACTION_LAUNCH link. The original intent itself,
                // with its action, data and extras, is retargeted at MainShoppingActivity.
                if (!resultFlag) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(this, MainShoppingActivity.class);
                    startActivity(intent);
                }
            } else {
                // Any other intent action, including a VIEW link that routed nowhere, is forwarded
                // the same way.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(this, MainShoppingActivity.class);
                startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, MainShoppingActivity.class);
            startActivity(intent);
        }
        // Reached after each ACTION_LAUNCH hand-off or fallback forward, so this activity goes
        // away once it has passed the link on. A handled VIEW link already finished earlier.
        finish();
    }
}
