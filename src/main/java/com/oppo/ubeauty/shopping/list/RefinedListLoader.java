/*
 * Loads the refined combination list from the local store or page by page from the shopping
 * service. Network pages are saved, and the category infos the server returns are passed along.
 * The source given to the constructor picks which statistics events are sent. Before a list is
 * handed to the UI thread, fillPublishDates marks each product that starts a new hour bucket by
 * putting that bucket's start time in extra[0]. The task field holds the latest RefinedCombsTask,
 * whose onPostExecute applies the result, calls the listener and stores the sort offset.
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
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ubeauty.dress.view.DressDailyPublishDateView;
import com.oppo.ulike.shopping.model.DressCategoryInfo;
import com.oppo.ulike.shopping.model.ResponseObject;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import java.util.Calendar;
import java.util.List;

public final class RefinedListLoader extends ProductListBase {

	public static interface RefinedCallback {
		void onLoadStarted(LoadType refreshType);

		void onLoaded(LoadType refreshType, List<ShoppingProduct> products, List<DressCategoryInfo> catInfos,
				int newCount, boolean hasMore);
	}

	public static interface RefinedListener extends RefinedCallback {
	}

	private boolean isFirstLoad = true;
	/**
	 * Both isFirstLoad and scanned start as instance state. isFirstLoad is read and cleared on the
	 * background thread.
	 */
	private boolean scanned = false;

	protected RefinedCallback listener;
	private RefinedCombsTask task;
	/**
	 * 1 and 2 select different statistics event names in doInBackground, and other values send no
	 * page-view or request events.
	 */
	private int source;

	public RefinedListLoader(Context context, int source) {
		super(context);
		this.source = source;
	}

	public static long getLatestPublishTimeFromDb(Context context) {
		ProductDao productDao = new ProductDao(context);
		List<ShoppingProduct> curProductList = productDao.findByCategory(-9);
		return latestPublishTime(curProductList);
	}

	/**
	 * Takes the first element's publish time, with negatives clamped to 0. An empty list or a null
	 * first element gives 0.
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
		if (listener instanceof RefinedListener) {

		} else {

		}

		task = new RefinedCombsTask(refreshType);
		task.execute(sortOffset, latestPublishTime(getProducts()));
	}

	/**
	 * Walks the list in order and gives a product a header value, its hour-bucket start in
	 * extra[0], only when its bucket differs from the previous header's bucket. Otherwise extra is
	 * set to null. Products in buckets A, A, B end with extras [A], null, [B]. A null newProducts
	 * list is ignored.
	 */
	public static void fillPublishDates(LoadType refreshType, List<ShoppingProduct> curList,
			List<ShoppingProduct> newProducts) {
		if (null == newProducts) {
			return;
		}
		final Calendar tmpCal = Calendar.getInstance();
		final long dayStart;

		// On LOAD_MORE, the last header is found by scanning the current list backwards for a
		// positive extra[0]. New products then continue from it starting at index 0, so a page
		// that continues bucket B gets no repeated header. If no header is found, the new products
		// are left untouched.
		if (refreshType == LoadType.LOAD_MORE && !ListUtils.isEmpty(curList)) {
			long lastDayStart = 0;
			for (int i = curList.size() - 1; i >= 0; i--) {
				ShoppingProduct item = curList.get(i);
				if (item != null) {
					String[] text = item.getExtra();
					lastDayStart = ParseUtils.parseLong(text != null && text.length > 0 ? text[0] : null, 0L);
				} else {
					lastDayStart = 0;
				}
				if (lastDayStart > 0) {
					break;
				}
			}
			dayStart = lastDayStart;
			if (dayStart > 0) {
				applyPublishDates(tmpCal, newProducts, 0, dayStart);
			}
		} else {
			long lastDayStart = 0;
			// The caller guarantees that element 0 is non-null, because its extra is written
			// below. It receives the bucket of the first product with a positive bucket start, and
			// the rest are compared from index 1.
			final ShoppingProduct old = newProducts.get(0);
			for (final ShoppingProduct p : newProducts) {
				if (p != null) {
					lastDayStart = DressDailyPublishDateView.nextHourStart(tmpCal, p.getPublishTime());
				} else {
					lastDayStart = 0;
				}
				if (lastDayStart > 0) {
					break;
				}
			}
			dayStart = lastDayStart;
			if (dayStart > 0) {
				String[] text = old.getExtra();
				if (text != null && text.length > 0) {
					text[0] = String.valueOf(dayStart);
				} else {
					old.setExtra(new String[] { String.valueOf(dayStart) });
				}
				applyPublishDates(tmpCal, newProducts, 1, dayStart);
			}
		}
	}

	/**
	 * When extra already exists, its array is overwritten in place rather than replaced.
	 * lastDayStart moves only when a new header is written.
	 */
	private static void applyPublishDates(final Calendar tmpCal, List<ShoppingProduct> products, int fromIndex,
			long lastDayStart) {
		final int size = products.size();
		for (int i = fromIndex; i < size; i++) {
			ShoppingProduct item = products.get(i);
			if (item != null) {
				long dayStart = DressDailyPublishDateView.nextHourStart(tmpCal, item.getPublishTime());
				if (dayStart == lastDayStart) {
					item.setExtra(null);
				} else {
					String[] text = item.getExtra();
					if (text != null && text.length > 0) {
						text[0] = String.valueOf(dayStart);
						lastDayStart = dayStart;
					} else {
						item.setExtra(new String[] { String.valueOf(dayStart) });
						lastDayStart = dayStart;
					}
				}
			}
		}
	}

	/**
	 * Unlike pullToRefresh, this checks for no running task, so a new read always starts.
	 */
	public final void openDb() {
		startTask(LoadType.READ_FROM_DB, 0);
	}

	/**
	 * LOAD_MORE appends to the current list. Other types replace it only with a non-empty list.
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

	public final void setListener(RefinedCallback listener) {
		this.listener = listener;
	}

	/**
	 * Only a running refresh blocks a new one. A running load-more is left running.
	 */
	public final void pullToRefresh() {
		if (isRefreshing()) {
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
		// newCount starts at -1, so this is true while a request is pending or after a failed one.
		return task != null && task.newCount <= 0;
	}

	public final void abortTask() {
		if (task != null) {
			task.abort();
		}
	}

	/**
	 * Cancels through AsyncTask alone and leaves the cancelled flag false. running is reset here
	 * because onPostExecute won't run after cancel(true).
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

	final class RefinedCombsTask extends AsyncTask<Object, Object, Object> {

		private LoadType refreshType;
		private boolean running = false;
		private boolean hasMore = true;
		private boolean error = false;
		private boolean cancelled = false;
		private int sortedCount = -1;
		private int newCount = -1;
		/**
		 * Reset to null before each response is read, so an error or a cancel passes null to
		 * onLoaded.
		 */
		private List<DressCategoryInfo> categoryInfos;

		public RefinedCombsTask(LoadType refreshType) {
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
			// Sent at the start of every task, database reads included.
			StatisticsUtil.sendEvent(context, "dress_list_request_interface");

			if (refreshType == LoadType.READ_FROM_DB) {
				ProductDao productDao = new ProductDao(context);
				List<ShoppingProduct> productList = productDao.findByCategory(getCategoryId());
				// An empty list or a null first element is returned without publish dates, because
				// fillPublishDates would dereference element 0.
				if (ListUtils.isEmpty(productList) || productList.get(0) == null) {
				} else {
					fillPublishDates(refreshType, getProducts(), productList);
				}
				result = productList;
			} else {
				ResponseObject<List<ShoppingProduct>> responseObject = null;
				int sortOffset = (Integer) params[0];
				long lastUpdate = (Long) params[1];
				if (lastUpdate == 0 && refreshType != LoadType.LOAD_MORE) {
					lastUpdate = getLatestPublishTimeFromDb(context);
				}
				if (!cancelled) {
					// The page-view event is skipped on the first network load only. isFirstLoad
					// is cleared even when source sends no event.
					if (!isFirstLoad && (2 == source || 1 == source)) {
						if (2 == source) {
							StatisticsUtil.sendEvent(context, "scan_dress_page");
						} else if (1 == source) {
							StatisticsUtil.sendEvent(context, "home_scan_dress_page");
						}
					}

					isFirstLoad = false;

					final BeautyShoppingServiceImpl api = new BeautyShoppingServiceImpl(NetworkUtils
							.createHttpClient(context));
					responseObject = api.getRefinedCombList(sortOffset, lastUpdate);
					if (2 == source) {
						StatisticsUtil.sendEvent(context, "dress_take_houtai_interface");
					} else if (1 == source) {
						StatisticsUtil.sendEvent(context, "home_dress_take_houtai_interface");
					}
				}
				categoryInfos = null;
				// A missing response or a cancel gives a null result. An error or token-invalid
				// status also gives null and sets error, while a no-more status keeps the products
				// and clears hasMore.
				if (null == responseObject || cancelled) {
					result = null;
				} else {
					String status = responseObject.getStatus();
					newCount = responseObject.getMsgCount();
					if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)
							|| ShoppingJson.SERVER_STATUS.STATUS_TOKENINVALID.getServerStatus().equals(status)) {
						error = true;
						result = null;
					} else if (ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
						hasMore = false;
						result = responseObject.getObject();
						fillFavNum((List<ShoppingProduct>) result);
						categoryInfos = (List<DressCategoryInfo>) responseObject.getCatInfos();
					} else {
						result = responseObject.getObject();
						fillFavNum((List<ShoppingProduct>) result);
						categoryInfos = (List<DressCategoryInfo>) responseObject.getCatInfos();
					}
				}
				if (!cancelled && !ListUtils.isEmpty((List<ShoppingProduct>) result)) {
					// A first page is saved whole, and its size becomes the offset, with its first
					// publish time kept in preferences. LOAD_MORE saves at sortOffset and takes
					// the count that saveProducts returns.
					if (refreshType != LoadType.LOAD_MORE) {
						saveFirstPage((List<ShoppingProduct>) result);
						sortedCount = ((List<ShoppingProduct>) result).size();
						ShoppingProduct shoppingProduct = ((List<ShoppingProduct>) result).get(0);
						if (null != shoppingProduct) {
							long publishTime = shoppingProduct.getPublishTime();
							ConstantPrefs.putLong(context, "dress_waterfall_last_update_time", publishTime);
						}
					} else {
						sortedCount = saveProducts((List<ShoppingProduct>) result, sortOffset);
					}
					if (!cancelled) {
						fixIconUrls((List<ShoppingProduct>) result);
						if (refreshType == LoadType.LOAD_MORE) {
							// For LOAD_MORE, the result becomes the list from getCachedMore(), and
							// publish dates are then filled on that list.
							result = getCachedMore();
						}
					}
				}
				// Dates are filled against getProducts() read on the background thread. The null
				// check on element 0 guards the non-LOAD_MORE branch of fillPublishDates.
				if (ListUtils.isEmpty((List<ShoppingProduct>) result) || ((List<ShoppingProduct>) result).get(0) == null) {
				} else {
					fillPublishDates(refreshType, getProducts(), (List<ShoppingProduct>) result);
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
        @Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			List<ShoppingProduct> productList = (List<ShoppingProduct>) result;
			if (listener != null && !cancelled) {
				if (error) {
					listener.onLoadStarted(refreshType);
				} else {
					applyResult(refreshType, productList);

					// categoryInfos is null unless the server returned a successful or no-more
					// status for this task.
					listener.onLoaded(refreshType, productList, categoryInfos, newCount, hasMore);
					if (sortedCount != -1) {
						setProductSort(sortedCount);
					}
				}
			}
			// Not reached after cancel(true), which is why abort and cancelTask clear running
			// themselves.
			running = false;
			error = false;
		}

	}

}
