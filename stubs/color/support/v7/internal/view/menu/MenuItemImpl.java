// Stand-in for the vendor support library's color.support.v7.internal.view.menu.MenuItemImpl: an
// item of a framework Menu. Whether it must be (or is) an action button comes from the framework's
// own menu item (com.android.internal.view.menu.MenuItemImpl, hidden API in android-all), which is
// what an activity's options menu holds.
package color.support.v7.internal.view.menu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuItemImpl {

    private final MenuBuilder mMenu;
    private final MenuItem mItem;

    MenuItemImpl(MenuBuilder menu, MenuItem item) {
        mMenu = menu;
        mItem = item;
    }

    public CharSequence getTitle() {
        return mItem.getTitle();
    }

    public Drawable getIcon() {
        return mItem.getIcon();
    }

    public boolean isEnabled() {
        return mItem.isEnabled();
    }

    public boolean requiresActionButton() {
        return mItem instanceof com.android.internal.view.menu.MenuItemImpl
                && ((com.android.internal.view.menu.MenuItemImpl) mItem).requiresActionButton();
    }

    public void setIsActionButton(boolean isActionButton) {
        if (mItem instanceof com.android.internal.view.menu.MenuItemImpl) {
            ((com.android.internal.view.menu.MenuItemImpl) mItem).setIsActionButton(isActionButton);
        }
    }

    public boolean invoke() {
        return mMenu.mMenu.performIdentifierAction(mItem.getItemId(), 0);
    }
}
