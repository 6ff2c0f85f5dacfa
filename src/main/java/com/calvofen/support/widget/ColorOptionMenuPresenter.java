/*
 * Presents a menu through a ColorOptionMenuView inflated from the bottom action menu layout.
 * updateMenuView passes the menu's items, taken through ColorBottomMenuDelegate, and the cleared
 * flag to the view's getUpdater. It then starts the returned Animator itself, or adds it to a
 * caller's AnimatorSet so it plays alongside other animations. Item binding and saved state do
 * nothing.
 */
package com.calvofen.support.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import color.support.v7.appcompat.R;
import color.support.v7.internal.view.menu.BaseMenuPresenter;
import color.support.v7.internal.view.menu.MenuItemImpl;
import color.support.v7.internal.view.menu.MenuView;

public class ColorOptionMenuPresenter extends BaseMenuPresenter {
    private final static String TAG = "ActionBarTab:" + "ColorOptionMenuPresenter";
    private final static boolean DBG = true;


    public ColorOptionMenuPresenter(Context context) {
        super(context, R.layout.oppo_bottom_action_menu_layout, 0);
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // The cast needs the layout's root to be a ColorOptionMenuView, and the view gets this
        // presenter.
        MenuView result = super.getMenuView(root);
        ((ColorOptionMenuView)result).setPresenter(this);
        return result;
    }

    @Override
    public void bindItemView(MenuItemImpl item, MenuView.ItemView itemView) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public void updateMenuView(boolean cleared) {
        updateMenuView(cleared, null);
    }

    public void updateMenuView(boolean cleared, AnimatorSet.Builder animatorSetBuilder) {
        // Returns quietly until both the menu and its view exist.
        if (mMenuView == null || mMenu == null) {
            return;
        }
        Animator a = ((ColorOptionMenuView)mMenuView).getUpdater(
                ColorBottomMenuDelegate.getMenuItems(mMenu),cleared);
        // A null animator means there is nothing to animate; with a builder, the caller's set
        // decides when it starts.
        if (null != a) {
            if (null != animatorSetBuilder) {
                animatorSetBuilder.with(a);
            } else {
                a.start();
            }
        }
    }

}
