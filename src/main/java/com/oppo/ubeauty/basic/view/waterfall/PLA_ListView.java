/*
 * Records where each position measured so far sits and makes only the visible positions children.
 * measureNext measures one position at a time: an item goes under the column whose bottom is
 * highest up, and a header or footer goes below all columns at full width. Each position's top,
 * height and column are recorded. layoutChildren extends these records until the viewport is
 * covered, clamps scrollOffset, removes children that left the viewport and adds those that
 * entered, recording again from any position whose view no longer fits its record. A change of
 * width, column count or adapter data clears the records, wholly or from one position on, through
 * clearRecords.
 */
package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List with header and footer views around the adapter's items. Items go into columnCount
 * columns, each into the column that ends highest; headers and footers span all columns. The
 * content top and height of every item laid out so far are kept, so the list knows where each
 * position is without keeping its view.
 */
public class PLA_ListView extends PLA_AbsListView {
    /**
     * These lists are shared with FixedViewsAdapter, so views added later show up in its counts.
     */
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    /**
     * Registered with the wrapped adapter, and also called directly when a header or footer is
     * added.
     */
    private DataSetObserver dataObserver;
    /**
     * A change takes effect at the next layout, which finds columnBottoms of another length and
     * clears all records.
     */
    int columnCount = 1;
    /**
     * Width inside the padding used for the current records; a different width clears them, since
     * column widths and thus item heights change.
     */
    private int contentWidth;
    /**
     * Positions 0 to measuredCount - 1 have records; measureNext measures position measuredCount
     * next.
     */
    private int measuredCount;
    /**
     * Content tops include the top padding, so a child's top on screen is itemTops[p] -
     * scrollOffset.
     */
    private int[] itemTops = new int[16];
    private int[] itemHeights = new int[16];
    /**
     * Column of each measured position, -1 for a header or footer.
     */
    private int[] itemColumns = new int[16];
    /**
     * Bottom of each column after the last recorded position; its length differs from columnCount
     * until the first layout builds it.
     */
    private int[] columnBottoms = new int[0];

    public PLA_ListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(final View v) {
        headerViews.add(v);
        // Before an adapter is set no observer exists; setAdapter later wraps these same lists.
        if (dataObserver != null) {
            dataObserver.onChanged();
        }
    }

    public void addFooterView(final View v) {
        footerViews.add(v);
        if (dataObserver != null) {
            dataObserver.onChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    @Override
    public void setAdapter(final ListAdapter listAdapter) {
        // Only the wrapped adapter held the observer, so it is unregistered there before the
        // adapter is replaced.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        stopFling();
        removeAllViewsInLayout();
        clearScrap();
        measuredCount = 0;
        resetSyncState();
        scrollOffset = 0;
        // A null adapter is wrapped too, so adapter is not null after this call and the list shows
        // only the headers and footers.
        adapter = new FixedViewsAdapter(headerViews, footerViews, listAdapter);
        dataObserver = new AdapterDataObserver();
        adapter.registerDataSetObserver(dataObserver);
        itemCount = adapter.getCount();
        // With dataChanged set, the next layoutChildren clears the records and rebinds every
        // child.
        dataChanged = true;
        updateFocusableState();
        requestLayout();
    }

    @Override
    public void setSelection(final int position) {
        stopFling();
        // Positions up to the target are measured only when the records are usable: no pending
        // data change, a known width and columns built. Otherwise the target has no record and the
        // list goes to the top.
        while (!dataChanged && contentWidth > 0 && columnBottoms.length == columnCount && measuredCount <= position
                && measuredCount < itemCount) {
            measureNext();
        }
        // Puts the item's top at the top padding edge, e.g. itemTops 830 with padding 10 gives
        // offset 820; layoutChildren clamps it if the content ends sooner.
        scrollOffset = position > 0 && position < measuredCount ? itemTops[position] - getPaddingTop() : 0;
        layoutChildren();
        invalidate();
    }

    /**
     * With 2 headers, 1 footer and itemCount 10, positions 0, 1 and 9 are fixed.
     */
    private boolean isFixedView(final int position) {
        return position < headerViews.size() || position >= itemCount - footerViews.size();
    }

    /**
     * Integer division leaves spare pixels empty at the right, e.g. 721 / 2 gives 360 and one
     * spare pixel.
     */
    private int columnWidth() {
        return contentWidth / columnCount;
    }

    /**
     * Forgets the places from position on; the column ends are rebuilt from the places kept.
     */
    private void clearRecords(final int position) {
        // Only shortens the records; the column bottoms are replayed from the kept records, so a
        // header among them again levels every column.
        measuredCount = Math.min(measuredCount, position);
        columnBottoms = new int[columnCount];
        Arrays.fill(columnBottoms, getPaddingTop());
        for (int i = 0; i < measuredCount; i++) {
            placeRecord(i, itemColumns[i], itemTops[i] + itemHeights[i]);
        }
    }

    /**
     * A negative column is a header or footer and levels every column at its bottom, so the next
     * items start below it.
     */
    private void placeRecord(final int position, final int column, final int bottom) {
        if (column < 0) {
            Arrays.fill(columnBottoms, bottom);
        } else {
            columnBottoms[column] = bottom;
        }
    }

    /**
     * Finds the attached child by its offset from the first child, which relies on the children
     * being in consecutive ascending positions; returns null when the position is not attached.
     */
    private View childFor(final int position) {
        if (getChildCount() == 0) {
            return null;
        }
        final int index = position - ((LayoutParams) getChildAt(0).getLayoutParams()).position;
        final View child = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
        return child != null && ((LayoutParams) child.getLayoutParams()).position == position ? child : null;
    }

    /**
     * Items get exactly the column width and headers or footers exactly the full width; a fixed
     * height in the params is used exactly, and any other height is measured unbounded.
     */
    private void measureItem(final View child, final boolean fixed) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        final int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(fixed ? contentWidth : columnWidth(), MeasureSpec.EXACTLY),
                heightSpec);
    }

