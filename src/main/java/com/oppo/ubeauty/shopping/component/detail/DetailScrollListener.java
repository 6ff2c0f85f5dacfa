/*
 * Loads a product's extra pictures once the user scrolls near the picture view and sends a
 * statistics event; the fragment's picturesShown flag limits this to once per fragment life.
 */
package com.oppo.ubeauty.shopping.component.detail;

import com.oppo.ubeauty.basic.common.StatisticsUtil;

final class DetailScrollListener implements DetailScrollView.ScrollViewListener {
    final ShoppingProductFragment fragment;

    DetailScrollListener(ShoppingProductFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fires once scrollY passes pictureView top minus scroll view height minus the tip layout
     * height: top 2000, height 1200 and tip 100 give 700. picturesShown is set even when morePics
     * isn't 1.
     */
    @Override
    public final void onScrolled() {
        // 列表滚动监听，决定是否显示图片
        if (fragment.viewHolder != null
                && fragment.scrollView != null
                && fragment.viewHolder.pictureView != null
                && !fragment.picturesShown
                && fragment.viewHolder.pictureView.getTop() > 0
                && fragment.product != null
                && fragment.product.getShareStatus() == 0
                && fragment.viewHolder.pictureView.getTop() - fragment.scrollView.getHeight() - fragment.viewHolder.imageDetailLayout.getHeight()
                        + (0) < fragment.scrollView.getScrollY()) {
            fragment.picturesShown = true;
            // 统计相关
            if (fragment.product.getMorePics() == 1) {
                StatisticsUtil.sendEvent(fragment.getActivity(), "look_detail_image");
                fragment.viewHolder.pictureView.updateImages();
            }
        }
    }

}
