/*
 * Product detail screen used as a compatibility entry point. For entry codes 8, 11, 26, 28 and 29
 * it takes over the default action and requests the detail through its own ProductDetailLoader,
 * tagged with a source string. Other entries are left to the base class. On finishing it starts a
 * follow-up screen: either the category page named in the launching intent or the main tab page. A
 * new intent carrying the update flag re-runs the request and may show a prompt.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.cache.ui.BitmapTaskHub;
import com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ubeauty.shopping.list.ProductDetailLoader;
import com.oppo.ulike.shopping.model.ShoppingJson;

/**
 * 购物详情兼容页，根据不同的起跳入口，作不同的后续动作
 */
public class SingleProductDetailActivity extends AbsProductDetailActivity {

    /**
     * Replaced on every intercepted request. Its listener is a ProductLoadListener bound to this
     * activity and the shop type.
     */
    private ProductDetailLoader productRequest;

    //结束当前页面，到分类页面的key值
    private final static String key_product_cate_id = "SingleProductDetailActivity.key_product_cate_id";
    /**
     * Intent extra keys read in finish to choose the category page to open next.
     */
    private final static String key_product_cate_name = "SingleProductDetailActivity.key_product_cate_name";

    //是否需要刷新本页面数据请求的Flag
    public final static String flag_need_update = "SingleProductDetailActivity.flag_need_update";
    /**
     * Extra keys read by onNewIntent: a boolean that triggers a new request and an optional prompt
     * text.
     */
    public final static String prompt_msg = "SingleProductDetailActivity.prompt_msg";

    String fromTag;
    @Override
    protected final ProductDetailCache.CachedDetail restorePageState(Bundle savedState) {
        //不验证本地缓存
        return null;
    }

    @Override
    protected final boolean shouldInterceptAction(int shopType, int productId, String source) {
        // Returning true tells the base class this entry is handled here; each handled branch
        // builds a new loader and calls loadDetail with the product id, source and fromTag.
        boolean intercepted = true;

        if (enterFrom == 8) {
            //来自评论通知入口
            fromTag = ShoppingJson.PRODUCT_DETAIL_FROM.COMMENT_NOTIFY.getProductDetailReqFrom();
            productRequest = new ProductDetailLoader(this);
            productRequest.setListener(createRequestCallback(shopType));
            productRequest.loadDetail(productId, source, fromTag);

        } else if (enterFrom == 11) {
            //来自推送消息入口
            fromTag = ShoppingJson.PRODUCT_DETAIL_FROM.PUSH.getProductDetailReqFrom();
            productRequest = new ProductDetailLoader(this);
            productRequest.setListener(createRequestCallback(shopType));
            productRequest.loadDetail(productId, source, fromTag);
        } else if (enterFrom == 26) {
            //来自品牌团入口
            fromTag = ShoppingJson.PRODUCT_DETAIL_FROM.FROM_BRANDTEAM.getProductDetailReqFrom();
            productRequest = new ProductDetailLoader(this);
            productRequest.setListener(createRequestCallback(shopType));
            productRequest.loadDetail(productId, source, fromTag);
        }else if(enterFrom == 28){
            // Entry 28 sets no tag, so it sends whatever fromTag holds: the value read from the
            // launching intent in onCreate, or one left by an earlier call.
            productRequest = new ProductDetailLoader(this);
            productRequest.setListener(createRequestCallback(shopType));
            productRequest.loadDetail(productId, source, fromTag);
        } else if(enterFrom == 29){
            // Entry 29 sends the same request tag as entry 26.
            fromTag = ShoppingJson.PRODUCT_DETAIL_FROM.FROM_BRANDTEAM.getProductDetailReqFrom();
            productRequest = new ProductDetailLoader(this);
            productRequest.setListener(createRequestCallback(shopType));
            productRequest.loadDetail(productId, source, fromTag);
        }else {
            //其他情况，各入口自行处理
            intercepted = false;
        }

        return intercepted;
    }