    /**
     * Measures the next position and places it below the column that ends highest.
     */
    private void measureNext() {
        final int position = measuredCount;
        final boolean fixed = isFixedView(position);
        // An attached view is measured as it is; otherwise a view is obtained only for measuring
        // and goes straight back to scrap.
        final View attached = childFor(position);
        final View child = attached != null ? attached : obtainView(position);
        measureItem(child, fixed);
        if (attached == null) {
            addScrapView(child);
        }
        int column = 0;
        // Strict less-than sends ties to the lower column, e.g. bottoms of 400 and 400 pick column
        // 0.
        for (int i = 1; i < columnCount; i++) {
            if (columnBottoms[i] < columnBottoms[column]) {
                column = i;
            }
        }
        int top = columnBottoms[column];
        // A header or footer starts below the deepest column bottom, so it overlaps no item.
        if (fixed) {
            column = -1;
            for (int bottom : columnBottoms) {
                top = Math.max(top, bottom);
            }
        }
        // The arrays double when full, 16 to 32 and so on; positions are added one at a time, so
        // position equals the length exactly when they are full.
        if (position == itemTops.length) {
            itemTops = Arrays.copyOf(itemTops, position * 2);
            itemHeights = Arrays.copyOf(itemHeights, position * 2);
            itemColumns = Arrays.copyOf(itemColumns, position * 2);
        }
        itemTops[position] = top;
        itemHeights[position] = child.getMeasuredHeight();
        itemColumns[position] = column;
        placeRecord(position, column, top + child.getMeasuredHeight());
        measuredCount++;
    }

    /**
     * Measures positions until every column reaches the bottom edge of the view, then keeps
     * scrollOffset within the content.
     */
    private void measureVisible() {
        // Measures until even the shortest column reaches the viewport's bottom, so no gap shows
        // at the bottom edge.
        while (measuredCount < itemCount && lowestColumnBottom() < scrollOffset + getHeight()) {
            measureNext();
        }
        // The content's end is known only once every position is measured; until then the offset
        // is not capped. Example: content bottom 1500, bottom padding 10 and height 800 cap the
        // offset at 710.
        if (measuredCount == itemCount) {
            int contentBottom = getPaddingTop();
            for (int bottom : columnBottoms) {
                contentBottom = Math.max(contentBottom, bottom);
            }
            scrollOffset = Math.min(scrollOffset, contentBottom + getPaddingBottom() - getHeight());
        }
        // Content shorter than the view gives a negative cap, which this raises to 0.
        scrollOffset = Math.max(scrollOffset, 0);
    }

    private int lowestColumnBottom() {
        // With no columns the result is MAX_VALUE, which ends measureVisible's loop at once.
        int min = Integer.MAX_VALUE;
        for (int bottom : columnBottoms) {
            min = Math.min(min, bottom);
        }
        return min;
    }

