/*
 * Receives ProductListLoader callbacks for one ShoppingContentView and turns them into changes on
 * the owner's package fields: adapter, loading view, pull layout, load-more footer, category
 * header and remind text. Each callback branches on LoadType. LOAD_MORE touches only the footer
 * and adapter. PULL_TO_REFRESH and READ_FROM_DB may build the category header and the adapter
 * lazily on their first suitable result. Notices shown through remindText are hidden later by a
 * REMIND_HIDE message that ReloadHandler handles. Because every callback changes views directly,
 * the loader has to call back on the UI thread.
 */
package com.oppo.ubeauty.shopping.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.shopping.list.ProductListLoader;
import com.oppo.ubeauty.shopping.view.adapter.ProductGridAdapter;
import com.oppo.ulike.shopping.model.ShoppingCategory;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

/**
 * Applies loader results to ShoppingContentView. onLoaded also calls onFailed when a database
 * read comes back empty.
 */
final class DataObserver implements ProductListLoader.ProductListListener {
    final ShoppingContentView owner;

    DataObserver(ShoppingContentView context) {
        owner = context;
    }

    /**
     * Chooses, per LoadType, between the load-more error footer, the full-screen retry view and a
     * red failure notice. showRemind collects the cases that end with the notice, so the notice is
     * set up in one place below the switch.
     */
    @Override
	public final void onFailed(final LoadType loadType) {
        boolean showRemind = false;
        switch (loadType) {
            case LOAD_MORE:
                // when load more failed, we just inform user by setting “loadmore error” footer view.
                owner.loadMoreHandler.onLoadMoreFinished(R.string.loadmore_failed_click_reload);
                break;
            case PULL_TO_REFRESH:
                // With no adapter or zero items there is no list worth keeping, so the full
                // loading view takes over and offers retry; its click (RetryClickListener3) shows
                // loading again and calls loader.refresh. Otherwise the pull header is closed and
                // the old items stay, under a red notice.
                if (owner.adapter == null || owner.adapter.getCount() <= 0) {
                    owner.showLoading();
                    owner.loadingView.showRetry(owner.retryListener);
                } else {
                    owner.refreshLayout.onRefreshComplete();
                    showRemind = true;
                }
                break;
            // A failed database read always ends on the retry view, whatever the list holds.
            case READ_FROM_DB:
                owner.showLoading();
                owner.loadingView.showRetry(owner.retryListener);
                break;
            // Any other load type only shows the red notice.
            default:
                showRemind = true;
                break;
        }

        if (showRemind) {
            owner.remindText.setBackgroundColor(owner.getResources().
                    getColor(R.color.pull_refresh_remind_red_color));
            owner.remindText.setText(R.string.shopping_update_failed);
            owner.remindText.setVisibility(View.VISIBLE);
            // The notice hides itself 2500 ms later through a REMIND_HIDE message; with no handler
            // it stays visible.
            if (owner.handler != null) {
                owner.handler.sendEmptyMessageDelayed(ShoppingContentView.REMIND_HIDE, 2500);
            }
        }
	}

