/*
 * Holds one category's in-memory product list and the next sort index, and stores products in the
 * local database under the subclass's category id. Subclasses call saveFirstPage to replace the
 * category's rows and saveProducts for later pages. Both number products consecutively and return
 * the index after the last one, which callers pass to setProductSort and read back through
 * getSortOffset. getCachedMore reads back the rows that follow the last in-memory product. Helpers
 * also adjust product fields and check whether the first ten items changed.
 */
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

public abstract class ProductListBase {
	protected Context context;
	/**
	 * Null until first set; getProducts returns this same instance, and load-more appends to it in
	 * place.
	 */
	private List<ShoppingProduct> products;
	private int productSort = 0;

	public ProductListBase(Context context) {
		this.context = context;
	}

	/**
	 * A new DAO is created on each call, with the user filter reset before any extra value is set.
	 */
	private ProductDao openDao() {
		ProductDao productDao = new ProductDao(
				this.context);
		productDao.resetUserFilter();
		return productDao;
	}

	/**
	 * Sets each product's sort, category and resolved image and icon URLs, then writes them all in
	 * one replaceAll2 call. A null or empty list skips the database and returns startIndex
	 * unchanged. For example, startIndex 5 with 3 products gives sorts 5, 6 and 7 and returns 8.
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

	protected static void fixIconUrls(List<ShoppingProduct> productList) {
		if (ListUtils.isEmpty(productList)) {
			return;
		}
		Iterator<ShoppingProduct> pIterator = productList.iterator();
		while (pIterator.hasNext()) {
			ShoppingProduct pro = pIterator.next();
			pro.setIconUrl(UrlUtils.resolveUrl(pro.getIconUrl()));
		}
	}

	/**
	 * Raises a favorited product's non-positive count to 1; null entries are skipped.
	 */
	public static void fillFavNum(List<ShoppingProduct> productList) {
		if (ListUtils.isEmpty(productList)) {
			return;
		}
		Iterator<ShoppingProduct> pIterator = productList.iterator();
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

	final protected int saveProductsToCategory(List<ShoppingProduct> productList,
			int startIndex, String userID) {
		return saveProductsToCategory2(productList, startIndex, userID);
	}

	/**
	 * Deletes every row of the category before numbering from 0. With an empty list the category
	 * is left empty and 0 is returned.
	 */
	final protected int replaceProducts(List<ShoppingProduct> productList,
			String userID) {
		openDao().deleteByCategory(getCategoryId());
		return saveProductsToCategory2(productList, 0, userID);
	}

	/**
	 * Returns null when the in-memory list is null or empty; otherwise the last in-memory product
	 * is the anchor for the lookup.
	 */
	final protected List<ShoppingProduct> loadMoreFromDb(String userID) {
		ProductDao pDao = openDao();
		pDao.setExtra(userID);
		List<ShoppingProduct> retList = null;
		if ((this.products != null) && (this.products.size() > 0)) {
			ShoppingProduct lastProduct = this.products
					.get(-1 + this.products.size());
			retList = pDao.findRelated(getCategoryId(),
					lastProduct);
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("getLoadMoreListFromDb load size = ");
		stringBuilder.append(retList != null ? Integer.valueOf(retList.size()) : null);
		stringBuilder.toString();
		return retList;
	}

	public final void setProductSort(int productSort) {
		this.productSort = productSort;
	}

	/**
	 * Unlike the subclass overrides, a non-load-more result replaces the list even when it is
	 * null.
	 */
	protected void applyResult(LoadType loadType,
			List<ShoppingProduct> proudctList) {
		if (loadType == LoadType.LOAD_MORE) {
			List<ShoppingProduct> currentProducts = getProducts();
			if ((currentProducts != null) && (proudctList != null)) {
				currentProducts.addAll(proudctList);
				setProducts(currentProducts);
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
		String message = "";
		message = "getProductSort sort=" + productSort;
		return productSort;
	}

	protected final void setProducts(List<ShoppingProduct> products) {
		this.products = products;
	}

	/**
	 * Compares up to the first ten pairs position by position; Objects.equal treats two null
	 * strings as equal. Items beyond the shorter head are ignored, so an own list of 3 that
	 * matches the first 3 of another list gives false. If either list is empty, the result is true
	 * exactly when the own list is empty.
	 */
	protected final boolean isChangedFrom(List<ShoppingProduct> otherList) {
		if (!ListUtils.isEmpty(otherList)
				&& !ListUtils.isEmpty(this.products)) {
			List<ShoppingProduct> ownHead = this.products.subList(0,
					Math.min(10, this.products.size()));
			List<ShoppingProduct> otherHead = otherList.subList(0,
					Math.min(10, otherList.size()));
			int count = Math.min(ownHead.size(), otherHead.size());
			for (int j = 0; j < count; j++) {
				ShoppingProduct own = ownHead
						.get(j);
				ShoppingProduct other = otherHead
						.get(j);
				if ((own.getPid() != other
						.getPid())
						|| (own.getFavorite() != other
								.getFavorite())
						|| (own.getTitleLevel() != other
								.getTitleLevel())
						|| (own.getShareCnt() != other
								.getShareCnt())
						|| (own.getMonthlySales() != other
								.getMonthlySales())
						|| (own.getShareStatus() != other
								.getShareStatus())
						|| (own.getShareTime() != other
								.getShareTime())
						|| (own.getPrice() != other
								.getPrice())
						|| (own.getPriceDiscount() != other
								.getPriceDiscount())
						|| (!Objects.equal(own.getUserID(),
								other.getUserID()))
						|| (!Objects.equal(
								own.getNickname(),
								other.getNickname()))
						|| (!Objects.equal(
								own.getHeadUrl(),
								other.getHeadUrl()))
						|| (!Objects.equal(
								own.getUserTitle(),
								other.getUserTitle())))
					return true;
			}
			return false;
		}
		return ListUtils.isEmpty(this.products);
	}

	final protected int saveFirstPage(List<ShoppingProduct> productList) {
		return replaceProducts(productList, null);
	}

	/**
	 * Passes a null user id, so the lookup uses no user extra.
	 */
	final protected List<ShoppingProduct> getCachedMore() {
		return loadMoreFromDb(null);
	}
}
