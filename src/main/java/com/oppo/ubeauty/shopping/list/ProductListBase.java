package com.oppo.ubeauty.shopping.list;

import android.content.Context;

import com.google.common.base.Objects;
import com.oppo.ubeauty.basic.db.dao.ProductDao;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the shown products of one category in memory and mirrors them to that category's rows
 * through ProductDao. productSort is the sort index the next page starts at.
 */
public abstract class ProductListBase {
	protected Context context;
	private List<ShoppingProduct> products;
	private int productSort = 0;

	public ProductListBase(Context parmContext) {
		this.context = parmContext;
	}

	/**
	 * Each DAO starts with its user filter reset, so a filter set on an earlier one does not carry
	 * over.
	 */
	private ProductDao openDao() {
		ProductDao localProductDao = new ProductDao(
				this.context);
		localProductDao.resetUserFilter();
		return localProductDao;
	}

	/**
	 * Numbers the products consecutively from startIndex, tags them with this category and
	 * resolves their image and icon URLs, changing the list entries in place, then writes them.
	 * Returns the next free index: 10 products from 20 get 20..29 and 30 comes back. Null or empty
	 * input returns startIndex without touching the database.
	 */
	private int saveProductsToCategory2(List<ShoppingProduct> proudctList,
			int startIndex, String userId) {
		if ((proudctList == null) || (proudctList.size() == 0)) {
			return startIndex;
		}
		ProductDao pDao = openDao();
		pDao.setExtra(userId);
		Iterator<ShoppingProduct> pIterator = proudctList.iterator();
		while (pIterator.hasNext()) {
			ShoppingProduct pro = pIterator.next();
			pro.setSort(startIndex);
			pro.setCategoryId(getCategoryId());
			pro.setImgUrl(UrlUtils.resolveUrl(pro.getImgUrl()));
			pro.setIconUrl(UrlUtils.resolveUrl(pro.getIconUrl()));
			startIndex++;
		}
		pDao.replaceAll2(proudctList);
		return startIndex;
	}

	protected static void fixIconUrls(List<ShoppingProduct> parmList) {
		if (ListUtils.isEmpty(parmList)) {
			return;
		}
		Iterator<ShoppingProduct> pIterator = parmList.iterator();
		while (pIterator.hasNext()) {
			ShoppingProduct pro = pIterator.next();
			pro.setIconUrl(UrlUtils.resolveUrl(pro.getIconUrl()));
		}
	}

	/**
	 * A favorited product with no positive count is shown with at least 1. Null entries are
	 * skipped.
	 */
	public static void fillFavNum(List<ShoppingProduct> parmList) {
		if (ListUtils.isEmpty(parmList)) {
			return;
		}
		Iterator<ShoppingProduct> pIterator = parmList.iterator();
		while (pIterator.hasNext()) {
			ShoppingProduct pro = pIterator.next();
			if ((pro != null) && (pro.getFavNum() <= 0)
					&& (pro.getFavorite() == 1)) {
				pro.setFavNum(1);
			}
		}
	}

	final protected int saveProducts(List<ShoppingProduct> proudctList,
			int startIndex) {
		return saveProductsToCategory2(proudctList, startIndex, null);
	}

	final protected int saveProductsToCategory(List<ShoppingProduct> parmList,
			int startIndex, String userID) {
		return saveProductsToCategory2(parmList, startIndex, userID);
	}

	final protected int replaceProducts(List<ShoppingProduct> parmList,
			String userID) {
		// The old rows of this category are deleted first, so the new page is stored alone,
		// numbered from 0.
		openDao().deleteByCategory(getCategoryId());
		return saveProductsToCategory2(parmList, 0, userID);
	}

