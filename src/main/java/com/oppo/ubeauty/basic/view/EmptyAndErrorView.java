/*
 * A RelativeLayout that inflates an icon, a tip text and a button into itself, then fills them in
 * for empty-state and network-error screens. Every public show method ends in showContent, which
 * makes the view visible, applies only the resource ids that are positive, and shows the button
 * only when a button text id is given. showEmptyTip and showNetError attach listener objects built
 * with this view, and the setters below change the button and tip directly. The child views are
 * looked up once in initViews, which every constructor calls before any show method can run.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;

/**
 * 通用的购物车为空的View
 */
public class EmptyAndErrorView extends RelativeLayout {
    
    private ImageView iconView;
    
    private TextView tipView;
    
    private Button goAroundBtn;
    
    public EmptyAndErrorView(Context context) {
        super(context);
        initViews();
    }
    
    public EmptyAndErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    public EmptyAndErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    /**
     * Inflates into this view itself, so the lookups below find the layout's own children; the
     * show methods rely on these fields being set.
     */
    private void initViews() {
        inflate(getContext(), R.layout.empty_and_error_layout, this);
        iconView = (ImageView)findViewById(R.id.iv_empty_or_error_icon);
        tipView = (TextView)findViewById(R.id.tv_empty_or_error_tip);
        goAroundBtn = (Button)findViewById(R.id.bt_empty_or_error);
    }
    
    /**
     * A resource id of zero or below leaves the icon or tip as it was, e.g. showTip(tip, 0, l)
     * keeps the previous image. The button is made INVISIBLE rather than GONE, so it still takes
     * up its space. containerListener replaces any earlier click listener on the whole view, and
     * passing null clears it.
     */
    private void showContent(int iconResId, int tipResId, int buttonResID, View.OnClickListener buttonListener,
            View.OnClickListener containerListener) {
        setVisibility(VISIBLE);
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }
        if (tipResId > 0) {
            tipView.setText(tipResId);
        }
        if (buttonResID > 0) {
            goAroundBtn.setVisibility(View.VISIBLE);
            goAroundBtn.setText(buttonResID);
            goAroundBtn.setOnClickListener(buttonListener);
        } else {
            goAroundBtn.setVisibility(View.INVISIBLE);
        }
        setOnClickListener(containerListener);
    }
    
    /**
     * Fixes the icon to the empty-cart drawable and clears any click listener on the whole view.
     */
    private void showEmptyWithAction(int tipResId, int buttonResID, View.OnClickListener listener) {
        showContent(R.drawable.cart_empty, tipResId, buttonResID, listener, null);
    }
    
    private View.OnClickListener getGoAroundListener() {
        return new OpenShoppingClickListener(this);
    }
    
    private View.OnClickListener getSetNetWorkListener() {
        return new OpenSettingsClickListener(this);
    }
    
    /**
     * A button id of -1 fails the positive check, so the button is hidden and no listener is set
     * on it.
     */
    public final void showEmpty(int tipResId) {
        showEmptyWithAction(tipResId, -1, null);
    }
    
    /**
     * Here only the whole view reacts to taps, because the button is hidden.
     */
    public final void showTip(int tipResId, int imageResId, View.OnClickListener listener) {
        showContent(imageResId, tipResId, -1, null, listener);
    }
    
    public final void showLookAround(int tipResId, View.OnClickListener listener) {
        showEmptyWithAction(tipResId, R.string.order_submit_look_around, listener);
    }
    
    /**
     * The button gets the listener from getSetNetWorkListener, while the caller's listener handles
     * taps on the rest of the view.
     */
    public final void showNetError(View.OnClickListener listener) {
        showContent(R.drawable.network_reload, R.string.basic_net_error_msg, R.string.basic_set_network,
                getSetNetWorkListener(), listener);
    }
    
    /**
     * Same as showLookAround, but with the listener from getGoAroundListener instead of one
     * supplied by the caller.
     */
    public final void showEmptyTip(int tipResId) {
        showLookAround(tipResId, getGoAroundListener());
    }
    
    public void setGoAroundBtnVisibility(int visibility) {
        if (null != goAroundBtn) {
            goAroundBtn.setVisibility(visibility);
        }
    }
    
    /**
     * A null listener is ignored, so this cannot clear the button's listener; only showContent can
     * set it to null.
     */
    public void setGoAroundCliclkListener(View.OnClickListener listener) {
        if (null != goAroundBtn && null != listener) {
            goAroundBtn.setOnClickListener(listener);
        }
    }
    
    /**
     * Ids of zero or below are ignored, the same rule showContent uses.
     */
    public void setTextTag(int resID) {
        if (null != tipView && resID > 0) {
            tipView.setText(resID);
        }
    }
}
