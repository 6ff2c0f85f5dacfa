// Stand-in for the vendor support library's color.support.v7.app.ActionBar: a wrapper of the
// framework android.app.ActionBar. Where the window has no action bar it is detached: it keeps what
// it is given and shows nothing.
package color.support.v7.app;

import android.content.Context;
import android.view.View;

public class ActionBar {

    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    final android.app.ActionBar mBar;
    private final Context mContext;
    private View mCustomView;
    private int mDisplayOptions;

    /**
     * A null bar is accepted, so an activity without an action bar still gets this object, where
     * the library's getSupportActionBar returns null.
     */
    ActionBar(Context context, android.app.ActionBar bar) {
        mContext = context;
        mBar = bar;
    }

    public void setTitle(CharSequence title) {
        if (mBar != null) {
            mBar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(mContext.getText(resId));
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mBar != null) {
            mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public View getCustomView() {
        return mBar != null ? mBar.getCustomView() : mCustomView;
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        if (mBar != null) {
            mBar.setCustomView(view, layoutParams);
        } else {
            mCustomView = view;
        }
    }

    public int getDisplayOptions() {
        return mBar != null ? mBar.getDisplayOptions() : mDisplayOptions;
    }

    public void setDisplayOptions(int options, int mask) {
        if (mBar != null) {
            mBar.setDisplayOptions(options, mask);
        } else {
            mDisplayOptions = (mDisplayOptions & ~mask) | (options & mask);
        }
    }

    public static class LayoutParams extends android.app.ActionBar.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class Tab {

        public abstract CharSequence getText();

        public abstract void select();
    }
}
