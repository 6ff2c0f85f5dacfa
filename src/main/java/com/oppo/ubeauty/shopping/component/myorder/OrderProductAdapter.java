/*
 * Binds an order's products to rows showing image, name, price, spec and quantity. Rows are
 * recycled: a row is inflated once, its child views are cached in a ViewHolder stored as the row's
 * tag, and later calls reuse that holder. Images are loaded through BitmapView with a cache path
 * derived from the picture URL.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

public class OrderProductAdapter extends ArrayAdapter<OrderDetailProduct> {

    private final String tag = OrderProductAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private String productPic;
    private Context context;

    public OrderProductAdapter(Context context, OrderDetailProduct[] objects) {
        // The layout id given to the superclass is not what shows on screen, because getView
        // inflates its own rows.
        super(context, R.layout.my_order_list_good_item, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * An empty or null URL still calls load, with null URL and path, instead of skipping the call
     * for a recycled view.
     */
    private static void loadImage(BitmapView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.load(url, ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/"));
        } else {
            view.load(null, null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object[] objArr = new Object[1];
        objArr[0] = "getView position : " + position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_order_list_good_item, parent, false);
            holder.image = (BitmapView) convertView.findViewById(R.id.my_order_list_good_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.my_order_list_good_item_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.my_order_list_good_item_price);
            holder.size = (TextView) convertView
                    .findViewById(R.id.my_order_list_good_item_size);
            holder.count = (TextView) convertView
                    .findViewById(R.id.my_order_list_good_item_count);
            // Only a fixed, positive layout size becomes the image's default size; match_parent
            // and wrap_content are negative constants and are skipped.
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            if(null != layoutParams&&layoutParams.width>0&&layoutParams.height>0){
                holder.image.setDefaultSize(layoutParams.width,layoutParams.height);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the row's views as they were bound before.
        OrderDetailProduct item = getItem(position);
        if (item != null && holder != null) {
            productPic = item.getProductPic();
            if(!TextUtils.isEmpty(productPic)) {
                loadImage(holder.image,productPic);
            } else{
                loadImage(holder.image,null);
            }

            holder.name.setText(item.getProductName());
            // The price is turned into a string before formatting, while the count goes to the
            // format resource as it is.
            holder.price.setText(getContext().getResources().getString(R.string.order_product_price,""+item.getPrice()));
            holder.size.setText(getContext().getResources().getString(R.string.specification_selected_property,item.getSkuDesc()));
            holder.count.setText(getContext().getResources().getString(R.string.order_product_count,item.getCount()));
        }
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private final class ViewHolder {
        BitmapView image;
        TextView name;
        TextView price;
        TextView size;
        TextView count;
    }
}
