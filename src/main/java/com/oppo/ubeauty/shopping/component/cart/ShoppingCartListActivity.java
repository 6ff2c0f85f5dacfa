/*
 * Shows the signed-in user's cart for one seller as a list, lets the user select products and
 * change quantities, and turns the selected rows into an order for the confirm screen. Loading,
 * quantity changes and deletes each go through a loader that is created on first use and reports
 * to a handler class given this activity. Every row's CartEntry reuses its quantity field as the
 * row type: 0 in-stock product, 1 sold-out product, 2 separator, 3 clear button, as toCartEntries
 * assigns them. Each request first checks the network and the stored user id, and the main buttons
 * ignore taps while the loading view is busy.
 */
package com.oppo.ubeauty.shopping.component.cart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.support.v7.app.AlertDialog;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.component.BrowserActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.EmptyAndErrorView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.OrderConfirmActivity;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row types for CartAdapter. Each equals the value toCartEntries stores with setQuantity, and
     * getItemViewType returns that stored value unchanged.
     */
    private final int TYPE_PRODUCT = 0;

    private final int TYPE_SOLD_OUT = 1;

    private final int TYPE_SEPARATOR = 2;

    private final int TYPE_CLEAR = 3;

    private final int TYPE_EXTRA = 4;

    TextView productSeller;

    private RelativeLayout taobaoLayout;

    private LinearLayout sellerDefaultLayout;

    private CheckBox sellerDefaultCheck;

    private ListView listView;

    private Button sumButton;

    private TextView accountText;

    /**
     * 购物车的商品列表
     */
    List<CartProductItem> cartItems;

    private RelativeLayout noProductTaobaoLayout;

    /**
     * Becomes true once showLoading has switched the loading view to its light style, and nothing
     * resets it.
     */
    private boolean loadingShown;

    private CartLoader cartFetcher;

    /**
     * Page opened by the two shop links whenever url is null.
     */
    private String defaultUrl = "http://h5.m.taobao.com/awp/base/bag.htm";

    private ToastHelper toastHelper;

    /**
     * totalCount and totalPrice are rebuilt from zero by updateSummary on each call.
     */
    private int totalCount;

    private int totalPrice;

    CartProductItem currentItem;

    Activity activity;

    String url;
    
    /**
     * Reads cartModel's entry list directly, so notifyDataSetChanged must follow any change to
     * that list or to a row's checked flag.
     */
    BaseAdapter adapter;

	/**
	 * Rows the adapter shows. It starts empty in onCreate and is shared by the adapter, the
	 * summary, the select-all toggle and the order builder.
	 */
	CartGroup cartModel;
    
    ClickLoadingView loadingView;
    
    /** 布局View */
    RelativeLayout mainLayout;

    /**
     * Created on the first quantity change, then reused together with its CartCountResultHandler.
     */
    CartChangeLoader cartUpdater;

    /**
     * Created on the first delete, then reused together with its CartDeleteResultHandler.
     */
    CartDeleteLoader cartSyncer;

	RelativeLayout noProductLayout;
    
    /**
     * An empty or null URL still calls load with nulls, so a recycled view does not keep the
     * previous row's picture.
     */
    public static void loadProductImage(BitmapView imageView, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.load(imageUrl, ShoppingHelper.getCachePath(imageUrl,
                    "/ColorOS/ShoppingCenter/CacheV3/"));
        } else {
            imageView.load(null, null);
        }
    }

    /**
     * 把商品列表转换为列表项：有货商品在前，售罄商品前插入分隔项，末尾插入清空项
     */
    static List<CartEntry> toCartEntries(List<CartProductItem> items) {
        // Example: input stock values [5, 0, 0] give the rows [product, separator, sold-out,
        // sold-out, clear]. The separator is a copy of the first sold-out entry, and the clear row
        // is a copy of the last input entry. Input order is kept.
        List<CartEntry> entries = new ArrayList<CartEntry>();
        boolean firstSoldOut = true;
        for (int i = 0; i < items.size(); i++) {
            CartEntry entry = new CartEntry();
            entry.setProduct(items.get(i));
            // A count above the stock is lowered to the stock. A sold-out product with stock 0
            // therefore ends with count 0 and is left unchecked by the next test.
            if (entry.getProduct().getCount() > entry.getProduct().getRestNum()) {
                entry.getProduct().setCount(entry.getProduct().getRestNum());
            }
            if (entry.getProduct().getCount() <= 0) {
                entry.setChecked(false);
            } else {
                entry.setChecked(true);
            }
            if (entry.getProduct().getRestNum() > 0) {
                entry.setQuantity(0);
                entries.add(entry);
            } else if (entry.getProduct().getRestNum() <= 0 && firstSoldOut) {
                CartEntry separator = entry.copy();
                separator.setQuantity(2);
                separator.getProduct().setSkuId("-1");
                entries.add(separator);
                entry.setQuantity(1);
                entries.add(entry);
                firstSoldOut = false;
            } else {
                entry.setQuantity(1);
                entries.add(entry);
            }
            // Runs only on the last input item, and only if a sold-out item was seen. An
            // all-in-stock cart gets no clear row, and an empty input returns an empty list.
            if (!firstSoldOut && i == items.size() - 1) {
                CartEntry clear = entry.copy();
                clear.setQuantity(3);
                clear.getProduct().setSkuId("-1");
                entries.add(clear);
            }
        }
        return entries;
    }

    /**
     * Full-screen reload, so an offline device also gets the retry view.
     */
    static void reloadCart(ShoppingCartListActivity activity) {
        activity.loadCart(true);
    }

    /**
     * Pre-fills the row's current count. QuantityInputListener is given the row position and that
     * product's stock.
     */
    static void showQuantityDialog(ShoppingCartListActivity activity, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.shopping_cart_indecrease_dialog, null);
        int count = activity.cartModel.getItems().get(position).getProduct().getCount();
        int restNum = activity.cartModel.getItems().get(position).getProduct().getRestNum();
        EditText quantityEdit = (EditText) view.findViewById(R.id.et_quantity_middle_dialog);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityEdit.setText(String.valueOf(count));
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.cart_change_dialog_num)
                .setView(view).setCancelable(true)
                .setPositiveButton(R.string.button_ok,
                        new QuantityInputListener(activity, quantityEdit, position, restNum))
                .setNegativeButton(R.string.button_cancel, new CancelClickListener(activity)).create();
        dialog.getWindow().setSoftInputMode(245);
        // Clearing this window flag lets the dialog's number field bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
    }

    /**
     * Deletes the given products on the server. Without a network or a stored user id, only a
     * toast is shown. Otherwise the list is kept in cartItems before the request is sent.
     */
    static void syncCart(ShoppingCartListActivity activity, List<CartProductItem> items) {
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            if (new UserDao(activity).getId() == null) {
                activity.showToast(R.string.not_login);
            } else {
                if (activity.loadingView != null) {
                    // showLoading(false) switches the loading view to its light style on the first
                    // call only.
                    activity.showLoading(false);
                    activity.loadingView.startLoading();
                }
                activity.cartItems = items;
                if (activity.cartSyncer == null) {
                    activity.cartSyncer = new CartDeleteLoader(activity);
                    activity.cartSyncer.setCallback(new CartDeleteResultHandler(activity));
                }
                activity.cartSyncer.deleteCart(items);
            }
        } else {
            activity.showToast(R.string.net_error);
        }
    }

    static void confirmDeleteProduct(ShoppingCartListActivity activity, List<CartProductItem> items) {
        activity.confirmDelete(items, R.string.cart_delete_product);
    }

    /**
     * Sends changed quantities through the shared CartChangeLoader. It checks the same network and
     * login conditions as syncCart but does not touch cartItems.
     */
    static void updateCart(ShoppingCartListActivity activity, List<CartProductItem> items) {
        if (NetworkUtils.isNetworkAvailable(activity.activity)) {
            if (new UserDao(activity).getId() == null) {
                activity.showToast(R.string.not_login);
            } else {
                if (activity.loadingView != null) {
                    activity.showLoading(false);
                    activity.loadingView.startLoading();
                }
                if (activity.cartUpdater == null) {
                    activity.cartUpdater = new CartChangeLoader(activity);
                    activity.cartUpdater.setCallback(new CartCountResultHandler(activity));
                }
                activity.cartUpdater.changeCart(items);
            }
        } else {
            activity.showToast(R.string.net_error);
        }
    }

    static void confirmClearSoldOut(ShoppingCartListActivity activity, List<CartProductItem> items) {
        activity.confirmDelete(items, R.string.cart_clear_soldout_tips);
    }

    /**
     * 没有售罄商品时移除分隔项和清空项
     */
    static void removeSoldOutMarkers(ShoppingCartListActivity activity) {
        List<CartEntry> markers = new ArrayList<CartEntry>();
        boolean hasSoldOut = false;
        // Type 1 rows are the sold-out products, and types 2 and 3 are the markers around them.
        // Example: [product, separator, clear] with no type 1 left becomes [product]. If any
        // sold-out row remains, nothing is removed.
        for (int i = 0; i < activity.cartModel.getItems().size(); i++) {
            if (activity.cartModel.getItems().get(i).getQuantity() == 1) {
                hasSoldOut = true;
            }
            if (activity.cartModel.getItems().get(i).getQuantity() == 2) {
                markers.add(activity.cartModel.getItems().get(i));
            }
            if (activity.cartModel.getItems().get(i).getQuantity() == 3) {
                markers.add(activity.cartModel.getItems().get(i));
            }
        }
        if (!hasSoldOut) {
            activity.cartModel.getItems().removeAll(markers);
        }
    }

    /**
     * Collects the products of sold-out rows only, in list order. The separator and clear rows are
     * skipped even though they hold copied products.
     */
    static List<CartProductItem> getSoldOutProducts(ShoppingCartListActivity activity) {
        List<CartProductItem> products = new ArrayList<CartProductItem>();
        for (int i = 0; i < activity.cartModel.getItems().size(); i++) {
            if (activity.cartModel.getItems().get(i).getQuantity() == 1) {
                products.add(activity.cartModel.getItems().get(i).getProduct());
            }
        }
        return products;
    }

	@Override
	public void onClick(View v) {
        // Both shop links open the in-app browser with url, or with the fallback page when url is
        // null, and wait for a result.
        if (v == taobaoLayout || v == noProductTaobaoLayout) {
            if (loadingView.isLoading()) {
                return;
            }
            StatisticsUtil.sendEvent(activity, "from_cartlist_look_taobao");
            Intent intent = new Intent(activity, BrowserActivity.class);
            if (url != null) {
                intent.putExtra("url", url);
            } else {
                intent.putExtra("url", defaultUrl);
            }
            intent.putExtra("title",
                    activity.getResources().getString(R.string.cart_webtitle_taobao));
            startActivityForResult(intent, 0);
        } else if (v == sellerDefaultLayout) {
            if (loadingView.isLoading()) {
                return;
            }
            // Select-all toggle. Unchecking clears every row. Checking selects only rows whose
            // count is not 0, so products lowered to zero stock stay unselected. Either way the
            // summary and the list are refreshed.
            if (sellerDefaultCheck.isChecked()) {
                sellerDefaultCheck.setChecked(false);
                sellerDefaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
                for (int i = 0; i < cartModel.getItems().size(); i++) {
                    cartModel.getItems().get(i).setChecked(false);
                }
                updateSummary();
                adapter.notifyDataSetChanged();
            } else {
                sellerDefaultCheck.setChecked(true);
                sellerDefaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
                for (int i = 0; i < cartModel.getItems().size(); i++) {
                	if(cartModel.getItems().get(i).getProduct().getCount() != 0){
                		cartModel.getItems().get(i).setChecked(true);
                	}
                }
                updateSummary();
                adapter.notifyDataSetChanged();
            }
        } else if (v == sumButton) {
            if (loadingView.isLoading()) {
                return;
            }
            StatisticsUtil.sendEvent(activity, "from_cartlist_account");
            // A null detail means the cart has no items, coop id or coop name. A detail without
            // spus means no row was checked.
            OrderDetail orderDetail = buildOrderDetail();
            if (orderDetail == null) {
                showToast(R.string.specification_fail);
            } else if (orderDetail.getSpus() != null && orderDetail.getSpus().size() > 0) {
                Intent confirmIntent = new Intent();
                confirmIntent.setClass(activity, OrderConfirmActivity.class);
                confirmIntent.putExtra("extra_order_detail", orderDetail);
                confirmIntent.putExtra("extra_product_from_cart", true);
                startActivityForResult(confirmIntent, 0);
            } else {
                showToast(R.string.cart_select_null);
            }
        }
	}


	@Override
	public void onBackPressed() {
		// 设置结果并关闭界面
        setResult(RESULT_OK, new Intent());
        finish();
	}
	
    /**
     * Shows titleId as the message. ConfirmDeleteListener is given the items, while the cancel
     * button goes to DismissClickListener.
     */
    private void confirmDelete(List<CartProductItem> items, int titleId) {
        StatisticsUtil.sendEvent(activity, "from_cartlist_dialog_delete");
        new AlertDialog.Builder(this).setMessage(titleId).setPositiveButton(R.string.button_ok,
                new ConfirmDeleteListener(this, items)).setNegativeButton(R.string.setting_cancel,
                new DismissClickListener(this)).create().show();

    }
	
    /**
     * With fullScreen true, the loading view keeps its current style, because showLoading acts
     * only on false, and an offline device gets a retry view. With false, the cart refreshes in
     * place and a failure only shows a toast. A missing user id stops here with a toast, before
     * any loading is shown.
     */
    private void loadCart(boolean fullScreen) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            UserDao dao = new UserDao(this);
            String userUid = dao.getId();
            if (userUid == null) {
                showToast(R.string.not_login);
                return;
            }
            if (loadingView != null) {
                showLoading(fullScreen);
                loadingView.startLoading();
            }
            // The loader and its handler are created once and reused by every later reload.
            if (cartFetcher == null) {
                cartFetcher = new CartLoader(this);
                cartFetcher.setCallback(new CartLoadResultHandler(this));
            }
            cartFetcher.loadCart();
        } else {
            showToast(R.string.net_error);
            if (fullScreen) {
                loadingView.showRetry(new RetryClickListener(this));
            }
        }
    }



    /**
     * 创建下订单用到的对象
     */
    private OrderDetail buildOrderDetail() {
        OrderDetail orderDetail = null;
        // Returns null if the item list, the coop id or the coop name is null. The coop id
        // actually stored comes from the first row's product, not from getCoopId, and the seller
        // name comes from getCoopName.
        if (cartModel.getItems() == null || cartModel
				.getCoopId() == null || cartModel.getCoopName() == null) {
            return orderDetail;
        }
        orderDetail = new OrderDetail();
        List<OrderDetailProduct> orderDetailProducts = new ArrayList<OrderDetailProduct>();
        OrderDetailProduct orderDetailProduct = null;
        if (cartModel.getItems() != null && cartModel.getItems()
				.size() > 0) {
            orderDetail.setCoopId(cartModel.getItems().get(0).getProduct().getCoopId());
            orderDetail.setSellerNickName(cartModel.getCoopName());
        }
        // Each checked row becomes one OrderDetailProduct whose source, SKU, name, picture, count
        // and prices are copied from its product. Unchecked rows are skipped.
        for (int i = 0; i < cartModel.getItems().size(); i++) {
            if (cartModel.getItems().get(i).isChecked()) {
				orderDetailProduct = new OrderDetailProduct();
				orderDetailProduct.setModuleSource(cartModel.getItems().get(i).getProduct().getSource());
				orderDetailProduct.setSkuId(cartModel.getItems().get(i).getProduct().getSkuId());
				orderDetailProduct.setSkuDesc(cartModel.getItems().get(i).getProduct().getSkuDesc());
				orderDetailProduct.setPid(cartModel.getItems().get(i).getProduct().getPid());
				orderDetailProduct.setProductPic(cartModel.getItems().get(i).getProduct().getProductPic());
				orderDetailProduct.setProductName(cartModel.getItems().get(i).getProduct().getProductName());
				orderDetailProduct.setPrice(cartModel.getItems().get(i).getProduct().getPrice());
				orderDetailProduct.setCount(cartModel.getItems().get(i).getProduct().getCount());
				orderDetailProduct.setOldPrice(cartModel.getItems().get(i).getProduct()
						.getOldPrice());
                orderDetailProducts.add(orderDetailProduct);
            }
        }
        // spus stays unset when nothing was checked, and onClick reports that as an empty
        // selection.
        if (!ListUtils.isEmpty(orderDetailProducts)) {
            orderDetail.setSpus(orderDetailProducts);
        }
        return orderDetail;
    }
    
	/**
	 * Listeners are rebuilt on every bind using the current position, so a recycled row never acts
	 * on the index of the row it showed before.
	 */
	final class CartAdapter extends BaseAdapter {
        final ShoppingCartListActivity owner = ShoppingCartListActivity.this;

        @Override
        public final Object getItem(int position) {
        	return cartModel.getItems() == null ? null : cartModel.getItems().get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getViewTypeCount() {
        	return 4;
        }



        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
        	SoldOutHolder redHolder = null;
            ProductHolder normalHolder = null;
            ClearHolder clearHolder = null;
            // The type chooses both the layout to inflate and the holder stored in the view's tag.
            // ListView only hands back a convertView of the same type, so the casts in the else
            // branch match.
            int type = getItemViewType(position);
            if (convertView == null) {
            	 switch(type) {
                 case TYPE_PRODUCT:
                	 convertView = getLayoutInflater().inflate(R.layout.shopping_cart_product_item_view, null);
                	 normalHolder = new ProductHolder();
                	 normalHolder.defaultLayout = (LinearLayout)convertView.findViewById(R.id.defaultLayout);
                	 normalHolder.defaultCheck = (CheckBox)convertView.findViewById(R.id.defaultCheck);
                     normalHolder.productIcon = (BitmapView)convertView.findViewById(R.id.product_icon);
                     normalHolder.productName = (TextView)convertView.findViewById(R.id.product_name);
                     normalHolder.productSize = (TextView)convertView.findViewById(R.id.product_size);
                     normalHolder.productPrice = (TextView)convertView.findViewById(R.id.product_price);
                     normalHolder.productOldPrice = (TextView)convertView.findViewById(R.id.product_old_price);
                     // Strike-through is set once when the view is inflated and stays with the
                     // view as it is recycled.
                     normalHolder.productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                     normalHolder.decreaseButton = (TextView)convertView.findViewById(R.id.tv_quantity_decrease);
                     normalHolder.quantityText = (TextView)convertView.findViewById(R.id.et_quantity_middle);
                     normalHolder.increaseButton = (TextView)convertView.findViewById(R.id.tv_quantity_increase);
                     convertView.setTag(normalHolder);
                    break;
                 case TYPE_SOLD_OUT:
                	 convertView = getLayoutInflater().inflate(R.layout.shopping_cart_product_item_view_soldout, null);
                	 redHolder = new SoldOutHolder();
                	 redHolder.productIcon = (BitmapView)convertView.findViewById(R.id.product_icon);
                	 redHolder.productName = (TextView)convertView.findViewById(R.id.product_name);
                	 redHolder.productSize = (TextView)convertView.findViewById(R.id.product_size);
                	 redHolder.productPrice = (TextView)convertView.findViewById(R.id.product_price);
                	 redHolder.productOldPrice = (TextView)convertView.findViewById(R.id.product_old_price);
                	 redHolder.productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                	 redHolder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.deleteLayout);
   			         convertView.setTag(redHolder);

                	 break;
                 case TYPE_SEPARATOR:
                	 // The separator has no holder and needs no binding.
                	 convertView = getLayoutInflater().inflate(R.layout.shopping_cart_product_item_view_separator, null);
                	 break;
                 case TYPE_CLEAR:
                	 convertView = getLayoutInflater().inflate(R.layout.shopping_cart_product_item_view_soldout_clear, null);
                	 clearHolder = new ClearHolder();
  			         clearHolder.clearButton = (Button)convertView.findViewById(R.id.clearBtn);
  	                 convertView.setTag(clearHolder);
                	 break;
                default :
                	break;
                 }
            	
            } else {
            	switch(type) {
                case TYPE_PRODUCT:
                	normalHolder = (ProductHolder)convertView.getTag();
               	 break;
                case TYPE_SOLD_OUT:
                	redHolder = (SoldOutHolder)convertView.getTag();
              	break;
                case TYPE_CLEAR:
                	clearHolder = (ClearHolder)convertView.getTag();
                	break;
                case TYPE_SEPARATOR:
                	break;
                default:
                	break;
            	}
            }
            switch(type) {
            case TYPE_PRODUCT:
            	// The check state and its background are set on every bind, because a recycled
            	// view still shows the previous row's state.
            	final boolean checked = cartModel.getItems().get(position).isChecked();
            	normalHolder.defaultCheck.setChecked(checked);
            	if(checked){
            		normalHolder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
            	}else{
            		normalHolder.defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
            	}
                CartEntry product = cartModel.getItems().get(position);
                String imageUrl = UrlUtils.resolveUrl(product.getProduct().getProductPic());
                loadProductImage(normalHolder.productIcon, imageUrl);
                normalHolder.productName.setText(product.getProduct().getProductName());
                normalHolder.productSize.setText(product.getProduct().getSkuDesc());
                normalHolder.productPrice.setText(activity.getResources().getText(R.string.cart_rmb) +
                        String.valueOf(product.getProduct().getPrice()));
                normalHolder.productOldPrice.setText(activity.getResources().getText(R.string.cart_rmb) +
                        String.valueOf(product.getProduct().getOldPrice()));
                normalHolder.quantityText.setText(String.valueOf(product.getProduct().getCount()));
                normalHolder.decreaseButton.setOnClickListener(new DecreaseClickListener(this, position));
                normalHolder.increaseButton.setOnClickListener(new IncreaseClickListener(this, position));
                normalHolder.defaultLayout.setOnClickListener(new CheckClickListener(this, product, normalHolder,
        						position));
                
                normalHolder.productIcon.setOnClickListener(new ProductDetailClickListener(this, position));
                normalHolder.quantityText.setOnClickListener(new NumEditClickListener(this, position));
                break;
            case TYPE_SEPARATOR:
                break;
            case TYPE_CLEAR:
       	 		// The clear row's only job is to start the clear action through
       	 		// CartActionClickListener.
       	 		clearHolder.clearButton.setOnClickListener(new CartActionClickListener(this));
            	break;
            case TYPE_SOLD_OUT:
                CartEntry soldOut = cartModel.getItems().get(position);
                String prodImageUrl = UrlUtils.resolveUrl(soldOut.getProduct().getProductPic());
                loadProductImage(redHolder.productIcon, prodImageUrl);
                redHolder.productName.setText(soldOut.getProduct().getProductName());
                redHolder.productSize.setText(soldOut.getProduct().getSkuDesc());
                redHolder.productPrice.setText(activity.getResources().getText(R.string.cart_rmb) +
                        String.valueOf(soldOut.getProduct().getPrice()));
                redHolder.productOldPrice.setText(activity.getResources().getText(R.string.cart_rmb) +
                        String.valueOf(soldOut.getProduct().getOldPrice()));
                // Sold-out rows offer only delete and a tap on the product picture, with no
                // quantity controls.
                redHolder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));
                redHolder.productIcon.setOnClickListener(new CartProductClickListener(this, position));
            	break;
           default:
        	   break;
            }
            return convertView;
        }

        @Override
        public final int getItemViewType(int position) {
            // The stored quantity is the row type, 0 to 3. ListView needs it to stay below
            // getViewTypeCount, which is 4.
            return cartModel.getItems().get(position).getQuantity();
        }

		@Override
		public int getCount() {
            // A null list is treated as an empty cart.
            return cartModel.getItems() == null ? 0 : cartModel.getItems().size();
		}
		
		final class SoldOutHolder{
			BitmapView productIcon;
	        TextView productName;
	        TextView productSize;
	        TextView productPrice;
	        TextView productOldPrice;
	        LinearLayout deleteLayout;
		}
		
		final class ProductHolder{
			LinearLayout defaultLayout;
			CheckBox defaultCheck;
			BitmapView productIcon;
            TextView productName;
            TextView productSize;
            TextView productPrice;
            TextView productOldPrice;
            TextView decreaseButton;
            TextView quantityText;
            TextView increaseButton;
		}
		
		final class ClearHolder{
	        Button clearButton;
		}
    }

    /**
     * Applies the light style at most once, and only when change is false. A call with true does
     * nothing.
     */
    final void showLoading(boolean change) {
        if (!loadingShown && !change) {
            loadingView.setLightStyle();
            loadingShown = true;
        }
    }

    /**
     * @param resId
     *            字符串对应的资源ID
     */
    public final void showToast(int resId) {
        if (toastHelper != null) {
            toastHelper.showResource(resId);
        }
    }

    public final void showToast(String text) {
        if (toastHelper != null) {
            toastHelper.show(text);
        }
    }

    final void updateSummary() {
        // 统计选中商品的数量和总价
        totalCount = 0;
        totalPrice = 0;
        // Example: two checked rows, with price 30 and count 2, and price 15 and count 1, give
        // totalCount 3 and totalPrice 75. The button then reads the sum label followed by (3).
        for (int j = 0; j < cartModel.getItems().size(); j++) {
            if (cartModel.getItems().get(j).isChecked()) {
                totalCount += cartModel.getItems().get(j).getProduct().getCount();
                totalPrice += (cartModel.getItems().get(j).getProduct().getPrice() * cartModel.getItems()
                        .get(j).getProduct().getCount());
            }
        }
        accountText.setText(String.valueOf(totalPrice));
        // The count in brackets appears only when it is positive, so an empty selection shows the
        // bare label.
        if (totalCount > 0) {
            sumButton.setText(activity.getResources().getString(R.string.cart_mmb_sum) + "(" +
                    String.valueOf(totalCount) + ")");
        } else {
            sumButton.setText(activity.getResources().getString(R.string.cart_mmb_sum));
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_list_activity);
        activity = this;
        cartModel = new CartGroup();
        toastHelper = new ToastHelper(this);
        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        mainLayout = (RelativeLayout) findViewById(R.id.mmbMainlayout);
        listView = (ListView)findViewById(R.id.listMmb);
        View view = getLayoutInflater().inflate(R.layout.shopping_cart_taobaoseller_layout, listView, false);
        // The seller row is a ListView header, so it sits above the first cart row. The adapter's
        // positions count only cartModel rows.
        listView.addHeaderView(view);
        taobaoLayout = (RelativeLayout)view.findViewById(R.id.taobaoLayout);
        productSeller = (TextView)view.findViewById(R.id.product_seller);
        sellerDefaultLayout = (LinearLayout)view.findViewById(R.id.sellerDefaultLayout);
        sellerDefaultCheck = (CheckBox)view.findViewById(R.id.sellerDefaultCheck);
        adapter = new CartAdapter();
        listView.setAdapter(adapter);
        sumButton = (Button)findViewById(R.id.sumBtn);
        accountText = (TextView)findViewById(R.id.account_text);
        noProductLayout = (RelativeLayout)findViewById(R.id.cart_no_product_main_layout);
        EmptyAndErrorView empGoShoppingView = (EmptyAndErrorView)findViewById(R.id.cart_no_product_layout);
        empGoShoppingView.showLookAround(R.string.cart_no_product, new GoShoppingClickListener(this));
        noProductTaobaoLayout = (RelativeLayout)findViewById(R.id.noProduct_taobaoLayout);
        
        noProductTaobaoLayout.setOnClickListener(this);
        taobaoLayout.setOnClickListener(this);
        sellerDefaultLayout.setOnClickListener(this);
        sumButton.setOnClickListener(this);
        // The first load is full-screen, so starting offline shows the retry view instead of an
        // empty list.
        loadCart(true);
        StatisticsTracker.trackPage(this, "C044");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 网络无效不响应外部通知
            return;
        }
        if (intent != null) {
            // The update flag triggers an optional prompt dialog, shown only when a message is
            // present and the screen is not finishing, followed by an in-place reload.
            boolean needClearCart = intent.getBooleanExtra(
                    "ShoppingCartListActivity.flag_need_update", false);
            if (needClearCart) {
                if (!isFinishing()
                        && !TextUtils.isEmpty(intent.getStringExtra("ShoppingCartListActivity.prompt_msg"))) {
                    ShoppingHelper.showTipDialog(this,
                            intent.getStringExtra("ShoppingCartListActivity.prompt_msg"),
                            new CancelDialogListener(this));
                }
                loadCart(false);
            }
        }
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result;
        if (item.getItemId() == android.R.id.home) {
            // The Up button returns the same OK result as onBackPressed.
            setResult(RESULT_OK, new Intent());
            finish();
            result = true;
        } else {
        	result = super.onOptionsItemSelected(item);
        }
        return result;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, the screen finishes if no user id is stored.
		UserDao dao = new UserDao(this);
        String userId = dao.getId();
        boolean isLogin = (userId != null);
        if (!isLogin) {
            finish();
        }
	}

}
