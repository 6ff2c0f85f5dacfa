/*
 * Tests the Me tab of MainShoppingActivity against the test server, which is started once for the
 * whole class. The login button's intent is only checked; the sign-in itself goes through
 * TestServer.signIn. The activity is then paused and resumed so its resume code runs again with
 * the new state. signedInMeTab brings a fresh activity to that signed-in state, and page reads
 * what a browser screen loaded. The browser tests use both to follow links into order and points
 * pages.
 */
package com.oppo.ubeauty.usercenter.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nearme.ucplugin.activity.LoginActivity;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.component.BrowserActivityMyOrder;
import com.oppo.ubeauty.basic.component.BrowserForActivity;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before any test in the class.
        TestServer.start();
    }

    /** Signs in with data.json's account through the plug-in's screen, then logs out. */
    @Test
    public void theMeTabShowsTheSignedInUserUntilLogout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainShoppingActivity.class)
                .putExtra("MainShoppingActivity.reshow.tab", 2);
        ActivityController<MainShoppingActivity> main = Robolectric.buildActivity(MainShoppingActivity.class, intent).setup();
        MainShoppingActivity activity = main.get();
        View loginPanel = activity.findViewById(R.id.userinfoBoardLoginLinear);
        TextView nickName = (TextView) activity.findViewById(R.id.nickName);
        assertEquals(View.VISIBLE, loginPanel.getVisibility());

        activity.findViewById(R.id.btn_login).performClick();
        // The plug-in's LoginActivity is not run; only the class of the intent it was started with
        // is checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        TestServer.signIn();

        // Pausing and resuming runs onPause and onResume again after sign-in, so the panel can
        // switch to the signed-in view.
        main.pause().resume();
        TestServer.waitFor(() -> nickName.getVisibility() == View.VISIBLE);
        // The account name string is formatted with the signed-in number "13900139000".
        assertEquals(activity.getString(R.string.str_oppo_account_name, "13900139000"), nickName.getText().toString());
        assertEquals(View.GONE, loginPanel.getVisibility());
        TextView score = (TextView) activity.findViewById(R.id.score_num);
        // The points text must show 10 once it has loaded.
        TestServer.waitFor(() -> activity.getString(R.string.str_oppo_score_num, 10).equals(score.getText().toString()));

        activity.findViewById(R.id.crown_head_view).performClick();
        // Tapping the ok button in the confirm dialog logs out, which brings the login panel back.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok).performClick();
        TestServer.waitFor(() -> loginPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nickName.getVisibility());
    }

    /** As a new user: the home tab loads, then the Me tab signs in through the plug-in's screen. */
    static MainShoppingActivity signedInMeTab() throws Exception {
        ActivityController<MainShoppingActivity> main = Robolectric.buildActivity(MainShoppingActivity.class).setup();
        MainShoppingActivity activity = main.get();
        // Without the tab extra the home tab opens first, and its first top item must be on screen
        // before the test switches to the Me tab.
        TestServer.waitFor(() -> activity.findViewById(R.id.top_item_layout_1) != null && activity.findViewById(R.id.top_item_layout_1).isShown());
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        TestServer.signIn();
        main.pause().resume();
        TestServer.waitFor(() -> activity.findViewById(R.id.nickName).isShown());
        return activity;
    }

    /** The page a browser screen loaded, as its web view gets it. */
    static String page(Activity browser) throws Exception {
        String url = shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl();
        return TestServer.page(url);
    }

    @Test
    public void myOrdersOpensTheOrdersPageWhoseLinkOpensTheOrderList() throws Exception {
        MainShoppingActivity activity = signedInMeTab();
        activity.findViewById(R.id.orderLayout).performClick();
        BrowserActivityMyOrder browser = TestServer.next(activity, BrowserActivityMyOrder.class);
        // the page's link calls the app's object as the web view would
        String orderType = page(browser).split("android.showOPPOOrder\\('")[1].split("'")[0];
        WebView web = (WebView) browser.findViewById(R.id.browser_webview);
        ((BrowserActivityMyOrder.JSClickInterfaceMyOrder) shadowOf(web).getJavascriptInterface("android")).showOPPOOrder(orderType);
        // The order list that the browser starts must carry this title.
        assertEquals("Local Mall", TestServer.next(browser, MyOrderListActivity.class).getTitle());
    }

    @Test
    public void signInForPointsOpensTheSignInPageWithThePoints() throws Exception {
        MainShoppingActivity activity = signedInMeTab();
        activity.findViewById(R.id.sign_in_for_score).performClick();
        String page = page(TestServer.next(activity, BrowserForActivity.class));
        // The page text is passed as the assertion message, so a failure prints the whole page.
        assertTrue(page, page.contains("Points: 10"));
    }
}
