package com.calvofen.support.widget;

import color.support.v7.internal.view.menu.MenuBuilder;
import color.support.v7.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.List;

final class ColorBottomMenuDelegate {

    /**
     * The items the bottom menu shows: the visible ones, except those that must stay action
     * buttons in the action bar.
     */
    static List<MenuItemImpl> getMenuItems(MenuBuilder menu) {
        List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
        for (MenuItemImpl item : menu.getVisibleItems()) {
            if (!item.requiresActionButton()) {
                items.add(item);
            }
        }
        return items;
    }
}
