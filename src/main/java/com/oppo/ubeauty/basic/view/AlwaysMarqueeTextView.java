/*
 * Keeps a TextView's marquee scrolling without real focus by reporting itself as focused while
 * setAutoMarquee(true) is in effect.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动文案
 */
public class AlwaysMarqueeTextView extends TextView {
    private boolean autoMarquee;

    public AlwaysMarqueeTextView(final Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // TextView checks focus before running a marquee, so answering true here lets it scroll;
        // with the flag false the real focus state is returned.
        return autoMarquee || super.isFocused();
    }

    /**
     * 设置是否自动Marquee
     * @param autoMarquee 是否自动Marquee
     */
    public void setAutoMarquee(final boolean autoMarquee) {
        this.autoMarquee = autoMarquee;
    }
}
