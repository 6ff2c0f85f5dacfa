// Stand-in for the vendor support library's color.support.v7.internal.view.menu.MenuBuilder: here a
// view of a framework Menu (for example an activity's options menu) as MenuItemImpl items.
package color.support.v7.internal.view.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class MenuBuilder {

    final Menu mMenu;

    public MenuBuilder(Menu menu) {
        mMenu = menu;
    }

    public ArrayList<MenuItemImpl> getVisibleItems() {
        final ArrayList<MenuItemImpl> visibleItems = new ArrayList<MenuItemImpl>();
        final int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            final MenuItem item = mMenu.getItem(i);
            if (item.isVisible()) {
                visibleItems.add(new MenuItemImpl(this, item));
            }
        }
        return visibleItems;
    }
}
