/*
 * Applies PopularHotList results to ShoppingListPresenter's views. A failure goes to the load-more
 * footer for a load-more request, to a full-screen retry when nothing is shown yet, and otherwise
 * to a red remind banner over the existing items. A successful pull-to-refresh or database read
 * creates the waterfall adapter on first data, wiring its scroll listener, padding and click
 * callback, and later replaces its products; load-more appends. Each remind banner is hidden by
 * the shared hideRemindRunnable after 2000 ms, and an empty refresh or database result is routed
 * to onError.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.shopping.list.PopularHotList;
import com.oppo.ubeauty.usercenter.view.product.ProductWaterfallAdapter;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

final class ProductLoadCallback2 implements PopularHotList.PopularHotListener
{
    /**
     * The out class
     */
    final ShoppingListPresenter owner;

    /**
     * Constructor with the owner
     * 
     * @param owner the outer {@link ShoppingListPresenter}
     */
    ProductLoadCallback2(final ShoppingListPresenter owner)
    {
        this.owner = owner;
    }

    public final void onError(LoadType type)
    {
        // Only a load-more failure leaves the list as it is and lets the footer offer
        // tap-to-retry.
        if (type == LoadType.LOAD_MORE)
        {
            owner.listLayout.getLoadMoreHandler().onLoadMoreFinished(R.string.loadmore_failed_click_reload);
        }
        else if (owner.adapter == null || owner.adapter.getCount() <= 0)
        {
            // Nothing is shown yet (no adapter, or zero items): the loading view turns into a
            // retry button wired to RetryClickListener2, which starts a new pull-to-refresh.
            owner.listLayout.showLoading();
            owner.listLayout.getLoadingView().showRetry(owner.retryClickListener);
        }
        else
        {
            owner.remindView.setBackgroundResource(R.color.pull_refresh_remind_red_color);
            owner.remindView.setText(R.string.shopping_load_failed_retry_later);
            owner.remindView.setVisibility(View.VISIBLE);
            // Removing the old callback first keeps one pending hide, so a new message stays for
            // its full 2000 ms instead of going away on an older timer.
            owner.handler.removeCallbacks(owner.hideRemindRunnable);
            owner.handler.postDelayed(owner.hideRemindRunnable, 2000);
            owner.listLayout.getPullListLayout().finishRefresh();
        }
    }

    public final void onLoaded(LoadType type, List<ShoppingProduct> products, boolean hasMoreData)
    {
        switch (type)
        {
        case PULL_TO_REFRESH:
            if (!ListUtils.isEmpty(products))
            {
                // When products are already shown and the loader found the first page unchanged,
                // only the grey no-change notice appears for 2000 ms.
                if (owner.adapter != null && owner.adapter.getCount() > 0 && owner.productLoader.hasNoMore())
                {
                    owner.remindView.setBackgroundResource(R.color.pull_refresh_remind_grey_color);
                    owner.remindView.setText(R.string.shopping_update_nochange);
                    owner.remindView.setVisibility(View.VISIBLE);
                    owner.handler.removeCallbacks(owner.hideRemindRunnable);
                    owner.handler.postDelayed(owner.hideRemindRunnable, 2000);
                    owner.listLayout.getPullListLayout().finishRefresh();
                }
                else
                {
                    if (ListUtils.isEmpty(products))
                    {
                        owner.listLayout.getPullListLayout().finishRefresh();
                    }
                    else
                    {
                        if (owner.adapter == null)
                        {
                            // First data: the adapter is built for the screen width and a scroll
                            // listener tied to it is added; later loads reuse the adapter and skip
                            // this setup.
                            owner.adapter = new ProductWaterfallAdapter(owner.context, products,
                                    DisplayUtils.getScreenWidth(owner.context));
                            owner.scrollHandler = new ScrollStateRefreshListener(owner.adapter);
                            owner.listLayout.getListScrollHandler().addScrollListener(owner.scrollHandler);
                            // 2 dp of side padding converted to pixels for the screen density,
                            // e.g. 4 px at density 2.0.
                            int padding = DisplayUtils.dipToPx(owner.context, 2.0F);
                            owner.listLayout.getContentListView().setPadding(padding, 0, padding, 0);
                            owner.listLayout.getContentListView().setAdapter(owner.adapter);
                            owner.adapter.setItemClickListener(new ProductClickCallback(owner));
                        }
                        else
                        {
                            owner.adapter.refreshProducts(products);
                        }

                        owner.listLayout.getPullListLayout().finishRefresh();
                        // Load more is enabled only when the loader reports more pages.
                        owner.listLayout.getLoadMoreHandler().setLoadMoreEnabled(hasMoreData);
                    }
                }

                // Runs for both the no-change case and the updated case, replacing the loading
                // view with the list.
                owner.listLayout.getLoadingView().stopLoading();
                owner.listLayout.showContent();
            }
            else
            {
                onError(type);
            }

            break;
        // Used when loadData finds no network and calls openDb. Stored products fill the list the
        // same way as a refresh, but the no-change banner is never shown.
        case READ_FROM_DB:
            if (!ListUtils.isEmpty(products))
            {
                if (ListUtils.isEmpty(products))
                {
                    owner.listLayout.getPullListLayout().finishRefresh();
                }
                else
                {
                    if (owner.adapter == null)
                    {
                        owner.adapter = new ProductWaterfallAdapter(owner.context, products,
                                DisplayUtils.getScreenWidth(owner.context));
                        owner.scrollHandler = new ScrollStateRefreshListener(owner.adapter);
                        owner.listLayout.getListScrollHandler().addScrollListener(owner.scrollHandler);
                        int padding = DisplayUtils.dipToPx(owner.context, 2.0F);
                        owner.listLayout.getContentListView().setPadding(padding, 0, padding, 0);
                        owner.listLayout.getContentListView().setAdapter(owner.adapter);
                        owner.adapter.setItemClickListener(new ProductClickCallback(owner));
                    }
                    else
                    {
                        owner.adapter.refreshProducts(products);
                    }
                    owner.listLayout.getPullListLayout().finishRefresh();
                    owner.listLayout.getLoadMoreHandler().setLoadMoreEnabled(hasMoreData);
                }

                owner.listLayout.getLoadingView().stopLoading();
                owner.listLayout.showContent();
            }
            else
            {
                onError(type);
            }
            break;
        case LOAD_MORE:
            // Without an adapter the new page is dropped, but the footer state is still updated.
            if ((owner.adapter != null) && (!ListUtils.isEmpty(products)))
            {
                owner.adapter.appendProducts(products);
            }

            owner.listLayout.getLoadMoreHandler().setLoadMoreEnabled(hasMoreData);

            break;
        }
    }
}
