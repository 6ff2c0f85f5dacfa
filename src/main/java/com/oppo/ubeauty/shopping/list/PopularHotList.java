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

/**
 * Category -8 product list. It uses the same load flow as FashionBoyList without publish times or
 * ads, and it reports whether a refresh changed the first page.
 */
public final class PopularHotList extends ProductListBase {
	private boolean firstLoad = true;
	private boolean hasMore = false;
	protected PopularHotListener listener;
	private PopularHotLoadTask loadTask;

	/**
	 * For network loads the single param is the Integer sort offset.
	 */
	final class PopularHotLoadTask extends AsyncTask {
		private boolean cancelled = false;
		/**
		 * Stays true unless a non-paging load returned products matching the first ten in memory;
		 * hasNoMore() reads it.
		 */
		private boolean changed = true;
		private boolean error = false;
		private boolean hasMore = true;
		private boolean loading = false;
		private LoadType loadType;
		private int sortIndex = -1;

		public PopularHotLoadTask(LoadType paramLoadType) {
			super();
			this.loadType = paramLoadType;
			this.loading = true;
		}

		/**
		 * The flag is set before cancel(true) so the worker and onPostExecute skip the result.
		 * Loading is reset here because onPostExecute does not run after a cancel.
		 */
		public final void cancelTask() {
			this.cancelled = true;
			cancel(true);
			this.loading = false;
		}

		@Override
		protected final Object doInBackground(Object[] parAarrayOfObject) {
			List<ShoppingProduct> localList = null;
			if (this.loadType == LoadType.READ_FROM_DB) {
				localList = new ProductDao(PopularHotList.this.context)
						.findByCategory(PopularHotList.this
								.getCategoryId());
			} else {
				int i = (Integer) parAarrayOfObject[0];
				ResponseObject<List<ShoppingProduct>> localResponseObject = null;
				if (!this.cancelled) {
					if (!firstLoad) {
						StatisticsUtil.sendEvent(PopularHotList.this.context,
								"scan_hot_popular_page");
					}
					firstLoad = false;
					localResponseObject = new BeautyShoppingServiceImpl(
							NetworkUtils
							.createHttpClient(PopularHotList.this.context))
							.getProductsPopularHot(i);
				}
				if ((localResponseObject != null) && (!this.cancelled)) {
					String str = localResponseObject.getStatus();
					// Error and invalid-token replies produce onError, not onLoaded.
					if ((ShoppingJson.SERVER_STATUS.STATUS_ERROR
							.getServerStatus().equals(str))
							|| (ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID
									.getServerStatus().equals(str)))
						{
						this.error = true;
						localList = null;
					} else {
						if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE
								.getServerStatus().equals(str)) {
							// A "no more" reply still delivers the page and only clears hasMore.
							this.hasMore = false;
						}
						localList = localResponseObject.getObject();
						ProductListBase.fillFavNum(localList);
					}
				}
				if ((!this.cancelled) && (!ListUtils.isEmpty(localList))) {
					if (loadType != LoadType.LOAD_MORE) {
						// Compared against the in-memory list before onPostExecute replaces it;
						// the database write below does not touch that list.
						this.changed = isChangedFrom(localList);
						saveFirstPage(localList);
						// This is the same value saveFirstPage returns, since the first page is
						// numbered from 0.
						this.sortIndex = localList.size();
					} else {
						this.sortIndex = saveProducts(
								localList, i);
					}
					if (!this.cancelled) {
						fixIconUrls(localList);
						if (this.loadType == LoadType.LOAD_MORE) {
							// Paging returns the rows stored after the last in-memory product, not
							// the raw server page.
							localList = getCachedMore();
						}
					}
				}
			}
			return localList;
		}

		@Override
		protected final void onPostExecute(Object obj) {
			List<ShoppingProduct> localObject = (List<ShoppingProduct>) obj;
			super.onPostExecute(localObject);
			if ((PopularHotList.this.listener != null) && (!this.cancelled)) {
				if (this.error) {
					PopularHotList.this.listener.onError(this.loadType);
				} else {
					PopularHotList.this.applyResult(this.loadType,
							localObject);
					PopularHotList.this.listener.onLoaded(this.loadType,
							localObject, this.hasMore);
					if (this.sortIndex != -1) {
						PopularHotList.this.setProductSort(this.sortIndex);
					}
				}
			}
			this.loading = false;
			this.error = false;
		}
	}

	public PopularHotList(Context parmContext) {
		super(parmContext);
	}

	private void loadData(LoadType parmLoadType, int paramInt) {
		this.loadTask = new PopularHotLoadTask(parmLoadType);
		this.loadTask.execute(paramInt);
	}

	public final void openDb() {
		// Always starts a new database read, even when one is already running.
		loadData(LoadType.READ_FROM_DB, 0);
	}

	@Override
	protected final void applyResult(LoadType parmLoadType,
			List<ShoppingProduct> paramList) {
		// Paged results are appended in place and dropped when no list is held yet. An empty
		// refresh keeps the current products.
		if (parmLoadType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> localList = getProducts();
			if ((localList != null) && (paramList != null)) {
				localList.addAll(paramList);
				setProducts(localList);
			}
		} else if (!ListUtils.isEmpty(paramList)) {
			setProducts(paramList);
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
	 * False before any load has been started.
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

	public static abstract interface PopularHotListener {
		public abstract void onError(LoadType parmLoadType);

		public abstract void onLoaded(LoadType parmLoadType,
				List<ShoppingProduct> paramList, boolean paramBoolean);
	}
}
