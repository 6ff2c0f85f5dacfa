/*
 * Shows one order's details, fetched from the shopping service using the id from the
 * "my_order_detail_id" extra and the first stored user's token. onCreate finishes at once with a
 * toast when the id is empty. Otherwise loadOrderDetail shows a progress dialog and either starts
 * an OrderDetailLoadTask or, when offline, schedules a retry task. The task fetches in the
 * background, then in onPostExecute fills the address, seller, price, time and product views from
 * the first OrderDetail. A null response, a failing status or an empty detail list shows a retry
 * view instead. The task's isRunning flag prevents a second load from starting and lets onDestroy
 * cancel a running one.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.DateUtil;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.view.MeasuredListView;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

public class MyOrderDetailActivity extends BaseActivity {
    
    private TextView realNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView sellerView;
    private TextView orderIdView;
    private TextView addTimeView;
    private TextView productPriceView;
    private TextView freightView;
    private TextView paymentView;
    private TextView shippingStatusView;
    private TextView sellerServiceView;
    
    private MeasuredListView itemsList;
    private LinearLayout contentLayout;
    private LinearLayout expressLayout;
	private Button checkExpressButton;
	
    Dialog progressDialog;
    private OrderDetailLoadTask loadTask;
    /**
     * Set from the first detail of a successful response; null until then.
     */
    OrderDetail orderDetail;
	ToastHelper messageToaster;
	private String orderId;
    /**
     * Shows the retry prompt when a load fails in onPostExecute.
     */
    ClickLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detail_activity);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves orderId null, and the activity finishes below.
			orderId = intent.getStringExtra("my_order_detail_id");
		}
		setTitle(R.string.my_order_detail);
		
		messageToaster = new ToastHelper(this);
		// Created once and reused for every load; loadOrderDetail shows it and onPostExecute
		// dismisses it.
		progressDialog = DialogUtils.createLoadingDialog(this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_whole_content);
        shippingStatusView = (TextView) findViewById(R.id.order_shipping_status);
        realNameView = (TextView) findViewById(R.id.tv_real_name);
        addressView = (TextView) findViewById(R.id.tv_real_address);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        sellerView = (TextView) findViewById(R.id.tv_order_seller);
        orderIdView = (TextView) findViewById(R.id.tv_order_id);
        addTimeView = (TextView) findViewById(R.id.tv_order_addtime);
        productPriceView = (TextView) findViewById(R.id.order_product_total_price);
        freightView = (TextView) findViewById(R.id.order_product_freight);
        paymentView = (TextView) findViewById(R.id.order_actual_payment);
		sellerServiceView = (TextView) findViewById(R.id.tv_order_seller_service);

		itemsList = (MeasuredListView) findViewById(R.id.my_order_list_items);
		expressLayout = (LinearLayout) findViewById(R.id.rl_order_express);
		checkExpressButton = (Button) findViewById(R.id.btn_check_order_express);
		checkExpressButton.setOnClickListener(new OpenExpressClickListener(this));
        loadingView = (ClickLoadingView)findViewById(R.id.warn_view);
        // Loading needs an order id; without one the user sees an error toast and the activity
        // closes before any request.
        if(!TextUtils.isEmpty(orderId)){
    	    this.loadOrderDetail();
        }else{
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.showResource(R.string.get_data_error);
            finish();
        }
		
        //埋点 查看订单详情
        StatisticsTracker.trackPage(this, "C029");
    }

    @Override
	protected void onDestroy() {
        super.onDestroy();

	    // Cancel only while running; isRunning is cleared both in onPostExecute and in cancelTask.
	    if (this.loadTask != null && this.loadTask.isRunning) {
	    	this.loadTask.cancelTask();
	    }
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
        	finish();
        	return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
	final void loadOrderDetail() {
	    // The dialog is shown before the network check. When offline, DetailRefreshTask is posted
	    // after 200 ms instead of loading; it closes the dialog and offers a retry.
	    if (progressDialog != null) {
	        progressDialog.show();
	    }
		if (NetworkUtils.isNetworkAvailable(this)) {
	    	// A running task blocks a second request, so repeated calls while loading only show
	    	// the dialog again.
	    	if (this.loadTask == null || !this.loadTask.isRunning) {
	        	UserDao dao = new UserDao(this);
	    		UlikeUser ulikeUser = dao.getFirstUser();
	            // The request needs a logged-in user's token. Without one, the dialog shown above
	            // is dismissed and only a toast is shown.
	            if (ulikeUser != null) {
		    		this.loadTask = new OrderDetailLoadTask(ulikeUser.getToken(), orderId);
		            this.loadTask.execute();
	            } else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// The toaster is created here if it is missing, so the login notice can be
					// shown.
					if (messageToaster == null) {
						messageToaster = new ToastHelper(this);
					}
					messageToaster.showResource(R.string.not_login);
	            }
	    	}
		} else {
	        new Handler().postDelayed(new DetailRefreshTask(this), 200);
		}
    }

	/**
	 * Shows a network error toast, and does nothing if the toaster has not been created.
	 */
	final void showNetworkError() {
		if (messageToaster != null) {
			messageToaster.showResource(R.string.net_error);
		}
	}
	
	/**
	 * Raw AsyncTask: params and result are plain Objects, and the result is an OrderDetailJson or
	 * null.
	 */
	final class OrderDetailLoadTask extends AsyncTask {

		/**
		 * Set true in the constructor, so the task counts as running as soon as it exists, even
		 * before execute.
		 */
		private boolean isRunning = false;
		/**
		 * Checked in doInBackground before the client is built and again before the request, so a
		 * cancel in between skips the network call.
		 */
		private boolean isCanceled = false;

        private String orderId;
        private String token;

        public OrderDetailLoadTask(String token, String orderId) {
    		this.isRunning = true;
    		this.token = token;
    		this.orderId = orderId;
		}

		public final void cancelTask() {
    		this.isCanceled = true;
            // cancel(true) may interrupt the background thread; isRunning is cleared at once so a
            // new load can start.
            this.cancel(true);
            this.isRunning = false;
    	}

		@Override
    	protected final Object doInBackground(Object... params) {
            BeautyShoppingService beautyShoppingService = null;
    		if (!this.isCanceled) {
                UlikeDefaultHttpClient httpClient = NetworkUtils.createHttpClient(MyOrderDetailActivity.this);
    			beautyShoppingService  = new BeautyShoppingServiceImpl(httpClient);
    		}
    		OrderDetailJson orderDetailJson = null;
		    if (!this.isCanceled && beautyShoppingService != null 
		            && token != null) {
		        // Only the token and the order id carry values; the other arguments are null and
		        // zeros. When cancelled or without a token the method returns null, which
		        // onPostExecute treats like a failed load.
		        orderDetailJson = beautyShoppingService.getOrderDetail(token, orderId, null, 0, 0);
		    }
		    return orderDetailJson;
    	}
		
    	@Override
    	protected final void onPostExecute(Object result) {
    		OrderDetailJson orderDetailJson = (OrderDetailJson) result;
    		super.onPostExecute(orderDetailJson);
            // The dialog is closed first on every outcome, except while the activity is finishing.
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
    		if (orderDetailJson != null) {
    			String status = orderDetailJson.getStatus();
    			if (status != null) {
            		// Surrounding whitespace is trimmed so it does not turn a valid status into a
            		// retry.
            		status = status.trim();
                    // Both OK and NO_MORE count as success for this detail request.
                    if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status) ||
                            ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                        // A non-empty detail list is needed; a null or empty list gets the retry
                        // view.
                        List<OrderDetail> orderDetailList = orderDetailJson.getOrderDetails();
            			if (orderDetailList != null && orderDetailList.size() > 0) {

            			    // Only the first detail of the list is shown.
            			    orderDetail = orderDetailList.get(0);
            			    if (orderDetail != null) {
            			        contentLayout.setVisibility(View.VISIBLE);
			                    expressLayout.setVisibility(View.VISIBLE);
            			        shippingStatusView.setText(orderDetail.getOrderStatusDesc());
        					    // The name, seller and prices are substituted into string resource
        					    // templates.
        					    realNameView.setText(getString(R.string.address_user_name, orderDetail.getUserName()));
        					    addressView.setText(orderDetail.getShippingAddress());
        					    phoneView.setText(orderDetail.getTel());
        					    
        					    sellerView.setText(getString(R.string.my_order_seller_name, orderDetail.getSellerNickName()));

        					    // 商品总价格
        					    productPriceView.setText(getString(R.string.order_product_price, orderDetail.getTotalProductPrice()));
        					    // 运费
        					    freightView.setText(getString(R.string.order_product_price, orderDetail.getTotalShippingPrice()));
        					    // 实际支付
        					    float actualFee = orderDetail.getTotalProductPrice() + orderDetail.getTotalShippingPrice();
        					    // The paid amount is the product total plus freight; for example,
        					    // 99.5 + 10.0 gives 109.5. A negative sum falls back to the
        					    // product total alone.
        					    if (actualFee >= 0) {
                                    paymentView.setText(getString(R.string.order_product_price, actualFee));
        					    } else {
        					        paymentView.setText(getString(R.string.order_product_price, orderDetail.getTotalProductPrice()));
        					    }
            			        
        					    orderIdView.setText(orderDetail.getCoopOrderId());
        					    addTimeView.setText(DateUtil.formatDate(MyOrderDetailActivity.this, orderDetail.getAddTime()));
        					    
        					    
        					    final String sellerName = orderDetail.getSellerNickName();
        					    final String sellerPhone = orderDetail.getServicePhone();
        					    // The service line is built only when both the seller name and the
        					    // phone are present; otherwise sellerServiceView keeps its layout
        					    // visibility.
        					    if (!TextUtils.isEmpty(sellerName) && !TextUtils.isEmpty(sellerPhone)) {
        					        String servicesString = String.format(getResources().getString(R.string.order_seller_service), sellerName, sellerName, sellerPhone);

        					        // indexOf and lastIndexOf find the two inserted copies of the
        					        // name, provided the template text itself does not contain it;
        					        // if the name appears only once, both ranges are the same.
        					        int firstNameStart = servicesString.indexOf(sellerName);
        					        int firstNameEnd = firstNameStart + sellerName.length();
        					        int secondNameStart = servicesString.lastIndexOf(sellerName);
        					        int secondNameEnd = secondNameStart + sellerName.length();
        					        int phoneNumberStart = servicesString.indexOf(sellerPhone);
        					        // The phone span runs to the end of the string, so any
        					        // template text after the phone is coloured as well.
        					        int phoneNumberEnd = servicesString.length();
        					        
        					        int color = getResources().getColor(R.color.basic_color_text_red); 
        					        SpannableStringBuilder builder = new SpannableStringBuilder(servicesString);  
        					        ForegroundColorSpan firstSpanColor = new ForegroundColorSpan(color);
        					        builder.setSpan(firstSpanColor, firstNameStart, firstNameEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
        					        ForegroundColorSpan secondSpanColor = new ForegroundColorSpan(color); 
        					        builder.setSpan(secondSpanColor, secondNameStart, secondNameEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
        					        ForegroundColorSpan phoneSpanColor = new ForegroundColorSpan(color); 
        					        builder.setSpan(phoneSpanColor, phoneNumberStart, phoneNumberEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
        					        
        					        sellerServiceView.setVisibility(View.VISIBLE);
        					        sellerServiceView.setText(builder);
        					    }
        					    
            				    List<OrderDetailProduct> product = orderDetail.getSpus();
            					// Products are copied into an array for OrderProductAdapter; a
            					// null list leaves the list view without an adapter.
            					if (product != null) {
            					    itemsList.setAdapter(new OrderProductAdapter(MyOrderDetailActivity.this, 
            		    	        			product.toArray(new OrderDetailProduct[product.size()])));
            					}
            			    } else {
            			        // A null first detail gets the same retry view as an empty list.
            			        if (progressDialog != null && progressDialog.isShowing()) {
            			            progressDialog.dismiss();
            			        }
            			        if (loadingView != null) {
            			            loadingView.showRetry(new RetryClickListener(MyOrderDetailActivity.this));
            			        }
            			    }
            			    
            			} else {
            			    if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (loadingView != null) {
                                loadingView.showRetry(new RetryClickListener(MyOrderDetailActivity.this));
                            }
            			}
            			
                    } else if (!ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
                        // Any other non-null status gets the retry view; a null status leaves the
                        // screen with only the dialog closed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (loadingView != null) {
                            loadingView.showRetry(new RetryClickListener(MyOrderDetailActivity.this));
                        }
        				
                    }
                }
            } else {
                // A null response, which includes a cancelled task or a missing token, shows the
                // retry view.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (loadingView != null) {
                    loadingView.showRetry(new RetryClickListener(MyOrderDetailActivity.this));
                }
    			
    		}
    		
            // Cleared last, so that loadOrderDetail can start a new task afterwards.
            this.isRunning = false;
    	}
    	
    }
    
}
