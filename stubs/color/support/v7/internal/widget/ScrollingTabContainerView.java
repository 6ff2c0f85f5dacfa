// Stand-in for the vendor support library's
// color.support.v7.internal.widget.ScrollingTabContainerView: the action bar's horizontally
// scrolling row of tabs. A click on a tab selects it; the selected tab is scrolled into the middle.
package color.support.v7.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
    private Runnable mTabSelector;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((TabView) view).getTab().select();
        }
    };

    public ScrollingTabContainerView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mContentHeight = context.getResources().getDimensionPixelSize(R.dimen.color_actionbar_stacked_tab_bar_height);
        mTabLayout = new LinearLayoutCompat(context);
        mTabLayout.setMeasureWithLargestChildEnabled(true);
        mTabLayout.setGravity(Gravity.CENTER);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        hookResizeMaxWidth(widthMeasureSpec, heightMeasureSpec);
        if (mContentHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    void hookResizeMaxWidth(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = mTabLayout.getChildCount();
        if (childCount > 2) {
            mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
        } else {
            mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
        }
    }

    /**
     * Collapsing the tabs into a drop-down list is not offered here; the row always stays.
     */
    public void setAllowCollapse(boolean allowCollapse) {
    }

    public void setTabSelected(int position) {
        mSelectedTabIndex = position;
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = i == position;
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(position);
            }
        }
    }

    public void animateToVisibility(ActionBarContainer parent, final int visibility) {
        if (mVisibilityAnim != null) {
            mVisibilityAnim.cancel();
        }
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
        }
        final ObjectAnimator anim = ObjectAnimator.ofFloat(this, View.ALPHA, visibility == VISIBLE ? 1f : 0f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVisibilityAnim = null;
                setVisibility(visibility);
            }
        });
        mVisibilityAnim = anim;
        anim.start();
    }

    public void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    TabView createTabView(ActionBar.Tab tab, boolean forAdapter) {
        final TabView tabView = new TabView(getContext(), tab, forAdapter);
        if (forAdapter) {
            tabView.setBackgroundDrawable(null);
            tabView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));
        } else {
            tabView.setFocusable(true);
            tabView.setOnClickListener(mTabClickListener);
        }
        return tabView;
    }

    public void addTab(ActionBar.Tab tab, boolean setSelected) {
        final TabView tabView = createTabView(tab, false);
        mTabLayout.addView(tabView, new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            tabView.setSelected(true);
        }
    }

    public void addTab(ActionBar.Tab tab, int position, boolean setSelected) {
        final TabView tabView = createTabView(tab, false);
        mTabLayout.addView(tabView, position, new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            tabView.setSelected(true);
        }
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
            setGravity(Gravity.CENTER);
            final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            update();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public void update() {
            final CharSequence text = mTab.getText();
            if (!TextUtils.isEmpty(text)) {
                if (mTextView == null) {
                    mTextView = new TextView(getContext());
                    mTextView.setSingleLine();
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);
                    addView(mTextView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                }
                mTextView.setText(text);
                mTextView.setVisibility(VISIBLE);
            } else if (mTextView != null) {
                mTextView.setVisibility(GONE);
                mTextView.setText(null);
            }
        }

        public ActionBar.Tab getTab() {
            return mTab;
        }
    }
}
