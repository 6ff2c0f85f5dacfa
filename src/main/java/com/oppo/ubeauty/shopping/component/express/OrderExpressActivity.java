/*
 * Shows an order's delivery details. The order comes from the launching intent, either as a
 * serialized detail or only as its id. With the detail it builds the three section items at once
 * and has ExpressListController fetch tracking. With only an id, LoadOrderTask first fetches the
 * order detail in the background, then builds the same items and controller. Offline,
 * RetryRunnable shows a retry view after a short delay, RetryClickListener restarts loadExpress,
 * and onDestroy releases the controller and cancels a running task.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ListView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailJson;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

public class OrderExpressActivity extends BaseActivity {

	private ListView listView;
	private List<ExpressItem> expressItems;

	private String orderId;
	private Resources resources;
	private OrderDetail orderDetail;

	ToastHelper messageHelper;
	ClickLoadingView loadingView;
	
	private LoadOrderTask loadTask;
	private ExpressListController controller;
	
	private UserDao userDao;
	private UlikeUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_express_infos);
		if (userDao == null) {
			userDao = new UserDao(this);
		}
		// May be null when no user is stored; then no controller is made here.
		user = userDao.getFirstUser();
		resources = getResources();
		Intent data = getIntent();
		// The id comes from the serialized detail when present, otherwise from the separate id
		// extra; with no intent it stays null.
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				orderDetail = (OrderDetail) extras.getSerializable("my_order_detail");
				if (orderDetail != null) {
					orderId = orderDetail.getOrderId();
				} else {
					orderId = data.getStringExtra("my_order_detail_id");
				}
			} else {
				orderId = data.getStringExtra("my_order_detail_id");
			}
		}
		setTitle(getString(R.string.order_express_titlebar));
		listView = (ListView) findViewById(R.id.order_express_listview_content);
		expressItems = new ArrayList<ExpressItem>();
		// Items go in receiver, goods, trace order because ExpressDetailAdapter picks layouts by
		// position and RefreshResultCallback replaces index 2. The trace entry starts with null
		// traces and is filled after the first load.
		if (orderDetail != null) {
			expressItems.add(new ExpressItem(orderId,
					resources.getString(R.string.order_express_receiver_name,
							orderDetail.getUserName()), orderDetail.getTel(),
					resources.getString(R.string.order_express_receiver_address,
							orderDetail.getShippingAddress()), null, null));
			expressItems.add(new ExpressItem(orderId, "", "", "", orderDetail
					.getSpus(), null));
			expressItems.add(new ExpressItem(orderId, "", "", "", null, null));
		}
		PullToRefreshLayout pullView = (PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh);
		loadingView = (ClickLoadingView) findViewById(R.id.express_click_loading_view);
		findViewById(R.id.remind_message);
		if (user != null) {
			controller = new ExpressListController(this, pullView, listView,
					expressItems, loadingView, orderId, user.getToken());
			// Without a detail the items list is still empty, so tracking is loaded only after
			// LoadOrderTask has added the three sections.
			if (orderDetail != null) {
				controller.reload();
			}
		}
		// Runs even when no user was found; loadExpress looks the user up again and shows the
		// not-logged-in message.
		if(orderDetail == null){
			loadExpress();
		}
		StatisticsTracker.trackPage(this, "C031");
	}
	
	final void loadExpress() {
		if (loadingView != null) {
			loadingView.showLoading();
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			// A task that is still running is not replaced, so a repeated call during a fetch only
			// shows the loading view again.
			if (loadTask == null || !loadTask.isRunning()) {
				UserDao userDao = new UserDao(this);
				UlikeUser user = userDao.getFirstUser();
				if (user != null) {
					loadTask = new LoadOrderTask(user.getToken(), orderId);
					loadTask.execute();
				} else {
					if (loadingView != null) {
						loadingView.hideAll();
					}
					if (messageHelper == null) {
						messageHelper = new ToastHelper(this);
					}
					messageHelper.showResource(R.string.not_login);
				}
			}
		} else {
			// Offline, the retry view is posted on a main-thread Handler after 200 ms instead of
			// being shown here.
			new Handler().postDelayed(new RetryRunnable(this), 200);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.release();
		}
		// Only a task still flagged running is cancelled; one that finished has already cleared
		// the flag in onPostExecute.
		if(loadTask != null && loadTask.running){
			loadTask.cancelLoad();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	final class LoadOrderTask extends AsyncTask<Void, Void, OrderDetailJson> {

		/**
		 * Set true in the constructor rather than at execute, and cleared by cancelLoad or at the
		 * end of onPostExecute.
		 */
		private boolean running = false;
		private boolean cancelled = false;
		private String orderId;
		private String token;

		public LoadOrderTask(String token, String orderId) {
			running = true;
			this.orderId = orderId;
			this.token = token;
		}

		public final boolean isRunning() {
			return running;
		}

		public final void cancelLoad() {
			cancelled = true;
			// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the flag
			// cleared here is not touched again.
			cancel(true);
			running = false;
		}

		@Override
		protected final OrderDetailJson doInBackground(Void... params) {
			BeautyShoppingService shoppingService = null;
			if (!cancelled) {
				shoppingService = new BeautyShoppingServiceImpl(
						NetworkUtils.createHttpClient(OrderExpressActivity.this));
			}
			// A cancelled task or a null token yields null, which onPostExecute treats as a
			// failure and answers with a retry view.
			if (!cancelled && shoppingService != null && token != null) {
				return shoppingService.getOrderDetail(token, orderId, null, 0,
						0);
			} else {
				return null;
			}
		}

		@Override
		protected final void onPostExecute(OrderDetailJson result) {
			super.onPostExecute(result);
			if (loadingView != null && loadingView.isLoading()
					&& !isFinishing()) {
				loadingView.hideAll();
			}
			if (result != null) {
				String status = result.getStatus();
				if (status != null) {
					status = status.trim();
					// Both the OK and no-more statuses count as success; any other status shows
					// retry. A null status and an empty detail list show nothing further after the
					// loading view is hidden.
					if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
							|| ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus()
									.equals(status)) {
						List<OrderDetail> orderDetails = result
								.getOrderDetails();
						if (orderDetails != null && orderDetails.size() > 0) {
							orderDetail = orderDetails.get(0);
							if (orderDetail != null) {
								// String.format on the resource pattern gives the same text as the
								// getString call with arguments used in onCreate.
								expressItems.add(new ExpressItem(
										OrderExpressActivity.this.orderId,
										String.format(
												resources
														.getString(R.string.order_express_receiver_name),
												orderDetail.getUserName()),
										orderDetail.getTel(),
										String.format(
												resources
														.getString(R.string.order_express_receiver_address),
												orderDetail.getShippingAddress()),
										null, null));
								expressItems.add(new ExpressItem(OrderExpressActivity.this.orderId, "",
										"", "", orderDetail.getSpus(), null));
								expressItems.add(new ExpressItem(OrderExpressActivity.this.orderId, "",
										"", "", null, null));
								// Made here only when onCreate had no user. The task's token is
								// used, and the items list is the same expressItems either way.
								if (controller == null) {
									controller = new ExpressListController(OrderExpressActivity.this,
											(PullToRefreshLayout) findViewById(R.id.layout_pull_to_refresh),
											listView, expressItems, loadingView,
											OrderExpressActivity.this.orderId, token);
								}
								controller.reload();
							} else {
								if (loadingView != null
										&& loadingView.isLoading()) {
									loadingView.hideAll();
								}
								if (loadingView != null) {
									loadingView.showRetry(new RetryClickListener(
											OrderExpressActivity.this));

								}
							}
						}
					} else {
						if (loadingView != null && loadingView.isLoading()) {
							loadingView.hideAll();
						}
						if (loadingView != null) {
							loadingView.showRetry(new RetryClickListener(
									OrderExpressActivity.this));

						}
					}
				}
			} else {
				if (loadingView != null && loadingView.isLoading()) {
					loadingView.hideAll();
				}
				if (loadingView != null) {
					loadingView.showRetry(new RetryClickListener(
							OrderExpressActivity.this));

				}
			}
			// Cleared last so loadExpress will start a new task after this result.
			running = false;
		}
	}
}
