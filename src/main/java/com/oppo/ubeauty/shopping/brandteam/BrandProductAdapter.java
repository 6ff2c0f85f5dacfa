/*
 * Backs a two-column product list in which row n shows products 2n and 2n+1 of the adapter's own
 * copy of the products, in a left and a right cell. The constructor fills the list, setProducts
 * replaces it and addProducts extends it, and the last two call notifyDataSetChanged. As a
 * child-scroll callback, it reloads images only in the state it reports as handled, the idle
 * state. It finds each row's cells through the ViewHolder that getView stores as the row view's
 * tag.
 */
package com.oppo.ubeauty.shopping.brandteam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ulike.shopping.model.BrandProduct;

import java.util.ArrayList;
import java.util.List;

public final class BrandProductAdapter extends BaseAdapter implements
        ScrollStateRefreshListener.ChildScrollCallback {

    /**
     * Changes the caller later makes to its own list do not show here, because the products are
     * copied in. The field is set in the constructor and never reassigned, so it is never null.
     */
    private List<BrandProduct> mBrandProductList;
    private LayoutInflater mInflater;
    private View.OnClickListener mClickListener;

    /**
     * Caches the two cell views of a recycled row. It is stored as the row view's tag, and both
     * getView and onChildScrolled read it back.
     */
    public static final class ViewHolder {

        BrandTeamProductsEveryItemView mLeftItem;
        BrandTeamProductsEveryItemView mRightItem;
    }

    public BrandProductAdapter(Context context, List<BrandProduct> products,
            View.OnClickListener listener) {
        mBrandProductList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        if (products != null) {
            mBrandProductList.addAll(products);
        }
        this.mClickListener = listener;
    }

    @Override
    public void onScrolled() {
        // Do nothing
    }

    public void addProducts(List<BrandProduct> products) {
        if (mBrandProductList != null && products != null) {
            mBrandProductList.addAll(products);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isScrollStateHandled(int scrollState) {
        // Only SCROLL_STATE_IDLE counts as handled, so visible images are reloaded once a drag or
        // fling has stopped.
        return (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Override
    public boolean onChildScrolled(ViewGroup parent, int position, View child, int direction) {
        if (null != child) {
            Object objHolder = child.getTag();
            // Rows without a ViewHolder tag are skipped, and true is still returned.
            if (objHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) objHolder;
                if (null != holder.mLeftItem && holder.mLeftItem.getVisibility() == View.VISIBLE) {
                    holder.mLeftItem.reloadImage();
                }

                if (null != holder.mRightItem && holder.mRightItem.getVisibility() == View.VISIBLE) {
                    holder.mRightItem.reloadImage();
                }
            }
        }
        return true;
    }

    /**
     * Unlike setProducts and addProducts, this does not call notifyDataSetChanged.
     */
    public void clearProducts() {
        if (mBrandProductList != null) {
            mBrandProductList.clear();
        }
    }

    public void setProducts(List<BrandProduct> products) {
        // A null list leaves the current data untouched, while an empty list clears it.
        if (products != null) {
            mBrandProductList.clear();
            mBrandProductList.addAll(products);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int totalCount = mBrandProductList == null ? 0 : mBrandProductList.size();
        // This counts rows, not products: half the products, rounded up. For example, 5 products
        // give 5 % 2 + 5 / 2 = 1 + 2 = 3 rows, and the last row has only a left cell.
        return totalCount % 2 + totalCount / 2;
    }

    @Override
    public Object getItem(int position) {
        // A row holds two products, so there is no single item to return here; each cell keeps its
        // own product through bindProduct.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; otherwise the holder is read back
        // from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.brand_team_products_item_layout,
                    parent, false);
            holder.mLeftItem = (BrandTeamProductsEveryItemView) convertView
                    .findViewById(R.id.brand_team_second_level_item_left);
            holder.mRightItem = (BrandTeamProductsEveryItemView) convertView
                    .findViewById(R.id.brand_team_second_level_item_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mBrandProductList != null) {
            // The left cell shows product 2*position. When that product is missing or null, the
            // cell is hidden with INVISIBLE, so it still takes its space in the row.
            if (2 * position < mBrandProductList.size()) {
                BrandProduct leftProduct = mBrandProductList.get(2 * position);
                if (leftProduct != null) {
                    // bindProduct has to run before loadImage, because it sets the URLs that
                    // loadImage reads.
                    holder.mLeftItem.bindProduct(leftProduct);
                    holder.mLeftItem.setOnClickListener(mClickListener);
                    holder.mLeftItem.loadImage();
                    holder.mLeftItem.setVisibility(View.VISIBLE);
                } else {
                    holder.mLeftItem.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mLeftItem.setVisibility(View.INVISIBLE);
            }

            // The right cell shows product 2*position+1. In the last row of an odd count, for
            // example position 2 with 5 products, index 5 is out of range and the cell is hidden.
            if (2 * position + 1 < mBrandProductList.size()) {
                BrandProduct rightProduct = mBrandProductList.get(2 * position + 1);
                if (rightProduct != null) {
                    holder.mRightItem.bindProduct(rightProduct);
                    holder.mRightItem.setOnClickListener(mClickListener);
                    holder.mRightItem.loadImage();
                    holder.mRightItem.setVisibility(View.VISIBLE);
                } else {
                    holder.mRightItem.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mRightItem.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mLeftItem.setVisibility(View.INVISIBLE);
            holder.mRightItem.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
