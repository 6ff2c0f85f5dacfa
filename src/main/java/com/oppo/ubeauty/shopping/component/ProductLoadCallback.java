/*
 * Receives the product loader's results and turns them into list state. Failures depend on the
 * case: a failed next page marks the footer, a failure with items shown flashes a red banner for
 * two seconds, and a failure with an empty list turns the loading view into a retry prompt.
 * Non-empty database reads and refreshes create the adapter on first use, together with scroll
 * listeners, padding, click handling and the back-to-top control; after that they replace the
 * items. Next-page results are appended. The banner is always hidden by the controller's shared
 * runnable.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.res.Resources;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.view.pullview.ScrollStateRefreshListener;
import com.oppo.ubeauty.dress.view.adapter.DressProductWaterFallAdapter;
import com.oppo.ubeauty.shopping.list.FashionBoyList;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.List;

final class ProductLoadCallback implements FashionBoyList.FashionBoyListener {

    final ShoppingListController controller;

    ProductLoadCallback(final ShoppingListController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onError(LoadType type) {
        // A failed next page only changes the footer; the rows already shown stay untouched.
        if (type == LoadType.LOAD_MORE) {
            controller.listLayout.getLoadMoreHandler().showFailed(R.string.loadmore_failed_click_reload);
        } else if (controller.adapter != null && controller.adapter.getCount() > 0) {
            Resources resource = controller.context.getResources();
            //已有数据时加载失败，给出提示
            controller.remindView.setBackgroundColor(resource.getColor(R.color.pull_refresh_remind_red_color));
            controller.remindView.setText(R.string.shopping_load_failed_retry_later);
            controller.remindView.setVisibility(View.VISIBLE);
            // Removing before posting restarts the two-second timer, so an older post cannot hide
            // a banner that was just shown again.
            controller.handler.removeCallbacks(controller.hideRemindRunnable);
            controller.handler.postDelayed(controller.hideRemindRunnable, 2000L);
            // The pull header must be closed here, since no success callback follows this failure.
            controller.listLayout.getPullListLayout().onRefreshComplete();
        } else {
            //如果第一次加载就失败了，需要显示错误处理视图，进行重试
            controller.listLayout.showLoading();
            // The retry click starts the loading animation and a fresh pull-to-refresh.
            controller.listLayout.getLoadingView().showRetry(controller.retryClickListener);
        }
    }

    @Override
    public final void onLoaded(LoadType type, List<ShoppingProduct> datas, int count, boolean hasMore) {
        switch (type) {
            case READ_FROM_DB:
                // An empty database read is treated as a failure and goes through onError. That
                // picks the banner when items are already shown and the retry view when the list
                // is empty.
                if (ListUtils.isEmpty(datas)) {
                    onError(type);
                } else {

                    // The adapter is created by whichever non-empty result arrives first, database
                    // or refresh; the refresh branch repeats this same wiring.
                    if (controller.adapter == null) {
                        controller.adapter = new DressProductWaterFallAdapter(controller.context, datas,
                                DisplayUtils.getScreenWidth(controller.context));
                        // The scroll listener and the back-to-top control both need the adapter.
                        // They are attached only once it exists, and the back-to-top control,
                        // created with a null adapter, receives it below.
                        controller.scrollListener = new ScrollStateRefreshListener(controller.adapter);
                        controller.listLayout.getListScrollHandler().addScrollListener(controller.scrollListener);
                        controller.listLayout.getListScrollHandler().addScrollListener(controller.backToTopHandler);

                        // 2 dp of side padding, converted to pixels for the screen density.
                        int diff = DisplayUtils.dipToPx(controller.context, 2.0f);
                        controller.listLayout.setPadding(diff, 0, diff, 0);

                        controller.listLayout.getContentListView().setAdapter(controller.adapter);
                        controller.adapter.setClickListener(new ProductClickListener(controller));
                        controller.backToTopHandler.setAdapter(controller.adapter);
                    } else {
                        controller.adapter.setItems(datas);
                    }
                    controller.listLayout.getPullListLayout().onRefreshComplete();

                    // The footer learns whether more pages exist, so it stops offering load-more
                    // at the end.
                    controller.listLayout.getLoadMoreHandler().setHasMore(hasMore);
                    //已加载的本地数据展现
                    controller.listLayout.getLoadingView().stopLoading();
                    controller.listLayout.showContent();
                }
                break;
            case PULL_TO_REFRESH:
                if (!ListUtils.isEmpty(datas)) {
                    // hasFormerData tells a refresh of an already filled list apart from the first
                    // fill.
                    boolean hasFormerData = (controller.adapter != null && controller.adapter.getCount() > 0);
                    // count is the number of new items. For example, count 0 with 20 items on
                    // screen only closes the header and leaves the list and banner unchanged.
                    if (count <= 0 && hasFormerData) {
                        //无刷新数据则不给提示也不更新视图
                        controller.listLayout.getPullListLayout().onRefreshComplete();
                    } else {

                        // For example, count 5 with items on screen shows the update-success text
                        // formatted with "5" and hides it after two seconds. The first fill shows
                        // no banner.
                        if (hasFormerData && count > 0) {
                            Resources resource1 = controller.context.getResources();
                            //更新数据不为空，给出提示
                            controller.remindView.setBackgroundColor(resource1.getColor(R.color.pull_refresh_remind_background_color));
                            controller.remindView.setText(controller.context.getResources()
                                    .getString(R.string.shopping_dress_update_success_format, String.valueOf(count)));
                            controller.remindView.setVisibility(View.VISIBLE);
                            controller.handler.removeCallbacks(controller.hideRemindRunnable);
                            controller.handler.postDelayed(controller.hideRemindRunnable, 2000L);
                        }

                        if (ListUtils.isEmpty(datas)) {
                            controller.listLayout.getPullListLayout().onRefreshComplete();
                        } else {

                            if (controller.adapter == null) {
                                controller.adapter = new DressProductWaterFallAdapter(controller.context, datas,
                                        DisplayUtils.getScreenWidth(controller.context));
                                controller.scrollListener = new ScrollStateRefreshListener(controller.adapter);
                                controller.listLayout.getListScrollHandler().addScrollListener(controller.scrollListener);
                                controller.listLayout.getListScrollHandler().addScrollListener(controller.backToTopHandler);

                                int diff1 = DisplayUtils.dipToPx(controller.context, 2.0f);
                                controller.listLayout.setPadding(diff1, 0, diff1, 0);

                                controller.listLayout.getContentListView().setAdapter(controller.adapter);
                                controller.adapter.setClickListener(new ProductClickListener(controller));
                                controller.backToTopHandler.setAdapter(controller.adapter);
                            } else {
                                controller.adapter.setItems(datas);
                            }
                            controller.listLayout.getPullListLayout().onRefreshComplete();

                            controller.listLayout.getLoadMoreHandler().setHasMore(hasMore);
                        }
                    }

                    // This runs for both the silent and the updated refresh path, so the loading
                    // view is cleared whenever a refresh brings data.
                    controller.listLayout.getLoadingView().stopLoading();
                    controller.listLayout.showContent();
                } else {
                    // An empty refresh result is handled by onError in the same way as a failed
                    // request.
                    onError(type);
                }
                break;
            case LOAD_MORE:
                // Items are appended only to an existing adapter. A page that arrives before any
                // adapter exists is dropped, but the footer's has-more state is still updated.
                if (controller.adapter != null && !ListUtils.isEmpty(datas)) {
                    controller.adapter.appendItems(datas);
                }
                controller.listLayout.getLoadMoreHandler().setHasMore(hasMore);
                break;
            default:
                break;
        }
    }
}
