// Stand-in for the vendor support library's color.support.v7.internal.view.menu.MenuPresenter: what
// puts a menu's items into a MenuView.
package color.support.v7.internal.view.menu;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

public interface MenuPresenter {

    void initForMenu(Context context, MenuBuilder menu);

    MenuView getMenuView(ViewGroup root);

    void updateMenuView(boolean cleared);

    void setCallback(Callback cb);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

    int getId();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);

    /**
     * Empty here; the library's Callback declares onCloseMenu and onOpenSubMenu.
     */
    interface Callback {
    }
}
