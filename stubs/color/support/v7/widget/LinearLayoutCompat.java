// Stand-in for the vendor support library's color.support.v7.widget.LinearLayoutCompat: the
// framework LinearLayout, with its own LayoutParams type.
package color.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutCompat extends LinearLayout {

    public LinearLayoutCompat(Context context) {
        super(context);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }
    }
}
