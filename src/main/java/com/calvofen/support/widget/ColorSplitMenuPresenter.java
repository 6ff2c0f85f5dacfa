/*
 * Connects a MenuBuilder to a ColorSplitMenuView. initForMenu stores the menu, and flagActionItems
 * and updateMenuView do nothing until it has been called. updateMenuView passes the item list from
 * ColorBottomMenuDelegate.getMenuItems to the view. Action views, submenus, saved state and
 * callbacks are not handled: those methods return false or null, or do nothing.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import color.support.v7.internal.view.menu.MenuBuilder;
import color.support.v7.internal.view.menu.MenuItemImpl;
import color.support.v7.internal.view.menu.MenuPresenter;
import color.support.v7.internal.view.menu.MenuView;
import color.support.v7.internal.view.menu.SubMenuBuilder;

import java.util.List;

public class ColorSplitMenuPresenter implements MenuPresenter {

    private ColorSplitMenuView       mMenuView = null;
    private MenuBuilder              mMenu     = null;

    public ColorSplitMenuPresenter(ColorSplitMenuView view) {
        mMenuView = view;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder builder, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder builder, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean flagActionItems() {
        // Without a menu from initForMenu, this returns false and no item is flagged.
        if (mMenu != null) {
            int ActionCount = 0;
            List<MenuItemImpl> visibleItems = mMenu.getVisibleItems();
            final int itemsSize = visibleItems.size();
            for (int i = 0; i < itemsSize; ++i) {
                final MenuItemImpl item = (MenuItemImpl) visibleItems.get(i);
                // Items that require an action button are left as they are and do not count toward
                // the limit; with seven optional items, the sixth and seventh get false.
                if (!item.requiresActionButton()) {
                    ActionCount++;
                    // only the first five optional items become action buttons
                    item.setIsActionButton(ActionCount > 5 ? false : true);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // The root argument is ignored, and null comes back when no view was given or it does not
        // implement MenuView.
        if (mMenuView instanceof MenuView) {
            return (MenuView) mMenuView;
        }
        return null;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public void onCloseMenu(MenuBuilder builder, boolean allMenusAreClosing) {

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public void setCallback(Callback callback) {
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (mMenuView != null && mMenu != null) {
            // The cleared flag is passed through unchanged.
            mMenuView.update(ColorBottomMenuDelegate.getMenuItems(mMenu), cleared);
        }
    }
}
