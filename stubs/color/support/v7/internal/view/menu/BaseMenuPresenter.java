// Stand-in for the vendor support library's color.support.v7.internal.view.menu.BaseMenuPresenter:
// a presenter whose menu view is inflated from a layout.
package color.support.v7.internal.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseMenuPresenter implements MenuPresenter {

    protected Context mContext;
    protected MenuBuilder mMenu;
    protected MenuView mMenuView;
    private final int mMenuLayoutRes;

    /**
     * itemLayoutRes is ignored here; the library keeps it to inflate item views.
     */
    public BaseMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        mContext = context;
        mMenuLayoutRes = menuLayoutRes;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        if (mMenuView == null) {
            mMenuView = (MenuView) LayoutInflater.from(mContext).inflate(mMenuLayoutRes, root, false);
            updateMenuView(true);
        }
        return mMenuView;
    }

    public abstract void bindItemView(MenuItemImpl item, MenuView.ItemView itemView);

    /**
     * The callback is dropped; the library's presenter stores it.
     */
    @Override
    public void setCallback(Callback cb) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }
}
