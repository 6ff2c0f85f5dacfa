/*
 * Tests the in-app browser activities by driving their WebViewClient by hand through
 * ShadowWebView, which records loads and history but fetches nothing, so each test pushes history
 * entries and calls onPageFinished or shouldOverrideUrlLoading itself. The cases cover loading and
 * titling a buy page, handing app links to native screens, injecting the ad-block script on the
 * detail page, passing keyword links to an outside app, back navigation inside the WebView, and
 * the partner malls' cookie clearing and sign-in redirect. SignedInTestBase supplies signIn for
 * the signed-in case.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.SignedInTestBase;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest extends SignedInTestBase {

    /**
     * Builds and fully sets up the given browser class with the url extra and webSource 1; the
     * type parameter lets subclasses come back as their own type.
     */
    private static <T extends BrowserActivity> T open(Class<T> cls, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url);
        return Robolectric.buildActivity(cls, intent.putExtra("webSource", 1)).setup().get();
    }

    @Test
    public void buyLinkOpensPageShowsTitleAndHandsAppLinksToTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // the buy link as ShoppingProductFragment.buy builds it
        String buyUrl = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context)).getProductBuyUrl(7);
        BrowserActivity activity = open(BrowserActivity.class, buyUrl);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(buyUrl, web.getLastLoadedUrl());
        assertTrue(buyUrl.contains("buy.html?pid=7&imei="));

        WebViewClient client = web.getWebViewClient();
        // An entry is pushed first so the WebView has a current page when onPageFinished runs and
        // the activity copies its title.
        web.pushEntryToHistory(buyUrl);
        client.onPageFinished(activity.webView, buyUrl);
        assertEquals(activity.webView.getTitle(), activity.getTitle().toString());

        // An ordinary web link returns false and is left to the WebView; a webLaunch link with
        // action gotoDetailProduct returns true and starts the product detail screen with params
        // (12) as the product id.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://shop.example/item/3.html"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView,
                "http://launch.example/webLaunch?action=gotoDetailProduct&params=12"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.oppo.ubeauty.shopping.component.SingleProductDetailActivity", started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("key_product_id", -1));
    }

    @Test
    public void detailPageRunsTheAdBlockScriptTheStartDownloadedOverItsList() throws Exception {
        // as the start does: the controller, then the preload thread's two downloads
        BlockAdConfigurationDownloadController.init(RuntimeEnvironment.getApplication());
        // Run and joined on the test thread so both downloads have finished before the detail page
        // opens.
        Thread preload = new PreloadThread(null);
        preload.start();
        preload.join();
        String url = "http://shop.example/item/3.html";
        BrowserDetailActivity page = Robolectric.buildActivity(BrowserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserDetailActivity.class).putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        web.pushEntryToHistory(url);
        web.getWebViewClient().onPageFinished(page.webView, url);
        // Idling runs the main-thread work posted by onPageFinished that loads the script.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.jsCode.contains("kekeAd.getAdConfigurationString()"));
        // The script is loaded as a javascript: URL, and the kekeAd interface hands it the
        // downloaded selectors joined by newlines.
        assertEquals("javascript:" + page.jsCode, web.getLastLoadedUrl());
        Object kekeAd = web.getJavascriptInterface("kekeAd");
        assertEquals(".ad-banner\n.ad-float",
                ((BlockAdConfigurationDownloadController.PassAdConfigurationJavaScriptInterface) kekeAd).getAdConfigurationString());
    }

    @Test
    public void detailPageHandsALinkWithTheConfiguredKeywordToItsApp() throws Exception {
        // The config loads asynchronously; polling until it is in memory ensures the keyword check
        // below sees it.
        BeautyShareConfigManager.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        TestServer.waitFor(() -> BeautyShareConfigManager.getInstance().getConfig() != null);
        String url = "http://shop.example/item/3.html";
        BrowserDetailActivity page = Robolectric.buildActivity(BrowserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserDetailActivity.class).putExtra("url", url)).setup().get();
        // With the config loaded, this launchApp link is intercepted and sent unchanged as an
        // ACTION_VIEW intent for the system to resolve.
        String link = "http://shop.example/item/4.html?launchApp=1";
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void backGoesBackInTheWebViewFirst() {
        BrowserActivity activity = open(BrowserActivity.class, "http://shop.example/list.html");
        WebView webView = activity.webView;
        shadowOf(webView).pushEntryToHistory("http://shop.example/list.html");
        shadowOf(webView).pushEntryToHistory("http://shop.example/item/3.html");
        // With two history entries the first back press calls goBack once and keeps the activity;
        // the second back press finishes it.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void partnerMallClearsItsSessionCookieAndSignsInOnItsLoginLink() throws Exception {
        // An earlier user's session cookie is planted on the lottery partner's domain before that
        // mall opens.
        CookieManager.getInstance().setCookie("http://daily.lottery-partner.example", "cookiesid=old");
        // logged out: the mall's session cookie of an earlier user is cleared
        BrowserActivityAiCai mall = open(BrowserActivityAiCai.class, "http://daily.lottery-partner.example/");
        assertFalse(CookieManager.getInstance().getCookie("http://daily.lottery-partner.example").contains("old"));
        mall.finish();

        // signed in (the sign-in plug-in's token and the stored user)
        signIn("tok-501");
        BrowserActivityPhoneMall phoneMall = open(BrowserActivityPhoneMall.class, "http://store.example/");
        WebView webView = phoneMall.webView;
        // The login link is intercepted; a code is fetched from the test server in the background
        // and the redirect_url is then loaded with it, hence the polling.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://auth.phonestore.login-site.example/login?redirect_url=http://store.example/sso?from=app"));
        TestServer.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("code="));
        // The redirect already has a query string, so the code is appended with & after from=app.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://store.example/sso?from=app&code="));
    }
}
