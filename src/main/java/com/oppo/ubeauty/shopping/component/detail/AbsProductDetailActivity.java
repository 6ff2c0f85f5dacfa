/*
 * Base screen for a pager of product detail pages. It shows a loading dialog, reads the launch
 * extras and builds the pager adapter from restored or given products. It keeps the bottom
 * operation bar, comment drafts and view statistics in step with the selected page. onCreate posts
 * message 1 with the saved bundle to the handler, and setProducts dismisses the loading dialog
 * once products are set. Subclasses supply the category, the restored state, the hooks
 * shouldFinishOnLoadFail, shouldInterceptAction and finishOrGoBack, and other handler messages
 * through handleMessage; paused silences toasts while the screen is in the background.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import color.support.v4.view.ViewPager;
import color.support.v7.app.ActionBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatRecord;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseFragmentActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.view.ActionBarCartCustomView;
import com.oppo.ubeauty.basic.view.MessageLoadingDialog;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.dress.view.DressCommentEditBar;
import com.oppo.ubeauty.shopping.component.ViewStatTracker;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;
import com.oppo.ubeauty.shopping.list.FavoriteToggler;
import com.oppo.ubeauty.shopping.list.ProductFavoriteToggler;
import com.oppo.ubeauty.shopping.view.ProductCommentEditBar;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.ShoppingProduct;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsProductDetailActivity extends BaseFragmentActivity {
    FavoriteToggler.FavoriteListener cartListener = new FavCallback(this);
    ProductCommentBarController commentController;
    protected boolean dataLoaded;
    public int enterFrom = 0;
    FavoriteToggler favoriteToggler;
    /**
     * Index of the selected page; it stays -2 until setProducts gets a non-negative first position
     * or a page is selected.
     */
    private int currentIndex = -2;
    private ActionBarCartCustomView cartView;
    private LoginManager userCenterHelper;
    public DetailBottomOperBar bottomBar;
    public boolean forceRefresh = false;
    protected final Handler handler = new DetailHandler(this);
    public MessageLoadingDialog loadingDialog;
    private final int MSG_INIT = 1;
    protected final int MSG_LOAD_MORE = 2;
    protected final int MSG_END = 3;
    StatRecord statTimer;
    protected boolean statisticsEnabled;
    /**
     * volatile because LoadMoreThread reads it through showErrorToast.
     */
    protected volatile boolean paused;
    ProductFavoriteToggler productFavoriteToggler;
    protected int productId;
    protected String productSource;
    protected ViewPager pager;
    public ProductDetailPagerAdapter pagerAdapter;
    ProductFavoriteToggler.ProductFavoriteListener requestListener = new ProductFavoriteListener(this);
    protected boolean restoredFromState;
    protected ToastHelper toastHelper;

    protected abstract int getCategoryId();

    private void reportEvent(int pid, String src) {
        if (this.statisticsEnabled) {
            String pageId = getStatisticsPageId();
            // Reports only with statistics on, a page id, a product id other than -1 and a
            // non-null source.
            if (!(pageId == null || pid == -1 || src == null)) {
                StatisticsTracker.trackProductAction(this, pageId, pid, src);
            }
        }
    }

    // Reads the intent extras, binds the views and shows either the restored or the requested products.
    static void initDetail(AbsProductDetailActivity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        // Without an intent, statistics are off, the ids are -1 and the source falls back to a
        // fixed string.
        if (intent == null) {
            activity.statisticsEnabled = false;
            activity.enterFrom = -1;
            activity.productId = -1;
            activity.productSource = "taobao";
        } else {
            activity.statisticsEnabled = intent.getBooleanExtra("key_need_statistics", false);
            activity.enterFrom = intent.getIntExtra("key_enter_from", -1);
            activity.productId = intent.getIntExtra("key_product_id", -1);
            activity.productSource = intent.getStringExtra("key_product_src");
        }
        activity.bottomBar = (DetailBottomOperBar) activity.findViewById(R.id.btn_bar);
        activity.pager = (ViewPager) activity.findViewById(R.id.viewpager);
        activity.toastHelper = new ToastHelper(activity);
        ProductCommentEditBar productBar = (ProductCommentEditBar) activity.findViewById(R.id.publish_product_editbar);
        DressCommentEditBar dressBar = (DressCommentEditBar) activity.findViewById(R.id.publish_dress_editbar);
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.publish_scrollview);
        activity.commentController = new ProductCommentBarController(activity, scrollView, productBar, dressBar, activity.enterFrom == 7);
        activity.bottomBar.setFavAndBuyClkLsn(new FavOneClickListener(activity), new BuyClickListener(activity));
        activity.bottomBar.setDressFavClkLsn(new CollectClickListener(activity));
        activity.bottomBar.setAddCartClkLsn(new AddCartClickListener(activity));
        // restorePageState decides which cached state, if any, is used. With one, the saved page
        // index (type) becomes the first position and enterFrom the second.
        ProductDetailCache.CachedDetail cache = activity.restorePageState(savedInstanceState);
        if (cache != null) {
            activity.restoredFromState = cache.loading;
            activity.restoreProducts(cache, cache.products, cache.type, activity.enterFrom);
            // For a restored page, the view stat is added here only when it is page 0.
            if (cache.product != null && cache.type == 0) {
                ViewStatTracker.getInstance(activity.getApplicationContext()).addToStat(cache.product.getPid(), cache.product.getCombID());
            }
            ShoppingProduct product = activity.getCurrentProduct();
            if (activity.statisticsEnabled) {
                if (activity.statTimer == null) {
                    activity.statTimer = new StatRecord();
                }
                if (product != null) {
                    activity.recordViewStart(0, product);
                }
            }
            if (product != null) {
                activity.reportEvent(product.getPid(), product.getSrc());
            }
        } else {
            // With no cached state, a subclass may end the screen, which skips finishOrGoBack.
            // Otherwise it may claim the launch, which is then reported with the intent's id and
            // source.
            if (activity.shouldFinishOnLoadFail()) {
                activity.finish();
                return;
            }
            if (activity.shouldInterceptAction(activity.enterFrom, activity.productId, activity.productSource)) {
                activity.reportEvent(activity.productId, activity.productSource);
            }
        }
        activity.finishOrGoBack();
    }

    static void trackFavoriteClick(AbsProductDetailActivity activity, ShoppingProduct product) {
        // A product already favourited (1) counts as a cancel; anything else, including null,
        // counts as a new favourite and sends two events.
        if (product != null && product.getFavorite() == 1) {
            StatisticsUtil.sendEvent(activity, "shop_detail_cancel_fav");
        } else {
            StatisticsUtil.sendEvent(activity, "shop_fav_tolal");
            StatisticsUtil.sendEvent(activity, "shop_detail_fav_product");
        }
    }

    static void refreshBottomBar(AbsProductDetailActivity activity, ShoppingProduct product, boolean shareResult) {
        activity.updateBottomBar(product, shareResult);
    }

    private void updateBottomBar(ShoppingProduct product, boolean shareResult) {
        String type;
        boolean hide;
        boolean isFav = false;
        if (product != null) {
            isFav = product.getFavorite() == 1;
            type = product.getType();
        } else {
            type = null;
        }
        // The share part of the bar is hidden unless there is a product with non-zero share status
        // and the entry point is 7, 6 or 10. A launch from the cart list (29) always hides it.
        if (product == null || product.getShareStatus() == 0 || !(this.enterFrom == 7 || this.enterFrom == 6 || this.enterFrom == 10)) {
            hide = true;
        } else {
            hide = false;
        }
        if (this.bottomBar != null) {
            this.bottomBar.updateFavState(product, type, isFav, hide, shareResult);
        }
    }

    final void recordViewStart(int position, ShoppingProduct product) {
        // Acts only when a timer exists and the page changed. The previous page's time is reported
        // first; then the timer stores the new position, the product id in pageSize and the source
        // in pageKey, and restarts.
        if (this.statTimer != null && this.statTimer.pageCount != position) {
            reportPageDuration();
            this.statTimer.pageCount = position;
            this.statTimer.pageSize = product.getPid();
            this.statTimer.pageKey = product.getSrc();
            this.statTimer.lastTime = System.currentTimeMillis();
        }
    }

    private void refreshCartBadge(boolean refreshCart) {
        this.userCenterHelper.loginWithListener(new LoginCallback(this, refreshCart));
    }

    static void refreshCartAfterLogin(AbsProductDetailActivity activity) {
        activity.refreshCartBadge(true);
    }

    private void reportPageDuration() {
        long passed;
        // Reports only when more than 1000 ms have passed, so a page shown for 800 ms isn't
        // recorded. It sends action 14 with the stored id and source.
        if (this.statTimer != null && (passed = System.currentTimeMillis() - this.statTimer.lastTime) > 1000) {
            StatisticsTracker.trackProductActionIfPath(this, getStatisticsPageId(), "14", this.statTimer.pageSize, this.statTimer.pageKey);
        }
    }

    static void openCartList(AbsProductDetailActivity activity) {
        StatisticsUtil.sendEvent(activity, "from_product_detail_to_cartlist");
        // When logged out, it warns and starts the login flow with no cart-refresh flag; when
        // logged in, it opens the cart list.
        if (!activity.isLoggedIn()) {
            activity.showMessage(R.string.warning_of_not_login);
            activity.refreshCartBadge(false);
        } else {
            activity.startActivity(new Intent(activity, ShoppingCartListActivity.class));
        }
    }

    final boolean isLoggedIn() {
        // A stored user id counts as logged in.
        return new UserDao(this).getId() != null;
    }

    final ShoppingProduct getCurrentProduct() {
        if (this.pagerAdapter == null || this.pager == null) {
            return null;
        }
        return this.pagerAdapter.getProduct(this.pager.getCurrentItem());
    }

    protected abstract ProductDetailCache.CachedDetail restorePageState(Bundle bundle);

    public final void showSingleProduct(int pos, ShoppingProduct product) {
        List<ShoppingProduct> products = null;
        // A null product gives a null list, which still builds an adapter and dismisses the
        // loading dialog.
        if (product != null) {
            products = new ArrayList<>();
            products.add(product);
        }
        setProducts(products, 0, pos);
    }

    protected void handleMessage(Message msg) {
    }

    protected void restoreProducts(ProductDetailCache.CachedDetail cached, List<ShoppingProduct> products, int firstPos, int secondPos) {
        setProducts(products, firstPos, secondPos);
    }

    public final void setProducts(List<ShoppingProduct> products, int firstPos, int secondPos) {
        // A negative first position leaves currentIndex unchanged.
        if (firstPos >= 0) {
            this.currentIndex = firstPos;
        }
        // Each call builds a new adapter and listeners, replacing the previous ones on the pager.
        this.pagerAdapter = new ProductDetailPagerAdapter(this, products, secondPos, firstPos);
        this.pagerAdapter.setListeners(new ActivityListenerAdapter(this), new ProductTouchListener(this));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new PageChangeListener(this));
        // The first page's draft and bottom bar are set up only when firstPos is a valid index; 0
        // is View.VISIBLE.
        if (products != null && products.size() > firstPos && firstPos >= 0) {
            this.pager.setCurrentItem(firstPos);
            ShoppingProduct first = products.get(firstPos);
            ProductCommentBarController productCommentBarController = this.commentController;
            int i = this.enterFrom;
            productCommentBarController.showDraftFor(first);
            this.bottomBar.setVisibility(0);
            DetailBottomOperBar detailBottomOperBar = this.bottomBar;
            detailBottomOperBar.setElementsByType(first);
            updateBottomBar(first, true);
        }
        // The loading dialog from onCreate is dismissed whatever the list held.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override // com.oppo.ubeauty.basic.component.BaseFragmentActivity
    protected final boolean isFinishOnBack() {
        return true;
    }

    protected boolean shouldInterceptAction(int from, int pid, String src) {
        return false;
    }

    protected boolean shouldShowMenu() {
        return false;
    }

    protected void finishOrGoBack() {
        StatisticsUtil.sendEvent(this, "enter_shopping_detail");
    }

    public final void setupActionBarCart(boolean cancelRequest) {
        try {
            ActionBar bar = getSupportActionBar();
            // An existing custom view is reattached; otherwise a new one is created and attached
            // with the second argument true. Any exception, such as one from a missing action bar,
            // is printed and ignored.
            this.cartView = (ActionBarCartCustomView) bar.getCustomView();
            if (this.cartView == null) {
                this.cartView = new ActionBarCartCustomView(this);
                this.cartView.attachToActionBarWithRefresh(bar, true, cancelRequest, createCartClickListener());
                return;
            }
            this.cartView.attachToActionBarWithRefresh(bar, false, cancelRequest, createCartClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener createCartClickListener() {
        return new ReloadClickListener(this);
    }

    protected void onPageSelected(int newPosition) {
        // For each selected page: records the index, adds the view stat, restores that product's
        // draft, refreshes the bottom bar and, with statistics on, restarts the page timer.
        this.currentIndex = newPosition;
        ShoppingProduct product = getCurrentProduct();
        if (product != null) {
            ViewStatTracker.getInstance(getApplicationContext()).addToStat(product.getPid(), product.getCombID());
            this.commentController.restoreDraft(product);
            this.bottomBar.setVisibility(0);
            this.bottomBar.setElementsByType(product);
            updateBottomBar(product, true);
            if (this.statisticsEnabled) {
                recordViewStart(newPosition, product);
            }
        }
    }

    protected String getStatisticsPageId() {
        return "P005";
    }

    protected final void showErrorToast(int res) {
        // Posts the toast through the handler, so it can be called from a background thread such
        // as LoadMoreThread. All three toast helpers stay silent while paused.
        if (this.toastHelper != null && this.handler != null && !this.paused) {
            this.toastHelper.showOnHandler(res, this.handler);
        }
    }

    protected final void showToast(int res) {
        if (this.toastHelper != null && !this.paused) {
            this.toastHelper.showResourceNow(res);
        }
    }

    public final void showMessage(int res) {
        if (this.toastHelper != null && !this.paused) {
            this.toastHelper.showResource(res);
        }
    }

    @Override
    public void finish() {
        // Drafts are saved and the current product fragment is notified before the activity
        // finishes.
        if (this.commentController != null) {
            this.commentController.saveDrafts();
        }
        if (!(this.pager == null || this.pagerAdapter == null)) {
            int currentPage = this.pager.getCurrentItem();
            AbsDetailFragment fragment = this.pagerAdapter.getFragment(currentPage);
            if (fragment instanceof ShoppingProductFragment) {
                ((ShoppingProductFragment) fragment).onActivityFinish();
            }
        }
        super.finish();
    }

    protected boolean shouldFinishOnLoadFail() {
        return false;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    protected final boolean isNotFromCart() {
        // True for every entry point except 4.
        return this.enterFrom != 4;
    }

    public final AbsDetailFragment getCurrentPageView() {
        if (this.pagerAdapter == null || this.pager == null) {
            return null;
        }
        return this.pagerAdapter.getFragment(this.pager.getCurrentItem());
    }

    @Override // com.oppo.ubeauty.basic.component.BaseFragmentActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_mix_product_detail_activity);
        setTitle(R.string.shopping_product_detail);
        this.loadingDialog = new MessageLoadingDialog(this);
        // Stays up until setProducts or onDestroy dismisses it.
        this.loadingDialog.show();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = savedInstanceState;
        // Message 1 carries the saved bundle. A fresh start waits 300 ms; a restore posts it at
        // once.
        this.handler.sendMessageDelayed(msg, savedInstanceState == null ? 300L : 0L);
        this.userCenterHelper = new LoginManager(this);
    }

    @Override // com.oppo.ubeauty.basic.component.BaseFragmentActivity
    protected void onDestroy() {
        if (this.handler != null) {
            // Removes a pending message 1 so that it can't run after teardown.
            this.handler.removeMessages(1);
        }
        if (this.pager != null) {
            this.pager.removeAllViews();
        }
        if (this.commentController != null) {
            this.commentController.resetBars();
        }
        if (this.pagerAdapter != null) {
            ProductDetailPagerAdapter.onReset();
        }
        if (this.toastHelper != null) {
            this.toastHelper.cancel();
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (this.statisticsEnabled) {
            // The last page's viewing time is reported on destroy.
            reportPageDuration();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While true, toasts are skipped, and pages loaded by the fixed-list subclass don't
        // auto-advance.
        this.paused = true;
        if (this.cartView != null) {
            this.cartView.stopCartQuery();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Each resume checks the login token and refreshes the cart count.
        this.userCenterHelper.checkAndSyncToken();
        if (this.cartView != null) {
            this.cartView.refreshCartCount();
        }
    }
}