    @Override
    void layoutChildren() {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Nothing can be placed before an adapter is set and a width is known.
        if (adapter == null || width <= 0) {
            return;
        }
        // A new width or column count clears every record.
        if (width != contentWidth || columnBottoms.length != columnCount) {
            contentWidth = width;
            clearRecords(0);
        }
        if (dataChanged) {
            // A change keeps the places and the scroll offset; the rebound views are checked
            // against them below. A reset starts again from the top.
            if (!syncPending) {
                scrollOffset = 0;
            }
            clearRecords(syncPending ? Math.min(measuredCount, itemCount) : 0);
            // Every child is recycled, so each visible position is rebound from the adapter and
            // checked against its record below.
            while (getChildCount() > 0) {
                recycle(getChildAt(0));
            }
            dataChanged = false;
            syncPending = false;
        }
        // A child that asked for layout may have a new height, so records from its position on are
        // cleared; children are in position order, so the first one found has the lowest position.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isLayoutRequested()) {
                clearRecords(((LayoutParams) getChildAt(i).getLayoutParams()).position);
                break;
            }
        }
        int first;
        int last;
        boolean placed;
        // Limits restarts: after two, a view is kept in its recorded place even if its height
        // differs.
        int passes = 0;
        do {
            measureVisible();
            first = -1;
            last = -1;
            for (int p = 0; p < measuredCount; p++) {
                // A position is visible when it overlaps scrollOffset up to scrollOffset +
                // getHeight(). first and last bound a run of positions, and any position between
                // them is added even if its own column leaves it outside the view.
                if (itemTops[p] < scrollOffset + getHeight() && itemTops[p] + itemHeights[p] > scrollOffset) {
                    first = first < 0 ? p : first;
                    last = p;
                }
            }
            // Children outside the new range go to scrap; going from the end keeps the indexes
            // still to visit from shifting.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                final int position = ((LayoutParams) getChildAt(i).getLayoutParams()).position;
                if (position < first || position > last) {
                    recycle(getChildAt(i));
                }
            }
            placed = true;
            for (int p = first; placed && p >= 0 && p <= last; p++) {
                if (childFor(p) == null) {
                    final View child = obtainView(p);
                    measureItem(child, isFixedView(p));
                    // A rebound view whose height or fixed status differs from its record
                    // invalidates every later record, so the records are cut at p and the pass
                    // restarts.
                    if ((child.getMeasuredHeight() != itemHeights[p] || (itemColumns[p] < 0) != isFixedView(p))
                            && passes < 2) {
                        // The view no longer fits the place kept for it: place it again.
                        addScrapView(child);
                        clearRecords(p);
                        placed = false;
                    } else {
                        // Index p - first keeps the children in position order, which childFor
                        // relies on.
                        addViewInLayout(child, p - first, child.getLayoutParams(), true);
                    }
                }
            }
            passes++;
        } while (!placed);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int p = ((LayoutParams) child.getLayoutParams()).position;
            // Headers and footers start at the left padding and span contentWidth; items are
            // shifted by their column index times the column width.
            final int left = getPaddingLeft() + (itemColumns[p] < 0 ? 0 : itemColumns[p] * columnWidth());
            final int top = itemTops[p] - scrollOffset;
            child.layout(left, top, left + (itemColumns[p] < 0 ? contentWidth : columnWidth()),
                    top + itemHeights[p]);
        }
        // Becomes 0 when no position is visible.
        firstVisiblePosition = Math.max(first, 0);
        invokeOnItemScrollListener();
    }

    /**
     * Removes without requesting layout, since it runs inside layoutChildren.
     */
    private void recycle(final View child) {
        removeViewInLayout(child);
        addScrapView(child);
    }

    /**
     * The adapter the list shows: header views, then the wrapped adapter's items, then footer
     * views. Observers are registered with the wrapped adapter.
     */
    static final class FixedViewsAdapter implements WrapperListAdapter {
        private final ArrayList<View> headers;
        private final ArrayList<View> footers;
        private final ListAdapter adapter;

        FixedViewsAdapter(final ArrayList<View> headers, final ArrayList<View> footers,
                final ListAdapter adapter) {
            this.headers = headers;
            this.footers = footers;
            this.adapter = adapter;
        }

        /**
         * A missing wrapped adapter counts as zero items.
         */
        private int itemsCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        private boolean isItem(final int position) {
            return position >= headers.size() && position < headers.size() + itemsCount();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headers.size() + itemsCount() + footers.size();
        }

        @Override
        public Object getItem(final int position) {
            return isItem(position) ? adapter.getItem(position - headers.size()) : null;
        }

        @Override
        public long getItemId(final int position) {
            return isItem(position) ? adapter.getItemId(position - headers.size()) : -1;
        }

        /**
         * Headers and footers return IGNORE_ITEM_VIEW_TYPE, which is negative, so the list neither
         * hands them scrap views nor keeps them as scrap.
         */
        @Override
        public int getItemViewType(final int position) {
            return isItem(position) ? adapter.getItemViewType(position - headers.size())
                    : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            // Counts only the wrapped adapter's types; fixed views take none.
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            if (isItem(position)) {
                return adapter.getView(position - headers.size(), convertView, parent);
            }
            // Example: 2 headers and 5 items make positions 2 to 6 items, and position 7 is footer
            // 7 - 2 - 5 = 0.
            return footers.get(position - headers.size() - itemsCount());
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            // Empty when there are no wrapped items, even if headers or footers exist.
            return itemsCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter == null || adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(final int position) {
            return isItem(position) && adapter.isEnabled(position - headers.size());
        }

        /**
         * With a null wrapped adapter nothing is registered, and only addHeaderView and
         * addFooterView call the observer.
         */
        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }
    }
}
