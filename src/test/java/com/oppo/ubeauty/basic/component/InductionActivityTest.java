/*
 * Tests the splash and guide activity's start flow against the test server. passGuide pages
 * through the guide and taps the last page's button to raise the consent dialog. Accepting stores
 * the network consent and leads to the main shopping screen, and ticking the checkbox first lets a
 * later start skip the dialog. Declining finishes the activity, and destroying it kills the
 * process.
 */
package com.oppo.ubeauty.basic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.CheckBox;

import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InductionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /** Goes through the guide page by page and taps the button on the last; returns the consent dialog. */
    private static AlertDialog passGuide(InductionActivity activity) {
        // The guide's root is the first child of the content view and the pager is that root's
        // first child; the lookup depends on this layout order.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) container.getChildAt(0);
        // Starts at page 1 because page 0 is already showing; idling after each switch runs the
        // pager's posted work so the last page's button can be clicked.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btn_experience).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Advances the main looper's clock by ms, running any messages delayed up to then.
     */
    private static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The splash stays 1.5 s, or as long as its image asks; the loader's thread runs meanwhile. */
    private static void assertOpensMainScreen(InductionActivity activity) throws InterruptedException {
        // Polls until the delayed start of the next activity has been recorded.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainShoppingActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is opened with FLAG_ACTIVITY_CLEAR_TOP and the splash finishes itself.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAsksConsentAndOpensMainScreen() throws Exception {
        InductionActivity activity = Robolectric.buildActivity(InductionActivity.class).setup().get();
        AlertDialog dialog = passGuide(activity);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores preference_net_checked as true.
        assertTrue(DefaultPrefs.getBoolean(activity, "preference_net_checked", false));
        assertOpensMainScreen(activity);
    }

    @Test
    public void laterStartOpensMainScreenWithoutDialog() throws Exception {
        InductionActivity first = Robolectric.buildActivity(InductionActivity.class).setup().get();
        AlertDialog dialog = passGuide(first);
        ((CheckBox) dialog.findViewById(R.id.checkview)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOpensMainScreen(first);

        // ShadowDialog's list spans the whole test, so an unchanged count across the second launch
        // proves it showed no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        InductionActivity later = Robolectric.buildActivity(InductionActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertOpensMainScreen(later);
    }

    @Test
    public void rejectedConsentFinishesTheApp() {
        ActivityController<InductionActivity> controller = Robolectric.buildActivity(InductionActivity.class).setup();
        InductionActivity activity = controller.get();
        AlertDialog dialog = passGuide(activity);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling 200 ms lets the dismissal and the finish run.
        waitFor(200);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Destroying the activity runs onDestroy, where the process kill is issued; ShadowProcess
        // only records it.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
