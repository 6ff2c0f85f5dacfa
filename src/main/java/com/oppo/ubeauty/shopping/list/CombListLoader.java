/*
 * Fetches pages of combination products for one category key from the shopping service on an
 * AsyncTask and merges them into the product list kept by ProductListBase. openDb starts a
 * PULL_TO_REFRESH load from offset 0, and loadMore requests the page at getSortOffset(). The task
 * field holds the most recently started task, and the status queries read its running, refreshType
 * and newCount fields. When the task finishes on the UI thread, it applies the result, calls the
 * listener and then advances the stored sort offset.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class CombListLoader extends ProductListBase {

	public static interface CombCallback {
		void onLoadStarted(LoadType refreshType);

		void onLoaded(LoadType refreshType, List<ShoppingProduct> products, int newCount, boolean hasMore);
	}

	public static interface CombListener extends CombCallback {
	}

	private int categoryId;
	
	private String categoryKey;

	protected CombCallback listener;

	private CombsTask task;

	private boolean loading = false;

	public CombListLoader(Context context, int categoryId,String categoryKey) {
		super(context);
		this.categoryId = categoryId;
		this.categoryKey = categoryKey;
	}

	/**
	 * Reads the products stored under the same category id that getCategoryId returns and takes
	 * the time from the first of them, so an empty store gives 0.
	 */
	public static long getLatestPublishTimeFromDb(Context context) {
		ProductDao productDao = new ProductDao(context);
		List<ShoppingProduct> curProductList = productDao.findByCategory(-9);
		return latestPublishTime(curProductList);
	}

	/**
	 * Only the first element's publish time is used, not the largest one. An empty list or a null
	 * first element gives 0, and a negative time is clamped to 0, so 0 always means "no known
	 * time" to doInBackground.
	 */
	private static long latestPublishTime(List<ShoppingProduct> curProductList) {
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
		if (this.listener instanceof CombListener) {

		} else {

		}

		// A new task is built on every call because an AsyncTask instance can run only once. The
		// field is repointed even if an older task is still running.
		task = new CombsTask(refreshType);
		// doInBackground casts params[0] to Integer and params[1] to Long, so the order and the
		// boxed types of these two arguments must stay as they are.
		task.execute(sortOffset, latestPublishTime(getProducts()));
	}

	/**
	 * A refresh that is already running is left alone, so repeated calls don't stack. Otherwise
	 * any running task, such as a load-more, is aborted so that only the refresh reports back.
	 */
	public final void openDb() {
		if (isRefreshing()) {
			// do nothing
		} else {
			abortTask();
			startTask(LoadType.PULL_TO_REFRESH, 0);
		}
	}

	/**
	 * LOAD_MORE appends to the current list. Other types replace it only when the new list is
	 * non-empty, so an empty or failed refresh keeps the rows already shown.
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

	public final void setListener(CombCallback listener) {
		this.listener = listener;
	}

	/**
	 * Does not check for or abort a running task. An older task keeps running and still calls the
	 * listener when it finishes.
	 */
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
		// newCount starts at -1 and stays there if no response is read, so this is true while a
		// request is in flight or after it failed. It is false only when no task was ever started.
		return task != null && task.newCount <= 0;
	}

	/**
	 * abort sets the task's cancelled flag, which makes doInBackground skip its remaining steps
	 * and onPostExecute skip the listener.
	 */
	public final void abortTask() {
		if (task != null) {
			task.abort();
		}
	}

	/**
	 * Unlike abortTask, this leaves the cancelled flag untouched. A cancelled AsyncTask never
	 * runs onPostExecute, so running is cleared here.
	 */
	public final void cancelTask() {
		if (task != null) {
			task.cancel(true);
			task.running = false;
		}
	}

	@Override
	protected final int getCategoryId() {
		return -9;
	}

	final class CombsTask extends AsyncTask<Object, Object, Object> {

		private LoadType refreshType;
		private boolean running = false;
		private boolean hasMore = true;
		private boolean error = false;
		private boolean cancelled = false;
		/**
		 * -1 means no products arrived, and onPostExecute then leaves the stored sort offset
		 * unchanged.
		 */
		private int sortedCount = -1;
		private int newCount = -1;

		public CombsTask(LoadType refreshType) {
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
			Object result = null;

			int sortOffset = (Integer) params[0];
			long lastUpdate = (Long) params[1];
			// A zero time on a non-LOAD_MORE load means the in-memory list is empty, so the stored
			// products' first publish time is sent instead.
			if (lastUpdate == 0 && refreshType != LoadType.LOAD_MORE) {
				lastUpdate = getLatestPublishTimeFromDb(context);
			}

			ResponseObject<List<ShoppingProduct>> responseObject = null;
			if (!cancelled) {
				final BeautyShoppingServiceImpl api = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
				responseObject = api.getCombsByCat(sortOffset, lastUpdate,categoryKey);
			}
			// cancelled is checked again after the request because abort can run on the UI thread
			// while the network call is in progress.
			if (null == responseObject || cancelled) {
				result = null;
			} else {
				String status = responseObject.getStatus();
				newCount = responseObject.getMsgCount();
				// An error or token-invalid status gives a null result and sets error. A no-more
				// status clears hasMore but still uses the returned products.
				if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)
						|| ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(status)) {
					error = true;
					result = null;
				} else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
					hasMore = false;
					result = responseObject.getObject();
					fillFavNum((List<ShoppingProduct>) result);
				} else {
					result = responseObject.getObject();
					fillFavNum((List<ShoppingProduct>) result);
				}
			}
			if (!cancelled && !ListUtils.isEmpty((List<ShoppingProduct>) result)) {
				sortedCount = ((List<ShoppingProduct>) result).size();
				if (!cancelled) {
					fixIconUrls((List<ShoppingProduct>) result);
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
        @Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			List<ShoppingProduct> productList = (List<ShoppingProduct>) result;
			String message = "isResultError : " + error + " , refreshType : " + refreshType + " , productSortResult : "
					+ sortedCount;
			if (listener != null && !cancelled) {
				// On an error the listener gets onLoadStarted instead of onLoaded, and the current
				// list is not touched.
				if (error) {
					listener.onLoadStarted(refreshType);
				} else {
					applyResult(refreshType, productList);

					listener.onLoaded(refreshType, productList, newCount, hasMore);
					if (sortedCount != -1) {
						// LOAD_MORE advances the offset, while a refresh resets it. For example,
						// if getSortOffset() is 20 and 10 products arrive, LOAD_MORE stores 30,
						// but a refresh with 10 products stores 10.
						if(refreshType == LoadType.LOAD_MORE){
							setProductSort(getSortOffset()+sortedCount);
						}else{
							setProductSort(sortedCount);
						}
					}
				}
			}
			// AsyncTask skips onPostExecute after cancel(true), which is why abort and cancelTask
			// clear running themselves.
			running = false;
			error = false;
		}

	}

}
