package com.calvofen.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import color.support.v7.internal.view.menu.MenuItemImpl;

import java.util.List;

public class ColorOptionMenuView extends ColorSplitMenuView {

    private ColorOptionMenuPresenter mPresenter;

    public ColorOptionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(ColorOptionMenuPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A cleared menu fades in with its new items, set when the fade starts; otherwise the items
     * are set at once and there is nothing to animate.
     */
    public Animator getUpdater(final List<MenuItemImpl> items, final boolean cleared) {
        if (!cleared) {
            update(items, false);
            return null;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                update(items, true);
            }
        });
        return fadeIn;
    }

    /**
     * The item's action may change the menu, so the presenter shows it again afterwards.
     */
    @Override
    void onItemClick(MenuItemImpl item) {
        super.onItemClick(item);
        if (mPresenter != null) {
            mPresenter.updateMenuView(false);
        }
    }
}
