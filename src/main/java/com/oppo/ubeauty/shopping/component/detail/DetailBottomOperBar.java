/*
 * Custom bottom bar of the product detail screen that shows one of two inflated button bars and
 * sets their state from a ShoppingProduct. onFinishInflate finds the two bars, and the setter
 * methods only store click listeners. setElementsByType then picks the bar by product type, looks
 * up that bar's child views and attaches the stored listeners, so the listeners must be set before
 * it runs. updateBuyButton and updateFavState only change child views that setElementsByType has
 * already looked up; before that their fields are null and they skip their work. updateFavState
 * and setElementsByType both go through applyBuyDisabled for the disabled state of the buy button.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ulike.shopping.model.ShoppingProduct;

public class DetailBottomOperBar extends RelativeLayout {
    
    /**
     * Bar used for every product whose type is not "comb"; favView, buyButton and addCartButton
     * are looked up inside it.
     */
    private View shopBar;

    /**
     * Bar used only for "comb" products; dressFavView is looked up inside it.
     */
    private View dressBar;

    private TextView favView;

    /**
     * Listeners are only stored here; setElementsByType attaches them to the views, so a listener
     * set afterward reaches its view only on the next call to setElementsByType.
     */
    private View.OnClickListener buyListener;

    private View.OnClickListener favListener;

    private View.OnClickListener addCartListener;

    private TextView dressFavView;

    private View.OnClickListener dressFavListener;

    private TextView buyButton;

    private TextView addCartButton;
    
    public DetailBottomOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailBottomOperBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Returns true and applies the disabled background and the non-clickable state when the
     * product's buy flag is 1. Otherwise it makes the button clickable again and returns false,
     * leaving the background to the caller.
     */
    private boolean applyBuyDisabled(ShoppingProduct product){
        boolean ret = false;
        if(product != null && buyButton != null && product.getBuyBtnDisabled() == 1){
            buyButton.setBackgroundResource(R.drawable.shopping_buy_un_enable);
            buyButton.setClickable(false);
            ret = true;
        } else  {
            buyButton.setClickable(true);
        }
        return ret;
    }

    /**
     * Acts only when the product has buy-button text and the disabled flag is 1. In that case the
     * text replaces the label, add-to-cart is hidden, and the button is greyed and made
     * non-clickable. In every other case the views are left as they were.
     */
    public final void updateBuyButton(ShoppingProduct product){
        if(product != null && buyButton != null && addCartButton != null){
            if(!TextUtils.isEmpty(product.getBuyBtnText())){
                //如果有购买按钮控制字段，控制购买按钮的显示
                if(product.getBuyBtnDisabled() == 1){
                    //不显示可购买图标
                    buyButton.setText(product.getBuyBtnText());
                    addCartButton.setVisibility(View.GONE);
                    buyButton.setBackgroundResource(R.drawable.shopping_buy_un_enable);
                    buyButton.setClickable(false);
                }
            }
        }
    }

    /**
     * The fav text shows the reverse action: fav true gives the unfavorite label. For non-"comb"
     * types, favable picks the icon and the buy background, but applyBuyDisabled runs first, so a
     * disabled product keeps its disabled background in both branches.
     */
    public final void updateFavState(ShoppingProduct product, String type, boolean fav, boolean favable, boolean enable) {
        if ("comb".equals(type)) {
            if (dressFavView != null) {
                dressFavView.setEnabled(enable);
                dressFavView.setText(fav ? R.string.beauty_dress_show_unfavorite
                        : R.string.beauty_dress_show_favorite);
            }
        } else {
            if (favView != null && buyButton != null) {
                favView.setEnabled(enable);
                if (favable) {
                    favView.setCompoundDrawablesWithIntrinsicBounds(null,
                            this.getResources().getDrawable(R.drawable.shop_fav), null, null);
                    favView.setTextColor(this.getResources().getColor(R.color.basic_color_text_gray));
                    if(!applyBuyDisabled(product)){
                        buyButton.setBackgroundResource((R.drawable.basic_button_bg_selector));
                    }
                } else {
                    favView.setCompoundDrawablesWithIntrinsicBounds(null,
                            this.getResources().getDrawable(R.drawable.shop_like_not_click), null, null);
                    favView.setTextColor(this.getResources().getColor(R.color.basic_color_text_gray));
                    if(!applyBuyDisabled(product)){
                        buyButton.setBackgroundResource((R.drawable.shopping_buy_un_enable));
                    }
                }

                favView.setText(fav ? R.string.beauty_dress_show_unfavorite
                        : R.string.beauty_dress_show_favorite);
                favView.setSelected(fav);
            }
        }
    }

    /**
     * Only the two bars are looked up here; their child views are looked up later, by
     * setElementsByType.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shopBar = findViewById(R.id.shop_btn_bar);
        dressBar = findViewById(R.id.rl_dress_btn_bar);
    }

    public final void setFavAndBuyClkLsn(View.OnClickListener favClickLsn,
            View.OnClickListener buyClkLsn) {
        buyListener = buyClkLsn;
        favListener = favClickLsn;
    }

    public void setAddCartClkLsn(View.OnClickListener clkLsn) {
        addCartListener = clkLsn;
    }

    public void setDressFavClkLsn(View.OnClickListener favClkLsn) {
        dressFavListener = favClkLsn;
    }

    public void setElementsByType(ShoppingProduct product) {
        String type = null;
        if (product != null) {
            type = product.getType();
        }
        if ("comb".equals(type)) {
            if (shopBar != null) {
                shopBar.setVisibility(View.GONE);
            }
            if (dressBar != null) {
                dressBar.setVisibility(View.VISIBLE);
                // Looked up once and kept, so repeated calls reuse the same view.
                if (dressFavView == null) {
                    dressFavView = (TextView) dressBar.findViewById(R.id.dress_fav_tv);
                }
                dressFavView.setOnClickListener(dressFavListener);
            }
        } else {
            boolean isBuyButtonTextSet = false;
            boolean isTaoBaoProduct = false;
            
            if (product != null) {
            	String src = product.getSrc();
                // True only when src is non-empty and is not "taobao" in any letter case. For
                // example, src "taobao", "TaoBao" or "" gives false, and any other value gives
                // true.
                isTaoBaoProduct = !("taobao".equalsIgnoreCase(src)
                        || TextUtils.isEmpty(src));
            }
            
            if (shopBar != null) {
                shopBar.setVisibility(View.VISIBLE);
                // If any of the three is still null, all three are looked up again from shopBar.
                if (favView == null || addCartButton == null || buyButton == null) {
                    favView =(TextView) shopBar.findViewById(R.id.shop_fav_img);
                    buyButton =(TextView) shopBar.findViewById(R.id.buy_bottom);
                    addCartButton = (TextView) shopBar.findViewById(R.id.add_to_cart);
                }
            }

            if (dressBar != null) {
                dressBar.setVisibility(View.GONE);
            }
            
            if (favView != null) {
                // When isTaoBaoProduct is true, the fav view is hidden and no listener is attached
                // to it.
                if (!isTaoBaoProduct){
                    favView.setOnClickListener(favListener);
                } else {
                    favView.setVisibility(View.GONE);
                }
            }

            if (buyButton != null) {
                // Buy text supplied by the product takes precedence over the defaults below and
                // hides add-to-cart.
                if (product != null && buyButton != null && !TextUtils.isEmpty(product.getBuyBtnText())) {
                    isBuyButtonTextSet = true;
                    buyButton.setText(product.getBuyBtnText());
                    addCartButton.setVisibility(View.GONE);
                } 
                
                // Without product text, isTaoBaoProduct true gives the buy-now label and shows
                // add-to-cart. False keeps the default label, hides add-to-cart and restores the
                // normal button background.
                if (!isBuyButtonTextSet) {
                    String buyText = getResources().getString(
                            R.string.shopping_product_to_buy_from_taobao);
                    if (isTaoBaoProduct) {
                        buyText = getResources().getString(R.string.shop_product_buy_now);
                        if (addCartButton != null) {
                            addCartButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (addCartButton != null) {
                            buyButton.setBackgroundResource(R.drawable.basic_button_bg_selector);
                            addCartButton.setVisibility(View.GONE);
                        }
                    }
                    buyButton.setText(buyText);
                }
                // The listener is attached only when the button is not disabled.
                // View.setOnClickListener makes a view clickable again, which would undo the
                // setClickable(false) done by applyBuyDisabled.
                if(!applyBuyDisabled(product)){
                    buyButton.setOnClickListener(buyListener);
                }
                if (addCartButton != null) {
                    addCartButton.setOnClickListener(addCartListener);
                }
            }

        }
    }
}
