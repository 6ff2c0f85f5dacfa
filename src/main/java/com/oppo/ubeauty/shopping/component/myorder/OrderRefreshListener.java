/*
 * Applies loader results to the presenter's views. It updates the load-more footer, hides loading
 * indicators, and replaces or appends the order list depending on whether the load was a
 * pull-to-refresh or a load-more. It reads the presenter's fields directly.
 */
package com.oppo.ubeauty.shopping.component.myorder;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.LoadType;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ulike.shopping.model.OrderDetail;

import java.util.List;

final class OrderRefreshListener implements OrderListLoader.OrderLoadListener {

    final MyOrderListPresenter fragment;

    OrderRefreshListener(MyOrderListPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOrderRefreshFailed(LoadType refreshType) {
        Object[] objArr = new Object[1];
        objArr[0] = "onOrderRefreshFailed refreshType : " + refreshType + " , mAdapter.getCount() : "
                + (fragment.adapter == null ? -1 : fragment.adapter.getCount());
        // A failed load-more puts the footer into its failed, clickable state and clears the
        // controller's loading flag.
        if (refreshType == LoadType.LOAD_MORE) {
            fragment.loadMoreController.resetFooter();
        }
        if (refreshType == LoadType.PULL_TO_REFRESH) {
            // A failed refresh always ends the pull indicator; the retry view appears only when
            // the adapter is missing or holds no items.
            if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
                fragment.refreshLayout.onRefreshComplete();
            } else {
                fragment.refreshLayout.onRefreshComplete();
                fragment.loadingView.showRetry(fragment.createRetryListener());
            }
        }
    }

    @Override
    public final void onOrderRefreshComplete(List<OrderDetail> result, boolean isDifferent,
            boolean hasMore, LoadType refreshType) {
        Object[] objArr = new Object[1];
        objArr[0] = "onOrderRefreshComplete refreshType : " + refreshType + " , change : " + isDifferent
                + " , hasMore : " + hasMore;
        // hasMore is passed on first, which also clears the controller's loading flag.
        if (fragment.loadMoreController != null) {
            fragment.loadMoreController.setHasMore(hasMore);
        }
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
        }
        MyOrderListPresenter.hideLoadingView(fragment);

        if (refreshType == LoadType.PULL_TO_REFRESH) {
            // A refresh with orders replaces the list, and an empty one clears it.
            if (!ListUtils.isEmpty(result)) {
                MyOrderListPresenter.updateOrderList(fragment, result);
            } else { //如果刷新结果是空的话
                if (fragment.adapter != null) {
                    fragment.refreshLayout.onRefreshComplete();
                    fragment.adapter.clear();
                }
                //如果列表本身就是空的，则显示空订单提示
                if (fragment.adapter == null || fragment.adapter.getCount() <= 0) {
                    fragment.emptyView.showEmpty(R.string.my_order_empty);
                    //否则不做任何提示
                }
            }
        } else {
            // Load-more results are appended with hasMore passed along, even when the result is
            // empty.
            MyOrderListPresenter.appendOrderList(fragment, result, hasMore);
        }
    }

}
