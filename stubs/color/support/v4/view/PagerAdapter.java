// Stand-in for the vendor support library's color.support.v4.view.PagerAdapter: the framework's own
// copy, com.android.internal.widget.PagerAdapter (hidden API, present in android-all).
package color.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
