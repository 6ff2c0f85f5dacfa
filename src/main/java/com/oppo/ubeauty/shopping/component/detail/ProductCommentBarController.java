/*
 * Manages the two comment input bars on a product detail screen inside a shared scroll container:
 * one bar for single products and one for outfit combinations. selectBar picks the bar for each
 * product. Draft text is kept in TextCache per product id or combination id: showDraftFor and
 * restoreDraft load drafts, while hideBars and saveDrafts store them. currentBar, userHelper and
 * activity are package fields read by CommentPublishCallback, which both bars share as their
 * publish listener.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.view.View;
import android.widget.ScrollView;

import com.oppo.ubeauty.basic.view.PublishEditBar;
import com.oppo.ubeauty.dress.view.DressCommentEditBar;
import com.oppo.ubeauty.shopping.list.TextCache;
import com.oppo.ubeauty.shopping.view.ProductCommentEditBar;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.ShoppingProduct;

public final class ProductCommentBarController {

    private final ScrollView scrollView;
    private final ProductCommentEditBar productBar;
    private final DressCommentEditBar combBar;
    /* package */PublishEditBar currentBar;
    /* package */LoginManager userHelper;
    /* package */final AbsProductDetailActivity activity;

    public ProductCommentBarController(final AbsProductDetailActivity context, final ScrollView sView, final ProductCommentEditBar pBar,
            DressCommentEditBar cBar, boolean isFromMyAttend) {

        this.scrollView = sView;
        this.productBar = pBar;
        this.combBar = cBar;
        activity = context;
        this.productBar.setIsFromMyAttend(isFromMyAttend);
        // One callback instance serves both bars, so publishing from either one clears and hides
        // whichever bar is current.
        final PublishEditBar.PublishListener listener = new CommentPublishCallback(this);
        this.productBar.setPublishListener(listener);
        this.combBar.setPublishListener(listener);
        userHelper = new LoginManager(context);
    }

    /**
     * Only the type "comb" selects the combination bar. A null product, a null type or any other
     * value selects the product bar. The selected bar is shown in the container and the other
     * one is gone.
     */
    private void selectBar(final ShoppingProduct product) {

        String type = null;
        if (product != null) {
            type = product.getType();
        }
        if ("comb".equals(type)) {
            currentBar = combBar;
        } else {
            // every type other than "comb" uses the product bar
            if ("product".equals(type)) {
                currentBar = productBar;
            } else {
                currentBar = productBar;
            }
        }
        scrollView.setVisibility(View.VISIBLE);
        // Exactly one of the two bars is left visible.
        productBar.setVisibility(currentBar == productBar ? View.VISIBLE : View.GONE);
        combBar.setVisibility(currentBar == combBar ? View.VISIBLE : View.GONE);
    }

    public final void hideBars() {

        // Acts only while the container is visible, so a repeated call neither hides again nor
        // overwrites the drafts.
        if (scrollView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            scrollView.setVisibility(View.INVISIBLE);

            if (currentBar == productBar) {
                productBar.hideEditBar();
                final TextCache cache = TextCache.getInstance();
                // The draft is stored under the id the bar last received in showDraftFor or
                // restoreDraft.
                cache.putProduct(productBar.getProductId(), productBar.getInputContent());
            } else {
                if (currentBar == combBar) {
                    combBar.hideEditBar();
                    final TextCache cache = TextCache.getInstance();
                    cache.putDress(combBar.getUnderMessageId(), combBar.getInputContent());
                }
            }

            AbsDetailFragment currentFragment = activity.getCurrentPageView();
            // This local shadows the field and refers to the scroll view of the current page, not
            // to the bars' container.
            ScrollView scrollView = null;
            if (currentFragment != null) {
                scrollView = currentFragment.getScrollView();
            }
            View scrollViewChild = null;
            if (scrollView != null) {
                if (scrollView.getChildCount() > 0) {
                    scrollViewChild = scrollView.getChildAt(0);
                }
            }

            if (scrollViewChild != null) {
                // Scrolls the page's first child back by its own offset. For example, a scrollY of
                // 240 gives scrollBy(0, -240).
                int scrollY = -scrollViewChild.getScrollY();
                if (scrollY != 0) {
                    scrollViewChild.scrollBy(0, scrollY);
                }
            }
        }
    }

    public final void showDraftFor(final ShoppingProduct product) {

        if (product != null) {
            selectBar(product);
            // The id is set before the text, so a later hideBars stores the draft under this
            // product's key.
            if (currentBar == productBar) {
                final int productId = product.getPid();
                final TextCache cache = TextCache.getInstance();
                final CharSequence text = cache.getProduct(productId);
                productBar.setProductId(productId);
                productBar.setInputContent(text);
            } else {
                if (currentBar == combBar) {
                    final long oid = product.getCombID();
                    final TextCache cache = TextCache.getInstance();
                    final CharSequence text = cache.getDress(oid);
                    combBar.setUnderMessageId(oid);
                    combBar.setInputContent(text);
                }
            }
        }
    }

    public final void saveDrafts() {

        // Stores the text of both bars, not only the current one, each under the id it last
        // received.
        if (productBar != null) {
            final TextCache cache = TextCache.getInstance();
            cache.putProduct(productBar.getProductId(), productBar.getInputContent());
        }
        if (combBar != null) {
            final TextCache cache = TextCache.getInstance();
            cache.putDress(combBar.getUnderMessageId(), combBar.getInputContent());
        }
    }

    public final void restoreDraft(final ShoppingProduct product) {

        if (product != null) {
            selectBar(product);
            if (currentBar == productBar) {
                final TextCache cache = TextCache.getInstance();
                final CharSequence text = cache.getProduct(product.getPid());
                // The bar is reset only when there is no draft or the draft differs from what is
                // typed, so matching text is left alone. A null draft clears the bar.
                if (text == null || !text.equals(productBar.getInputContent())) {
                    productBar.setProductId(product.getPid());
                    productBar.setInputContent(text);
                    productBar.showDefaultHint();
                }
            } else {
                if (currentBar == combBar) {
                    final TextCache cache = TextCache.getInstance();
                    final CharSequence text = cache.getDress(product.getCombID());
                    if (text == null || !text.equals(combBar.getInputContent())) {
                        combBar.setUnderMessageId(product.getCombID());
                        combBar.setInputContent(text);
                        combBar.showDefaultHint();
                    }
                }
            }
        }
    }

    public final void resetBars() {

        if (productBar != null) {
            productBar.release();
        }
        if (combBar != null) {
            combBar.release();
        }
    }

}
