/*
 * Loads the daily-picks product list together with its waterfall advertisements, either from the
 * local product store (READ_FROM_DB) or page by page from the shopping service. Network results
 * are saved back to the store, and the first product's publish time is recorded in preferences.
 * Each call starts a new DailyPicksTask held in the task field, and the status queries read its
 * running, refreshType and newCount fields. When the task finishes on the UI thread, it applies
 * the result to the list in ProductListBase, calls the listener and stores the new sort offset.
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

public class ProductListLoader2 extends ProductListBase {

	public static interface ProductListener {
		public void onLoadStarted(LoadType refreshType);

		public void onLoaded(LoadType refreshType, List<ShoppingProduct> productList, int newProductCnt, boolean hasMore);
	}

	public final String tag = ProductListLoader2.class.getSimpleName();

	private ProductListener listener;
	private DailyPicksTask task;
	/**
	 * Read and written on the background thread. The first network load skips the page-view event,
	 * and every later network load sends it.
	 */
	private boolean isFirstLoad = true;

	public ProductListLoader2(Context context) {
		super(context);
	}

	/**
	 * Takes the publish time of the first element only, clamping negatives to 0. An empty list or
	 * a null first element gives 0.
	 */
	public static long getLatestPublishTime(List<ShoppingProduct> curProductList) {
		long latestTime = 0;
		if (!ListUtils.isEmpty(curProductList)) {
			ShoppingProduct shoppingProduct = curProductList.get(0);
			if (null != shoppingProduct) {
				latestTime = shoppingProduct.getPublishTime();
				latestTime = latestTime < 0 ? 0 : latestTime;
			}
		}
		return latestTime;
	}

	private void startTask(LoadType refreshType, int sortOffset) {
		task = new DailyPicksTask(refreshType);
		task.execute(sortOffset, getLatestPublishTime(getProducts()));
	}

	/**
	 * Only a running database read blocks a new one. A running refresh or load-more is not
	 * aborted.
	 */
	public final void openDb() {
		if (task != null && task.running && task.refreshType == LoadType.READ_FROM_DB) {
			// do nothing
		} else {
			startTask(LoadType.READ_FROM_DB, 0);
		}
	}

	/**
	 * LOAD_MORE appends to the current list. Other types replace it only with a non-empty list, so
	 * a failed or empty load keeps the current rows.
	 */
	@Override
	protected final void applyResult(LoadType refreshType, List<ShoppingProduct> productList) {
		if (refreshType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> curProductList = getProducts();
			if (null != curProductList && null != productList) {
				curProductList.addAll(productList);
				setProducts(curProductList);
			}
		} else {
			if (!ListUtils.isEmpty(productList)) {
				setProducts(productList);
			}
		}
	}

	public final void setListener(ProductListener listener) {
		this.listener = listener;
	}

	/**
	 * A running refresh or DOWN_DATA_TO_INIT load suppresses a new refresh. Any other running task
	 * is neither blocked nor aborted.
	 */
	public final void pullToRefresh() {
		if (task != null && task.running
				&& (task.refreshType == LoadType.PULL_TO_REFRESH || task.refreshType == LoadType.DOWN_DATA_TO_INIT)) {
			// do nothing
		} else {
			startTask(LoadType.PULL_TO_REFRESH, 0);
		}
	}

	public final void loadMore() {
		int sortOffset = getSortOffset();
		startTask(LoadType.LOAD_MORE, sortOffset);
	}

	public final boolean isRefreshing() {
		return task != null && task.running && task.refreshType == LoadType.PULL_TO_REFRESH;
	}

	public final boolean isLoadingMore() {
		return task != null && task.running && task.refreshType == LoadType.LOAD_MORE;
	}

	public final boolean hasNoNewProducts() {
		// True while a request is pending or after a failed one, since newCount stays at -1 until
		// a response is read.
		return task != null && task.newCount <= 0;
	}

	public final void abortTask() {
		if (task != null) {
			task.abort();
		}
	}

    @Override
    protected final int getCategoryId() {
        return -10;
    }

	final class DailyPicksTask extends AsyncTask<Object, Object, Object> {

		private LoadType refreshType;
		private boolean running = false;
		private boolean hasMore = true;
		private boolean error = false;
		private boolean cancelled = false;
		private int sortedCount = -1;
		private int newCount = -1;
		/**
		 * Set from the cache on a database read, or from the response on a successful network
		 * load.
		 */
		private List<WaterfallAdvertise> advertises;

		public DailyPicksTask(LoadType refreshType) {
			this.refreshType = refreshType;
			running = true;
		}

		public final void abort() {
			cancelled = true;
			cancel(true);
			running = false;
		}

		@SuppressWarnings("unchecked")
        @Override
		protected final Object doInBackground(Object[] params) {
			ResponseObject<List<ShoppingProduct>> responseObject = null;
			List<ShoppingProduct> productList;
			// A database read keeps the ad cache in step with the stored products: an empty store
			// clears the cached ads, and a non-empty one loads them.
			if (refreshType == LoadType.READ_FROM_DB) {
				ProductDao productDao = new ProductDao(context);
				productList = productDao.findByCategory(getCategoryId());
				if (ListUtils.isEmpty(productList)) {
					WaterfallAdCache.clearDailyPicks(context);
				} else {
					this.advertises = WaterfallAdCache.getDailyPicks(context);
				}
			} else {
				int sortOffset = (Integer) params[0];
				long lastUpdate = (Long) params[1];
				// On a refresh with an empty in-memory list, productList is preloaded with the
				// stored products. If the request then fails or returns an error, those stored
				// products are what the later steps save and return.
				if (lastUpdate == 0 && refreshType != LoadType.LOAD_MORE) {
					ProductDao productDao = new ProductDao(context);
					productList = productDao.findByCategory(getCategoryId());
					lastUpdate = getLatestPublishTime(productList);
				} else {
					productList = null;
				}
				if (!cancelled) {

					// isFirstLoad is cleared only when a request is actually made, so a load
					// cancelled before the request doesn't use up the first-load skip.
					if (!isFirstLoad) {
						StatisticsUtil.sendEvent(context, "scan_daily_picks_page");
					}
					isFirstLoad = false;

					final BeautyShoppingServiceImpl api = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
					responseObject = api.getProductsDailyPicks(sortOffset, lastUpdate);
				}
				if (responseObject != null && !cancelled) {
					String status = responseObject.getStatus();
					newCount = responseObject.getMsgCount();
					// An error or token-invalid status sets error and leaves productList as it
					// was. Any other status replaces the list and the ads, and a no-more status
					// also clears hasMore.
					if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)
							|| ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(status)) {
						error = true;
					} else {
						if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
							hasMore = false;
						}
						productList = responseObject.getObject();
						advertises = responseObject.getWaterfallAdvertiseList();
						WaterfallAdCache.saveDailyPicks(context, advertises);
						fillFavNum(productList);
					}
					String message = "ShopProductTask status : " + status + " , newProductCnt : " + newCount
							+ " , isResultError : " + error;
				}
				if (!cancelled && !ListUtils.isEmpty(productList)) {
					// A first page replaces the saved page, and its size becomes the new sort
					// offset. LOAD_MORE saves at sortOffset and uses the count that saveProducts
					// returns instead.
					if (refreshType != LoadType.LOAD_MORE) {
						saveFirstPage(productList);
						sortedCount = productList.size();
						ShoppingProduct shoppingProduct = productList.get(0);
						if (null != shoppingProduct) {
							long publishTime = shoppingProduct.getPublishTime();
							// Records the newest publish time under a fixed preference key. This
							// is taken from the first product of a non-LOAD_MORE result.
							ConstantPrefs.putLong(context, "daily_picks_last_update_time", publishTime);
						}
					} else {
						sortedCount = saveProducts(productList, sortOffset);
					}
					if (!cancelled) {
						fixIconUrls(productList);
						if (refreshType == LoadType.LOAD_MORE) {
							// For LOAD_MORE, the returned list comes from getCachedMore() rather
							// than from the raw response.
							productList = getCachedMore();
						}
					}
				}
			}
			return productList;
		}

		@SuppressWarnings("unchecked")
        @Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			List<ShoppingProduct> productList = (List<ShoppingProduct>) result;
			if (listener != null && !cancelled) {
				// An error reports onLoadStarted and leaves the list and the offset unchanged,
				// even though the products may already have been saved in the background.
				if (error) {
					listener.onLoadStarted(refreshType);
				} else {
					applyResult(refreshType, productList);

					listener.onLoaded(refreshType, productList, newCount, hasMore);
					if (sortedCount != -1) {
						// sortedCount is stored as is for every load type. Unlike the combination
						// loader, nothing is added to the previous offset here.
						setProductSort(sortedCount);
					}
				}
			}
			// Not reached after cancel(true), which is why abort clears running itself.
			running = false;
			error = false;
		}

	}

}
