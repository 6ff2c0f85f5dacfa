// Stand-in for the vendor support library's color.support.v7.internal.view.menu.SubMenuBuilder: a
// view of a framework SubMenu.
package color.support.v7.internal.view.menu;

import android.view.SubMenu;

public class SubMenuBuilder extends MenuBuilder {

    public SubMenuBuilder(SubMenu subMenu) {
        super(subMenu);
    }
}
