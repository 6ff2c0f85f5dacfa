/*
 * Inflates a product row into itself and caches its icon, seller, introduction, size, price and
 * old-price views. Only the old price is filled through this class; it is drawn with a
 * strike-through and shown only for a positive amount.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.cache.ui.BitmapView;

public class OrderProductItemView extends RelativeLayout {

    private BitmapView productIcon;
    private TextView sellerName;
    private TextView introduction;
    private TextView size;
    private TextView price;
    private TextView oldPrice;
    public OrderProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public OrderProductItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.order_confirm_product_item_view, this);
        productIcon = (BitmapView)view.findViewById(R.id.product_icon);
        sellerName = (TextView)view.findViewById(R.id.product_seller);
        introduction = (TextView)view.findViewById(R.id.product_introduction);
        size = (TextView)view.findViewById(R.id.product_size);
        price = (TextView)view.findViewById(R.id.product_price);
        oldPrice = (TextView)view.findViewById(R.id.product_old_price);
        // setFlags replaces the paint's whole flag set, leaving strike-through as its only flag.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
    
    /**
     * A value of zero or below leaves the view's visibility and text as they were, so it does not
     * hide an earlier price. A positive value is formatted through the order_product_price string.
     */
    public void setOldPrice(float oldPrice) {
        if(oldPrice > 0){
            this.oldPrice.setVisibility(View.VISIBLE);
            String value = getContext().getString(R.string.order_product_price, oldPrice);
            this.oldPrice.setText(value);
        }
    }
}
