/*
 * Checks that the main shopping screen opens on the home tab, that tapping tab 1 shows the
 * category fragment, and that a new intent carrying the reshow extra 2 brings the running activity
 * to the user center tab.
 */
package com.oppo.ubeauty.shopping.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.shopping.view.CategoryFragment;
import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;
import com.oppo.ubeauty.usercenter.component.UserCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainShoppingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void tabsSwitchAndReshowTabFromExtra() {
        ActivityController<MainShoppingActivity> controller = Robolectric.buildActivity(MainShoppingActivity.class).setup();
        MainShoppingActivity activity = controller.get();
        assertTrue(activity.tabHost.getCurrentFragment() instanceof ShoppingHomeFragment);

        activity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        // Fragment changes are posted to the main looper; idling runs them before the current
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabHost.getCurrentTab());
        assertTrue(activity.tabHost.getCurrentFragment() instanceof CategoryFragment);

        // newIntent delivers the extra to the running activity, so the tab is switched without
        // rebuilding the screen.
        controller.newIntent(new Intent(activity, MainShoppingActivity.class)
                .putExtra("MainShoppingActivity.reshow.tab", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.tabHost.getCurrentTab());
        assertTrue(activity.tabHost.getCurrentFragment() instanceof UserCenterFragment);
    }
}