    /**
     * Clears the forceRefresh flag that reportPageDuration sets before requesting again.
     */
    static void onProductLoaded(SingleProductDetailActivity activity) {
        activity.forceRefresh = false;
    }

    // Own-mall products get the cart in the action bar.
    public final void setNonTaobaoSource(boolean nonTaobao) {
        setupActionBarCart(nonTaobao);
    }

    public final void showSoldOut() {
        showMessage(R.string.order_product_out_of_stock);
    }

    /**
     * Each request gets a fresh listener bound to the shop type it was made for.
     */
    private ProductDetailLoader.ProductDetailListener createRequestCallback(final int shopType) {
        return new ProductLoadListener(this, shopType);
    }

    @Override
    protected final boolean shouldShowMenu() {
        return true;
    }

    @Override
    protected final int getCategoryId() {
        return 0;
    }

    /**
     * Requests the detail again: it sets forceRefresh, shows the loading dialog if one exists and
     * re-runs shouldInterceptAction for the current entry, so entries not handled here request
     * nothing.
     */
    public final void reportPageDuration() {
        //强制重新请求数据
        forceRefresh = true;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        shouldInterceptAction(enterFrom, productId, productSource);
    }

    /**
     * Pending message 1 is removed and the field cleared in finish, so no queued message of that
     * kind is handled after the screen closes.
     */
    Handler handler3;
    /**
     * Before closing, starts the next screen. A positive category id from the launching intent
     * opens the category shopping page with that id and any name given. Every other value opens
     * the main tab page, including the Integer.MIN_VALUE default used when the extra or the intent
     * is missing; for example, id 12 opens category 12, while 0 or -1 opens the main tab.
     */
    @Override
    public void finish() {
        Intent origin = getIntent();
        if (handler3 != null) {
            handler3.removeMessages(1);
            handler3 = null;
        }
        //兼容页面，根据传入的分类id跳向不同页面
        int transferPageId = (origin != null)? origin.getIntExtra(key_product_cate_id, Integer.MIN_VALUE) : Integer.MIN_VALUE;
        Intent intent;
        if (transferPageId > 0) {
            //跳转到分类页面，则直接实例化跳转的Intent
            intent = getTransferIntent(this, CategoryShoppingActivity.class);
            // getTransferIntent may return null; then no screen is started and the activity just
            // finishes.
            if (intent != null) {
                intent.putExtra("shopping_category_id", transferPageId);
                String toPageTitle = origin.getStringExtra(key_product_cate_name);
                if (toPageTitle != null) {
                    intent.putExtra("shopping_category_name", toPageTitle);
                }
            }
        } else if (transferPageId == -1) {
            intent = getMainTabIntent(this);
        }else if(transferPageId == -2){
            intent = getMainTabIntent(this);
        }else{
            intent = getMainTabIntent(this);
        }

        if (intent != null) {
            startActivity(intent);
        }

        super.finish();
    }

    @Override
    protected final boolean shouldFinishOnLoadFail() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry tag string read below is the request tag entry 28 sends.
        super.onCreate(savedInstanceState);
        initPushHelper(this);
        BitmapTaskHub.getInstance();
        BitmapTaskHub.scheduleCleanup();
        Intent intent = getIntent();
        if(intent != null){
            fromTag = intent.getStringExtra("key_enter_from_string");
        }
    }

    /*
     * 重写onNewIntent方法，在其它Activity里通过Intent跳到当前Activity时，会走这里
     * 然后从intent中获取所需数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without a network a new intent is ignored entirely, so there is neither a new request
        // nor a prompt.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        // The prompt is shown as a toast only when it is non-empty and the screen is not
        // finishing.
        if (intent != null && intent.getBooleanExtra(flag_need_update, false)) {//判断是否携带此key_value的intent进行跳转
            reportPageDuration();

            //判断toastHelper是否为空
            if (toastHelper != null && !isFinishing()) {
                String msg = intent.getStringExtra(prompt_msg);
                if (!TextUtils.isEmpty(msg)) {
                    toastHelper.showText(intent.getStringExtra(prompt_msg));
                }
            }
        }
    }
}
