/*
 * Fills one row of the order list with an order's status and one of its products: the product's
 * name, spec, price, count and image, plus totals for the whole order. bindDetail relies on
 * onFinishInflate having looked up the child views, and it does nothing when the order or the
 * product is null. The row's delete and check-dispatch buttons get new listeners on every bind,
 * tied to the adapter position and the order. The delete button shows only for complete, cancelled
 * or closed orders.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.shopping.model.ShoppingJson;

import java.util.List;

public class MyOrderItemAllView extends LinearLayout {

    private TextView nameView;
    private TextView skuView;
    private TextView priceView;
    private TextView countView;

    private TextView totalNumView;
    private TextView totalPriceView;
    private TextView statusView;
    private DrawableImageView imageView;
    
    private Button  deleteButton;
    private Button  checkDispatchButton;

    /**
     * Holds the picture of the last bound product, which bindDetail reads back when loading the
     * image.
     */
    private String imageUrl = null;
    private Resources resources;

	Context context;

    /**
     * Inflation constructor; the resources are cached for the string formatting in bindDetail.
     */
    public MyOrderItemAllView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        this.context = context;
        resources = this.context.getResources();
    } 
    
    public final void bindDetail(MyOrderAdapter adapter, int position, OrderDetail order, OrderDetailProduct itemProduct, 
            boolean isScrollIdle, boolean isLoading) {

        if (order != null && itemProduct != null) {
            setImageUrl(itemProduct.getProductPic());

            statusView.setText(order.getOrderStatusDesc());
            // The scroll and loading flags are passed through unchanged to the adapter's image
            // loader.
            MyOrderAdapter.loadOrderImage(getImageUrl(), imageView, isScrollIdle, isLoading);

            nameView.setText(itemProduct.getProductName());
            priceView.setText(resources.getString(R.string.order_product_price, itemProduct.getPrice()));
            countView.setText(resources.getString(R.string.order_product_count, itemProduct.getCount()));
            skuView.setText(itemProduct.getSkuDesc());

            List<OrderDetailProduct> listProducts = order.getSpus();
            if (listProducts != null) {
            	// Counts units across every product of the order, not product lines: counts 2 and
            	// 3 give 5. A null list shows 0.
            	int productCount = 0;
            	for (OrderDetailProduct product : listProducts) {
					productCount += product.getCount();
				}
            	totalNumView.setText(resources.getString(R.string.my_order_list_total_num, productCount));
            } else {
            	totalNumView.setText(resources.getString(R.string.my_order_list_total_num, 0));
            }

            // 总价格
			float totalCost = order.getTotalProductPrice() + order.getTotalShippingPrice();
			String costString = "" + totalCost;
			int index = costString.length() - 3;
			// The total is product price plus freight, printed in Float's default string form; for
			// example, 99.5 + 10.0 shows 109.5.
			totalPriceView.setText("" + totalCost);
			
			final String orderStatus = order.getOrderStatus();
			if (ShoppingJson.SERVER_STATUS.ORDER_COMPLETE.getServerStatus().equals(orderStatus)
			        || ShoppingJson.SERVER_STATUS.ORDER_CANCEL.getServerStatus().equals(orderStatus)
			        || ShoppingJson.SERVER_STATUS.ORDER_CLOSE.getServerStatus().equals(orderStatus)) {
			    deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
			// Listeners are replaced on each bind, so a recycled row acts on its current position
			// and order.
			deleteButton.setOnClickListener(new DeleteItemClickListener(this, adapter, position));
			checkDispatchButton.setOnClickListener(new OpenExpressItemClickListener(this, order));
        }

    }
 
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void onFinishInflate() {
        // Child views are looked up once here and kept in fields for every later bind.
        super.onFinishInflate();

        imageView = (DrawableImageView) findViewById(R.id.my_order_list_good_item_image);
        nameView = (TextView) findViewById(R.id.product_introduction);
        skuView = (TextView) findViewById(R.id.product_size);
        priceView = (TextView) findViewById(R.id.my_order_product_price);
        countView = (TextView) findViewById(R.id.my_order_product_count);

        statusView = (TextView) findViewById(R.id.my_order_list_title_status);

        totalNumView= (TextView) findViewById(R.id.my_order_list_total_num);
        totalPriceView = (TextView) findViewById(R.id.my_order_list_total_price);
        deleteButton = (Button) findViewById(R.id.my_order_list_delete_order);
        checkDispatchButton = (Button) findViewById(R.id.my_order_list_check_dispatching);
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
