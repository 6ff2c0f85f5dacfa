/*
 * List adapter that shows orders as one row per product. It keeps the orders in a list and
 * rebuilds a flat list of row entries from them. Each entry records an order index, a product
 * index, the product picture and a view type. Each order's last product row uses the typeAll
 * layout, and its other rows use the normal layout. Images for the first rows load at once; other
 * rows wait for the idle-scroll callback or for the hasMore flag. Deletion runs from confirmDelete
 * through a dialog, then the order loader, and finally back into deleteAt.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.EmptyAndErrorView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.list.OrderActionLoader;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends
                BaseAdapter
                implements
                ScrollStateRefreshListener.ChildScrollCallback {

    /**
     * One list row: the product at productIndex of the order at orderIndex, plus its layout type.
     */
    final class OrderEntry {

        /**
         * typeNormal (0) or typeAll (1); getItemViewType returns it directly.
         */
        int type;

        int orderIndex;

        int productIndex;

        String productPic;
    }

    /**
     * Clears the old image when a recycled view is rebound, then loads the resolved URL when
     * loadOriginal is true.
     */
    public static void loadOrderImage(final String url, final DrawableImageView imageView, final boolean clearDrawable,
            final boolean loadOriginal) {
        if (clearDrawable) {
            imageView.load(null, null);
        }
        MyOrderAdapter.loadImageInto(imageView, UrlUtils.resolveUrl(url), loadOriginal);
    }

    /**
     * When load is false and the URL is non-empty, nothing is drawn; the image waits for a later
     * call with load true.
     */
    private static void loadImageInto(final DrawableImageView imageView, final String bannerUrl, final boolean load) {
        if (!TextUtils.isEmpty(bannerUrl)) {
            if (load) {
                final String path = ShoppingHelper.getCachePath(bannerUrl,
                                "/ColorOS/ShoppingCenter/CacheV3/");
                imageView.load(bannerUrl, path);
            }
        } else {
            // Uses the static resources set by the constructor, so an adapter must exist before an
            // empty URL reaches this branch.
            Drawable placeHolder = MyOrderAdapter.resources.getDrawable(R.drawable.shop_mmb_head_default_image);

            imageView.setImageDrawable(placeHolder);
        }
    }

    /**
     * Shared by all instances and overwritten by each new adapter; it is needed because the image
     * helpers are static.
     */
    private static Resources resources;

    /**
     * Flat row list rebuilt by buildItems; its size is what totalCount reports.
     */
    private final List<OrderEntry> items;

    /**
     * Rows at positions 0 to 9 (ten rows) always load their image when bound.
     */
    private final int preloadCount = 9;

    public final int typeAll = 1;

    public final int typeNormal = 0;

    /**
     * Only types 0 and 1 are produced, both below this count as ListView requires.
     */
    public final int viewTypeCount = 4;

    private EmptyAndErrorView emptyView;

    /**
     * Set true after appending or deleting and false once scrolling starts; for rows past the
     * preload range it decides whether binding loads the image.
     */
    private boolean hasMore = false;

    private LayoutInflater inflater;

    Context context;

    Dialog loadingDialog;

    OrderActionLoader orderApi;

    /**
     * Source orders; row entries index into this list, so it must be rebuilt after every change.
     */
    List<OrderDetail> orders;

    private ImageView backToTopView;

    final String tag = MyOrderAdapter.class.getSimpleName();

    ToastHelper toast;

    /**
     * Row count handed to the ListView; kept equal to items.size() after each rebuild or clear.
     */
    private int totalCount = 0;

    public MyOrderAdapter(final Context context, final List<OrderDetail> orderList, final EmptyAndErrorView emptyView,
            final ImageView backToTopView) {
        this.items = new ArrayList<OrderEntry>();
        this.context = context;
        MyOrderAdapter.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.toast = new ToastHelper(context);
        this.loadingDialog = DialogUtils.createLoadingDialog(context);
        this.emptyView = emptyView;
        this.backToTopView = backToTopView;
        this.orderApi = new OrderActionLoader(context);
        // The delete result comes back through this listener, which calls deleteAt or shows the
        // tip.
        this.orderApi.setListener(new DeleteOrderCallback(this));
        // orders stays null when orderList is null; buildItems then leaves no rows, and
        // appendOrders, clear and deleteAt cannot be used until replaceOrders creates the list.
        if (orderList != null) {
            if (this.orders == null) {
                this.orders = new ArrayList<OrderDetail>();
            }
            this.orders.addAll(orderList);
        }
        this.buildItems(this.orders, true);
    }

    /**
     * Turns orders into row entries. With needClearList it rebuilds every row; otherwise it keeps
     * the existing rows and adds rows only for orders after the last indexed one.
     */
    private void buildItems(final List<OrderDetail> orderDetails, final boolean needClearList) {
        if ((orderDetails == null) || (orderDetails.size() == 0)) {
            this.items.clear();
            this.totalCount = 0;
        } else {
            int orderIndex = -1;
            int count = 0;
            final int size = this.items.size();
            if (needClearList) {
                this.items.clear();
            } else if (size > 0) {
                orderIndex = this.items.get(size - 1).orderIndex;
            }
            Object[] logArgs = new Object[1];
            logArgs[0] = "generateCustomOrderList needClearList : " + needClearList + " , lastOrderIndex : " + orderIndex;
            final int length = orderDetails.size();
            int i = orderIndex + 1;
            while (i < length) {
                final OrderDetail order = orderDetails.get(i);
                final List<OrderDetailProduct> orderProducts = order.getSpus();
                if (orderProducts != null) {
                    // Holds this order's first and last row numbers; they are equal only for a
                    // one-product order, e.g. count 3 with 1 product gives 3 and 3.
                    final Integer[] entries = new Integer[]{count, 0};
                    final int productNumber = orderProducts.size();
                    count += productNumber;
                    entries[1] = (count - 1);
                    for (int index = 0; index < productNumber; index++) {
                        OrderEntry entry = new OrderEntry();
                        entry.orderIndex = i;
                        entry.productIndex = index;
                        entry.productPic = orderProducts.get(index).getProductPic();
                        // A single product is also the last row, so it gets typeAll; with 3
                        // products the types are 0, 0, 1.
                        if (index == 0) {
                            if (entries[0].intValue() >= entries[1].intValue()) {
                                entry.type = this.typeAll;
                            } else {
                                entry.type = this.typeNormal;
                            }
                        } else if (index == (productNumber - 1)) {
                            entry.type = this.typeAll;
                        } else {
                            entry.type = this.typeNormal;
                        }
                        this.items.add(entry);
                    }
                }
                i++;
            }
            this.totalCount = this.items.size();
            logArgs = new Object[1];
            logArgs[0] = ("generateCustomOrderList mTotalCount : " + this.totalCount);
        }
    }

    /**
     * Returns null for an out-of-range index or when no order list exists, and getView then
     * returns a null view.
     */
    private Object getOrderAt(final int position) {
        OrderDetail order = null;
        if (this.orders != null) {
            if ((position >= 0) && (position < this.orders.size())) {
                order = this.orders.get(position);
            }
        }
        return order;
    }

    @Override
    public final boolean isScrollStateHandled(final int scrollState) {
        return scrollState == OnScrollListener.SCROLL_STATE_IDLE;
    }

    /**
     * Only on idle: it reads the row's stored URL and loads its image with loading forced on. This
     * is how deferred images get filled in. It always reports the event handled.
     */
    @Override
    public final boolean onChildScrolled(final ViewGroup logicParent, final int scrollState, final View scrollView, final int scrollY) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

            String bannerUrl = null;
            if (scrollView instanceof MyOrderItemNormalView) {
                bannerUrl = ((MyOrderItemNormalView) scrollView).getImageUrl();
            } else if (scrollView instanceof MyOrderItemAllView) {
                bannerUrl = ((MyOrderItemAllView) scrollView).getImageUrl();
            }
            if (!TextUtils.isEmpty(bannerUrl)) {
                final DrawableImageView imageView = (DrawableImageView) scrollView.findViewById(R.id.my_order_list_good_item_image);
                MyOrderAdapter.loadImageInto(imageView, UrlUtils.resolveUrl(bannerUrl), true);
            }
        }
        return true;
    }

    @Override
    public final void onScrolled() {
        this.hasMore = false;
    }

    /**
     * buildItems runs without clearing, so only rows for the new orders are added, and hasMore
     * lets rows past the preload range load their images at once.
     */
    public final void appendOrders(final List<OrderDetail> orderDetails) {
        if ((this.orders != null) && (orderDetails != null)) {
            this.orders.addAll(orderDetails);
            this.hasMore = true;
            this.buildItems(this.orders, false);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the order list was never created.
     */
    public final void clear() {
        if (this.orders != null) {
            this.orders.clear();
            this.items.clear();
            this.totalCount = 0;
            this.notifyDataSetChanged();
        }
    }

    /**
     * position is a row position; DeleteConfirmListener maps it to an order.
     */
    public final void confirmDelete(final int position) {
        ShoppingHelper.showAlertDialog(this.context, R.string.str_alert_tip, R.string.my_order_delete_confirm_msg,
                        R.string.button_ok, R.string.button_cancel, new DeleteConfirmListener(this, position));
    }

    /**
     * Negative indexes are ignored. Otherwise the order is removed, the empty view is shown when
     * none are left, the back-to-top button is hidden, and all rows are rebuilt, since every later
     * row's orderIndex shifts down by one.
     */
    public final void deleteAt(final int index) {
        Object[] logArgs = new Object[1];
        logArgs[0] = ("delete orderIndex : " + index);
        if (index >= 0) {
            this.orders.remove(index);
            this.hasMore = true;
            if ((this.orders.size() == 0) && (this.emptyView != null)) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            if (this.backToTopView != null) {
                this.backToTopView.setVisibility(View.GONE);
            }
            this.buildItems(this.orders, true);
            this.notifyDataSetChanged();
        }
    }

    public final List<OrderEntry> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.totalCount;
    }

    @Override
    public Object getItem(final int position) {
        final String msg = "getItem position : " + position;
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Falls back to the base adapter's type, 0 (typeNormal), for positions outside the rows.
     */
    @Override
    public int getItemViewType(final int position) {
        OrderEntry entry = null;
        if ((this.items != null) && (position >= 0) && (position < this.items.size())) {
            entry = this.items.get(position);
        }
        int type = super.getItemViewType(position);
        if (entry != null) {
            type = entry.type;
        }
        return type;
    }

    /**
     * Binds a row by its entry type. A recycled view of the same class is rebound with clearing
     * on, while a fresh view is inflated with clearing off. A plain TextView is returned for an
     * unknown position or type, and null when the entry's order is missing.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View resultView = null;
        boolean needLoadOriginal = false;
        // e.g. position 12 loads its image only if hasMore is currently true; position 9 always
        // does.
        if (position <= this.preloadCount) {
            needLoadOriginal = true;
        } else {
            needLoadOriginal = this.hasMore;
        }
        OrderEntry entry = null;
        if ((this.items != null) && (position >= 0) && (position < this.items.size())) {
            entry = this.items.get(position);
        }
        if (entry == null) {
            resultView = new TextView(this.context);
        } else {
            int type = this.getItemViewType(position);
            if (typeNormal == type) {
                final int orderIndex = entry.orderIndex;
                final int productIndex = entry.productIndex;

                OrderDetail order = null;
                order = (OrderDetail) this.getOrderAt(orderIndex);

                if (order == null) {
                    resultView = null;
                } else {
                    final List<OrderDetailProduct> orderProducts = order.getSpus();
                    final OrderDetailProduct product = orderProducts.get(productIndex);
                    if (convertView instanceof MyOrderItemNormalView) {
                        final MyOrderItemNormalView orderView = (MyOrderItemNormalView) convertView;
                        orderView.bind(order.getOrderStatusDesc(), product, true, needLoadOriginal);
                        resultView = orderView;
                    } else {
                        if (this.inflater == null) {
                            this.inflater = LayoutInflater.from(this.context);
                        }
                        final MyOrderItemNormalView orderView = (MyOrderItemNormalView) this.inflater.inflate(R.layout.my_order_list_item_normal, parent, false);
                        orderView.bind(order.getOrderStatusDesc(), product, false, needLoadOriginal);
                        resultView = orderView;
                    }
                }
            } else if (typeAll == type) {
                final int orderIndex = entry.orderIndex;
                final int productIndex = entry.productIndex;
                OrderDetail order = null;
                order = (OrderDetail) this.getOrderAt(orderIndex);

                if (order == null) {
                    resultView = null;
                } else {
                    final List<OrderDetailProduct> orderProducts = order.getSpus();
                    final OrderDetailProduct orderProduct = orderProducts.get(productIndex);
                    if (convertView instanceof MyOrderItemAllView) {
                        final MyOrderItemAllView orderView = (MyOrderItemAllView) convertView;
                        orderView.bindDetail(this, position, order, orderProduct, true, needLoadOriginal);
                        resultView = orderView;
                    } else {
                        if (this.inflater == null) {
                            this.inflater = LayoutInflater.from(this.context);
                        }
                        final MyOrderItemAllView orderView = (MyOrderItemAllView) this.inflater.inflate(R.layout.my_order_list_item_all, parent, false);
                        orderView.bindDetail(this, position, order, orderProduct, false, needLoadOriginal);
                        resultView = orderView;
                    }
                }
            } else {
                resultView = new TextView(this.context);
            }
        }
        return resultView;
    }

    @Override
    public int getViewTypeCount() {
        return this.viewTypeCount;
    }

    public final List<OrderDetail> getOrders() {
        return this.orders;
    }

    /**
     * Swaps in the new orders, hides the empty view and rebuilds all rows; a null list changes
     * nothing.
     */
    public final void replaceOrders(final List<OrderDetail> orderDetails) {
        if (orderDetails != null) {
            if (this.orders == null) {
                this.orders = new ArrayList<OrderDetail>();
            }
            this.orders.clear();
            this.orders.addAll(orderDetails);
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.GONE);
            }
            this.buildItems(this.orders, true);
            this.notifyDataSetChanged();
        }
    }
}
