/*
 * Loads popular products for category -8 from the local database or the shopping service, stores
 * each page in the database and notifies a listener. Each load call builds a new background task.
 * The worker saves pages and numbers them, and the main thread merges the result and sets the next
 * sort offset. Refreshes also compare the new first page with the shown list and record whether
 * anything changed, which hasNoMore reports.
 */
package com.oppo.ubeauty.shopping.list;

import android.content.Context;
import android.os.AsyncTask;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.List;

public final class PopularHotList extends ProductListBase {
	private boolean firstLoad = true;
	private boolean hasMore = false;
	protected PopularHotListener listener;
	private PopularHotLoadTask loadTask;

	final class PopularHotLoadTask extends AsyncTask {
		private boolean cancelled = false;
		/**
		 * Defaults to true; only refresh and initial network loads recompute it, so database reads
		 * and load-more tasks leave it true.
		 */
		private boolean changed = true;
		private boolean error = false;
		private boolean hasMore = true;
		private boolean loading = false;
		private LoadType loadType;
		private int sortIndex = -1;

		public PopularHotLoadTask(LoadType loadType) {
			super();
			this.loadType = loadType;
			this.loading = true;
		}

		public final void cancelTask() {
			this.cancelled = true;
			cancel(true);
			this.loading = false;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			List<ShoppingProduct> productList = null;
			if (this.loadType == LoadType.READ_FROM_DB) {
				productList = new ProductDao(PopularHotList.this.context)
						.findByCategory(PopularHotList.this
								.getCategoryId());
			} else {
				// Only the sort offset is sent; this list sends no publish time.
				int sortOffset = (Integer) params[0];
				ResponseObject<List<ShoppingProduct>> response = null;
				if (!this.cancelled) {
					// firstLoad is shared across tasks, so the scan event is skipped on the first
					// request only.
					if (!firstLoad) {
						StatisticsUtil.sendEvent(PopularHotList.this.context,
								"scan_hot_popular_page");
					}
					firstLoad = false;
					response = new BeautyShoppingServiceImpl(
							NetworkUtils
							.createHttpClient(PopularHotList.this.context))
							.getProductsPopularHot(sortOffset);
				}
				// A null response, which happens after an early cancel, leaves productList null.
				if ((response != null) && (!this.cancelled)) {
					String serverState = response.getStatus();
					if ((ShoppingJson.SERVER_STATUS.STATUS_ERROR
							.getServerStatus().equals(serverState))
							|| (ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID
									.getServerStatus().equals(serverState)))
						{
						this.error = true;
						productList = null;
					} else {
						if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE
								.getServerStatus().equals(serverState)) {
							// The page is still delivered; only the hasMore flag sent to the
							// listener changes.
							this.hasMore = false;
						}
						productList = response.getObject();
						ProductListBase.fillFavNum(productList);
					}
				}
				if ((!this.cancelled) && (!ListUtils.isEmpty(productList))) {
					if (loadType != LoadType.LOAD_MORE) {
						// The comparison uses the in-memory list, which applyResult replaces only
						// later on the main thread. The sort index equals the list size because
						// saveFirstPage numbers the rows from 0, so 15 products give 15.
						this.changed = isChangedFrom(productList);
						saveFirstPage(productList);
						this.sortIndex = productList.size();
					} else {
						this.sortIndex = saveProducts(
								productList, sortOffset);
					}
					if (!this.cancelled) {
						fixIconUrls(productList);
						if (this.loadType == LoadType.LOAD_MORE) {
							// Load-more hands back rows read from the database after the last
							// shown product.
							productList = getCachedMore();
						}
					}
				}
			}
			return productList;
		}

		@Override
		protected final void onPostExecute(Object obj) {
			List<ShoppingProduct> productList = (List<ShoppingProduct>) obj;
			super.onPostExecute(productList);
			// Dropped results still reset the loading and error flags below.
			if ((PopularHotList.this.listener != null) && (!this.cancelled)) {
				if (this.error) {
					PopularHotList.this.listener.onError(this.loadType);
				} else {
					PopularHotList.this.applyResult(this.loadType,
							productList);
					PopularHotList.this.listener.onLoaded(this.loadType,
							productList, this.hasMore);
					if (this.sortIndex != -1) {
						PopularHotList.this.setProductSort(this.sortIndex);
					}
				}
			}
			this.loading = false;
			this.error = false;
		}
	}

	public PopularHotList(Context context) {
		super(context);
	}

	private void loadData(LoadType loadType, int sortOffset) {
		this.loadTask = new PopularHotLoadTask(loadType);
		this.loadTask.execute(sortOffset);
	}

	/**
	 * No guard: each call starts another database read.
	 */
	public final void openDb() {
		loadData(LoadType.READ_FROM_DB, 0);
	}

	@Override
	protected final void applyResult(LoadType loadType,
			List<ShoppingProduct> loadedProducts) {
		if (loadType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> currentProducts = getProducts();
			if ((currentProducts != null) && (loadedProducts != null)) {
				currentProducts.addAll(loadedProducts);
				setProducts(currentProducts);
			}
		} else if (!ListUtils.isEmpty(loadedProducts)) {
			// An empty or failed refresh keeps the current list.
			setProducts(loadedProducts);
		}
	}

	public final void setListener(PopularHotListener onPopularHotListener) {
		this.listener = onPopularHotListener;
	}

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
	 * True only when the newest task was a refresh whose first page matched the shown list in its
	 * first ten items.
	 */
	public final boolean hasNoMore() {
		return (loadTask != null) && (!loadTask.changed);
	}

	public final void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancelTask();
		}
	}

	@Override
	protected final int getCategoryId() {
		return -8;
	}

	/**
	 * Receives one callback per finished, uncancelled task on the main thread.
	 */
	public static abstract interface PopularHotListener {
		public abstract void onError(LoadType loadType);

		public abstract void onLoaded(LoadType loadType,
				List<ShoppingProduct> products, boolean hasMore);
	}
}
