/*
 * Turns a login redirect into a signed URL loaded in a WebView. With a token, handleLoginRedirect
 * starts a RedirectTask at once. Without one, it keeps the target and starts a login, and
 * handleRedirect later runs the task with the new token. The task RSA-encrypts "token#servertime",
 * Base64- and URL-encodes it, and appends it as the code parameter. Starting a task cancels any
 * running one.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 购物跳转工具类
 */
public final class ShoppingRedirectHandler {
    
    /**
     * A value of 1 makes the redirect URL be URL-decoded before the code is appended. Any other
     * value appends to the URL as given.
     */
    private int loginType;
    /**
     * Redirect target waiting for a login to finish. handleRedirect clears it whether or not a
     * task starts.
     */
    private String pendingRedirect;
    private String key;

    private WebView webView;

    private RedirectTask redirectTask;

    public ShoppingRedirectHandler(String rsaKey, WebView webView, int loginType) {
        key = rsaKey;
        this.webView = webView;
        this.loginType = loginType;
    }

    /**
     * RSA 公钥加密
     * 
     * @param publicKey  Base64 编码的公钥
     * @param srcBytes   待加密数据
     * @return  加密结果，失败时返回空数组
     */
    public static byte[] encryptWithRsa(String publicKey, byte[] srcBytes) {
        byte[] output;
        try {
            PublicKey pubKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Codec.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            int inputLen = srcBytes.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // Input is encrypted in blockSize chunks, each through its own doFinal, and each
            // result fills its own outBufSize slot. Example: with block size 117 and 200 bytes,
            // chunks of 117 and 83 bytes are copied to offsets 0 and outBufSize.
            int blockSize = cipher.getBlockSize();
            int outBufSize = cipher.getOutputSize(inputLen);
            // 输出缓冲区
            output = new byte[outBufSize * ((inputLen % blockSize == 0) ? inputLen / blockSize
                    : inputLen / blockSize + 1)];
            while ((inputLen - offSet) > 0) {
                if ((inputLen - offSet) > blockSize) {
                    cache = cipher.doFinal(srcBytes, offSet, blockSize);
                } else {
                    cache = cipher.doFinal(srcBytes, offSet, inputLen - offSet);
                }
                System.arraycopy(cache, 0, output, i * outBufSize, cache.length);
                i++;
                offSet = i * blockSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
            output = new byte[0];
        }
        return output;
    }

    public final void handleLoginRedirect(Activity activity, LoginManager loginManager, String url,
            String oldToken) {
        // Takes the text after the first redirect_url=. A URL without it leaves redirect null, and
        // a second occurrence would cut the result short.
        String[] separator = url.split("redirect_url=");
        String redirect = null;
        if (separator != null) {
            if (separator.length > 1) {
                redirect = separator[1];
            }
        }
        if (!TextUtils.isEmpty(oldToken)) {
            if (redirectTask != null && redirectTask.isRunning()) {
                redirectTask.cancel();
                redirectTask = null;
            }
            // With a token but no target, nothing starts and pendingRedirect is left unchanged.
            if (!TextUtils.isEmpty(redirect)) {
                redirectTask = new RedirectTask(activity, oldToken, redirect);
                redirectTask.execute(new String[0]);
            }
        } else {
            // With no token, the target is remembered and a login starts. The redirect continues
            // in handleRedirect once a token arrives.
            pendingRedirect = redirect;
            loginManager.login();
        }
    }

    public final void handleRedirect(Activity activity, String newToken) {
        // An empty token starts nothing, but the pending target is still dropped below.
        if (!TextUtils.isEmpty(newToken)) {
            if (redirectTask != null && redirectTask.isRunning()) {
                redirectTask.cancel();
                redirectTask = null;
            }
            if (!TextUtils.isEmpty(pendingRedirect)) {
                redirectTask = new RedirectTask(activity, newToken, pendingRedirect);
                redirectTask.execute(new String[0]);
            }
        }
        pendingRedirect = null;
    }

    /**
     * the inner redirect task
     */
    public final class RedirectTask extends ThreadTask {
        
        /**
         * Replaced by its URL-decoded form in onResult when loginType is 1.
         */
        private String redirectUrl;
        private Context context;
        /**
         * Both calls in this class pass a token here.
         */
        private String userId;

        public RedirectTask(Context context, String userId, String redirectUrl) {
            super();
            this.context = context;
            this.userId = userId;
            this.redirectUrl = redirectUrl;
        }

        @Override
        protected final Object doInBackground(final Object[] params) {
            ResponseObject responseObject = null;
            UlikeDefaultHttpClient httpClient = NetworkUtils.createHttpClient(context);
            BeautyShoppingService service = new BeautyShoppingServiceImpl(httpClient);
            // A task cancelled before this point skips the request and returns null, which
            // onResult ignores.
            if (!cancelled) {
                responseObject = service.getPhoneMailCurrentTime();
            }
            return responseObject;
        }

        @Override
        protected final void onResult(final Object result) {
            ResponseObject responseObject = ((ResponseObject) result);
            if (responseObject != null) {
                String time = (String) responseObject.getObject();
                if ((!TextUtils.isEmpty(time)) && (!TextUtils.isEmpty(userId))) {
                    // Example: userId abc and time 123 give "abc#123".
                    String raw = userId + "#" + time;
                    try {
                        byte[] src = raw.getBytes("UTF-8");
                        byte[] encrypted = encryptWithRsa(key, src);
                        String data = Base64Codec.encode(encrypted);
                        if (!TextUtils.isEmpty(data)) {
                            String redirect = redirectUrl;
                            if (loginType != 1) {
                                // The Base64 text is URL-encoded so that characters such as + keep
                                // their meaning in the query.
                                String url = URLEncoder.encode(data, "UTF-8");
                                url = redirect + "&code=" + url;
                                if (webView != null) {
                                    webView.loadUrl(url);
                                }
                            } else {
                                redirectUrl = URLDecoder.decode(redirectUrl, "UTF-8");
                                data = URLEncoder.encode(data, "UTF-8");
                                redirect = redirectUrl + "&code=" + data;
                                if (webView != null) {
                                    webView.loadUrl(redirect);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only logged, and no URL is loaded.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
