package com.oppo.ubeauty.basic.view.waterfall;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Every data-change notification goes through one shared DataSetNotifier, so dispatchDataChanged
 * and notifyDataChanged reach the same observers.
 */
public abstract class WaterfallAdapter implements ListAdapter, SpinnerAdapter {

    public boolean isScrollStateHandled(int scrollState) {
        return false;
    }

    /**
     * Notifies attached observers that the underlying data has been changed.
     * Observers that are {@link ChangeCallbackObserver}s receive
     * {@link ChangeCallbackObserver#onDataChanged()}, all others
     * {@code onChanged()}.
     */
    public final void dispatchDataChanged() {
        // Goes through dispatchChanged, so ChangeCallbackObserver instances get only onDataChanged
        // here, never onChanged.
        mNotifier.dispatchChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Every row is one view type, so all convert views are interchangeable. Override this together
     * with getViewTypeCount and keep results below that count.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mNotifier.registerObserver(observer);
    }

    /**
     * Notifies attached observers that the underlying data has been changed
     * and any {@code View} reflecting the data set should refresh itself.
     */
    public final void notifyDataChanged() {
        mNotifier.notifyChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mNotifier.unregisterObserver(observer);
    }

    private final DataSetNotifier mNotifier = new DataSetNotifier();

    /**
     * The extension of {@link DataSetObservable} that, instead of calling
     * {@code onChanged()}, invokes {@link ChangeCallbackObserver#onDataChanged()}
     * on observers that are {@link ChangeCallbackObserver}s.
     */
    static final class DataSetNotifier extends DataSetObservable {

        public final void dispatchChanged() {
            // Locks mObservers, the same list that registerObserver and unregisterObserver guard.
            synchronized (mObservers) {
                // Walks from the last observer down, so an observer that unregisters itself in its
                // callback does not shift the ones not yet visited.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DataSetObserver observer = mObservers.get(i);
                    if (observer instanceof ChangeCallbackObserver) {
                        ((ChangeCallbackObserver) observer).onDataChanged();
                    } else {
                        observer.onChanged();
                    }
                }
            }
        }
    }
}
