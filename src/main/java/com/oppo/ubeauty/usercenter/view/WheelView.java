package com.oppo.ubeauty.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.usercenter.OnWheelChangedListener;
import com.oppo.ubeauty.usercenter.OnWheelScrollListener;
import com.oppo.ubeauty.usercenter.view.product.CategoryModule;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker that draws the current item in its own layout over a scrolling text layout of
 * neighbouring items, with an optional label to the right.
 */
public class WheelView extends View {
    /**
     * Top and bottom shadows colors
     */
    private static final int[] GRADIENT_COLORS = { 0xff111111, 0x00AAAAAA,
            0x00AAAAAA };
    /**
     * Additional width for items layout
     */
    private static final int ADDITIONAL_ITEMS_SPACE = 10;
    /**
     * Label offset
     */
    private static final int LABEL_OFFSET = 8;
    /**
     * Left and right padding value
     */
    private static final int PADDING = 10;
    /**
     * Default count of visible items
     */
    private static final int DEF_VISIBLE_ITEMS = 3;
    // Wheel Values
    CategoryModule adapter = null;
    /**
     * Always a valid adapter index once set through setCurrentItemInternal; out-of-range values
     * are wrapped or ignored there.
     */
    int currentItem = 0;
    // Widths
    private int itemsWidth = 0;
    private int labelWidth = 0;
    // Count of visible items
    private int visibleItemCount = DEF_VISIBLE_ITEMS;
    // Item height
    private int itemHeight = 0;
    // Layouts
    private StaticLayout itemsLayout;
    private StaticLayout labelLayout;
    private StaticLayout selectedLayout;
    // Text paints
    private TextPaint itemPaint;
    private TextPaint selectedPaint;
    private int textSize = 62;
    /**
     * One fifth of the text size, e.g. 62 gives 12. It is used to hide part of the top and bottom
     * items.
     */
    private int textPadding = textSize / 5;

    // Cyclic
    boolean isCyclic = false;
    /**
     * Selection background and shadows
     */
    private Drawable selectionDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    // Label to show near wheel
    private String label;

    // Listeners
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    // Scrolling
    boolean isScrollingPerformed;
    /**
     * Vertical drag in pixels not yet turned into an item change. invalidateLayouts resets it to
     * 0.
     */
    int scrollingOffset;

    // Gestures
    private GestureDetector gestureDetector;

