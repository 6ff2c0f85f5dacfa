// Stand-in for the vendor support library's color.support.v7.internal.view.menu.SubMenuBuilder: here
// only the parameter type of MenuPresenter.onSubMenuSelected, which the project's presenters ignore.
package color.support.v7.internal.view.menu;

public class SubMenuBuilder {
}
