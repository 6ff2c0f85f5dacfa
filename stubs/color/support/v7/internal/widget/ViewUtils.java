// Stand-in for the vendor support library's color.support.v7.internal.widget.ViewUtils.
package color.support.v7.internal.widget;

import android.view.View;

public class ViewUtils {

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
