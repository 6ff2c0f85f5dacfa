/*
 * Lays out menu items as a horizontal row of equal-width text buttons, each with its icon above
 * the title. update rebuilds the whole row from the item list. Each button's click goes through
 * the package-visible onItemClick, which a subclass can override to run extra steps after the item
 * is invoked.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import color.support.v7.internal.view.menu.MenuItemImpl;
import color.support.v7.internal.view.menu.MenuView;

import java.util.List;

public class ColorSplitMenuView extends LinearLayout implements MenuView {

    public ColorSplitMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one equally wide button per item; a click invokes the item.
     */
    public void update(List<MenuItemImpl> items, boolean cleared) {
        // Old buttons are dropped first, so repeated calls never stack rows; an empty list leaves
        // the row empty.
        removeAllViews();
        for (final MenuItemImpl item : items) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getTitle());
            itemView.setGravity(Gravity.CENTER);
            // The icon goes above the text; a null icon leaves just the title.
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            itemView.setEnabled(item.isEnabled());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            // Width 0 with weight 1 splits the row evenly: with four items, each button gets a
            // quarter of the width.
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Every button click lands here, so overriding this one method changes what all buttons do.
     */
    void onItemClick(MenuItemImpl item) {
        item.invoke();
    }
}
