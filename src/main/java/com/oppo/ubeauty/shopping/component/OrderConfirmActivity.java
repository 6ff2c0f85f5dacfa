/*
 * Drives an order confirmation screen: onCreate reads an OrderDetail from the launching Intent,
 * sums the product subtotal, collects the product ids, binds the views and starts a price and
 * address load through OrderAuxInfoLoader. Address results are applied by showAddressInfo, which
 * picks the default address or the first one, fills the recipient block and shows the first
 * shipping option's fee and the amount payable. A new address from AddressManageActivity (request
 * code 2) either refreshes only the name and phone or, when the location changed, runs
 * ExpressPriceTask to fetch the fee again. The confirm button checks the recipient block, copies
 * the shown fields and prices into orderDetail and passes it to OrderDetailLoader. The address,
 * price and submit paths share state through fields such as totalPrice, shippingPrice,
 * fullAddress, postCode and addressPara.
 */
package com.oppo.ubeauty.shopping.component;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.shopping.list.OrderAuxInfoLoader;
import com.oppo.ubeauty.shopping.list.OrderDetailLoader;
import com.oppo.ubeauty.shopping.view.CategoryListView;
import com.oppo.ubeauty.shopping.view.TipPopupWindow;
import com.oppo.ubeauty.usercenter.component.AddressManageActivity;
import com.oppo.ulike.shopping.model.AddressPara;
import com.oppo.ulike.shopping.model.OrderAuxInfo;
import com.oppo.ulike.shopping.model.OrderAuxInfoShipping;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.shopping.model.OrderExpressPriceJson;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.Iterator;
import java.util.List;

