/*
 * Loads the product list for category -5 either from the local product database or from the
 * shopping service, and reports each result to a registered listener. Each public load call
 * creates a new background task and stores it as the current one. The task fetches on a worker
 * thread and writes pages into the database through the base class. On the main thread it merges
 * the result into the in-memory list and updates the next sort offset. Waterfall advertisements
 * arrive with each network page and are cached in preferences, so a later database read can show
 * them again. The status queries read flags from the newest task only.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.WaterfallAdvertise;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class FashionBoyList extends ProductListBase {
	/**
	 * Shared by all tasks of this list: the first network request skips the "scan" event, and
	 * every later request sends it.
	 */
	private boolean firstLoad = true;
	protected FashionBoyListener listener;
	private FashionBoyLoadTask loadTask;

	/**
	 * Performs one request. The outer queries read its loading, msgCount and sortIndex after it
	 * runs. For network loads, params[0] is an Integer sort offset and params[1] is a Long publish
	 * time, matching what loadData passes.
	 */
	final class FashionBoyLoadTask extends AsyncTask {
		private List<WaterfallAdvertise> advertiseList;
		private boolean cancelled = false;
		private boolean error = false;
		private boolean hasMoreData = true;
		private boolean loading = false;
		private LoadType loadType;
		/**
		 * Stays -1 for database reads and cancelled requests, and isFinished treats any value of
		 * zero or below as finished.
		 */
		private int msgCount = -1;
		/**
		 * Stays -1 when nothing was saved, so onPostExecute leaves the product sort untouched.
		 */
		private int sortIndex = -1;

		public FashionBoyLoadTask(LoadType loadType) {
			super();
			this.loadType = loadType;
			this.loading = true;
		}

		/**
		 * Clears loading at once, so isRefreshing and isLoadingMore report false even while the
		 * worker thread may still be running; the cancelled flag stops the remaining steps at
		 * their next check.
		 */
		public final void cancelTask() {
			this.cancelled = true;
			cancel(true);
			this.loading = false;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			StatisticsUtil.sendEvent(FashionBoyList.this.context,
					"fashionboy_list_request_interface");
			List<ShoppingProduct> productList = null;
			// When the database holds no products for this category, the cached ads are cleared so
			// they are not shown without products.
			if (this.loadType == LoadType.READ_FROM_DB) {
				productList = new ProductDao(FashionBoyList.this.context)
						.findByCategory(FashionBoyList.this.getCategoryId());
				if (ListUtils.isEmpty(productList)) {
					WaterfallAdCache
							.clearFashionBoyAds(FashionBoyList.this.context);
				} else {
					this.advertiseList = WaterfallAdCache
							.getFashionBoyAds(FashionBoyList.this.context);
				}
			} else {
				int sortOffset = (Integer) (params[0]);
				long lastPublishTime = (Long) (params[1]);
				// A zero time from the in-memory list falls back to the stored first product on
				// refresh and initial loads; load-more requests keep 0.
				if ((lastPublishTime == 0L) && (this.loadType != LoadType.LOAD_MORE)) {
					lastPublishTime = FashionBoyList.getLastPublishTime(FashionBoyList.this.context);
				}
				ResponseObject<List<ShoppingProduct>> response;
				if (!this.cancelled) {
					if (!firstLoad) {
						StatisticsUtil.sendEvent(FashionBoyList.this.context,
								"scan_fanshion_boy_waterfall");
					}
					firstLoad = false;
					StatisticsUtil.sendEvent(FashionBoyList.this.context,
							"fanshion_boy_waterfall_request_interface");
					response = new BeautyShoppingServiceImpl(
							NetworkUtils
									.createHttpClient(FashionBoyList.this.context))
							.getMetrosexualCombList(sortOffset, lastPublishTime);
				} else {
					response = null;
				}
				// The response is null when the task was cancelled before the request was sent.
				if ((response != null) && (!this.cancelled)) {
					String serverState = response.getStatus();
					this.msgCount = response.getMsgCount();
					// On error or token-invalid status, the error flag makes onPostExecute call
					// onError instead of onLoaded.
					if ((ShoppingJson.SERVER_STATUS.STATUS_ERROR
							.getServerStatus().equals(serverState))
							|| (ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID
									.getServerStatus().equals(serverState))) {
						this.error = true;
						productList = null;
					} else {
						// A no-more status still delivers this page's products and only clears
						// hasMoreData.
						if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE
								.getServerStatus().equals(serverState)) {
							hasMoreData = false;
						}
						productList = response.getObject();
						this.advertiseList = response
								.getWaterfallAdvertiseList();
						// An empty or missing ad list is not written, so earlier cached ads stay
						// in place.
						WaterfallAdCache.saveFashionBoyAds(
								FashionBoyList.this.context, this.advertiseList);
						ProductListBase.fillFavNum(productList);
					}
				}
				if ((!this.cancelled) && (!ListUtils.isEmpty(productList))) {
					// Refresh and initial loads replace the category's rows, numbered from 0, and
					// return the list size. For example, 20 products get sorts 0 to 19 and
					// sortIndex becomes 20. The first product's publish time is then kept in
					// preferences.
					if (loadType != LoadType.LOAD_MORE) {
						this.sortIndex = FashionBoyList.this
								.saveFirstPage(productList);
						ShoppingProduct firstProduct = productList
								.get(0);
						if (firstProduct != null) {
							long publishTime = firstProduct
									.getPublishTime();
							ConstantPrefs.putLong(FashionBoyList.this.context,
									"fashion_boy_last_update_time", publishTime);
						}
					} else {
						// Continues numbering at the current offset. For example, offset 20 with
						// 10 products gives sorts 20 to 29 and returns 30.
						this.sortIndex = FashionBoyList.this.saveProducts(
								productList, sortOffset);
					}
					if (!this.cancelled) {
						FashionBoyList.fixIconUrls(productList);
						if (this.loadType == LoadType.LOAD_MORE) {
							// Load-more returns the rows read back from the database after the
							// last in-memory product, not the raw response list.
							productList = FashionBoyList.this.getCachedMore();
						}
					}
				}
			}
			// Null when the request was cancelled, failed or returned no products.
			return productList;
		}

		@Override
		protected final void onPostExecute(Object obj) {
			List<ShoppingProduct> list = (List<ShoppingProduct>) obj;
			super.onPostExecute(list);
			// Without a listener, or after cancellation, the result is dropped and the in-memory
			// list is left as it is, but the flags below are still reset.
			if ((FashionBoyList.this.listener != null) && (!this.cancelled)) {
				if (this.error) {
					FashionBoyList.this.listener.onError(this.loadType);
				} else {
					FashionBoyList.this.applyResult(this.loadType, list);
					FashionBoyList.this.listener.onLoaded(this.loadType, list,
							this.msgCount, hasMoreData);
					// Stores the offset that the next loadMore sends to the server.
					if (this.sortIndex != -1) {
						FashionBoyList.this.setProductSort(this.sortIndex);
					}
				}
			}
			this.loading = false;
			this.error = false;
		}
	}

	public FashionBoyList(Context context) {
		super(context);
	}

	/**
	 * Used when the in-memory list yields no publish time, so the stored first page supplies it.
	 */
	public static long getLastPublishTime(Context context) {
		// -5 is the category id of this list (see getCategoryId())
		List<ShoppingProduct> storedProducts = new ProductDao(context)
				.findByCategory(-5);
		return getPublishTime(storedProducts);
	}

	/**
	 * Returns 0 for a null or empty list or a null first product; a negative time is clamped to 0.
	 */
	private static long getPublishTime(List<ShoppingProduct> products) {
		if (!ListUtils.isEmpty(products)) {
			ShoppingProduct firstProduct = products.get(0);
			if ((null != firstProduct)) {
				long publishTime = firstProduct.getPublishTime();
				if (publishTime < 0)
					publishTime = 0;
				return publishTime;
			}
		}
		return 0L;
	}

	/**
	 * The previous task is not cancelled here; it keeps running, but only the newest task's flags
	 * are seen by the queries. The publish time comes from the first in-memory product.
	 */
	private void loadData(LoadType loadType, int sortOffset) {
		this.loadTask = new FashionBoyLoadTask(loadType);
		this.loadTask.execute(sortOffset, getPublishTime(getProducts()));
	}

	/**
	 * Skips only when a database read is already running; any other running task does not block
	 * it.
	 */
	public final void openDb() {
		if ((loadTask == null) || (!loadTask.loading)
				|| (loadTask.loadType != LoadType.READ_FROM_DB)) {
			loadData(LoadType.READ_FROM_DB, 0);
		}
	}

	@Override
	protected final void applyResult(LoadType loadType,
			List<ShoppingProduct> loadedProducts) {
		// Load-more appends to the current list in place. Other loads replace the list only when
		// they return products, so a failed or empty refresh keeps what is shown.
		if (loadType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> currentProducts = getProducts();
			if ((currentProducts != null) && (loadedProducts != null)) {
				currentProducts.addAll(loadedProducts);
				setProducts(currentProducts);
			}
		} else if (!ListUtils.isEmpty(loadedProducts)) {
			setProducts(loadedProducts);
		}
	}

	public final void setListener(FashionBoyListener fashionboyListener) {
		this.listener = fashionboyListener;
	}

	/**
	 * Only a running refresh blocks a new one; loadMore has no such guard.
	 */
	public final void pullToRefresh() {
		if (!isRefreshing()) {
			loadData(LoadType.PULL_TO_REFRESH, 0);
		}
	}

	public final void loadMore() {
		loadData(LoadType.LOAD_MORE, getSortOffset());
	}

	public final boolean isRefreshing() {
		return (loadTask != null) && (loadTask.loading)
				&& (loadTask.loadType == LoadType.PULL_TO_REFRESH);
	}

	public final boolean isLoadingMore() {
		return (loadTask != null) && (loadTask.loading)
				&& (loadTask.loadType == LoadType.LOAD_MORE);
	}

	/**
	 * Also true after a database read, whose msgCount stays -1.
	 */
	public final boolean isFinished() {
		return (loadTask != null) && (loadTask.msgCount <= 0);
	}

	public final void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancelTask();
		}
	}

	@Override
	protected final int getCategoryId() {
		return -5;
	}

	/**
	 * Called on the main thread from onPostExecute, with either onError or onLoaded per finished
	 * task.
	 */
	public static abstract interface FashionBoyListener {
		public abstract void onError(LoadType loadType);

		public abstract void onLoaded(LoadType loadType,
				List<ShoppingProduct> products, int msgCount,
				boolean hasMoreData);
	}
}