    // Scrolling
    Scroller scroller;
    int scrollingOffsets;

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context) {
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);

        this.scroller = new Scroller(context);

        textSize = (int) getContext().getResources().getDimension(
                R.dimen.date_picker_text_size);
        Log.w("WheelView", "mWheelTextSize = " + textSize);
        // Recomputed because textSize was just replaced by the dimension resource.
        textPadding = textSize / 5;
    }

    /**
     * Gets wheel adapter
     * @return the adapter
     */
    public CategoryModule getAdapter() {
        return adapter;
    }

    /**
     * Sets wheel adapter
     * @param adapter the new wheel adapter
     */
    public void setAdapter(CategoryModule adapter) {
        this.adapter = adapter;
        invalidateLayouts();
        invalidate();
    }

    /**
     * Set the the specified scrolling interpolator
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // The running scroll is stopped first so it does not keep going on the discarded scroller.
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Gets count of visible items
     * @return the count of visible items
     */
    public int getVisibleItems() {
        return visibleItemCount;
    }

    /**
     * Sets count of visible items
     * @param count the new count
     */
    public void setVisibleItems(int count) {
        // Must be positive: getItemHeight divides by this count before a layout exists.
        visibleItemCount = count;
        invalidate();
    }

    /**
     * Gets label
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets label
     * @param newLabel the label to set
     */
    public void setLabel(String newLabel) {
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            // Cleared so createLayouts builds a new label layout on the next pass.
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * Gets current value
     * @return the current value
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. Does nothing when index is wrong.
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        setCurrentItemInternal(index);
    }

    /**
     * Set wheel cyclic flag
     * @param isCyclic the flag to set
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
        invalidateLayouts();
    }

    public void setWheelTextSize(int textSize) {
        // Only paints created after this call pick up the new size; textPadding and an already
        // cached itemHeight are left as they are.
        if (textSize > 0 && textSize != this.textSize) {
            this.textSize = textSize;
            invalidate();
        }
    }

    /**
     * Invalidates layouts
     */
    private void invalidateLayouts() {
        itemsLayout = null;
        selectedLayout = null;
        // Callers in the middle of a drag must save and restore the offset around this, as
        // doScroll does.
        scrollingOffset = 0;
    }

    /**
     * Initializes resources and item widths
     */
    private void initResourcesIfNecessary() {
        if (itemPaint == null) {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                    | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(textSize);
        }

        if (selectedPaint == null) {
            selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                    | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            selectedPaint.setTextSize(textSize);
            selectedPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (selectionDrawable == null) {
            selectionDrawable = getContext().getResources().getDrawable(
                    R.drawable.usercenter_bg_wheel_view_choose);

        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    GRADIENT_COLORS);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    GRADIENT_COLORS);
        }

        // This runs on every measure and draw that needs layouts, not just once.
        setBackgroundResource(R.drawable.usercenter_bg_wheel_picker);

        int maximumLength = getMaxTextLength();
        int itemsMaxWidth = 0;
        if (maximumLength > 0) {
            float textWidth = Layout.getDesiredWidth("0", itemPaint);
            // Width is estimated from the width of "0". For example, 5 characters at 30.4 px each
            // give 5 * 31 = 155, and itemsWidth becomes 165.
            itemsMaxWidth = (int) (maximumLength * Math.ceil(textWidth));
        } else {
            itemsMaxWidth = 0;
        }
        itemsWidth = itemsMaxWidth + ADDITIONAL_ITEMS_SPACE;

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            float labelWidthFloat = Layout.getDesiredWidth(label, selectedPaint);
            labelWidth = (int) Math.ceil(labelWidthFloat);
        }
    }

    /**
     * Calculates desired height for layout
     * @param layout the source layout
     * @return the desired layout height
     */
    private int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        } else {
            // For example, an item height of 80, 3 visible items and textPadding 12 give 240 - 24
            // - 10 = 206, but never less than the suggested minimum.
            return Math.max(getItemHeight() * visibleItemCount
                    - textPadding * 2 - 10, getSuggestedMinimumHeight());
        }
    }

    /**
     * Returns text item by index
     * @param index the item index
     * @return the item or null
     */
    private String getTextItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        int count = adapter.getItemsCount();
        if ((index < 0 || index >= count) && !isCyclic) {
            return null;
        } else {
            return adapter.getItem((index % count + count) % count);
        }
    }

    /**
     * Builds text depending on current value
     * @return the text
     */
    private String buildText(boolean useCurrentValue) {
        StringBuilder itemsText = new StringBuilder();
        // One extra item on each side so partial items show while dragging. With 3 visible items,
        // lines run from current-2 to current+2: 5 lines, 4 newlines.
        int addItems = visibleItemCount / 2 + 1;

        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            // Out of a scroll, the centre line is left empty because selectedLayout draws it. Null
            // texts still keep their line, so rows stay aligned.
            if (useCurrentValue || i != currentItem) {
                String text = getTextItem(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }

        return itemsText.toString();
    }

    /**
     * Calculates control width and creates text layouts
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    private int calculateLayoutWidth(int widthSize, int mode) {
        initResourcesIfNecessary();

        int width;
        boolean recalculate;

        if (mode == MeasureSpec.EXACTLY) {
            recalculate = true;
            width = widthSize;
        } else {
            int maxWidth = itemsWidth + labelWidth + ADDITIONAL_ITEMS_SPACE * 2;
            if (labelWidth > 0) {
                maxWidth += LABEL_OFFSET;
            }
            width = Math.max(maxWidth, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                recalculate = true;
                width = widthSize;
            } else {
                recalculate = false;
            }
        }

        // Split the available width between items and label
        if (recalculate) {
            // 8 px for the label gap and 10 px on each side are taken off before splitting.
            int textWidth = widthSize - LABEL_OFFSET - ADDITIONAL_ITEMS_SPACE * 2;
            if (textWidth <= 0) {
                labelWidth = itemsWidth = 0;
            }

            if (labelWidth > 0) {
                // Proportional split. For example, items 100 and label 50 with textWidth 120 give
                // items 80 and label 40.
                double newWidthItems = (double) itemsWidth * textWidth
                        / (itemsWidth + labelWidth);
                itemsWidth = (int) newWidthItems;
                labelWidth = textWidth - itemsWidth;
            } else {
                // With no label, its gap goes to the items too.
                itemsWidth = textWidth + LABEL_OFFSET;
            }
        }

        // With zero item width no layouts are built, and onDraw draws nothing.
        if (itemsWidth > 0) {
            createLayouts(itemsWidth, labelWidth);
        }

        return width;
    }

    /**
     * Creates layouts
     * @param widthItems width of items layout
     * @param widthLabel width of label layout
     */
    private void createLayouts(int widthItems, int widthLabel) {
        // A layout is reused unless it is wider than needed; a narrower one is only widened.
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
            // While scrolling, the items layout carries the centre text itself and selectedLayout
            // is dropped.
            itemsLayout = new StaticLayout(buildText(isScrollingPerformed),
                    itemPaint, widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1, 10, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }

        if (!isScrollingPerformed
                && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
            String str = null;
            if (getAdapter() != null) {
                str = getAdapter().getItem(currentItem);
            }
            if (str == null) {
                // StaticLayout needs non-null text, so a missing item is drawn as empty.
                str = "";
            }
            selectedLayout = new StaticLayout(str, selectedPaint,
                    widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
                            : Layout.Alignment.ALIGN_CENTER, 1, 10, false);
        } else if (isScrollingPerformed) {
            selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(widthItems);
        }

        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, selectedPaint,
                        widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, 10,
                        false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    /**
     * Returns the max item length that can be present
     * @return the max length
     */
    private int getMaxTextLength() {
        CategoryModule adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        int adapterLength = adapter.getMaximumLength();
        // A positive length from the adapter is used as is, without scanning items.
        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        int addItems = visibleItemCount / 2;
        int a = Math.max(currentItem - addItems, 0);
        // Scans a window around the current item. For example, current 5 and 3 visible give
        // indices 4 to 7, clipped to the item count.
        int b = Math.min(currentItem + visibleItemCount, adapter.getItemsCount());
        for (int i = a; i < b; i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null
                    || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        return maxText != null ? maxText.length() : 0;
    }

    /**
     * Returns height of wheel item
     * @return the item height
     */
    final int getItemHeight() {
        // Once non-zero, the height is never recomputed here.
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            // Distance between two line tops, which includes the 10 px extra spacing. It needs at
            // least 3 lines to be measured from the layout.
            itemHeight = itemsLayout.getLineTop(2)
                    - itemsLayout.getLineTop(1);
            return itemHeight;
        }

        // Fallback before a layout exists; it is 0 before the view has a height.
        return getHeight() / visibleItemCount;
    }

    /**
     * Calculates control width and creates text layouts
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    private int measureWidth(int widthSize, int mode) {
        int width;
        int childWidth = calculateLayoutWidth(widthSize, mode);

        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = childWidth;

            if (mode == MeasureSpec.AT_MOST && widthSize < childWidth) {
                width = widthSize;
            }
        }

        return width;
    }

    /**
     * Measures the height of the wheel
     * @param heightSize the input layout height
     * @param mode the layout mode
     * @return the calculated control height
     */
    private int measureHeight(int heightSize, int mode) {
        int height;
        int desired;
        // Depends on measureWidth having built itemsLayout first. With zero item width the desired
        // height is 0.
        if (itemsLayout != null) {
            desired = getDesiredHeight(itemsLayout);
        } else {
            desired = 0;
        }

        if (mode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = desired;

            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(desired, heightSize);
            }
        }

        return height;
    }

    /**
     * Sets next message to handler
     * @param message the message to set
     */
    final void setNextMessage(int message) {
        // Clears codes 0 and 1 first so only one scroll step is ever pending.
        clearMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * Clears messages from handler
     */
    final void clearMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     * @param index the item index
     */
    final void setCurrentItemInternal(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (isCyclic) {
                // Cyclic wrap. For example, with 5 items, -1 becomes 4 and 7 becomes 2.
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // Resets scrollingOffset to 0 and forces both layouts to be rebuilt for the new centre
            // item.
            invalidateLayouts();

            currentItem = index;

            // changing listeners are not notified
            for (OnWheelChangedListener listener : changingListeners) {
            }

            invalidate();
        }
    }

    /**
     * Scroller Handler
     */
    Handler scrollHandler = new WheelScrollHandler(this);

    /**
     * Simple Scroller gesture listener
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getAdapter() == null) {
            // Touches are consumed but ignored without an adapter; doScroll and startSnapScroll
            // rely on this.
            return true;
        }

        // A release the detector does not handle, such as one without a fling, snaps to the
        // nearest item.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
            startSnapScroll();
        }
        // Always true so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Scrolls the wheel by the given offset
     * @param delta the scrolling delta
     */
    final void doScroll(int delta) {
        scrollingOffset += delta;

        // Truncates toward zero. For example, offset 130 with an item height of 50 gives count 2,
        // two items earlier.
        int count = scrollingOffset / getItemHeight();
        int pos = currentItem - count;
        int newItem = 0;
        // Needs a non-null adapter and a non-zero item height.
        if (isCyclic && adapter.getItemsCount() > 0) {
            // wrap the position around the item count
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            newItem = pos % adapter.getItemsCount();
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                // Non-cyclic drags stop at the first and last item instead of passing them.
                count = currentItem;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                newItem = adapter.getItemsCount() - 1;
            } else {
                newItem = pos;
            }
        } else {
            newItem = Math.min(Math.max(pos, 0), adapter.getItemsCount() - 1);
        }

        // setting the current item resets the offset, so keep it here
        int offset = scrollingOffset;
        if (newItem != currentItem) {
            setCurrentItemInternal(newItem);
        } else {
            invalidate();
        }

        // Keeps only the remainder, e.g. 130 - 2 * 50 = 30.
        scrollingOffset = offset - getItemHeight() * count;
        if (scrollingOffset > getHeight()) {
            // Caps a large downward offset at one view height plus the remainder. For example,
            // height 240 and offset 500 give 20 + 240 = 260.
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * Starts snap scrolling to the nearest item
     */
    final void startSnapScroll() {
        if (adapter == null) {
            return;
        }
        this.scrollingOffsets = 0;
        int scrollingOffset = this.scrollingOffset;
        int itemHeight = getItemHeight();

        boolean temp = scrollingOffset > 0 ? currentItem < adapter.getItemsCount()
                : currentItem > 0;
        // Past half an item, the snap goes on to the next item. For example, height 50 and offset
        // 30 give a scroll of 30 - 51 = -21.
        if ((isCyclic || temp)
                && Math.abs((float) scrollingOffset) > (float) itemHeight / 2) {
            if (scrollingOffset < 0) {
                scrollingOffset += itemHeight + 1;
            } else {
                scrollingOffset -= itemHeight + 1;
            }
        }
        // Offsets of 1 px or less are finished at once instead of animated.
        if (Math.abs(scrollingOffset) > 1) {
            scroller.startScroll(0, 0, 0, scrollingOffset,
                    400);
            setNextMessage(1);
        } else {
            finishScrolling();
        }
    }

    /**
     * Starts scrolling
     */
    final void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            // scrolling listeners are not notified
            for (OnWheelScrollListener listener : scrollingListeners) {
            }
        }
    }

    /**
     * Finishes scrolling
     */
    final void finishScrolling() {
        if (isScrollingPerformed) {
            // scrolling listeners are not notified
            for (OnWheelScrollListener listener : scrollingListeners) {
            }
            isScrollingPerformed = false;
        }
        // Always rebuilds the layouts so the centre item moves back into selectedLayout after a
        // scroll.
        invalidateLayouts();
        invalidate();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemsLayout == null) {
            if (itemsWidth == 0) {
                // Not measured yet, so the current width is treated as exact.
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemsWidth, labelWidth);
            }
        }

        if (itemsWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(PADDING, -textPadding);
            canvas.save();
            // Shifts up by one line so the extra item above the visible rows is hidden, then
            // applies the drag offset.
            canvas.translate(0, -itemsLayout.getLineTop(1)
                    + scrollingOffset);

            itemPaint.setColor(0xFF000000);
            itemPaint.drawableState = getDrawableState();
            itemsLayout.draw(canvas);

            canvas.restore();
            selectedPaint.setColor(0xF0000000);
            selectedPaint.drawableState = getDrawableState();

            Rect bounds = new Rect();
            itemsLayout.getLineBounds(visibleItemCount
                    / 2, bounds);

            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemsLayout.getWidth()
                        + LABEL_OFFSET, bounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }
            if (selectedLayout != null) {
                canvas.save();
                canvas.translate(0, bounds.top + scrollingOffset);
                selectedLayout.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width must be measured first: it builds itemsLayout, which the height measurement reads.
        int width = measureWidth(widthSize, widthMode);
        int height = measureHeight(heightSize, heightMode);

        setMeasuredDimension(width, height);
    }

}
