/*
 * Checks how WebBridgeActivity turns incoming links into starts of other activities. Each test
 * goes through bridge(), which first asks the package manager which activity handles the intent,
 * so the manifest's intent filters are checked too. bridge() then runs that activity and returns
 * the next activity it started. The tests cover http webLaunch links, whose action is a query
 * parameter, and app-scheme launch links, which carry an encoded params value, including the
 * fallback for an unknown action.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeActivityTest {

    /** Resolves the link as the system would, then lets the activity it resolves to handle it. */
    private static Intent bridge(String action, String uri) {
        Intent link = new Intent(action, Uri.parse(uri));
        // Resolution uses flags 0 against the declared filters. The assert below fails if a
        // different activity would take the link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebBridgeActivity.class.getName(), target.activityInfo.name);
        Activity activity = Robolectric.buildActivity(WebBridgeActivity.class, link).setup().get();
        // The bridge has to finish after forwarding, so it leaves no screen of its own behind.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensProductDetail() {
        // The query's id and src become typed extras: 12 as an int and mmb as a string.
        Intent started = bridge(Intent.ACTION_VIEW, "http://launch.example/webLaunch?action=gotoDetailProduct&id=12&src=mmb");
        assertEquals("com.oppo.ubeauty.shopping.component.SingleProductDetailActivity", started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("key_product_id", -1));
        assertEquals("mmb", started.getStringExtra("key_product_src"));
        assertTrue(started.getBooleanExtra("intent.from.app", false));
    }

    @Test
    public void launchLinkKeepsTheQueryOfItsUrl() {
        Intent started = bridge("com.oppo.main.ACTION_LAUNCH", "ubeauty://gotoUrl?params=url%3Dhttp%3A%2F%2Fshop.example%2Fitem%3Fid%3D3");
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://shop.example/item?id=3", started.getStringExtra("url"));
    }

    @Test
    public void buildUrlLinksGiveTheUserParamsOnlyToTheAppsOwnWebServer() {
        Intent own = bridge(Intent.ACTION_VIEW, "http://launch.example/webLaunch?action=gotoBuildUrl"
                + "&url=" + Uri.encode("http://web.release.example/act.html?a=1"));
        assertEquals(BrowserForActivity.class.getName(), own.getComponent().getClassName());
        // A url on the app's own web server gains uid and src, appended with & after its existing
        // a=1 query.
        assertTrue(own.getStringExtra("url").contains("&uid=0&src=OuterWeb"));
        Intent other = bridge("com.oppo.main.ACTION_LAUNCH", "ubeauty://gotoBuildUrl?params="
                + Uri.encode("url=http://other.example/act.html?a=1"));
        // A url on another host passes through unchanged, with no user parameters added.
        assertEquals("http://other.example/act.html?a=1", other.getStringExtra("url"));
    }

    @Test
    public void unknownLaunchActionFallsBackToMainScreen() {
        // gotoNowhere matches no known action, so the main shopping screen opens instead.
        Intent started = bridge("com.oppo.main.ACTION_LAUNCH", "ubeauty://gotoNowhere?params=id%3D3");
        assertEquals("com.oppo.ubeauty.shopping.component.MainShoppingActivity", started.getComponent().getClassName());
    }
}
