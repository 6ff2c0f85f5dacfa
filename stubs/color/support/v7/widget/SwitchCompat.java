// Stand-in for the vendor support library's color.support.v7.widget.SwitchCompat: the framework
// Switch.
package color.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
