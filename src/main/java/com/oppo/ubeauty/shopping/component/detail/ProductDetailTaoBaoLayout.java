/*
 * Panel that inflates a fixed layout holding a head image, a name and three text lines, and opens
 * the shop page when its clickable area is tapped. A tap only does something when shopMessage
 * holds a message with a non-empty shop url. In that case it logs a statistics event and starts
 * BrowserActivity with that url. The context given to the constructor is kept so the click handler
 * can start that activity.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ulike.shopping.model.ShoppingShopMessage;

public class ProductDetailTaoBaoLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * While this is null, taps are ignored.
     */
    private ShoppingShopMessage shopMessage;

    /**
     * Kept from the constructor so onClick can log the event and start the browser activity.
     */
    private Context context;

    private BitmapView headImage;

    private TextView nameView;

    private TextView firstTextView;

    private TextView secondTextView;

    private TextView thirdTextView;

    public ProductDetailTaoBaoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProductDetailTaoBaoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailTaoBaoLayout(Context context){
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.shopping_product_detail_taobao_layout, this);
        headImage = (BitmapView) root.findViewById(R.id.taobaomessage_head_image);
        headImage.setDefaultImageResource(R.drawable.taobao_head_default_iamge);
        headImage.setType(BitmapView.ScaleType.FIX_XY);
        nameView = (TextView) root.findViewById(R.id.taobaomessage_name);
        // Only this sub-layout, not the whole panel, reacts to taps; this object handles the click
        // itself.
        root.findViewById(R.id.taobaoMessage_relative_layout_with_progress).setOnClickListener(this);
        firstTextView = (TextView) root.findViewById(R.id.text1);
        secondTextView = (TextView) root.findViewById(R.id.text2);
        thirdTextView = (TextView) root.findViewById(R.id.text3);
    }

    /**
     * The url goes into the "url" extra and webSource is set to 1. A missing or empty url skips
     * both the event and the launch.
     */
    @Override
    public void onClick(View view) {
        if (shopMessage != null && context != null) {
            String url = shopMessage.getShop_url();
            if (!TextUtils.isEmpty(url)) {
                //统计学跟踪ID-浏览淘宝资料
                StatisticsUtil.sendEvent(context, "enter_taobao_message_detail");
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("webSource", 1);
                context.startActivity(intent);
            }
        }
    }
}