/**
 * 购买-确认页面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = OrderConfirmActivity.class.getSimpleName();

    /**
     * Scrolled to the top when confirm is pressed without a complete address, so the address block
     * comes into view.
     */
    private ScrollView mScrollView;

    // 基本元素
    LinearLayout wholeContent;

    /**
     * Clickable address block that opens the address manager; its background changes once
     * fillAddressFields finds all three recipient fields filled.
     */
    private RelativeLayout addressLayout;

    // 以下View添加在添加地址block的内容
    RelativeLayout realAddressLayout;
    /**
     * These views hold the shown recipient; isAddressFilled reads them back and submission copies
     * name and phone from them, so their text is what the order is sent with.
     */
    TextView nameView;
    TextView addressView;
    TextView phoneView;
    /**
     * Prompt shown in place of realAddressLayout while no usable address is present.
     */
    TextView needCompleteView;

    /**
     * Shows the shipping fee, while paymentView shows subtotal plus fee; both are written by
     * showAddressInfo and by ExpressPriceTask.
     */
    TextView freightView;
    TextView paymentView;

    RelativeLayout confirmLayout;
    private TextView buyConfirmView;
    // 数据加载处理
    private OrderAuxInfoLoader productPriceLoader;
    /**
     * Submits the filled orderDetail; its result is handled by OrderSubmitCallback, which is
     * registered in onCreate.
     */
    private OrderDetailLoader orderSubmitter;

    // 界面显示相关数据
    private OrderDetailProduct firstProduct;

    /**
     * Read from the Intent and passed unchanged to the order submitter.
     */
    boolean fromCart; // 是否为从购物车直接下订单
    /**
     * One pid per product in orderDetail's spus, in the same order; sent with both the product
     * price request and the fee request.
     */
    private int[] productIds; // 产品id

    OrderDetail orderDetail;
    private String postCode;
    /**
     * Sum of all product counts, computed in onCreate.
     */
    private int totalQuantity; // 商品数量
    /**
     * Overwritten by each address load and each successful fee request; sent as the order's total
     * shipping price.
     */
    float shippingPrice; // 邮费
    /**
     * Sum of price times count over all products, e.g. 19.9 x 2 plus 5.0 x 1 gives 44.8; sent to
     * both requests and as the order's product total.
     */
    float totalPrice; // 商品总价
    /**
     * Province, city, area and detail joined by updateAddress; used as the shown address and as
     * the order's shipping address.
     */
    String fullAddress;

    /**
     * Module name taken from the Intent and forwarded to the price and fee requests.
     */
    private String sourceModule;

    CategoryListView productList;

    private BaseAdapter productAdapter;

    /**
     * Shows loading while product prices are fetched and switches to retry mode in dismissLoading.
     */
    ClickLoadingView loadingView;

    ToastHelper tipToast;

    /**
     * Modal dialog shown during fee fetching and order submission.
     */
    Dialog loadingDialog;

    private TipPopupWindow tipPopup;
    /**
     * Measured height of the popup content after the last setPopupTip call, starting at 0.
     */
    private int popupHeight = 0;

    /**
     * Address last applied from the loaded list; onActivityResult compares a newly chosen address
     * against it to decide whether the fee must be fetched again.
     */
    OrderAuxInfo addressInfo;

    /**
     * At most one fee request runs at a time; requestExpressPrice starts a new one only when this
     * is null or no longer active.
     */
    private ExpressPriceTask expressPriceTask;

    /**
     * Freight description from the first shipping option, or a default tip when no address exists;
     * also pushed into the tip popup.
     */
    String shippingDesc;

    /**
     * An empty path leaves the view untouched, so a recycled row keeps its previous image; the
     * cache path is derived from the image path under a fixed folder.
     */
    public static void loadProductIcon(BitmapView imageview, String imagepath) {
        if (!TextUtils.isEmpty(imagepath)) {
            String cachePath = ShoppingHelper.getCachePath(imagepath, "/ColorOS/ShoppingCenter/CacheV3/");
            imageview.load(imagepath, cachePath);
        }
    }

    /**
     * These static helpers take the activity explicitly, so code holding only an activity
     * reference can reach its private members.
     */
    static void showTip(OrderConfirmActivity activity, int res) {
        activity.showTipResource(res);
    }

    static void showTipMessage(OrderConfirmActivity activity, String msg) {
        if (activity.tipToast != null) {
            activity.tipToast.showText(msg);
        }
    }

    static void loadExpressPrice(OrderConfirmActivity activity, String province, String city, float price) {
        activity.requestExpressPrice(province, city, price);
    }

    // 显示加载到的收货地址：优先使用默认地址，否则使用第一条
    static void showAddressInfo(OrderConfirmActivity activity, List infos) {
        // Example: with three addresses where the second has isDefault 1, the second is used; with
        // none marked default, or a one-element list where the scan is skipped, element 0 is used.
        if (infos != null && infos.size() != 0) {
            OrderAuxInfo info = null;
            if (infos.size() != 1) {
                Iterator iterator = infos.iterator();
                while (iterator.hasNext()) {
                    OrderAuxInfo item = (OrderAuxInfo) iterator.next();
                    if (item != null && item.getIsDefault() == 1) {
                        info = item;
                        break;
                    }
                }
            }
            if (info == null) {
                info = (OrderAuxInfo) infos.get(0);
            }
            activity.addressInfo = info;
            // A null element chosen from the list leads to the else branch, which clears the
            // recipient fields and shows the completion prompt.
            if (activity.addressInfo != null) {
                activity.updateAddress(activity.addressInfo.getProvince(), activity.addressInfo.getCity(),
                        activity.addressInfo.getArea(), activity.addressInfo.getAddr(),
                        activity.addressInfo.getPostCode());
                // addressPara mirrors the chosen address so the fee task and the address manager
                // click see the current id and location.
                if (activity.addressPara == null) {
                    activity.addressPara = new AddressPara();
                }
                if (activity.addressInfo != null) {
                    activity.addressPara.setAddr_id(activity.addressInfo.getAddrId());
                    activity.addressPara.setProvince(activity.addressInfo.getProvince());
                    activity.addressPara.setCity(activity.addressInfo.getCity());
                    activity.addressPara.setArea(activity.addressInfo.getArea());
                    activity.addressPara.setAddr(activity.addressInfo.getAddr());
                    activity.addressPara.setPost_code(activity.addressInfo.getPostCode());
                }
                // Relies on updateAddress having just rebuilt fullAddress, so the two calls must
                // stay in this order.
                activity.fillAddressFields(activity.addressInfo.getUserName(), activity.fullAddress,
                        activity.addressInfo.getTel());
                // Only the first shipping option is used; with no options the previous fee and
                // payment texts stay.
                List<OrderAuxInfoShipping> shippings = activity.addressInfo.getShipping();
                if (shippings != null && !shippings.isEmpty()) {
                    OrderAuxInfoShipping shipping = shippings.get(0);
                    if (shipping != null) {
                        activity.shippingDesc = shipping.getShippingDesc();
                        activity.setPopupTip(activity.shippingDesc);
                        activity.shippingPrice = shipping.getShippingPrice();
                        // A negative fee leaves both texts unchanged. Example: totalPrice 44.8 and
                        // fee 10.0 show a fee of 10.0 and a payment of 54.8.
                        if (activity.shippingPrice >= 0) {
                            activity.freightView.setText(activity.getString(R.string.order_product_price,
                                    Float.valueOf(activity.shippingPrice)));
                            float actualTotalPrice = activity.totalPrice + activity.shippingPrice;
                            // A negative sum can only come from a negative subtotal; then the
                            // subtotal alone is shown.
                            if (actualTotalPrice >= 0) {
                                activity.paymentView.setText(activity.getString(R.string.order_product_price,
                                        Float.valueOf(actualTotalPrice)));
                            } else {
                                activity.paymentView.setText(activity.getString(R.string.order_product_price,
                                        Float.valueOf(activity.totalPrice)));
                            }
                        }
                    }
                }
            } else {
                // The chosen entry was null, so the block falls back to the completion prompt.
                activity.nameView.setText(null);
                activity.addressView.setText(null);
                activity.phoneView.setText(null);
                activity.realAddressLayout.setVisibility(View.GONE);
                activity.needCompleteView.setVisibility(View.VISIBLE);
            }
        } else {
            // Null or empty list: clear the block, show the prompt and set the default freight
            // tip; shippingPrice keeps its previous value.
            activity.nameView.setText(null);
            activity.addressView.setText(null);
            activity.phoneView.setText(null);
            activity.realAddressLayout.setVisibility(View.GONE);
            activity.needCompleteView.setVisibility(View.VISIBLE);
            activity.shippingDesc = activity.getResources().getString(R.string.order_product_flag_freight_tips_default);
            activity.setPopupTip(activity.shippingDesc);
        }
    }

    /**
     * Reads orderDetail on every call instead of holding a copy, so it always shows the activity's
     * current order.
     */
    final class ProductAdapter extends BaseAdapter {

        public ProductAdapter() {
        }

        @Override
        public final int getCount() {
            // The adapter reads orderDetail on every call; a missing orderDetail yields an empty
            // list.
            return orderDetail == null || orderDetail.getSpus() == null ? 0 : orderDetail.getSpus().size();
        }

        @Override
        public final Object getItem(int position) {
            // Only reached when getCount returned a positive size, which implies orderDetail is
            // non-null.
            return orderDetail.getSpus() == null ? null : orderDetail.getSpus().get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout once and caches its child views in a holder kept as
            // the row's tag; a recycled row reuses that holder.
            ProductViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.order_confirm_product_list_item_view, null);
                holder = new ProductViewHolder();
                holder.productIcon = (BitmapView) convertView.findViewById(R.id.product_icon);
                holder.productName = (TextView) convertView.findViewById(R.id.product_introduction);
                holder.productSize = (TextView) convertView.findViewById(R.id.product_size);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                holder.productOldPrice = (TextView) convertView.findViewById(R.id.product_old_price);
                // The old price is drawn with a strike-through.
                holder.productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }
            // The product picture path is resolved to a full URL before the cached image load.
            String imageUrl = com.oppo.ubeauty.dress.combination.UrlUtils.resolveUrl(orderDetail.getSpus()
                    .get(position).getProductPic());
            loadProductIcon(holder.productIcon, imageUrl);
            holder.productName.setText(orderDetail.getSpus().get(position).getProductName());
            holder.productSize.setText(orderDetail.getSpus().get(position).getSkuDesc());
            float productPrice = orderDetail.getSpus().get(position).getPrice();
            int amount = orderDetail.getSpus().get(position).getCount();
            // The price line is set only for a non-negative price with a positive count. Otherwise
            // the view is hidden.
            if (productPrice >= 0 && amount > 0) {
                holder.productPrice.setVisibility(View.VISIBLE);
                // The format takes the unit price and the count, e.g. 19.9 and 2.
                String strPrice = String.format(getResources().getString(R.string.order_express_item_price_and_num),
                        Float.valueOf(productPrice), Integer.valueOf(amount));
                holder.productPrice.setText(strPrice);
            } else {
                holder.productPrice.setVisibility(View.GONE);
            }

            return convertView;
        }

        final class ProductViewHolder {
            private BitmapView productIcon;
            private TextView productName;
            private TextView productSize;
            private TextView productPrice;
            private TextView productOldPrice;
        }
    }

    /**
     * Does nothing while tipToast is null.
     */
    private void showTipResource(int res) {
        if (tipToast != null) {
            tipToast.showResource(res);
        }
    }

    /**
     * Measures the popup content at its exact content width with unbounded height, e.g. EXACTLY
     * 600 px wide, so its height is known before it is shown.
     */
    private void setPopupTip(String tip) {
        String str = tip;
        if (null != tipPopup) {
            tipPopup.setTipMsg(str);
            tipPopup.getContentView().measure(
                    View.MeasureSpec.makeMeasureSpec(tipPopup.getContentWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupHeight = tipPopup.getContentView().getMeasuredHeight();
            String log = "setTipMsg mPopupWindow getMeasuredHeight() : " + popupHeight;
        }
    }

    /**
     * Without network, OrderNetErrorRetryTask is posted after 200 ms. While a fee task is active
     * the call is dropped silently. Without a stored user a not-logged-in toast is shown and
     * nothing is requested.
     */
    private void requestExpressPrice(String province, String city, float totalPrice) {
        if (NetworkUtils.isNetworkAvailable(OrderConfirmActivity.this)) {
            if (expressPriceTask == null || !expressPriceTask.active) {

                UserDao userDao = new UserDao(this);
                UlikeUser firstUser = userDao.getFirstUser();
                if (firstUser == null) {
                    if (tipToast == null) {
                        tipToast = new ToastHelper(this);
                    }
                    tipToast.showResource(R.string.not_login);
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                expressPriceTask = new ExpressPriceTask(firstUser.getToken(), province, city, totalPrice);
                expressPriceTask.execute();
            }

        } else {
            new Handler().postDelayed(new OrderNetErrorRetryTask(this), 200);
        }
    }

    /**
     * active is true from construction until onPostExecute finishes or cancelRequest runs;
     * cancelled is checked before the service is built and again before the call.
     */
    final class ExpressPriceTask extends AsyncTask {
        private String token;
        private String province;
        private String city;
        private float price;
        private boolean active = false;
        private boolean cancelled = false;

        public ExpressPriceTask(String token, String province, String city, float price) {
            active = true;
            this.token = token;
            this.province = province;
            this.city = city;
            this.price = price;

        }

        /**
         * cancel(true) makes AsyncTask skip onPostExecute, so active is cleared here instead.
         */
        public final void cancelRequest() {
            cancelled = true;
            this.cancel(true);
            active = false;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            OrderExpressPriceJson json = null;
            BeautyShoppingService ser = null;
            if (!cancelled) {
                // 下载数据
                ser = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(OrderConfirmActivity.this));
            }
            if (!cancelled && null != ser) {
                UserDao userDao = new UserDao(OrderConfirmActivity.this);
                UlikeUser firstUser = userDao.getFirstUser();
                if (firstUser == null) { // 加载数据之前已对此做处理，这里再判断一次以避免空指针
                    return json;
                }
                json = ser.getOrderExpressPrice(firstUser.getToken(), province, city, price, sourceModule,
                        productIds, 1);
            }
            return json;
        }

        @Override
        protected final void onPostExecute(Object result) {

            // The dialog is dismissed only while the activity is not finishing.
            OrderExpressPriceJson json = (OrderExpressPriceJson) result;
            super.onPostExecute(json);
            if (loadingDialog != null && loadingDialog.isShowing() && !OrderConfirmActivity.this.isFinishing()) {
                loadingDialog.dismiss();
            }

            if (json != null) {
                String status = json.getStatus();
                // A null status shows nothing and opens no dialog; only active is reset below.
                if (status != null) {
                    status = status.trim();
                    if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                        // 成功获取邮费 对显示view进行更新
                        if (addressPara != null) {
                            updateAddress(addressPara.getProvince(), addressPara.getCity(), addressPara.getArea(),
                                    addressPara.getAddr(), addressPara.getPost_code());
                            fillAddressFields(addressPara.getRecver(), fullAddress,
                                    addressPara.getMobile());
                        }
                        shippingPrice = json.getShippingPrice();
                        // Same rule as in showAddressInfo: a negative fee changes nothing,
                        // otherwise payment is subtotal plus fee.
                        if (shippingPrice >= 0) {
                            // 更新显示的邮费信息
                            freightView.setText(getString(R.string.order_product_price, Float.valueOf(shippingPrice)));

                            float actualTotalPrice = totalPrice + shippingPrice;
                            if (actualTotalPrice >= 0) {
                                paymentView.setText(getString(R.string.order_product_price,
                                        Float.valueOf(actualTotalPrice)));
                            } else {
                                paymentView.setText(getString(R.string.order_product_price,
                                        Float.valueOf(totalPrice)));
                            }

                        }
                    } else {
                        // Any status other than OK logs a failure event and opens a dialog whose
                        // retry button goes to PriceRetryDialogListener.
                        StatisticsUtil.sendEvent(OrderConfirmActivity.this, "product_price_get_fail");
                        ShoppingHelper.showAlertDialog(OrderConfirmActivity.this,
                                -1,
                                R.string.order_express_price_fail,
                                R.string.order_express_price_retry,
                                R.string.order_express_price_fail, new PriceRetryDialogListener(
                                        OrderConfirmActivity.this));
                    }
                }
            } else {
                StatisticsUtil.sendEvent(OrderConfirmActivity.this, "product_price_get_fail");
                ShoppingHelper.showAlertDialog(OrderConfirmActivity.this,
                        -1,
                        R.string.order_express_price_fail,
                        R.string.order_express_price_retry,
                        R.string.order_express_price_fail, new PriceRetryDialogListener(OrderConfirmActivity.this));
            }
            // Reached for every result, so the next requestExpressPrice call may start a new task.
            active = false;
        }
    }

    /**
     * Shows the real address block only when name, address and phone are all non-empty; otherwise
     * the current visibility is left as it is.
     */
    private void fillAddressFields(String name, String address, String phone) {
        nameView.setText(name);
        addressView.setText(address);
        phoneView.setText(phone);
        if (isAddressFilled()) {
            realAddressLayout.setVisibility(View.VISIBLE);
            needCompleteView.setVisibility(View.GONE);
            addressLayout.setBackgroundResource(R.drawable.basic_assistant_whole_selector);
        }
    }

    /**
     * Plain concatenation, e.g. parts A, B, C and D give ABCD; postCode is kept for submission.
     */
    final void updateAddress(String province, String city, String area, String detailAddress, String postCode) {
        fullAddress = province + city + area + detailAddress;
        this.postCode = postCode;
    }

    /**
     * Reads the views rather than stored fields, so the result reflects exactly what is shown.
     */
    private boolean isAddressFilled() {
        boolean b1 = (TextUtils.isEmpty(nameView.getText()) == false);
        boolean b2 = (TextUtils.isEmpty(addressView.getText()) == false);
        boolean b3 = (TextUtils.isEmpty(phoneView.getText()) == false);
        return b1 && b2 && b3;
    }

    /**
     * Besides closing the dialog, puts loadingView into retry mode with OrderRetryClickListener.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (loadingView != null) {
            loadingView.showRetry(new OrderRetryClickListener(this));
        }
    }

    /**
     * Missing order data posts OrderDataErrorTask after 200 ms and missing network posts
     * OrderNetErrorTask; otherwise the loader is started with the user token, product ids,
     * subtotal and module.
     */
    public final void requestProductPrice() {
        if (firstProduct == null || orderDetail == null) {
            new Handler().postDelayed(new OrderDataErrorTask(this), 200);
            return;
        }

        // 如果有网络，则加载价格信息;否则，提示网络异常界面
        if (NetworkUtils.isNetworkAvailable(OrderConfirmActivity.this)) {

            UserDao userDao = new UserDao(this);
            UlikeUser firstUser = userDao.getFirstUser();
            if (firstUser == null) {
                if (tipToast == null) {
                    tipToast = new ToastHelper(this);
                }
                tipToast.showResource(R.string.not_login);
                return;
            }
            if (loadingView != null) {
                loadingView.showLoading();
            }
            productPriceLoader.fetch(firstUser.getToken(), productIds, totalPrice, sourceModule);
        } else {
            new Handler().postDelayed(new OrderNetErrorTask(this), 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 passes RESULT_OK back to the caller and closes; request code 2 brings a
        // chosen address under key_manage_addr.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (requestCode == 2) {
                AddressPara addressData = (AddressPara) data.getSerializableExtra("key_manage_addr");
                if (addressData == null) {
                    return;
                }
                // When province, city, area and detail equal the last applied address, only name
                // and phone are refreshed and no fee is fetched; any other address, or no applied
                // address, fetches the fee again.
                this.addressPara = addressData;
                if (addressInfo != null) {
                    if (addressData.getProvince().equals(addressInfo.getProvince()) && addressData.getCity().equals(addressInfo.getCity())
                            && addressData.getArea().equals(addressInfo.getArea()) && addressData.getAddr().equals(addressInfo.getAddr())) {
                        if (!addressData.getRecver().equals(addressInfo.getUserName()) || !addressData.getMobile().equals(addressInfo.getTel())) {
                            String name = addressData.getRecver();
                            String phone = addressData.getMobile();
                            nameView.setText(name);
                            phoneView.setText(phone);
                        }
                    } else {
                        requestExpressPrice(addressData.getProvince(), addressData.getCity(), this.totalPrice);
                    }
                } else {
                    requestExpressPrice(addressData.getProvince(), addressData.getCity(), this.totalPrice);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies the last chosen location into addressInfo so the comparison in
            // onActivityResult is against that address; an empty addressInfo makes every returned
            // address count as changed.
            case R.id.rl_order_address: {
                if (addressInfo == null) {
                    addressInfo = new OrderAuxInfo();
                }

                // 设置最近选择的地址
                if (addressPara != null) {
                    addressInfo.setProvince(addressPara.getProvince());
                    addressInfo.setCity(addressPara.getCity());
                    addressInfo.setArea(addressPara.getArea());
                    addressInfo.setAddr(addressPara.getAddr());
                    addressInfo.setPostCode(addressPara.getPost_code());
                }

                Intent intent = new Intent(this, AddressManageActivity.class);
                if (addressPara != null) {
                    intent.putExtra("AddressManageActivity.addr_id", addressPara.getAddr_id());
                }
                // Request code 2 routes the chosen address back to onActivityResult.
                startActivityForResult(intent, 2);
            }
                break;
            case R.id.buy_confirm:
                StatisticsTracker.trackUserAction(OrderConfirmActivity.this, "C028", "13");
                // 验证数据
                if (!isAddressFilled()) {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    showTipResource(R.string.order_address_write_tip);
                    StatisticsUtil.sendEvent(this, "order_confirm_buy_but_no_addr");
                    return;
                }

                // Missing order data posts OrderDataErrorFinishTask after 200 ms.
                if ((firstProduct == null) || (orderDetail == null)) {
                    new Handler().postDelayed(new OrderDataErrorFinishTask(this), 200);
                    return;
                }

                // 如果有网络，则提交订单;否则，提示网络异常界面
                if (NetworkUtils.isNetworkAvailable(OrderConfirmActivity.this)) {
                    if (orderDetail == null || firstProduct == null) {
                        showTipResource(R.string.order_submit_failed);
                        break;
                    }

                    // orderDetail is filled in place with the shown recipient, the computed totals
                    // and the first product's name and picture.
                    orderDetail.setAction("submit");
                    orderDetail.setUserName(nameView.getText().toString());
                    orderDetail.setTel(phoneView.getText().toString());
                    orderDetail.setTotalProductPrice(totalPrice);
                    orderDetail.setTotalShippingPrice(shippingPrice);
                    orderDetail.setOrderName(firstProduct.getProductName());
                    orderDetail.setOrderPic(firstProduct.getProductPic());
                    // 支付方式固定为1
                    orderDetail.setPaymentMethodId(1);

                    // An empty fullAddress leaves the shipping address already present in
                    // orderDetail.
                    if (!TextUtils.isEmpty(fullAddress)) {
                        orderDetail.setShippingAddress(fullAddress);
                    }
                    orderDetail.setPostCode(postCode);

                    UserDao userDao = new UserDao(this);
                    UlikeUser firstUser = userDao.getFirstUser();
                    if (firstUser == null) {
                        if (tipToast == null) {
                            tipToast = new ToastHelper(this);
                        }
                        tipToast.showResource(R.string.not_login);
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // When the nickname passes ShoppingHelper.isValidUserId, the anonymous-user
                    // string is sent instead of it.
                    if (ShoppingHelper.isValidUserId(firstUser.getNickname())) {
                        orderDetail.setBuyerUserNickName(getString(R.string.str_anonymous_user));
                    } else {
                        orderDetail.setBuyerUserNickName(firstUser.getNickname());
                    }
                    orderSubmitter.fetch(firstUser.getToken(), fromCart, orderDetail);
                } else {
                    // Without network, OrderNetErrorToastTask is posted after 200 ms.
                    new Handler().postDelayed(new OrderNetErrorToastTask(this), 200);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recipient and location last chosen, set by showAddressInfo and onActivityResult and read by
     * the fee task and the address click.
     */
    AddressPara addressPara;

    /**
     * Order matters here: the Intent is parsed and totals are computed first, then loaders,
     * dialogs and views are created, and only then does requestProductPrice run, since it uses the
     * loader, the loading view and the totals.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_confirm_activity);

        // 获取Intent获取数据
        Intent data = getIntent();
        if (data != null) {
            orderDetail = (OrderDetail) data.getSerializableExtra("extra_order_detail");
            sourceModule = data.getStringExtra("extra_shopping_product_module_source");
            fromCart = data.getBooleanExtra("extra_product_from_cart", false);
        }
        if (orderDetail == null) {
            showTipResource(R.string.get_data_error);
            dismissLoading();
        } else {
            final List<OrderDetailProduct> spus = orderDetail.getSpus();
            if (spus == null || spus.size() == 0) {
                showTipResource(R.string.get_data_error);
                dismissLoading();

            } else {
                firstProduct = spus.get(0);
                if (firstProduct != null) {
                    totalQuantity = 0;
                    totalPrice = 0;
                    // Example: products with counts 2 and 1 and prices 19.9 and 5.0 give
                    // totalQuantity 3 and totalPrice 44.8.
                    for (int i = 0; i < spus.size(); i++) {
                        totalQuantity += spus.get(i).getCount();
                        totalPrice += spus.get(i).getPrice() * spus.get(i).getCount();
                    }
                    // 收集产品id
                    if (spus != null && spus.size() > 0) {
                        productIds = new int[spus.size()];
                        for (int i = 0; i < spus.size(); i++) {
                            productIds[i] = spus.get(i).getPid();
                        }
                    }
                } else {
                    showTipResource(R.string.get_data_error);
                    dismissLoading();
                }
            }
        }

        // 初始化数据加载器
        productPriceLoader = new OrderAuxInfoLoader(this);
        // Callbacks get the activity so loader results can reach it.
        productPriceLoader.setListener(new OrderInfoLoadCallback(this));
        orderSubmitter = new OrderDetailLoader(this);
        orderSubmitter.setListener(new OrderSubmitCallback(this));

        setTitle(R.string.order_title_confirm);
        tipToast = new ToastHelper(this);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        tipPopup = new TipPopupWindow(this);
        // UI初始化
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        wholeContent = (LinearLayout) findViewById(R.id.ll_whole_content);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_order_address);
        realAddressLayout = (RelativeLayout) findViewById(R.id.rl_order_real_address);
        nameView = (TextView) findViewById(R.id.tv_real_name);
        addressView = (TextView) findViewById(R.id.tv_real_address);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        needCompleteView = (TextView) findViewById(R.id.tv_address_need_complete);

        freightView = (TextView) findViewById(R.id.order_product_freight);
        paymentView = (TextView) findViewById(R.id.order_actual_payment);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_order_confirm);
        buyConfirmView = (TextView) findViewById(R.id.buy_confirm);

        productList = (CategoryListView) findViewById(R.id.listProduct);
        productAdapter = new ProductAdapter();
        productList.setAdapter(productAdapter);
        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        // The two click listeners send both the address block and the confirm button to onClick.
        loadingView.setLightStyle();
        addressLayout.setOnClickListener(this);
        buyConfirmView.setOnClickListener(this);

        // 数据填充
        if (orderDetail != null && getIntent() != null) {
            orderDetail.getSellerNickName();

            // The fee shows 0 and the payment equals the subtotal until an address or fee result
            // replaces them.
            freightView.setText(getString(R.string.order_product_price, Integer.valueOf(0)));
            paymentView.setText(getString(R.string.order_product_price, Float.valueOf(totalPrice)));
        } else {
            showTipResource(R.string.get_data_error);
            dismissLoading();
        }

        // 组织数据加载异步任务，显示等待状态
        requestProductPrice();
        // Records the page view after the price request has been started.
        StatisticsTracker.trackPage(this, "C028");
    }

    @Override
    protected void onDestroy() {
        // Cancels both loaders and the fee task before super.onDestroy, so no result is delivered
        // to this closed screen; the dialog and toast are closed as well.
        if (productPriceLoader != null) {
            productPriceLoader.cancel();
        }

        if (orderSubmitter != null) {
            orderSubmitter.cancel();
        }
        if (expressPriceTask != null) {
            expressPriceTask.cancelRequest();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tipToast != null) {
            tipToast.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The home button closes the screen; other items fall back to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tip popup is closed whenever the screen pauses.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }
}
