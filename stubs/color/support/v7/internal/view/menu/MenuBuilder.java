// Stand-in for the vendor support library's color.support.v7.internal.view.menu.MenuBuilder: here a
// view of a framework Menu (for example an activity's options menu) as MenuItemImpl items.
package color.support.v7.internal.view.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuBuilder {

    final Menu mMenu;
    private final HashMap<MenuItem, MenuItemImpl> mItems = new HashMap<MenuItem, MenuItemImpl>();

    public MenuBuilder(Menu menu) {
        mMenu = menu;
    }

    public ArrayList<MenuItemImpl> getVisibleItems() {
        final ArrayList<MenuItemImpl> visibleItems = new ArrayList<MenuItemImpl>();
        final int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            final MenuItem item = mMenu.getItem(i);
            if (item.isVisible()) {
                MenuItemImpl itemImpl = mItems.get(item);
                if (itemImpl == null) {
                    itemImpl = new MenuItemImpl(this, item);
                    mItems.put(item, itemImpl);
                }
                visibleItems.add(itemImpl);
            }
        }
        return visibleItems;
    }
}
