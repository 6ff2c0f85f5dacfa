/*
 * Adapter for the brand list that keeps its own copy of the brands and produces BrandItemView
 * rows. Banner images load at once only for the first three rows or just after an append; other
 * rows are bound with the flag false. When the list reaches the idle scroll state, onChildScrolled
 * rebinds each visible row's banners with the flag true. Before doing so, it checks through the
 * row's tags that the row still shows the same brand.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.Brand;

import java.util.ArrayList;
import java.util.List;

public final class BrandListAdapter extends BaseAdapter
        implements ScrollStateRefreshListener.ChildScrollCallback {

    /**
     * Row padding is chosen once in the constructor: bottom is 9.67 dp when linePadding is set and
     * zero otherwise, and top is always zero.
     */
    private final int paddingTop;
    private final int paddingBottom;

    public interface BrandAdapterListener {

    }

    public BrandListAdapter(Context context, List<Brand> items,
            View.OnClickListener l, boolean linePadding) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Copies the given items, so later changes to the caller's list do not reach the adapter.
        this.mBrandObjects = new ArrayList<Brand>();
        if (items != null) {
            this.mBrandObjects.addAll(items);
        }
        this.mLoadingMore = false;
        this.mIL = l;

        if (linePadding) {
            paddingTop = 0;
            paddingBottom = DisplayUtils.dipToPx(context, 9.67d);
        } else {
            paddingTop = 0;
            paddingBottom = 0;
        }
    }

    public void setBrands(List<Brand> objects) {
        // A null list is ignored and the current brands remain; an empty list clears them.
        if (objects != null) {
            mBrandObjects.clear();
            mBrandObjects.addAll(objects);
            notifyDataSetChanged();
        }
    }

    public void appendBrands(List<Brand> list) {
        if (list != null) {
            mBrandObjects.addAll(list);
            // Turns on immediate banner loading for rows built next, until onScrolled or
            // finishLoadMore clears the flag.
            mLoadingMore = true;
            notifyDataSetChanged();
        }
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    @Override
    public int getCount() {
        return mBrandObjects.size();
    }

    @Override
    public Object getItem(int position) {
        if (0 <= position && position < getCount()) {
            return mBrandObjects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // PRELOAD_ITEM_COUNT is 2 and the test is <=, so positions 0, 1 and 2 load banners at
        // once; position 3 loads only while mLoadingMore is true.
        final boolean load = position <= PRELOAD_ITEM_COUNT || mLoadingMore;
        BrandItemView newView;
        if (convertView instanceof BrandItemView) {
            newView = (BrandItemView) convertView;
        } else {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            newView = (BrandItemView) mInflater.inflate(
                    R.layout.shop_band_list_item_view, parent, false);
            // Padding is applied only to newly inflated rows; recycled rows keep the padding they
            // were built with.
            newView.setPadding(newView.getPaddingLeft(), paddingTop,
                    newView.getPaddingRight(), paddingBottom);
        }

        final Object obj = getItem(position);
        if (obj != null) {
            final Brand o = (Brand) obj;
            newView.setItemTextDetail(o);
            newView.bindBanners(o, load);
            newView.bindClickListener(this.mIL, o);
            // The position and brand-id tags let onChildScrolled later confirm that a recycled row
            // still shows this brand. Both are Integers, matching the casts there.
            newView.setTag(R.id.tag_object_index, Integer.valueOf(position));
            newView.setTag(R.id.tag_object_bean, Integer.valueOf(o.getId()));
        }
        if (this.mFeatureContainer != null) {
            BrandAdapterListener l = this.mFeatureContainer;
        }
        return newView;
    }

    @Override
    public void onScrolled() {
        this.mLoadingMore = false;
    }

    private static final int PRELOAD_ITEM_COUNT = 2;
    private boolean mLoadingMore;

    private Context mContext;
    private LayoutInflater mInflater;
    private final List<Brand> mBrandObjects;
    private View.OnClickListener mIL;

    @SuppressWarnings("unused")
    private BrandAdapterListener mFeatureContainer;

    @Override
    public boolean isScrollStateHandled(int scrollState) {
        boolean isNeedListen = false;
        // Only the idle state is handled, so deferred banner loading waits until scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isNeedListen = true;
        }
        return isNeedListen;
    }

    @Override
    public boolean onChildScrolled(ViewGroup parent,
            int parentScrollState, View aChild, int index) {
        if (parentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (aChild instanceof BrandItemView) {

                final BrandItemView view = (BrandItemView) aChild;
                final Object viewPos = view
                        .getTag(R.id.tag_object_index);
                final Object viewIds = view
                        .getTag(R.id.tag_object_bean);
                // Rows never bound by getView lack these tags and are skipped.
                if (viewPos == null || viewIds == null) {
                    return true;
                }

                final int position = (Integer) viewPos;
                final int id = (Integer) viewIds;
                final Object obj = getItem(position);
                if (obj != null) {
                    final Brand brand = (Brand) obj;
                    // A mismatched id means the row was recycled for another brand, so its banners
                    // are left alone.
                    if (brand.getId() == id) {
                        view.bindBanners(brand, true);
                    }
                }
            }
        }
        // Returns true for every child, whatever the state or view type.
        return true;
    }
}
