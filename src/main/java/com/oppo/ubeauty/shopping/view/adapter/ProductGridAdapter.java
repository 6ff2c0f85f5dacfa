/*
 * Waterfall-grid adapter that keeps its own list of products and shows each one as a
 * ShopWaterFallItemView whose image height follows the product's aspect ratio. The list can be
 * replaced, appended or cleared, each followed by a base-class change notification. Each bound
 * cell gets a fresh click listener and a tag holding its position. Scroll callbacks handle only
 * the idle state and do no per-child work.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.basic.view.waterfall.WaterfallAdapter;
import com.oppo.ubeauty.shopping.view.ShopWaterFallItemView;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends WaterfallAdapter
        implements ScrollStateRefreshListener.ChildScrollCallback {
    private static final String TAG =
            ProductGridAdapter.class.getSimpleName();

    public interface ProductSelectListener {

        void onProductSelected(ShoppingProduct product);
    }

    public ProductGridAdapter(
            Context context, List<ShoppingProduct> products, int spanCount) {
        this.context = context;
        // Integer division: a spanCount of 4 gives 2 columns, 3 gives 1, and 1 gives 0; the result
        // is passed to resizeImage.
        this.columnCount = spanCount / 2;
        // 2 dp of spacing, converted to pixels for this context's display.
        this.itemSpacing = DisplayUtils.dipToPx(this.context, 2f);
        this.inflater = LayoutInflater.from(this.context);
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public final void setProductSelectListener(ProductSelectListener l) {
        this.listener = l;
    }

    public final void setProducts(List<ShoppingProduct> objects) {
        // Null input is ignored. setProducts and replaceProducts differ only in the notification
        // they send: notifyDataChanged here, dispatchDataChanged there.
        if (objects != null) {
            this.products.clear();
            this.products.addAll(objects);
            notifyDataChanged();
        }
    }
    
    public final void replaceProducts(List<ShoppingProduct> list) {
        if (list != null) {
            products.clear();
            products.addAll(list);
            dispatchDataChanged();
        }
    }

    public final void appendProducts(List<ShoppingProduct> list) {
        if (list != null) {
            products.addAll(list);
            // Set after an append and cleared by onScrolled.
            loadingMore = true;
            notifyDataChanged();
        }
    }

    public final List<ShoppingProduct> getProductsCopy() {
        // Returns a snapshot, so edits by the caller do not change the adapter's list.
        return products == null ? null : new ArrayList<ShoppingProduct>(products);
    }

    public final void clearProducts() {
        this.products.clear();
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public final void onScrolled() {
        loadingMore = false;
    }

    @Override
    public final boolean isScrollStateHandled(int scrollState) {
        boolean isNeedListen = false;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isNeedListen = true;
        }
        return isNeedListen;
    }

    @Override
    public final boolean onChildScrolled(ViewGroup parent,
            int parentScrollState, View aChild, int index) {
        // No per-child work; returns false for every child.
        return false;
    }

    @Override
    public Object getItem(int position) {
        if (0 <= position && position < getCount()) {
            return products.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        ShopWaterFallItemView newView;
        if (convertView instanceof ShopWaterFallItemView) {
            newView = (ShopWaterFallItemView) convertView;
        } else {
            newView = (ShopWaterFallItemView) inflater
                            .inflate(
                                    R.layout.shop_water_fall_item_view,
                                    parent, false);
        }

        final Object obj = getItem(position);
        if (obj != null) {
            final ShoppingProduct items = (ShoppingProduct) obj;

            // The ratio is height over width, defaulting to 1.33 when either size is not positive;
            // a 300 by 450 image gives 1.5.
            float width = items.getConvertedWidth();
            float height = items.getConvertedHeight();
            float ratio = 1.33f;
            if (width > 0 && height > 0) {
                ratio = height / width;
            }

            if (ratio > 0) {
                // Sizes the cell from the column count and ratio before the product is bound and
                // its image reloaded.
                newView.resizeImage(columnCount, ratio);
            }
            newView.bind(items);
            newView.reloadImage();
            // A new listener per bind keeps a recycled cell from acting on the product it showed
            // before.
            newView.setOnClickListener(new ProductClickListener2(
                    this, position, items));
            newView.setTag(R.id.tag_product_position_in_list,
                    position);
        }
        return newView;
    }

    protected Context context;
    private LayoutInflater inflater;
    protected List<ShoppingProduct> products =
            new ArrayList<ShoppingProduct>();

    /**
     * Package-private and starting at -1; getFocusedPosition checks it against the current count.
     */
    int focusedPosition = -1;
    protected ProductSelectListener listener;
    protected int itemSpacing;
    protected int columnCount;
    private boolean loadingMore = false;

    public final int getFocusedPosition() {
        final int position = focusedPosition;
        // Out-of-range values are reported as -1, so a focusedPosition of 5 with three products
        // gives -1.
        return position < 0 || position >= getCount() ? -1 : position;
    }
}
