/*
 * Checks that FixedViewPager changes page on a drag only while intercept is enabled. A three-page
 * adapter gives the pager clickable TextView pages, and the pager is laid out at 800 by 600. drag
 * then feeds it a right-to-left swipe: with intercept off the pager stays on page 0, and with it
 * on the pager moves to page 1.
 */
package com.oppo.ubeauty.shopping.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import color.support.v4.view.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixedViewPagerTest {

    @Test
    public void dragPagesOnlyWhileInterceptIsEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FixedViewPager pager = new FixedViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                // a page that takes touches itself, as the shop pages' lists do
                page.setClickable(true);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // An explicit size gives the pages a width; the 600 px drag below is 75% of the 800 px
        // width.
        activity.setContentView(pager, new ViewGroup.LayoutParams(800, 600));
        // Idling the main looper lets layout and page creation finish before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // With intercept off, the clickable page receives the move events and the pager does not
        // switch pages.
        pager.setIntercept(false);
        drag(pager);
        assertEquals(0, pager.getCurrentItem());

        pager.setIntercept(true);
        drag(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    private static void drag(View view) {
        long down = SystemClock.uptimeMillis();
        // The x values run leftward from 700 to 100 at a fixed y of 300, with events spaced 20 ms
        // apart.
        float[] xs = {700f, 650f, 550f, 400f, 200f, 100f};
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], 300f, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, xs[i], 300f, 0));
        }
        // The up event lands at the last x, 120 ms after the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + xs.length * 20, MotionEvent.ACTION_UP, xs[xs.length - 1], 300f, 0));
        // Idling runs the work queued by the touch stream before the caller reads getCurrentItem.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
