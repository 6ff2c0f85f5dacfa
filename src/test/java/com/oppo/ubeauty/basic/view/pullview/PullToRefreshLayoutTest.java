/*
 * Drives a BasicPullListLayout with synthetic touch events to check the pull-to-refresh
 * thresholds. setUp fills the content list with 30 rows and installs a callback that allows a pull
 * only while the first row sits flush at the top, counting each refresh. pull() sends a drag and
 * returns how far the list moved before release. settle() then runs the header's animation one
 * frame at a time on the main looper, advancing the clock for each frame. The tests check that a
 * release at or past the header height refreshes and holds the header open until finishRefresh,
 * and that a shorter pull springs back.
 */
package com.oppo.ubeauty.basic.view.pullview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.oppo.ubeauty.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private Activity activity;
    private BasicPullListLayout layout;
    private ListView list;
    /**
     * Pixel height of the pull header, read from resources; every threshold in the tests is
     * measured against it.
     */
    private int headerHeight;
    /**
     * Counts onRefresh calls. JUnit builds a fresh instance per test, so it starts at 0 each time.
     */
    private int refreshes;

    /** A message list as ListPresenter builds it: pull allowed while the first row sits at the top. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        layout = new BasicPullListLayout(activity);
        list = layout.getContentListView();
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "message " + i;
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        layout.setListViewOnRefreshLsn(new RefreshCallback() {
            @Override
            public boolean isRefreshReady() {
                // getChildAt(0) is read only once children exist, so before layout the check
                // returns false instead of failing.
                return list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0;
            }

            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(layout);
        layout.showContent();
        // Runs the pending layout, so the list has children and isRefreshReady can be true when a
        // pull starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the list, dragged down by distance in 10px steps and lifted; the list's top before the lift. */
    private int pull(int distance) {
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        // Touches 100px in from the layout's corner, in the window coordinates that
        // dispatchTouchEvent expects.
        float x = at[0] + 100;
        float y = at[1] + 100;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves at 10, 20 and so on up to distance. Below 10 no move is sent, and a distance that
        // is not a multiple of 10 stops short of it.
        for (int step = 10; step <= distance; step += 10) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step, MotionEvent.ACTION_MOVE, x, y + step, 0));
        }
        // Read before ACTION_UP, because the release sets the header moving toward its resting
        // place.
        int pulled = list.getTop();
        // The finger lifts 10ms after the last move, at the full distance.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + distance + 10, MotionEvent.ACTION_UP, x, y + distance, 0));
        settle();
        return pulled;
    }

    /** The header scroller reposts itself each frame: the clock moves one frame per task. */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 200 frames, so an animation that never ends cannot hang the test.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            // 16ms per task, about one frame, so each reposted step sees time pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
    }

    @Test
    public void pullPastHeaderRefreshesAndFinishRefreshHidesIt() {
        // Three header heights of drag must move the list past the header before the release.
        assertTrue(pull(headerHeight * 3) > headerHeight);
        assertEquals(1, refreshes);
        // Once a refresh starts, the header settles fully open, so the list's top equals the
        // header height.
        assertEquals(headerHeight, list.getTop());

        layout.getPullListLayout().finishRefresh();
        settle();
        assertEquals(0, list.getTop());
        assertEquals(1, refreshes);
    }

    /**
     * Worked example for a 60px header: the distance is 10 + 100 = 110, which gives eleven moves
     * from 10 to 110. The ten moves after the first add 6px each, 60px in all, exactly the header
     * height.
     */
    @Test
    public void releaseRightAtTheThresholdRefreshes() {
        // The first 10px step hands the gesture over; each later step moves the header 6px.
        assertEquals(headerHeight, pull(10 + headerHeight * 10 / 6));
        assertEquals(1, refreshes);
    }

    @Test
    public void pullShortOfHeaderSpringsBackWithoutRefresh() {
        // One header height of finger travel moves the list, but by less than the header, so it
        // stays short of the threshold.
        assertTrue(pull(headerHeight) > 0);
        assertEquals(0, refreshes);
        // Released short of the threshold, the header hides again and the list returns to the top.
        assertEquals(0, list.getTop());
    }
}
