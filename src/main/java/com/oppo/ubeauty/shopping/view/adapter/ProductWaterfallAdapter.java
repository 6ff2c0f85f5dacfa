/*
 * Lays out the home product waterfall as rows of two cells, each row being one custom view that
 * holds two child views. With no adverts, every row pairs two products. With adverts, row 0 holds
 * the first two adverts side by side when there are at least two, or else the first advert beside
 * product 0. Later product rows are shifted by that number of advert cells, and getCount and
 * getView use the same shift. Rows are recycled only by matching view type. Each bind passes
 * whether the row view was reused, along with the loadingMore value.
 */
package com.oppo.ubeauty.shopping.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.view.HomeProductItemView;
import com.oppo.ubeauty.shopping.view.HomeProductItemViewWithAdavertise;
import com.oppo.ubeauty.shopping.view.HomeProductItemViewWithPairAdavertises;
import com.oppo.ubeauty.shopping.view.ShopWaterFallAdvertiseView;
import com.oppo.ubeauty.shopping.view.ShopWaterFallItemView;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;

import java.util.List;

public class ProductWaterfallAdapter extends BaseAdapter
        implements ScrollStateRefreshListener.ChildScrollCallback {
    public static final String TAG =
            ProductWaterfallAdapter.class.getSimpleName();
    public interface ProductClickCallback {
    }

    /**
     * Builds a new listener on each bind, so a recycled row never keeps the product or position
     * from its previous binding; the product may be null for an empty right cell.
     */
    private View.OnClickListener createClickListener(
            ShoppingProduct product, int position) {
        return new ProductClickListener(this, product, position);
    }

    /**
     * Package-private so ProductClickListener can read it when a cell is clicked.
     */
    ProductClickCallback listener;
    /**
     * Compared in onChildScrolled instead of the parentScrollState argument.
     */
    private int scrollState;
    private Context context;
    private List<ShoppingProduct> products;
    /**
     * Only the first two adverts are ever shown; the size only decides between the one-advert and
     * two-advert layouts of row 0.
     */
    private List<WaterfallAdvertise> adverts;
    private boolean loadingMore;

    private LayoutInflater inflater;

    /**
     * Holders keep a row's two child views and are set as the row view's tag when the row is first
     * built.
     */
    public final class AdvertProductHolder {
        ShopWaterFallAdvertiseView advert;
        ShopWaterFallItemView item;
    }

    public final class AdvertPairHolder {
        ShopWaterFallAdvertiseView first;
        ShopWaterFallAdvertiseView second;
    }

    public final class ProductPairHolder {
        ShopWaterFallItemView first;
        ShopWaterFallItemView second;
    }

    @Override
    public int getCount() {
        // Cells are the products plus the advert cells of row 0, and each row holds two cells, so
        // the count is the cells divided by two, rounded up. Example: 5 products and 1 advert give
        // 6 cells and 3 rows. 5 products and 3 adverts give 7 cells and 4 rows, the last holding
        // one product.
        int size = products.size();
        if (!ListUtils.isEmpty(adverts)) {
            // 广告占用的格子数与getView中的偏移一致
            size += adverts.size() >= 2 ? 2 : 1;
        }
        return (size / 2) + (size % 2);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the product list, not rows. An index past the end returns null, which is how an
        // odd last row gets an empty right cell.
        if (0 <= position && position < products.size()) {
            return products.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final void onScrolled() {
    }

    @Override
    public final boolean onChildScrolled(ViewGroup parent,
            int parentScrollState, View aChild, int position) {
        String message = "onScrollStateChanged position : " + position;

        // When the stored state is idle, each of the three row types releases its items and any
        // other child is ignored; the method always returns true.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (aChild instanceof HomeProductItemView) {
                ((HomeProductItemView) aChild)
                        .releaseItems();
            } else if (aChild instanceof HomeProductItemViewWithAdavertise) {
                ((HomeProductItemViewWithAdavertise) aChild)
                        .releaseItems();
            } else if (aChild instanceof HomeProductItemViewWithPairAdavertises) {
                ((HomeProductItemViewWithPairAdavertises) aChild)
                        .releaseItems();
            }
        }

        return true;
    }

    @Override
    public final boolean isScrollStateHandled(int scrollState) {
        String message = "isScrollStateNeedListen scrollState : "
                        + scrollState;
        boolean isNeedListen = false;
        // Only the idle scroll state is reported as handled.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isNeedListen = true;
        }
        return isNeedListen;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Number of cells the advert row takes: 2 with two or more adverts, 1 with one, 0 with
        // none. It is used below to shift product indexes.
        int adCount = !ListUtils.isEmpty(adverts) ? (adverts
                .size() >= 2 ? 2 : 1) : 0;

        String message = "~~~~~~~~~~~~~~ getView position : " + position
                + " , mScrollingState : " + scrollState;
        message = "~~~~~~~~~~~~~~isLoadMore:" + loadingMore;
        View view = null;
        // 第一个位置必须是广告位
        if (!ListUtils.isEmpty(adverts)) {
            // Row 0 is the advert row whenever adverts exist; every other row falls through to
            // product pairs.
            if (position == 0) {
                if (adverts.size() >= 2) {
                    // 填充2个广告的方案
                    if (convertView instanceof HomeProductItemViewWithPairAdavertises) {
                        // Only a convert view of the pair-advert type is reused; anything else is
                        // replaced by a newly built row.
                        view = convertView;
                    }
                    // A new row inflates two advert views, lays them out, stores the holder as its
                    // tag and binds the first two adverts with the reuse flag false.
                    if (view == null) {
                        AdvertPairHolder holder =
                                new AdvertPairHolder();
                        view =
                                new HomeProductItemViewWithPairAdavertises(
                                        context);
                        view.setBackgroundColor(Color.WHITE);
                        holder.first =
                                (ShopWaterFallAdvertiseView) inflater
                                        .inflate(
                                                R.layout.shop_water_fall_advertise_item,
                                                parent, false);
                        holder.second =
                                (ShopWaterFallAdvertiseView) inflater
                                        .inflate(
                                                R.layout.shop_water_fall_advertise_item,
                                                parent, false);
                        ((HomeProductItemViewWithPairAdavertises) view)
                                .layoutItems(holder.first,
                                        holder.second);
                        view.setTag(holder);

                        if (!ListUtils.isEmpty(adverts)
                                && adverts.size() >= 2) {
                            WaterfallAdvertise firstAdvert = adverts.get(0);
                            WaterfallAdvertise secondAdvert = adverts.get(1);
                            ((HomeProductItemViewWithPairAdavertises) view)
                                    .bindAdvertises(firstAdvert, secondAdvert, false,
                                            loadingMore);
                        }
                    } else {
                        // A reused row is rebound with the same two adverts and the reuse flag
                        // true, binding through the row view itself.
                        Object obj = view.getTag();
                        message = "getView position : "
                                        + position
                                        + " , setDetail reUse HomeProductItemViewWithAdavertise~~~~~~~ isNotLoadMore : "
                                        + loadingMore;

                        if (!ListUtils.isEmpty(adverts)
                                && adverts.size() >= 2) {
                            WaterfallAdvertise firstAdvert = adverts.get(0);
                            WaterfallAdvertise secondAdvert = adverts.get(1);
                            ((HomeProductItemViewWithPairAdavertises) view)
                                    .bindAdvertises(firstAdvert, secondAdvert, true,
                                            loadingMore);
                        }
                    }
                    message = "~~~~~~~~~~~~~~getViewWidthPairAds isLoadMore:"
                                    + loadingMore;
                    return view;
                } else {
                    // 只有一个广告的方案
                    if (convertView instanceof HomeProductItemViewWithAdavertise) {
                        view = convertView;
                    }

                    // Product 0 shares the advert row. When the product list is empty it is null,
                    // and the row is bound with a null product and a listener for it.
                    Object mProduct = getItem(0);
                    ShoppingProduct product = null;
                    if (mProduct != null) {
                        product = (ShoppingProduct) mProduct;
                    }
                    // A new row inflates one advert view and one product view and binds with the
                    // reuse flag false; a reused row rebinds the same advert and product with
                    // true.
                    if (view == null) {
                        AdvertProductHolder holder =
                                new AdvertProductHolder();
                        view =
                                new HomeProductItemViewWithAdavertise(context);
                        view.setBackgroundColor(Color.WHITE);
                        holder.advert =
                                (ShopWaterFallAdvertiseView) inflater
                                        .inflate(
                                                R.layout.shop_water_fall_advertise_item,
                                                parent, false);
                        holder.item =
                                (ShopWaterFallItemView) inflater
                                        .inflate(
                                                R.layout.shop_water_fall_item_view,
                                                parent, false);
                        ((HomeProductItemViewWithAdavertise) view)
                                .layoutItems(holder.advert, holder.item);
                        view.setTag(holder);
                        ((HomeProductItemViewWithAdavertise) view)
                                .bindItems(adverts.get(0), product,
                                        createClickListener(product, 0), false,
                                        loadingMore);
                    } else {
                        Object obj = view.getTag();
                        message = "getView position : "
                                        + position
                                        + " , setDetail reUse HomeProductItemViewWithAdavertise~~~~~~~ isNotLoadMore : "
                                        + loadingMore;
                        ((HomeProductItemViewWithAdavertise) view)
                                .bindItems(adverts.get(0), product,
                                        createClickListener(product, 0), true,
                                        loadingMore);
                    }
                    message = "~~~~~~~~~~~~~~getViewWidthAd isLoadMore:"
                                    + loadingMore;
                    return view;
                }
            } else {
                position = Math.max(0, position);
            }
        }

        // 填充产品
        if (convertView instanceof HomeProductItemView) {
            // Only a HomeProductItemView convert view is reused, so an advert row that scrolled
            // off is not recycled into product pairs.
            view = convertView;
        }

        // Maps the row to its left product index by skipping the advert cells. With one advert,
        // row 1 gives 2 - 1 = 1, so products 1 and 2, since product 0 sits beside the advert. With
        // two adverts, row 1 gives 0, so products 0 and 1. With no adverts, row 2 gives 4.
        int pos =
                adCount != 0 ? position * 2 - adCount : position * 2;

        Object leftProductObj = getItem(pos);
        // The right product is null when pos + 1 is past the end, and it is still bound with its
        // own listener.
        Object rightProductObj = getItem(pos + 1);

        ShoppingProduct leftProduct =
                (ShoppingProduct) leftProductObj;
        ShoppingProduct rightProduct =
                (ShoppingProduct) rightProductObj;

        // New rows inflate two product cells and bind with the reuse flag false; recycled rows are
        // rebound with true and the current loadingMore value.
        if (view == null) {
            ProductPairHolder holder =
                    new ProductPairHolder();
            view = new HomeProductItemView(context);
            view.setBackgroundColor(Color.WHITE);
            holder.first =
                    (ShopWaterFallItemView) inflater
                            .inflate(
                                    R.layout.shop_water_fall_item_view,
                                    parent, false);
            holder.second =
                    (ShopWaterFallItemView) inflater
                            .inflate(
                                    R.layout.shop_water_fall_item_view,
                                    parent, false);

            ((HomeProductItemView) view)
                    .layoutItems(holder.first, holder.second);
            view.setTag(holder);
            ((HomeProductItemView) view).bindProducts(
                    leftProduct, createClickListener(leftProduct, pos),
                    rightProduct,
                    createClickListener(rightProduct, pos + 1),
                    false, loadingMore);
        } else {
            Object obj = view.getTag();
            message = "getView position : " + position
                            + " , setDetail reUse HomeProductItemView~~~~~~~ isNotLoadMore : "
                            + loadingMore;
            ((HomeProductItemView) view).bindProducts(
                    leftProduct, createClickListener(leftProduct, pos),
                    rightProduct,
                    createClickListener(rightProduct, pos + 1),
                    true, loadingMore);
        }

        message = "~~~~~~~~~~~~~~getViewProducts isLoadMore:"
                        + loadingMore;

        return view;
    }

}
