/*
 * Row view for an order product that is not the order's last one. It finds its child views once
 * inflation finishes and fills them in bind. bind stores the product picture URL, which
 * MyOrderAdapter later reads to load the image when scrolling stops. The view therefore has to be
 * inflated from a layout before bind is called.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

public class MyOrderItemNormalView extends RelativeLayout {

    private TextView countText;

    private Context context;

    private DrawableImageView productImage;

    /**
     * Kept so MyOrderAdapter.onChildScrolled can load the image later when binding skipped it.
     */
    private String imageUrl = null;

    private TextView priceText;

    private TextView productNameText;

    private Resources resources;

    private TextView sizeText;

    private TextView statusText;

    public MyOrderItemNormalView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = this.context.getResources();
    }

    /**
     * A null product leaves the view unchanged, including old texts and image. clearDrawable is
     * true for recycled views, and reload decides whether the image loads now.
     */
    public final void bind(final String statusTile, final OrderDetailProduct detailProduct, final boolean clearDrawable,
            final boolean reload) {
        if (detailProduct != null) {
            this.setImageUrl(detailProduct.getProductPic());
            MyOrderAdapter.loadOrderImage(this.getImageUrl(), this.productImage, clearDrawable, reload);
            this.statusText.setText(statusTile);
            this.productNameText.setText(detailProduct.getProductName());
            // Price and count are inserted into format string resources, not set as raw values.
            this.priceText.setText(this.resources.getString(R.string.order_product_price,
                            detailProduct.getPrice()));
            this.countText.setText(this.resources.getString(R.string.order_product_count,
                            detailProduct.getCount()));
            this.sizeText.setText(detailProduct.getSkuDesc());
        }
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Child views are only looked up here, so bind before inflation completes would find null
     * fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.productImage = (DrawableImageView) this.findViewById(R.id.my_order_list_good_item_image);
        this.productNameText = (TextView) this.findViewById(R.id.product_introduction);
        this.sizeText = (TextView) this.findViewById(R.id.product_size);
        this.priceText = (TextView) this.findViewById(R.id.my_order_product_price);
        this.countText = (TextView) this.findViewById(R.id.my_order_product_count);
        this.statusText = (TextView) this.findViewById(R.id.my_order_list_title_status);
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
