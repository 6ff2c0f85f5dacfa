/*
 * Base fragment for product detail pages, with a static factory that picks the concrete subclass
 * from the product's type and comb source. Subclasses record the image URLs they display through
 * addImageUrl or addImageUrls while building their content. When the fragment is destroyed, the
 * collected URLs are removed from ImageCache. The factory sets preview right after construction,
 * so subclasses can read isPreview from their own lifecycle callbacks.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ImageCache;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsDetailFragment extends Fragment {

	/**
	 * 创建相应类型产品的Detail Fragment
	 * 
	 * @param product
	 * @param callback
	 * @param touchListener
	 * @param preview
	 * @return
	 */
	public static AbsDetailFragment create(final ShoppingProduct product,
			final DetailCallback callback,
			final DetailTouchListener touchListener, boolean preview) {
		// Both stay null for a null product, so a null product falls through to
		// ShoppingProductFragment.
		String type = null;
		String subType = null;

		// 设置参数
		if (product != null) {
			type = product.getType();
			subType = product.getCombSrc();
		}

		AbsDetailFragment fragment;
		// Only a "comb" product with comb source "3" gets the wardrobe fragment, while type "comb"
		// with source "1" gives DressDetailFragment. Only these two comb subclasses receive the
		// callback and touch listener; ShoppingProductFragment gets neither.
		if ("comb".equals(type)) {
			if ("3".equals(subType)) {
				DressWardrobeDetailFragment f = new DressWardrobeDetailFragment();
				f.setListeners(callback, touchListener);
				fragment = f;
			} else {
				DressDetailFragment f = new DressDetailFragment();
				f.setListeners(callback, touchListener);
				fragment = f;
			}
		} else {
			fragment = new ShoppingProductFragment();
		}
		fragment.preview = preview;
		return fragment;
	}

	// 监听器
	/**
	 * 产品图片滚动监听
	 */
	public interface DetailTouchListener extends View.OnTouchListener {

	}

	/**
	 * 产品详情事件监听
	 */
	public interface DetailCallback {
	}

	private boolean preview;

	private boolean contentShown = false;

	/**
	 * Created on the first non-empty URL, so it stays null when nothing was added and
	 * releaseImages then does nothing.
	 */
	private List<String> imageUrls = null;

	protected final void showContent() {
		contentShown = true;
	}

	/**
	 * 图片地址添加
	 * 
	 * @param imgUrl
	 */
	protected final void addImageUrl(final String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			if (imageUrls == null) {
				imageUrls = new ArrayList<String>();
			}
			imageUrls.add(imgUrl);
		}
	}

	protected final void addImageUrls(final List<String> imgUrls) {
		if (!ListUtils.isEmpty(imgUrls)) {
			if (imageUrls == null) {
				imageUrls = new ArrayList<String>();
			}
			imageUrls.addAll(imgUrls);
		}
	}

	/**
	 * Returns null here; subclasses that scroll can override it so callers can reach their scroll
	 * view.
	 */
	public ScrollView getScrollView() {
		return null;
	}

	public final boolean isPreview() {
		return preview;
	}

	public final void releaseImages() {
		if (!ListUtils.isEmpty(imageUrls)) {
			ImageCache.removeAll(imageUrls);
			// 日志参数（未输出）
			Object[] logArgs = { "AbsDetailFragment onDestroy BitmapRuntime.requestClear ", imageUrls };
			// Nulling the list makes a second release call a no-op, and the next addImageUrl
			// starts a fresh list.
			imageUrls = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseImages();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the shown flag is reset with the view; the image list lives on until onDestroy.
		contentShown = false;
	}
}
