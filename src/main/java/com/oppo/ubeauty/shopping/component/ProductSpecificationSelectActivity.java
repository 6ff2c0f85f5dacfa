/*
 * Lets the user pick a product's specification options and a quantity, then either buy it at once
 * or add it to the cart, depending on an enter type from the intent. onCreate reads the product, a
 * map of option lists and the SKU stock list from extras, builds one ProductSpecificationLayout
 * for each non-empty option key, and auto-selects options where the layouts can. Quantity is kept
 * within 1..99 and within stockCount by the plus and minus buttons and by validateSelection.
 * Confirm validates, builds a single-item OrderDetail and, if the user is not logged in, stores
 * the order and the action as pending before starting a login; performPendingAction replays them.
 * Several helpers are static and take the activity as a parameter, alongside package-private
 * fields, so separate listener classes in the package can drive this screen.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.app.ActionBar;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ActionBarCartCustomView;
import com.oppo.ubeauty.basic.view.ProgressBarWithTip;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.ui.BitmapView;
import com.oppo.ubeauty.shopping.component.cart.CartAdder;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductSpecificationLayout;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.CartProductItem;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailProduct;
import com.oppo.ulike.shopping.model.ProductSpecificationBean;
import com.oppo.ulike.shopping.model.ShoppingProduct;
import com.oppo.ulike.shopping.model.ShoppingShopMessage;
import com.oppo.ulike.shopping.model.SkuRestMsg;
import com.oppo.ulike.shopping.model.Skus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSpecificationSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "extra_enter_type" extra. STYLE is the default and makes confirm buy right
     * away. ADD_CART makes confirm add to the cart and puts a cart view in the action bar.
     */
    public static final int ENTER_TYPE_STYLE = 1;
    public static final int ENTER_TYPE_ADD_CART = 2;
    
    private BitmapView productImageView;
    private TextView descriptionView;
    private LinearLayout specificationContainer;
    /**
     * Created lazily in onCreate, and only when at least one option list is non-empty. It stays
     * null otherwise, which validateSelection reports as a specification error.
     */
    List<ProductSpecificationLayout> specificationLayouts;
    Map<String, String> propertyMap;

    TextView selectedPropertyView;

    private TextView priceView;
    private TextView oldPriceView;
    
    TextView decreaseButton;
    EditText quantityEdit;
    TextView increaseButton;
    
    private TextView stockView;
    private TextView confirmButton;
    
    private ShoppingProduct product;
    private ToastHelper messageTip;
    
    /**
     * Stock limit for the selected SKU, clamped at 0. It is 999 while no SKU is selected, which is
     * the same value that the stock text treats as enough stock.
     */
    int stockCount;
    /**
     * Holds one of noAction, buyAction, addCartAction or cartAction. submitOrder saves it before
     * login, and performPendingAction resets it to noAction.
     */
    int pendingAction;
    OrderDetail pendingOrder;
    
    private Handler handler;
    private LoginManager loginHelper;
    private int enterType = ENTER_TYPE_STYLE;
    
    /**
     * Starts at 1. changeQuantity sets quantityChanged whenever it changes the value, and
     * resetQuantityChanged clears it.
     */
    int quantity = 1;
    boolean quantityChanged = false;
    private CartAdder cartService;
    
    private ActionBarCartCustomView cartActionBarView;
    ProgressBarWithTip loadingBar;
    public ImageView animaImageView;
    /**
     * Millisecond timings for playAddAnimation. The grow and settle phases each last 500 ms. The
     * shrink, fade and move phases last 1000 ms and start at 1000 ms.
     */
    private static final int ANIMATION_DELAY = 500;
    private static final int ANIMATION_DURATION = 1000;
    private static final float INITIAL_FROM_VALUE = 0.9f;
    private static final float BIG_TO_VALUE = 1.1f;
    private static final float NORMAL_TO_VALUE = 1.0f;
    private static final float SMALL_TO_VALUE = 0.5f;
    private static final float MIDDLE_TO_DISTANCE = 0.45f;
    private static final float ICON_MOVE_X_VALUE = 0.0f;

    /**
     * These are plain instance fields, not constants. pendingAction is compared against them by
     * value.
     */
    int buyAction = 1;
    int addCartAction = 2;
    int cartAction = 3;
    int noAction = 0;

    /**
     * True only when every specification layout has a selection. Both quantity changes and confirm
     * are refused while it is false.
     */
    boolean allSelected;
    SkuRestMsg selectedSku;

    SelectionListener listener = new SkuOptionChangeHandler(this);
    
    /**
     * Example: SKU values "Red" and "L" give "Red L ", which keeps a trailing space. A null SKU
     * gives null.
     */
    private static String joinSkuValues(SkuRestMsg sku) {
        if (sku != null) {
            StringBuilder sb = new StringBuilder();
            for (Skus s : sku.getSkus()) {
                sb.append(s.getSkuValue() + " ");
            }

            return sb.toString();
        }

        return null;
    }

    /**
     * Ignored while the loading bar is visible. Request code 1 lets onActivityResult close this
     * screen when order confirmation returns RESULT_OK.
     */
    private void goToOrderConfirm(OrderDetail order) {
        if (!loadingBar.isProgressShowing()) {
            Intent intent = new Intent();
            intent.setClass(this, OrderConfirmActivity.class);
            intent.putExtra("extra_order_detail", order);
            if (product != null) {
                intent.putExtra("extra_shopping_product_module_source",
                        product.getModuleSource());
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The order and action are kept in fields so that, after the LoginStateListener given to
     * loginWithListener is called back, performPendingAction can read them again.
     */
    private void submitOrder(OrderDetail order, int action) {
        pendingAction = action;
        pendingOrder = order;

        loginHelper.loginWithListener(new LoginStateListener(this));
    }

    /**
     * which is the id of the clicked view. Decrease never goes below 1. Increase stops at the
     * lower of stockCount and 99. Example: with quantity 3 and stock 3, increase shows the
     * beyond-stock toast and leaves 3.
     */
    private void changeQuantity(int which) {
        if (which == R.id.tv_quantity_decrease) {
            if (!allSelected) {
                showToast(R.string.specification_without_select_all);
                return;
            }
            int temp = quantity - 1;
            if (temp > 0) {
                quantity--;
                quantityChanged = true;
            }
        } else if (which == R.id.tv_quantity_increase) {
            if (!allSelected) {
                showToast(R.string.specification_without_select_all);
                return;
            }
            if ((quantity + 1 <= stockCount) && (quantity + 1 <= 99)) {
                quantity++;
                quantityChanged = true;
            } else {
                showToast(R.string.specification_select_num_beyond_stock);
            }
        }

        // The text is rewritten only when quantityChanged is set. changeQuantity never clears that
        // flag itself.
        if (quantityChanged) {
            quantityEdit.setText(quantity + "");
        }
    }

    static void updateSkuStock(ProductSpecificationSelectActivity activity, SkuRestMsg sku) {
        activity.showSkuStock(sku);
    }

    private void showSkuStock(SkuRestMsg sku) {
        if (sku != null) {
            int restNum = sku.getRestNum();
            // The price is cast to int, so any fraction is dropped; 59.9 shows as 59.
            String s = getString(R.string.product_price, (int)sku.getPrice());
            priceView.setText(s);

            // Negative stock is clamped to 0. A count of 999 or more shows the enough-stock text
            // instead of a number, and stockCount keeps the clamped value.
            restNum = (restNum > 0) ? restNum : 0;
            if (restNum >= 999) {
                stockView.setText(R.string.specification_stock_enough);
            } else {
                stockView.setText(getString(R.string.specification_stock_num, restNum));
            }
            stockCount = restNum;
        } else {
            // With no SKU, the quantity text resets to "1" and stockCount becomes 999, so increase
            // is then limited only by the 99 cap.
            quantityEdit.setText("1");
            stockView.setText("");
            stockCount = 999;
        }
    }
    
    /**
     * Checks run in order and stop at the first failure, which shows its own toast; the network is
     * checked last. Example: quantity 5 with stockCount 3 passes the 1..99 checks and fails at the
     * stock comparison.
     */
    private boolean validateSelection() {
        if (loadingBar.isProgressShowing()) {
            return false;
        }

        if (ListUtils.isEmpty(specificationLayouts)) {
            showToast(R.string.specification_acquire_error);
            return false;
        }

        if (!allSelected) {
            showToast(R.string.specification_without_select_all);
            return false;
        }

        if (quantity > 99) {
            showToast(getString(R.string.specification_quantity_beyond, 99));
            return false;
        }

        if (quantity <= 0) {
            showToast(R.string.specification_quantity_error);
            return false;
        }

        if (stockCount <= 0) {
            showToast(R.string.specification_stock_error);
            return false;
        }

        if (quantity > stockCount) {
            showToast(R.string.specification_select_num_beyond_stock);
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.net_error);
            return false;
        }

        return true;
    }

    /**
     * If the user is not logged in, it stores cartAction with no order and starts a login first.
     * Request code 3 is not handled in onActivityResult, so coming back from the cart leaves this
     * screen open.
     */
    final void goToCartList() {
        if (!loadingBar.isProgressShowing()) {
            StatisticsUtil.sendEvent(this, "from_product_spec_to_cartlist");
            if (!isLoggedIn()) {
                submitOrder(null, cartAction);
            } else {
                Intent intent = new Intent(this, ShoppingCartListActivity.class);
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Builds one cart item from product and selectedSku at the current quantity. Login here is
     * checked through UserDao.getFirstUser, while isLoggedIn uses getId. The CartAdder is created
     * on first use with a CartAddCallback and then reused.
     */
    final void addToCart() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (product != null) {
                List<CartProductItem> items = new ArrayList<CartProductItem>();
                CartProductItem item = new CartProductItem();
                item.setSkuId(selectedSku.getSkuId());
                item.setSkuDesc(joinSkuValues(selectedSku));
                item.setPid(product.getPid());
                item.setProductPic(product.getIconUrl());
                item.setProductName(product.getName());
                item.setCount(quantity);
                item.setOldPrice(product.getPrice());
                item.setPrice(selectedSku.getPrice());
                item.setCoopId(product.getSrc());
                item.setSource(product.getModuleSource());
                items.add(item);

                UserDao userDao = new UserDao(this);
                if (userDao.getFirstUser() == null) {
                    showToast(R.string.not_login);
                } else {
                    if (loadingBar != null) {
                        loadingBar.show();
                    }

                    if (cartService == null) {
                        cartService = new CartAdder(this);
                        cartService.setListener(new CartAddCallback(this));
                    }
                    cartService.addToCart(items);
                }
            }
        } else {
            showToast(R.string.net_error);
        }
    }

    /**
     * Clears the flag and always returns false.
     */
    static boolean resetQuantityChanged(ProductSpecificationSelectActivity activity) {
        activity.quantityChanged = false;
        return false;
    }

    final void refreshCartView() {
        if (cartActionBarView != null) {
            cartActionBarView.refreshCartCount();
        }
    }

    // Shows the decrease/increase buttons as disabled once the quantity reaches its limits
    static void updateQuantityButtons(ProductSpecificationSelectActivity activity) {
        if (activity.quantity <= 1) {
            activity.decreaseButton.setBackgroundResource(R.drawable.cart_quantity_decrease_increase_disable_bg);
        } else {
            activity.decreaseButton.setBackgroundResource(R.drawable.cart_quantity_decrease_increase_bg);
        }
        // Increase looks disabled only once quantity reaches stockCount.
        if (activity.quantity >= activity.stockCount) {
            activity.increaseButton.setBackgroundResource(R.drawable.cart_quantity_decrease_increase_disable_bg);
        } else {
            activity.increaseButton.setBackgroundResource(R.drawable.cart_quantity_decrease_increase_bg);
        }
    }

    /**
     * Returns null when product or selectedSku is missing. Otherwise it returns an order with one
     * product line that carries the SKU price as its price and the product's list price as the old
     * price.
     */
    private OrderDetail buildOrderDetail() {
        OrderDetail order = new OrderDetail();
        List<OrderDetailProduct> ods = new ArrayList<OrderDetailProduct>();
        OrderDetailProduct od = new OrderDetailProduct();
        if (product != null && selectedSku != null) {
            ShoppingShopMessage shop = product.getShop_detail();
            if (shop != null) {
                order.setSellerNickName(shop.getNick_name());
            }
            order.setCoopId(product.getSrc());
            od.setModuleSource(product.getModuleSource());
            od.setSkuId(selectedSku.getSkuId());
            od.setSkuDesc(joinSkuValues(selectedSku));
            od.setPid(product.getPid());
            od.setProductPic(product.getIconUrl());
            od.setProductName(product.getName());
            od.setPrice(selectedSku.getPrice());
            od.setCount(quantity);
            od.setOldPrice(product.getPrice());
            ods.add(od);
        } else {
            return null;
        }
        if (!ListUtils.isEmpty(ods)) {
            order.setSpus(ods);
            return order;
        } else {
            return null;
        }
    }

    /**
     * Logged in means UserDao returns a non-null id.
     */
    private boolean isLoggedIn() {
        UserDao userDao = new UserDao(this);
        return (userDao.getId() != null);
    }

    private View.OnClickListener createCartClickListener() {

        // Handles taps on the action-bar cart view created in onCreate.
        return new SpecificationCloseClickListener(this);
    }

    // Runs the action stored by submitOrder, then clears it
    static void performPendingAction(ProductSpecificationSelectActivity activity) {
        // Buy is replayed only when an order was stored. The cart action needs no order because
        // goToCartList stores null. pendingAction is reset even when nothing matched.
        if (activity.buyAction == activity.pendingAction) {
            if (activity.pendingOrder != null) {
                activity.goToOrderConfirm(activity.pendingOrder);
            }
        } else if (activity.addCartAction == activity.pendingAction) {
            activity.addToCart();
        } else if (activity.cartAction == activity.pendingAction) {
            activity.goToCartList();
        }
        activity.pendingAction = activity.noAction;
    }
    
    //播放添加到购物车的动画
    public final void playAddAnimation(){
        // The set shares one interpolator. Each child runs in its own window set by its start
        // offset: from 0 to 500 ms it grows from 0.9 to 1.1, from 500 to 1000 ms it returns to
        // 1.0, and from 1000 to 2000 ms it shrinks to 0.5, fades out and moves right and up by 45%
        // of the parent.
        AnimationSet animationSet = new AnimationSet(true);
        
        //图标扩大动画
        ScaleAnimation scaleBigAnimation = new ScaleAnimation(INITIAL_FROM_VALUE, BIG_TO_VALUE, INITIAL_FROM_VALUE, BIG_TO_VALUE,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setDuration(ANIMATION_DELAY);
        //动画时延为0
        scaleBigAnimation.setStartOffset(0);
        
        //图标恢复动画
        ScaleAnimation scaleNormalAnimation = new ScaleAnimation(BIG_TO_VALUE, NORMAL_TO_VALUE, BIG_TO_VALUE, NORMAL_TO_VALUE,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleNormalAnimation.setDuration(ANIMATION_DELAY);
        //动画时延为0.5s
        scaleNormalAnimation.setStartOffset(ANIMATION_DELAY);
        
        //图标缩小动画
        ScaleAnimation scaleSmallAnimation = new ScaleAnimation(NORMAL_TO_VALUE, SMALL_TO_VALUE, NORMAL_TO_VALUE, SMALL_TO_VALUE,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(ANIMATION_DURATION);
        //动画时延为1s
        scaleSmallAnimation.setStartOffset(ANIMATION_DURATION);
        
        //图标渐隐动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(NORMAL_TO_VALUE, 0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        //动画时延为1s
        alphaAnimation.setStartOffset(ANIMATION_DURATION);
        
        //图标移动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, ICON_MOVE_X_VALUE, Animation.RELATIVE_TO_PARENT, MIDDLE_TO_DISTANCE, 
                 Animation.RELATIVE_TO_PARENT, ICON_MOVE_X_VALUE, Animation.RELATIVE_TO_PARENT, -MIDDLE_TO_DISTANCE);
        translateAnimation.setDuration(ANIMATION_DURATION);
        //动画时延为1s
        translateAnimation.setStartOffset(ANIMATION_DURATION);
        
        animationSet.addAnimation(scaleBigAnimation);
        animationSet.addAnimation(scaleNormalAnimation);
        animationSet.addAnimation(scaleSmallAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        
        // SpecificationPanelAnimationListener receives the start and end events of the whole set.
        animationSet.setAnimationListener(new SpecificationPanelAnimationListener(this));
        //先清空控件中之前的动画,再播放动画
        animaImageView.clearAnimation();
        animaImageView.startAnimation(animationSet);
    }

    /**
     * messageTip is created in onCreate, so calls made before that show nothing.
     */
    public final void showToast(int resId) {
        if (messageTip != null) {
            messageTip.showResource(resId);
        }
    }

    public final void showToast(String text) {
        if (messageTip != null) {
            messageTip.show(text);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes queued messages with what 1 and drops the handler if one was set.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from order confirmation closes this screen. Any other result returns
        // the user here with the selections intact.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ProductSpecificationSelectActivity.this.finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quantity_decrease:
                changeQuantity(v.getId());
                break;
            case R.id.tv_quantity_increase:
                changeQuantity(v.getId());
                break;
            case R.id.confirm_tv:
                // Both branches validate, build and check login the same way, and differ only in
                // the action. A null order means product or selectedSku was missing.
                if (enterType == ENTER_TYPE_ADD_CART) {
                    StatisticsUtil.sendEvent(this, "from_product_spec_add_cart");
                    if (validateSelection()) {
                        OrderDetail order = buildOrderDetail();
                        if (order != null) {
                            if (!isLoggedIn()) {
                                submitOrder(order, addCartAction);
                            } else {
                                addToCart();
                            }
                        } else {
                            showToast(R.string.specification_fail);
                        }
                    }
                } else {
                    StatisticsUtil.sendEvent(this, "click_product_specification_buy");
                    StatisticsTracker.trackUserAction(this, "C042", "12");
                    if (validateSelection()) {
                        OrderDetail order = buildOrderDetail();
                        if (order != null) {
                            if (!isLoggedIn()) {
                                submitOrder(order, buyAction);
                            } else {
                                goToOrderConfirm(order);
                            }
                        } else {
                            showToast(R.string.specification_fail);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_product_spacifications_seleclt_activity);
        setTitle(R.string.specification_select);
        messageTip = new ToastHelper(this);
        
        loadingBar = (ProgressBarWithTip) findViewById(R.id.loading_progress_bar);
        loadingBar.applyLoadingStyle();
        
        productImageView = (BitmapView) findViewById(R.id.procuct_image);
        productImageView.setDefaultImageResource(R.drawable.shop_mmb_head_default_image);
        productImageView.setType(BitmapView.ScaleType.FIX_XY);
        descriptionView = (TextView) findViewById(R.id.tv_product_description);
        
        selectedPropertyView = (TextView) findViewById(R.id.tv_product_property_selected);
        
        priceView = (TextView) findViewById(R.id.tv_price_decount);
        oldPriceView = (TextView) findViewById(R.id.tv_old_price);
        // The strike-through marks the old list price.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        specificationContainer = (LinearLayout) findViewById(R.id.ll_product_specifications);
        decreaseButton = (TextView) findViewById(R.id.tv_quantity_decrease);
        quantityEdit = (EditText) findViewById(R.id.et_quantity_middle);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));
        
        increaseButton = (TextView) findViewById(R.id.tv_quantity_increase);
        stockView = (TextView) findViewById(R.id.tv_stock);
        confirmButton = (TextView) findViewById(R.id.confirm_tv);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        animaImageView = (ImageView) findViewById(R.id.animaImage);
        Intent intent = getIntent();
        if (intent != null) {
            product = (ShoppingProduct) intent.getSerializableExtra("extra_shopping_product");
            enterType = intent.getIntExtra("extra_enter_type", ENTER_TYPE_STYLE);
            // The cart view is set up only in add-to-cart mode. Any exception during setup is
            // printed and ignored, and cartActionBarView may then stay null, which refreshCartView
            // and onPause both check for.
            if (enterType == ENTER_TYPE_ADD_CART && confirmButton != null) {
                confirmButton.setText(R.string.cart_add_to);
                try {
                    ActionBar actionBar = getSupportActionBar();
                    cartActionBarView = (ActionBarCartCustomView)actionBar.getCustomView();
                    // A custom view already on the action bar is reused and attached with false.
                    // Otherwise a new view is created and attached with true.
                    if (cartActionBarView == null) {
                        cartActionBarView = new ActionBarCartCustomView(this);
                        cartActionBarView.attachToActionBar(actionBar, true, createCartClickListener());
                    } else {
                        cartActionBarView.attachToActionBar(actionBar, false, createCartClickListener());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each key names one specification, and its list holds that specification's
            // PropertyOptions. The SKU stock list comes from the specification bean.
            Map<String, List<PropertyOption>> options = (Map<String, List<PropertyOption>>)intent.getSerializableExtra("extra_shopping_product_propertysinfo");
            ProductSpecificationBean pe = (ProductSpecificationBean) intent.getSerializableExtra("extra_shopping_product_specification");
            
            if (product != null) {
                String imagePath = product.getIconUrl();
                if (!TextUtils.isEmpty(imagePath)) {
                    String cachePath = ShoppingHelper.getCachePath(imagePath, "/ColorOS/ShoppingCenter/CacheV3/");
                    productImageView.load(imagePath, cachePath);
                } else {
                    productImageView.load(null, null);
                    productImageView.invalidate();
                }
                descriptionView.setText(product.getName());
                
                // Prices are truncated to int. The struck-through old price is shown only when it
                // is positive and differs from the discount price, for example 129 against 99;
                // otherwise it is hidden.
                int discountPrice = (int)product.getPriceDiscount();
                if (discountPrice >= 0) {
                    String discountPriceText = getString(R.string.product_price, discountPrice);
                    priceView.setText(discountPriceText);
                }
                
                int originalPrice = (int)product.getPrice();
                if (originalPrice > 0 && originalPrice != discountPrice) {
                    String oldPriceText = getString(R.string.product_price, originalPrice);
                    oldPriceView.setText(oldPriceText);
                } else {
                    oldPriceView.setVisibility(View.GONE);
                }

                // Stock value used before any SKU is chosen.
                stockCount = 999;

                // Stays true unless some key has a non-empty option list. An empty SKU list also
                // leaves it true, which shows the acquire-error toast.
                boolean error = true;

                List<SkuRestMsg> skuRests = (pe != null) ? pe.getSkuRestMsg() : null;
                if (!ListUtils.isEmpty(skuRests)) {
                    if (options != null && options.keySet() != null) {
                        for (String key : options.keySet()) {
                            if (options.get(key) == null || options.get(key).isEmpty()) {
                                continue;
                            }

                            error = false;
                            ProductSpecificationLayout layout = new ProductSpecificationLayout(this);
                            layout.bindData(key, options.get(key), listener, skuRests);
                            if (ListUtils.isEmpty(specificationLayouts)) {
                                specificationLayouts = new ArrayList<ProductSpecificationLayout>();
                            }
                            specificationLayouts.add(layout);

                            specificationContainer.addView(layout, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    if (!ListUtils.isEmpty(specificationLayouts)) {
                        // allSelected stays true only if autoSelectSingle reports a selection for
                        // every layout. Every layout is still visited after a failure.
                        allSelected = true;

                        for (ProductSpecificationLayout layout : specificationLayouts) {
                            boolean selected = layout.autoSelectSingle();
                            if (!selected) {
                                allSelected = false;
                            }
                        }

                        // With exactly one SKU, and only when it has stock and everything is
                        // selected, it becomes selectedSku and its price and stock show at once.
                        // Otherwise selectedSku stays null here.
                        if (skuRests.size() == 1) {
                            SkuRestMsg msg = skuRests.get(0);
                            if (msg.getRestNum() > 0 && allSelected) {
                                selectedSku = msg;
                                showSkuStock(selectedSku);
                            }
                        }
                    }
                }

                if (error) {
                    showToast(R.string.specification_acquire_error);
                }
            }
        }
        
        // onResume dereferences this, so it must be created in onCreate.
        loginHelper = new LoginManager(this);
        StatisticsTracker.trackPage(this, "C042");
    }

    @Override
    protected void onDestroy() {
        if (messageTip != null) {
            messageTip.cancel();
        }

        // Cancels any cart request still running when the screen is destroyed.
        if (cartService != null) {
            cartService.cancelTask();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }
        return ret ? ret : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cart count query stops while paused; refreshCartView in onResume refreshes the count
        // again.
        if (cartActionBarView != null) {
            cartActionBarView.stopCartQuery();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        loginHelper.checkAndSyncToken();
        refreshCartView();
    }

    /**
     * Serializable so option lists can travel inside the intent extra that onCreate reads. ids
     * starts empty and is filled elsewhere.
     */
    public static final class PropertyOption implements Serializable {
        private static final long serialVersionUID = -6248440775662968242L;

        public String name;

        public String value;

        public boolean enabled;

        public boolean checked;

        public List<Integer> ids;

        public PropertyOption(String name, String value, boolean enabled) {
            this.name = name;
            this.value = value;
            this.enabled = enabled;

            this.ids = new ArrayList<Integer>();
        }
    }

    /**
     * Passed to each ProductSpecificationLayout through bindData in onCreate; this screen sets it
     * to a SkuOptionChangeHandler.
     */
    public static interface SelectionListener {
        void onPropertyChanged(String key, String value, boolean added);

        void onSpecificationSelected(PropertyOption option, List<SkuRestMsg> skuRests);
    }
}
