// Stand-in for the vendor support library's
// color.support.v7.internal.widget.ScrollingTabContainerView: the action bar's horizontally
// scrolling row of tabs, with only the members ColorScrollingTabContainerView uses or overrides.
package color.support.v7.internal.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import color.support.v7.app.ActionBar;
import color.support.v7.appcompat.R;
import color.support.v7.widget.LinearLayoutCompat;

public class ScrollingTabContainerView extends HorizontalScrollView {

    LinearLayoutCompat mTabLayout;
    int mSelectedTabIndex;
    int mContentHeight;
    int mMaxTabWidth;
    protected Animator mVisibilityAnim;

    public ScrollingTabContainerView(Context context) {
        super(context);
        mContentHeight = context.getResources().getDimensionPixelSize(R.dimen.color_actionbar_stacked_tab_bar_height);
        mTabLayout = new LinearLayoutCompat(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void hookResizeMaxWidth(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mMaxTabWidth stays 0 unless a hook override sets it, so tabs are not clamped; the
        // library's onMeasure computes it from the width.
        hookResizeMaxWidth(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Ignored: tabs never collapse into a spinner, as the library's do when they do not fit.
     */
    public void setAllowCollapse(boolean allowCollapse) {
    }

    public void setTabSelected(int position) {
        mSelectedTabIndex = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        animateToTab(position);
    }

    public void animateToVisibility(ActionBarContainer parent, int visibility) {
        // Shown or hidden at once; the library animates the alpha change.
        setVisibility(visibility);
    }

    public void animateToTab(int position) {
        // Scrolls the tab's left edge to the start; the library centers the tab.
        smoothScrollTo(mTabLayout.getChildAt(position).getLeft(), 0);
    }

    TabView createTabView(ActionBar.Tab tab, boolean forAdapter) {
        return new TabView(getContext(), tab, forAdapter);
    }

    public void addTab(ActionBar.Tab tab, boolean setSelected) {
        final TabView tabView = createTabView(tab, false);
        mTabLayout.addView(tabView, new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabView.setSelected(setSelected);
    }

    public void addTab(ActionBar.Tab tab, int position, boolean setSelected) {
        final TabView tabView = createTabView(tab, false);
        mTabLayout.addView(tabView, position, new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabView.setSelected(setSelected);
    }

    public void updateTabScrollPosition(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void updateTabScrollState(int state) {
    }

    class TabView extends LinearLayoutCompat {

        private final ActionBar.Tab mTab;
        TextView mTextView;

        public TabView(Context context, ActionBar.Tab tab, boolean forList) {
            super(context);
            mTab = tab;
            update();
        }

        public void update() {
            if (mTextView == null) {
                mTextView = new TextView(getContext());
                mTextView.setSingleLine();
                addView(mTextView);
            }
            mTextView.setText(mTab.getText());
        }

        public ActionBar.Tab getTab() {
            return mTab;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }
}
