// Stand-in for the vendor support library's color.support.v4.view.ViewPager: the framework's own
// copy of the pager, com.android.internal.widget.ViewPager (hidden API, present in android-all).
package color.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer extends com.android.internal.widget.ViewPager.PageTransformer {
    }
}
