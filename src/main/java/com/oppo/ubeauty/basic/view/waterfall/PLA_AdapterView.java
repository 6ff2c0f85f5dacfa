package com.oppo.ubeauty.basic.view.waterfall;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.oppo.ubeauty.basic.view.waterfall.ChangeCallbackObserver;

/**
 * Base for views whose children come only from the adapter. Adding or removing child views
 * directly throws instead.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ViewGroup {
    int oldItemCount;
    long syncHeight;
    int syncState;
    @ViewDebug.ExportedProperty
    int itemCount;
    boolean dataChanged;

    /**
     * Position of the first visible child within the adapter's data set.
     */
    @ViewDebug.ExportedProperty
    int firstVisiblePosition = 0;

    /**
     * Row id of the first visible item, saved to restore the position on the next layout.
     */
    long syncItemId = Long.MIN_VALUE;

    /**
     * Position saved to restore on the next layout.
     */
    int syncPosition;
    int firstVisibleTop;
    /**
     * Whether a sync to the saved position is pending
     */
    boolean syncPending = false;
    boolean pendingSelection = false;

    int selectedPosition = -1;

    /**
     * The item id of the selected item.
     */
    long selectedItemId = Long.MIN_VALUE;

    boolean layoutBlocked = false;

    OnItemClickListener onItemClickListener;

    OnItemLongClickListener onItemLongClickListener;
    private boolean focusableRequested;
    private boolean touchFocusableRequested;
    private int viewHeight;

    /**
     * In this class this is an identity mapping and the debug flag is ignored. It is
     * package-private and not final, so subclasses can override it.
     */
    int adjustPosition(final int position, final boolean debug) {
        return position;
    }

    @Override
    public void addView(final View child) {
        throw new UnsupportedOperationException("addView(View) is not supported in AdapterView");
    }

    @Override
    public void addView(final View child, final int index) {
        throw new UnsupportedOperationException(
                "addView(View, int) is not supported in AdapterView");
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, int, LayoutParams) is not " + "supported in AdapterView");
    }

    @Override
    public void addView(final View child, final ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "addView(View, LayoutParams) is not supported in AdapterView");
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has been clicked.
     */
    public static interface OnItemClickListener {
    }

    /**
     * Interface definition for a callback to be invoked when an item in this view has been clicked
     * and held.
     */
    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this view has been clicked and held.
         * 
         * @return true if the callback consumed the long click, false otherwise.
         */
        boolean onItemLongClick();
    }

    /**
     * Extra menu information provided to the
     * {@link android.view.View.OnCreateContextMenuListener#onCreateContextMenu(ContextMenu, View, ContextMenuInfo)}
     * callback when a context menu is brought up for this AdapterView.
     */
    public static final class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {

        /**
         * The child view for which the context menu is being displayed. This will be one of the
         * children of this AdapterView.
         */
        public View view;

        /**
         * The position in the adapter for which the context menu is being displayed.
         */
        public int position;

        /**
         * The row id of the item for which the context menu is being displayed.
         */
        public long id;

        /**
         * Creates a new AdapterContextMenuInfo.
         * 
         * @param targetView The child view for which the context menu is being displayed.
         * @param index The position in the adapter for which the context menu is being
         *        displayed.
         * @param rowId The row id of the item for which the context menu is being displayed.
         */
        public AdapterContextMenuInfo(final View targetView, final int index,
                final long rowId) {
            view = targetView;
            position = index;
            id = rowId;
        }
    }

    public PLA_AdapterView(final Context context) {
        super(context);
    }

    public PLA_AdapterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AdapterView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Layout animations run only while there is at least one item.
     */
    @Override
    protected boolean canAnimate() {
        return super.canAnimate() && itemCount > 0;
    }

    /**
     * Drops any saved scroll position and selection. After this, syncItemId is -1 rather than its
     * initial Long.MIN_VALUE. syncHeight takes the height recorded by the last onLayout.
     */
    protected void resetSyncState() {
        syncHeight = viewHeight;
        syncItemId = -1;
        syncPending = false;
        syncPosition = 0;
        firstVisiblePosition = 0;
        firstVisibleTop = 0;
        selectedPosition = -1;
        selectedItemId = Long.MIN_VALUE;
        oldItemCount = 0;
    }

    /**
     * Plays the click sound when an item click listener is set.
     * 
     * @return true if a listener was set, false otherwise.
     */
    public boolean performItemClick(final View view, final int position, final long id) {
        boolean handled = false;
        if (onItemClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            final OnItemClickListener listener = onItemClickListener;
            handled = true;
        }
        return handled;
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        // Only this view's own saved state is restored. Child views are not restored one by one.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // Only this view's own state is saved. Its children are skipped.
        dispatchFreezeSelfOnly(container);
    }

    public abstract T getAdapter();

    @ViewDebug.CapturedViewProperty
    public int getCount() {
        return itemCount;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    /**
     * <p>
     * Returns the position within the adapter's data set for the view, where view is a an adapter
     * item or a descendant of an adapter item.
     * </p>
     * <p>
     * the position of the view in the adapter. If the view does not correspond to any data in the
     * adapter, returns AdapterView.INVALID_POSITION. If the child is not a descendant of this
     * AdapterView, returns AdapterView.INVALID_POSITION.
     * </p>
     * 
     * @param view an adapter item, or a descendant of an adapter item. This must be visible in this
     *        AdapterView at the time of the call.
     * @return the position of the view in the adapter, or -1
     */
    public final int getPositionForView(final View view) {
        View listItem = view;
        try {
            View v;
            // The walk ends when listItem is the direct child of this view that contains the given
            // view.
            while (!(v = (View) listItem.getParent()).equals(this)) {
                listItem = v;
            }
        } catch (final ClassCastException e) {
            // Reached the top of the hierarchy without finding this list view
            return -1;
        }
        // Search the children for the list item
        final int childCount = getChildCount();
        // Child index i maps to adapter position firstVisiblePosition + i. For example, with the
        // first visible position at 10, the third child (i = 2) is position 12.
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).equals(listItem)) {
                return firstVisiblePosition + i;
            }
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        // With no children this returns firstVisiblePosition - 1.
        return firstVisiblePosition + getChildCount() - 1;
    }

    /**
     * @return The callback to be invoked with an item in this AdapterView has been clicked, or null
     *         if no callback has been set.
     */
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * @return The callback to be invoked with an item in this AdapterView has been clicked and
     *         held, or null if no callback has been set.
     */
    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * Re-applies the focus flags the caller asked for. While the adapter is null or empty, the
     * view is never made focusable.
     */
    final void updateFocusableState() {
        final T adapter = getAdapter();

        final boolean empty = adapter == null || adapter.getCount() == 0;

        // Focusable in touch mode only when the adapter has items and it was requested.
        final boolean inTouchMode = !empty && touchFocusableRequested;
        super.setFocusableInTouchMode(inTouchMode);

        // Focusable only when the adapter has items and it was requested.
        final boolean isFocusable = !empty && focusableRequested;
        super.setFocusable(isFocusable);
    }

    /**
     * Records the first visible child's position, row id and top offset for the next layout. Does
     * nothing when there are no children. When there are children, getAdapter() must not return
     * null.
     */
    final void saveSyncState() {
        if (getChildCount() > 0) {
            syncPending = true;
            syncHeight = viewHeight;
            final View selectedView = getChildAt(0);
            final T adapter = getAdapter();
            // A position outside the adapter's range has no row id, so -1 is stored instead.
            if (firstVisiblePosition >= 0 && firstVisiblePosition < adapter.getCount()) {
                syncItemId = adapter.getItemId(firstVisiblePosition);
            } else {
                syncItemId = -1;
            }
            syncPosition = firstVisiblePosition;
            if (selectedView != null) {
                firstVisibleTop = selectedView.getTop();
            }
            syncState = 1;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        // The height is captured here so that saveSyncState and resetSyncState can copy it into
        // syncHeight.
        viewHeight = getHeight();
    }


    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException(
                "removeAllViews() is not supported in AdapterView");
    }

    @Override
    public void removeView(final View child) {
        throw new UnsupportedOperationException("removeView(View) is not supported in AdapterView");
    }

    @Override
    public void removeViewAt(final int index) {
        throw new UnsupportedOperationException(
                "removeViewAt(int) is not supported in AdapterView");
    }

    public abstract void setAdapter(T adapter);


    @Override
    public void setFocusable(final boolean focusable) {
        final T adapter = getAdapter();
        final boolean empty = adapter == null || adapter.getCount() == 0;

        focusableRequested = focusable;
        if (!focusable) {
            touchFocusableRequested = false;
        }
        super.setFocusable(focusable && !empty);
    }

    @Override
    public void setFocusableInTouchMode(final boolean focusable) {
        final T adapter = getAdapter();
        final boolean empty = adapter == null || adapter.getCount() == 0;

        touchFocusableRequested = focusable;
        if (focusable) {
            focusableRequested = true;
        }
        super.setFocusableInTouchMode(focusable && !empty);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // Clicks are handled per item, so a click listener on the whole view is refused.
        throw new RuntimeException(
                "Don't call setOnClickListener for an AdapterView. "
                        + "You probably want setOnItemClickListener instead");
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has been clicked.
     * 
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Register a callback to be invoked when an item in this AdapterView has been clicked
     * and held
     * 
     * @param listener The callback that will run
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // Long-clicking is switched on first, because otherwise the view does not treat long
        // presses as long clicks.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        onItemLongClickListener = listener;
    }

    /**
     * Sets the currently selected item.
     * 
     * @param position Index (starting at 0) of the data item to be selected.
     */
    public abstract void setSelection(int position);

    /**
     * Keeps itemCount, the focus state and the saved position in step with the adapter's change
     * callbacks.
     */
    final class AdapterDataObserver extends
            ChangeCallbackObserver {
        private Parcelable savedState = null;

        @Override
        public final void onChanged() {
            dataChanged = true;
            // The old count is saved before itemCount is refreshed, so the check below can compare
            // the count before and after the change.
            oldItemCount = itemCount;
            itemCount = getAdapter().getCount();

            // Detect the case where a cursor that was previously invalidated
            // has
            // been re-populated with new data.
            if (getAdapter().hasStableIds() && savedState != null && oldItemCount == 0
                    && itemCount > 0) {
                onRestoreInstanceState(savedState);
                savedState = null;
            } else {
                // In every other case, the current first visible item is remembered so the next
                // layout can return to it.
                saveSyncState();
            }

            updateFocusableState();

            requestLayout();
        }

        @Override
        public final void onDataChanged() {
            dataChanged = true;

            itemCount = getAdapter().getCount();

            // Unlike onChanged, the scroll position and selection are reset rather than kept.
            resetSyncState();

            updateFocusableState();
            requestLayout();
        }

        @Override
        public final void onInvalidated() {
            dataChanged = true;

            // State is saved only with stable ids, because only then can onChanged restore it
            // later.
            if (getAdapter().hasStableIds()) {
                // Remember the current state for the case where our hosting
                // activity
                // is being stopped and later restarted.
                savedState = onSaveInstanceState();
            }
            oldItemCount = itemCount;
            itemCount = 0;
            // With no items there is nothing to scroll back to, so any pending restore is
            // cancelled.
            syncPending = false;

            updateFocusableState();
            requestLayout();

        }
    };
}