	/**
	 * isMore tells whether the loader has further pages and drives the load-more footer. unchanged
	 * tells whether a refresh returned the same list, and it only affects the success notice.
	 */
	@Override
	public final void onLoaded(final LoadType loadType, ShoppingCategory category,
			final List<ShoppingProduct> data, boolean unchanged, boolean isMore) {
        switch (loadType) {
            case LOAD_MORE:
                // An empty page with isMore false turns load-more off. With isMore true the footer
                // just finishes its current load and stays enabled, so further scrolling can ask
                // again.
                if (ListUtils.isEmpty(data)) {
                    if (!isMore) {
                        owner.loadMoreHandler.setLoadMoreEnabled(isMore);
                    } else {
                        owner.loadMoreHandler.finishLoad();
                    }
                } else if (owner.adapter != null) {
                    owner.adapter.appendProducts(data);
                    owner.loadMoreHandler.setLoadMoreEnabled(isMore);
                }
                break;
            case PULL_TO_REFRESH:
                // The header is built once, on the first result that carries a category, and added
                // to the list as a header view. Later results only rewrite its image, title and
                // note.
                if (category != null) {
                    if (owner.categoryHeader == null) {
                        owner.categoryHeader = owner.new CategoryHeader();
                        View parent = LayoutInflater.from(owner.context).inflate(
                                R.layout.shop_category_explain_header_layout, owner.listView, false);
                        parent.setOnClickListener(null);
                        owner.listView.addHeaderView(parent);
                        owner.categoryHeader.divider = parent.findViewById(R.id.desc_divider);
                        owner.categoryHeader.image = (DrawableImageView) parent.
                                findViewById(R.id.desc_image);
                        owner.categoryHeader.title = (TextView) parent.findViewById(R.id.desc_title);
                        owner.categoryHeader.content = (TextView) parent.findViewById(R.id.desc_content);
                    }

                    // Each part is set to GONE when its field is empty, so it takes no space. The
                    // image goes through loadCached with a path that ShoppingHelper.getCachePath
                    // builds from the URL and the fixed folder string.
                    String url = category.getImgUrl();
                    if (TextUtils.isEmpty(url)) {
                        owner.categoryHeader.image.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.image.setVisibility(View.VISIBLE);
                        owner.categoryHeader.image.loadCached(url,
                                ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/"), true);
                    }

                    String title = category.getName();
                    if (TextUtils.isEmpty(title)) {
                        owner.categoryHeader.title.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.title.setVisibility(View.VISIBLE);
                        owner.categoryHeader.title.setText(title);
                    }

                    String content = category.getNote();
                    if (TextUtils.isEmpty(content)) {
                        owner.categoryHeader.content.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.content.setVisibility(View.VISIBLE);
                        owner.categoryHeader.content.setText(content);
                    }

                    // The divider shows whenever at least one part is visible. For example, a
                    // category with a name but no image URL and no note gives title VISIBLE, image
                    // and content GONE, and so divider VISIBLE.
                    boolean gone = owner.categoryHeader.image.getVisibility() == View.GONE
                            && owner.categoryHeader.title.getVisibility() == View.GONE
                            && owner.categoryHeader.content.getVisibility() == View.GONE;
                    owner.categoryHeader.divider.setVisibility(gone ? View.GONE : View.VISIBLE);
                }

                // Unlike READ_FROM_DB, a refresh result swaps the loading view for the list even
                // when data is empty.
                owner.loadingView.hideAll();
                owner.loadingView.setVisibility(View.INVISIBLE);
                owner.refreshLayout.setVisibility(View.VISIBLE);
                if (!ListUtils.isEmpty(data)) {
                    // The first non-empty result creates the adapter and wires scrolling.
                    // loadMoreHandler and scrollListener are both registered with scrollHandler,
                    // whose single combined callback is installed on the list. Then 2 dp side
                    // padding is set before the adapter is attached. Later results replace the
                    // products in the existing adapter.
                    if (owner.adapter == null) {
                        owner.adapter = new ProductGridAdapter(owner.context, data,
                                DisplayUtils.getScreenWidth(owner.context));
                        owner.adapter.setProductSelectListener(owner.getWaterFallItemClickListener());
                        owner.scrollHandler.addListener(owner.loadMoreHandler);
                        owner.scrollListener = new ScrollStateRefreshListener(owner.adapter);
                        owner.scrollHandler.addListener(owner.scrollListener);
                        owner.listView.setOnScrollListener(owner.scrollHandler.createScrollCallback());
                        int padding = DisplayUtils.dipToPx(owner.context, 2.0F);
                        owner.listView.setPadding(padding, 0, padding, 0);
                        owner.listView.setAdapter(owner.adapter);
                    } else {
                        owner.adapter.setProducts(data);
                    }
                    owner.refreshLayout.onRefreshComplete();
                    owner.loadMoreHandler.setLoadMoreEnabled(isMore);

                    // The success notice, on the normal background colour, appears only when the
                    // list changed.
                    if (!unchanged) {
                        owner.remindText.setBackgroundColor(owner.getResources().
                                getColor(R.color.pull_refresh_remind_background_color));
                        owner.remindText.setText(R.string.shopping_update_success);
                        owner.remindText.setVisibility(View.VISIBLE);
                        if (owner.handler != null) {
                            owner.handler.sendEmptyMessageDelayed(ShoppingContentView.REMIND_HIDE, 2500);
                        }
                    }
                } else {
                    // An empty refresh closes the pull header and clears the shown items. With the
                    // list now empty, or no adapter yet, the view falls back to the loading view.
                    if (owner.adapter != null) {
                        owner.refreshLayout.onRefreshComplete();
                        owner.adapter.clearProducts();
                    }
                    if (owner.adapter == null || owner.adapter.getCount() <= 0) {
                        owner.showLoading();
                    }
                }
                break;
            // The header handling is the same as for a refresh; the differences follow below it.
            case READ_FROM_DB:
                if (category != null) {
                    if (owner.categoryHeader == null) {
                        owner.categoryHeader = owner.new CategoryHeader();
                        View parent = LayoutInflater.from(owner.context).inflate(
                                R.layout.shop_category_explain_header_layout, owner.listView, false);
                        parent.setOnClickListener(null);
                        owner.listView.addHeaderView(parent);
                        owner.categoryHeader.divider = parent.findViewById(R.id.desc_divider);
                        owner.categoryHeader.image = (DrawableImageView) parent.
                                findViewById(R.id.desc_image);
                        owner.categoryHeader.title = (TextView) parent.findViewById(R.id.desc_title);
                        owner.categoryHeader.content = (TextView) parent.findViewById(R.id.desc_content);
                    }

                    String url = category.getImgUrl();
                    if (TextUtils.isEmpty(url)) {
                        owner.categoryHeader.image.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.image.setVisibility(View.VISIBLE);
                        owner.categoryHeader.image.loadCached(url,
                                ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/"), true);
                    }

                    String title = category.getName();
                    if (TextUtils.isEmpty(title)) {
                        owner.categoryHeader.title.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.title.setVisibility(View.VISIBLE);
                        owner.categoryHeader.title.setText(title);
                    }

                    String content = category.getNote();
                    if (TextUtils.isEmpty(content)) {
                        owner.categoryHeader.content.setVisibility(View.GONE);
                    } else {
                        owner.categoryHeader.content.setVisibility(View.VISIBLE);
                        owner.categoryHeader.content.setText(content);
                    }

                    boolean gone = owner.categoryHeader.image.getVisibility() == View.GONE
                            && owner.categoryHeader.title.getVisibility() == View.GONE
                            && owner.categoryHeader.content.getVisibility() == View.GONE;
                    owner.categoryHeader.divider.setVisibility(gone ? View.GONE : View.VISIBLE);
                }

                // The list replaces the loading view only when the database returned items.
                if (!ListUtils.isEmpty(data)) {
                    owner.loadingView.hideAll();
                    owner.loadingView.setVisibility(View.INVISIBLE);
                    owner.refreshLayout.setVisibility(View.VISIBLE);
                    if (owner.adapter == null) {
                        owner.adapter = new ProductGridAdapter(owner.context, data,
                                DisplayUtils.getScreenWidth(owner.context));
                        owner.adapter.setProductSelectListener(owner.getWaterFallItemClickListener());
                        owner.scrollHandler.addListener(owner.loadMoreHandler);
                        owner.scrollListener = new ScrollStateRefreshListener(owner.adapter);
                        owner.scrollHandler.addListener(owner.scrollListener);
                        owner.listView.setOnScrollListener(owner.scrollHandler.createScrollCallback());
                        int padding = DisplayUtils.dipToPx(owner.context, 2.0F);
                        owner.listView.setPadding(padding, 0, padding, 0);
                        owner.listView.setAdapter(owner.adapter);
                    } else {
                        owner.adapter.setProducts(data);
                    }
                    owner.refreshLayout.onRefreshComplete();
                    // After a database read, load-more is turned on regardless of isMore.
                    owner.loadMoreHandler.setLoadMoreEnabled(true);
                } else {
                    // An empty database read falls back to the READ_FROM_DB branch of
                    // onFailed, which shows the retry view.
                    onFailed(loadType);
                }
                break;
            default:
                break;
        }
	}
}