	final protected List<ShoppingProduct> loadMoreFromDb(String userID) {
		ProductDao pDao = openDao();
		pDao.setExtra(userID);
		List<ShoppingProduct> retList = null;
		// The last product in memory is the anchor for the related rows. With no products in
		// memory the result is null.
		if ((this.products != null) && (this.products.size() > 0)) {
			ShoppingProduct localShoppingProduct = (ShoppingProduct) this.products
					.get(-1 + this.products.size());
			retList = pDao.findRelated(getCategoryId(),
					localShoppingProduct);
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("getLoadMoreListFromDb load size = ");
		stringBuilder.append(retList != null ? Integer.valueOf(retList.size()) : null);
		stringBuilder.toString();
		return retList;
	}

	public final void setProductSort(int parmProductSort) {
		this.productSort = parmProductSort;
	}

	protected void applyResult(LoadType parmLoadType,
			List<ShoppingProduct> proudctList) {
		// Unlike the subclasses, a non-paging result replaces the list even when it is null or
		// empty.
		if (parmLoadType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> localObject = getProducts();
			if ((localObject != null) && (proudctList != null)) {
				localObject.addAll(proudctList);
				setProducts(localObject);
			}
		} else {
			setProducts(proudctList);
		}
	}

	protected abstract int getCategoryId();

	public final List<ShoppingProduct> getProducts() {
		return this.products;
	}

	public final int getSortOffset() {
		String str = "";
		str = "getProductSort sort=" + productSort;
		return productSort;
	}

	protected final void setProducts(List<ShoppingProduct> parmList) {
		this.products = parmList;
	}

	/**
	 * Compares at most the first ten entries of both lists position by position, over the fields
	 * below. Only the shorter length is checked, so a 5-item list matching the first 5 of 15
	 * counts as unchanged. With either list empty, the result is true only when the in-memory list
	 * is empty.
	 */
	protected final boolean isChangedFrom(List<ShoppingProduct> parAnotherList) {
		if (!ListUtils.isEmpty(parAnotherList)
				&& !ListUtils.isEmpty(this.products)) {
			List<ShoppingProduct> localList1 = this.products.subList(0,
					Math.min(10, this.products.size()));
			List<ShoppingProduct> localList2 = parAnotherList.subList(0,
					Math.min(10, parAnotherList.size()));
			int i = Math.min(localList1.size(), localList2.size());
			for (int j = 0; j < i; j++) {
				ShoppingProduct localShoppingProduct1 = (ShoppingProduct) localList1
						.get(j);
				ShoppingProduct localShoppingProduct2 = (ShoppingProduct) localList2
						.get(j);
				if ((localShoppingProduct1.getPid() != localShoppingProduct2
						.getPid())
						|| (localShoppingProduct1.getFavorite() != localShoppingProduct2
								.getFavorite())
						|| (localShoppingProduct1.getTitleLevel() != localShoppingProduct2
								.getTitleLevel())
						|| (localShoppingProduct1.getShareCnt() != localShoppingProduct2
								.getShareCnt())
						|| (localShoppingProduct1.getMonthlySales() != localShoppingProduct2
								.getMonthlySales())
						|| (localShoppingProduct1.getShareStatus() != localShoppingProduct2
								.getShareStatus())
						|| (localShoppingProduct1.getShareTime() != localShoppingProduct2
								.getShareTime())
						|| (localShoppingProduct1.getPrice() != localShoppingProduct2
								.getPrice())
						|| (localShoppingProduct1.getPriceDiscount() != localShoppingProduct2
								.getPriceDiscount())
						|| (!Objects.equal(localShoppingProduct1.getUserID(),
								localShoppingProduct2.getUserID()))
						|| (!Objects.equal(
								localShoppingProduct1.getNickname(),
								localShoppingProduct2.getNickname()))
						|| (!Objects.equal(
								localShoppingProduct1.getHeadUrl(),
								localShoppingProduct2.getHeadUrl()))
						|| (!Objects.equal(
								localShoppingProduct1.getUserTitle(),
								localShoppingProduct2.getUserTitle())))
					return true;
			}
			return false;
		}
		return ListUtils.isEmpty(this.products);
	}

	final protected int saveFirstPage(List<ShoppingProduct> paramList) {
		return replaceProducts(paramList, null);
	}

	final protected List<ShoppingProduct> getCachedMore() {
		return loadMoreFromDb(null);
	}
}
