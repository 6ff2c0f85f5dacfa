// Stand-in for the vendor support library's color.support.v7.internal.widget.ActionBarContainer:
// the action bar's frame, which holds the tab container under the bar.
package color.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout {

    private ScrollingTabContainerView mTabContainer;

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabContainer(ScrollingTabContainerView tabView) {
        if (mTabContainer != null) {
            removeView(mTabContainer);
        }
        mTabContainer = tabView;
        if (tabView != null) {
            addView(tabView);
        }
    }
}
