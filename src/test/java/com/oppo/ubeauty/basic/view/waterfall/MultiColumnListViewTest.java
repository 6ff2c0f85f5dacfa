/*
 * Lays out a MultiColumnListView in a 400 by 1000 box using a fixed-height adapter. It checks that
 * items fill two 200px columns, each new item going under whichever column ends higher. A
 * LoadMoreController is wired in through a ScrollListenerRegistry so it receives scroll events,
 * and its callback appends ten items per page, stopping after three pages. A long synthetic drag
 * then scrolls to the end, and the test checks the page count, the footer's position, view reuse
 * and scrollToTop.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnListViewTest {

    /** Items of the given heights, one view type, as the app's waterfall adapters build them. */
    static final class HeightAdapter extends WaterfallAdapter {
        final List<Integer> heights = new ArrayList<Integer>();
        /**
         * Counts views built fresh rather than recycled from convertView, which shows whether
         * reuse happens.
         */
        int created;

        @Override
        public int getCount() {
            return heights.size();
        }

        @Override
        public Object getItem(int position) {
            return heights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                created++;
            }
            // Width 200 is half of the 400px list. Height is set on every call, because one reused
            // view can show items of different heights.
            PLA_AbsListView.LayoutParams lp = new PLA_AbsListView.LayoutParams(200);
            lp.height = heights.get(position);
            view.setLayoutParams(lp);
            view.setText("item " + position);
            return view;
        }
    }

    @Test
    public void laysOutTwoColumnsAndLoadsMoreAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MultiColumnListView list = new MultiColumnListView(activity, null);
        final HeightAdapter adapter = new HeightAdapter();
        for (int i = 0; i < 20; i++) {
            // Items 0, 3, 6 and so on are 300 high, and the rest are 200.
            adapter.heights.add(i % 3 == 0 ? 300 : 200);
        }
        ScrollListenerRegistry registry = new ScrollListenerRegistry();
        final LoadMoreController loadMore = new LoadMoreController();
        registry.addScrollListener(loadMore);
        // Scroll events pass through the registry's callback, to which loadMore was added just
        // above.
        list.setOnScrollListener(registry.createScrollCallback());
        loadMore.attachToMultiColumnListView(activity, list);
        final int[] pages = new int[1];
        loadMore.setLoadMoreCallback(new LoadMoreController.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                pages[0]++;
                for (int i = 0; i < 10; i++) {
                    adapter.heights.add(250);
                }
                adapter.notifyDataChanged();
                // hasMore stays true after pages 1 and 2 and turns false after page 3, so loading
                // stops at 20 + 3 × 10 = 50 items.
                loadMore.setHasMore(pages[0] < 3);
            }
        });
        list.setAdapter(adapter);
        // Measured and laid out by hand, because the list is never attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);

        // Item 0 (300 high) left, item 1 right, item 2 below item 1 in the right column, which
        // ends higher, item 3 below item 0.
        assertEquals(0, list.getFirstVisiblePosition());
        // Pairs of {left, top} for items 0 to 3. Item 3 goes left because the left column ends at
        // 300 while the right one ends at 400.
        int[][] expected = {{0, 0}, {200, 0}, {200, 200}, {0, 300}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], list.getChildAt(i).getLeft());
            assertEquals(expected[i][1], list.getChildAt(i).getTop());
            assertEquals(200, list.getChildAt(i).getWidth());
        }

        // Dragging through the list loads the next pages when the end comes near.
        long time = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 200, 900, 0));
        // The finger moves up in 20px steps, 50ms apart, from 880 to -5980, so the drag runs about
        // 6900px; pages load during the drag as the end comes near.
        for (int y = 880; y > -6000; y -= 20) {
            time += 50;
            list.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, time + 1000, MotionEvent.ACTION_UP, 200, -6000, 0));

        assertEquals(3, pages[0]);
        // 50 items and the footer, the last of them on screen at the bottom.
        assertEquals(51, list.getCount());
        assertEquals(50, list.getLastVisiblePosition());
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(1000, footer.getBottom());
        // The footer spans both columns at 400px, unlike the 200px items.
        assertEquals(400, footer.getWidth());
        // Views scrolled off are reused for the items coming in.
        assertTrue(adapter.created < 20);

        // Jumps back to the start, so item 0 should again be first with its top at 0.
        list.scrollToTop();
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(0, list.getChildAt(0).getTop());
    }
}
