/*
 * Shows a cart count badge that can sit at the right edge of an action bar. A caller attaches it
 * through attachToActionBar or attachToActionBarWithRefresh, which stores whether refreshing is
 * on, installs the view and its click listener, switches the bar's custom-view display option and
 * may call refreshCartCount. refreshCartCount lazily builds one CartCountLoader with a callback
 * wrapping this view, then asks it to load or sets the count to zero when no user is stored.
 * setCartCount shows positive counts and hides the badge otherwise, and stopCartQuery cancels a
 * pending load.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import color.support.v7.app.ActionBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.cart.CartCountLoader;

/** Action bar进入购物车按钮自定义View */
public class ActionBarCartCustomView extends FrameLayout {
    /** Context实例 */
    private Context context;
    /** 购物车数量显示TextView */
    private TextView countView;
    /** 购物车数量加载器 */
    private CartCountLoader cartManager;

    public ActionBarCartCustomView(final Context context) {
        super(context);
        init(context);
    }

    public ActionBarCartCustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionBarCartCustomView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * @param context 上下文对象
     */
    private void init(final Context context) {
        this.context = context;
        // The layout is inflated into this FrameLayout itself, so countView can only be found
        // after this line; all three constructors pass through here.
        LayoutInflater.from(context).inflate(R.layout.actionbar_custom_view_cart, this);
        countView = (TextView)findViewById(R.id.cartCount);
    }

    /**
     * 获取购物车数量回调接口
     * @return CartCountCallback
     */
    private CartCountLoader.CountCallback getCartQueryNumCallBack() {
        return new CartCountListener(this);
    }

    /** 是否刷新购物车数量 */
    private boolean cartEnabled;

    /** 刷新购物车数量 */
    public final void refreshCartCount() {
        // Nothing happens unless an attach call enabled refreshing, a context exists and the
        // network is available; cartEnabled starts false, so calls made before attaching are
        // ignored.
        if (cartEnabled && context != null && NetworkUtils.isNetworkAvailable(context)) { // 查询购物车数量
            // The loader and its callback are built once and reused by later refreshes and by
            // stopCartQuery.
            if (cartManager == null) {
                cartManager = new CartCountLoader(context);
                cartManager.setCallback(getCartQueryNumCallBack());
            }
            // With no stored user the badge is cleared through setCartCount(0) instead of querying
            // the loader.
            if ((new UserDao(context).getFirstUser() != null)) { // 已经登录
                cartManager.loadCount();
            } else {
                setCartCount(0);
            }
        }
    }
    
    /**
     * 绑定到actionBar,并刷新购物车数量
     * @param actionBar 实例
     * @param showActionBarCart ActionBar是否显示购物车选项
     * @param onClickListener 点击事件
     */
    public final void attachToActionBar(final ActionBar actionBar, final boolean showActionBarCart, final View.OnClickListener onClickListener) {
    	attachToActionBarWithRefresh(actionBar, showActionBarCart, true, onClickListener);
    }

    /**
     * 绑定到actionBar
     * @param actionBar ActionBar实例
     * @param showActionBarCart ActionBar是否显示购物车选项
     */
    public final void attachToActionBarWithRefresh(final ActionBar actionBar, final boolean showActionBarCart, final boolean refreshCartNum, final View.OnClickListener onClickListener) {
        // This flag also decides below whether the action bar shows custom views, independent of
        // showActionBarCart.
        cartEnabled = refreshCartNum;
        if (showActionBarCart) {
            // 设置跳转购物车的点击事件
            setOnClickListener(onClickListener);
            // 计算View的高度和宽度
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(DisplayUtils.dipToPx(context, 40.0F), LayoutParams.MATCH_PARENT);
            // 设置购物车的View的gravity属性为右边居中（即右边中部显示）
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            // The view is 40dp wide converted to pixels, fills the bar's height and is placed
            // vertically centered at the right edge.
            actionBar.setCustomView(this, layoutParams);
        }
        // 显示CustomView
        int flag = actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM;
        // flag is either 0 or DISPLAY_SHOW_CUSTOM, and XOR flips it, so the option is turned on
        // when cartEnabled is true and off when false; e.g. flag 0 with cartEnabled true sets
        // DISPLAY_SHOW_CUSTOM. The mask argument limits the change to that one option.
        if (flag == 0 && cartEnabled || flag != 0 && !cartEnabled) {
            actionBar.setDisplayOptions(flag ^ ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        // 调用接口获取购物车数量
        if (refreshCartNum) {
            refreshCartCount();
        }
    }

    /** 停止购物车加载 */
    public final void stopCartQuery() {
        // Does nothing when no refresh has created the loader yet.
        if (cartManager != null) {
            cartManager.cancelLoad();
        }
    }

    /**
     * 设置购物车数量
     * @param cartNum 购物车商品数量
     */
    public void setCartCount(final int cartNum) {
        if (countView != null) {
            // Zero and negative counts hide the badge; a count of 3 sets the text to "3" and makes
            // it visible.
            if (cartNum > 0) {
                countView.setText(String.valueOf(cartNum));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }
}
