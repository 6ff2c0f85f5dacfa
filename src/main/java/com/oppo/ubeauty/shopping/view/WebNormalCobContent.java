/*
 * A WebNormalContent that exposes its own JavaScript bridge as "android" in place of the parent's.
 * The bridge hands the page encrypted client info built with the web source, and records the
 * page's reported update time in preferences.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;
import com.oppo.ulike.v2.model.mobile.ClientParams;

/**
 * 订单画面webview内容
 */
public final class WebNormalCobContent extends WebNormalContent {
    // ----------------------------------------------
    // Constructors

    public WebNormalCobContent(Context context, LayoutInflater inflater,
            String url, String eventName, String webSource) {
        super(context, inflater, url, eventName, webSource);
    }

    // ----------------------------------------------
    // Methods of/for super-class

    @Override
    public final void onWebViewReady(WebView webView) {
        // Because this override does not call the parent's onWebViewReady, this bridge is the one
        // registered under "android".
        webView.addJavascriptInterface(new JSClickInterfaceWebNormal(), "android");
    }

    // ----------------------------------------------
    // Inner classes/interfaces

    public class JSClickInterfaceWebNormal {
        @JavascriptInterface
        public String getClientInfo() {
            String ret = null;
            // Null is returned when offline, or when the params, the JSON or the encryption give
            // nothing. Otherwise the ClientParams are turned into JSON with Gson, DES-encrypted
            // and Base64-encoded after "ciphertext=", with a fixed version parameter added.
            if (NetworkUtils.isNetworkAvailable(context)) {
                ClientParams clientParams = StatisticsUtil.buildClientParams(context, getWebSource());
                if (clientParams != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(clientParams);
                    if (!TextUtils.isEmpty(json)) {
                        byte[] encodedData = DESUtil.encrypt(json.getBytes());
                        if (encodedData != null) {
                            ret = "ciphertext=" + new String(DESUtil.base64Encode(encodedData))
                                    + "&verNum=676";
                        }
                    }
                }
            }
            return ret;
        }

        @JavascriptInterface
        public void reBack(long updateTime) {
            // Saves the time only when it differs from the stored one, which defaults to 0. No
            // change flag is set here, and the inherited isContentChanged always returns false.
            long lastUpdateTime = ConstantPrefs.getLong(context,
                    "cod_last_update_time", 0);
            if (lastUpdateTime != updateTime) {
                ConstantPrefs.putLong(context, "cod_last_update_time",
                        updateTime);
            }
        }
    }
}
