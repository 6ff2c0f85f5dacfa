/*
 * Panel that inflates its fixed layout into itself from each of its three constructors. It then
 * looks up a head image, set to FIX_XY scaling, and a name text view.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.cache.ui.BitmapView;

public class ProductDetailOPPOLayout extends RelativeLayout {

    private BitmapView messageHead;

    private TextView nameView;

    public ProductDetailOPPOLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProductDetailOPPOLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailOPPOLayout(Context context){
        super(context);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view. The returned
     * root is therefore this layout, and the lookups search its new children.
     */
    private void initView(Context context){
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.shopping_product_detail_oppo_layout, this);
        messageHead = (BitmapView) root.findViewById(R.id.oppo_message_head_image);
        messageHead.setType(BitmapView.ScaleType.FIX_XY);
        nameView = (TextView) root.findViewById(R.id.tv_oppo_message_name);
    }
}
