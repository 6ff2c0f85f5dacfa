// Stand-in for the vendor support library's color.support.v7.internal.view.menu.MenuView: a view
// that shows a menu.
package color.support.v7.internal.view.menu;

public interface MenuView {

    interface ItemView {
    }
}
