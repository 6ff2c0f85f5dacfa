// Stand-in for the vendor support library's color.support.v7.internal.widget.ActionBarOverlayLayout:
// the layout that holds the action bar container above the content (android.R.id.content).
package color.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {

    public ActionBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
