/*
 * Provides an action-bar tab strip that is used instead of the stock ScrollingTabContainerView
 * when the context passes a style check. The strip draws a moving highlight shape under the tabs
 * and swaps per-tab background drawables around the selected tab. Pager scroll callbacks and tab
 * clicks both feed the inner AnimationImpl, which holds the shared flags (begin, clicked, drag,
 * cleared) and the shape position; dispatchDraw then asks it to paint the shape over the children.
 * Showing or hiding the strip slides it and the window content vertically by the stacked tab
 * height, and a reused listener attaches the strip to the container or detaches it.
 */
package color.support.v7.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import color.support.v7.app.ActionBar;
import color.support.v7.appcompat.R;
import color.support.v7.widget.LinearLayoutCompat;

import com.calvofen.support.actionbar.app.ColorActionBarUtil;
import com.calvofen.support.util.ColorContextUtil;
import com.calvofen.support.view.animation.ColorPathInterpolator;

public class ColorScrollingTabContainerView extends ScrollingTabContainerView implements ColorActionBarUtil.ScrollTabCallback {

    private static final boolean DBG = false;
    private static final String SUSPENSION = ".";
    private static final int FADE_DURATION = 200;
    private static final String TAG = "ColorScrollingTabContainerView";

    /**
     * Show/hide animator that is currently running. The listener sets it on start and clears it on
     * a normal end, and animateToVisibility cancels it before starting another.
     */
    private Animator mTabViewAnim;
    /**
     * Container passed to the most recent animateToVisibility call.
     */
    private ActionBarContainer mContainerView;
    /**
     * Slide distance in pixels for the show/hide animation, read again on every call.
     */
    private int stackedTabHeight;
    /**
     * Window content frame, looked up once through the overlay layout. It stays null when the
     * container's parent is not an ActionBarOverlayLayout.
     */
    private FrameLayout mContentLayout;

    private AnimationImpl mAnimation = null;

    /**
     * Page index and fraction last reported during a drag. drawTab uses them to place the
     * highlight between this tab and its neighbour.
     */
    private int mIndexForSelection;
    private float mSelectionOffset;

    private int mTabTextSize = 0;
    private int mTabTextSizeSelected = 0;

    /**
     * One listener object is reused for every show/hide animation and is reconfigured before each
     * start.
     */
    protected TabContainAnimListener mAnimListener = new TabContainAnimListener();

    private ColorScrollingTabContainerView(Context context) {
        super(context);
        mAnimation = new AnimationImpl(context);
    }

    /**
     * Factory that returns this subclass only when the context's style check passes, and otherwise
     * returns the plain parent view.
     */
    public static ScrollingTabContainerView newInstance(Context context) {
        if (ColorContextUtil.isOppoStyle(context)) {
            return new ColorScrollingTabContainerView(context);
        }
        return new ScrollingTabContainerView(context);
    }

    @Override
    public void addTab(ActionBar.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        mAnimation.addTab((TabView) mTabLayout.getChildAt(position), position);
    }

    @Override
    public void addTab(ActionBar.Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        mAnimation.addTab((TabView) mTabLayout.getChildAt(mTabLayout.getChildCount() - 1));
    }

    @Override
    public void animateToTab(int position) {
        super.animateToTab(position);

    }

    @Override
    public void animateToVisibility(ActionBarContainer parent, int visibility) {
        if (mTabViewAnim != null) {
            mTabViewAnim.cancel();
        }
        mContainerView = parent;

        // The content frame is searched for only on the first call, through the container's own
        // parent.
        if (mContentLayout == null) {
            ViewParent grandParent = mContainerView.getParent();
            if (grandParent instanceof ActionBarOverlayLayout) {
                View actionBarOverlayLayout = (View) grandParent;
                mContentLayout = (FrameLayout) actionBarOverlayLayout.findViewById(android.R.id.content);
            }
        }
        stackedTabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.color_actionbar_stacked_tab_bar_height);

        Interpolator interpolator = ColorPathInterpolator.create();
        ObjectAnimator translationAnimaA, alphaAnimaA, translationAnimaB;
        // VISIBLE slides from minus the tab height down to 0 and fades in. Any other value runs
        // the reverse, sliding up and fading out.
        if (visibility == VISIBLE) {
            translationAnimaA = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -stackedTabHeight, 0F);
            alphaAnimaA = ObjectAnimator.ofFloat(this, View.ALPHA, 0F, 1F);
            translationAnimaB = ObjectAnimator.ofFloat(mContentLayout, View.TRANSLATION_Y, -stackedTabHeight, 0F);
        } else {
            translationAnimaA = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0F, -stackedTabHeight);
            alphaAnimaA = ObjectAnimator.ofFloat(this, View.ALPHA, 1F, 0F);
            translationAnimaB = ObjectAnimator.ofFloat(mContentLayout, View.TRANSLATION_Y, 0F, -stackedTabHeight);
        }
        translationAnimaA.setInterpolator(interpolator);
        translationAnimaA.setDuration(200);
        translationAnimaB.setInterpolator(interpolator);
        translationAnimaB.setDuration(200);
        // The fade takes 100 ms, half the 200 ms of the slides, so the strip is fully opaque or
        // fully gone early in the move.
        alphaAnimaA.setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(translationAnimaA);
        // Without a content frame only the strip's slide plays. The fade and the content slide,
        // whose target would be null, are never started.
        if (mContentLayout != null) {
            builder.with(translationAnimaB).with(alphaAnimaA);
        }

        // The listener is attached to the strip's slide and not to the set, so that slide's start
        // and end drive visibility and attach/detach.
        mAnimListener.setActionBarContainer(parent);
        translationAnimaA.addListener(mAnimListener.withFinalVisibility(visibility));
        animatorSet.start();
    }


    @Override
    TabView createTabView(ActionBar.Tab tab, boolean forAdapter) {
        TabView tabview = new OppoTabView(getContext(),tab,forAdapter);
        if (forAdapter) {
            tabview.setBackgroundDrawable(null);
            tabview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));
        } else {
            tabview.setFocusable(true);
            tabview.setOnClickListener(mAnimation);
        }

        return tabview;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mAnimation.drawTab(canvas);
    }

    @Override
    void hookResizeMaxWidth(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxTabWidth = getResources().getDimensionPixelOffset(R.dimen.color_actionbar_tab_view_max_width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAllowCollapse(boolean allowCollapse) {
        super.setAllowCollapse(false);
    }

    @Override
    public void setTabSelected(int position) {
        mAnimation.setTabSelected(position);
    }

    @Override
    public void updateTabScrollPosition(int position, float positionOffset, int positionOffsetPixels) {
        mAnimation.updateAnimateTab(position, positionOffset, positionOffsetPixels);
        // Clear the selected-tab backgrounds as soon as the pager starts moving.
        if (positionOffset!=0f&&!mAnimation.isCleared()){
            mAnimation.clearSelectTabBackground();
        }
    }

    @Override
    public void updateTabScrollState(int state) {
        mAnimation.updateScrollState(state);
    }

    /**
     * Mutable position animated by ObjectAnimator through the "x" property, which calls setX and
     * getX. Y is never changed from 0 and serves as the shape's vertical offset.
     */
    private class OppoDrawableHolder {
        private float x = 0;
        private float y = 0;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Tab view whose title scrolls as a marquee only while selected, and which goes back to no
     * ellipsizing after each refresh.
     */
    private class OppoTabView extends TabView {
        public OppoTabView(Context context, ActionBar.Tab tab, boolean forAdapter) {
            super(context, tab, forAdapter);
        }

        @Override
        public void setSelected(boolean selected) {
            // The ellipsize mode changes only while the text is visible, but the selected state is
            // always passed on to the text view.
            if (mTextView != null) {
                if (mTextView.getVisibility() == VISIBLE) {
                    if (selected) {
                        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    } else {
                        mTextView.setEllipsize(null);
                    }
                }
                mTextView.setSelected(selected);
            }
            super.setSelected(selected);
        }

        @Override
        public void update() {
            super.update();
            if (mTextView != null) {
                mTextView.setEllipsize(null);
            }
        }
    }

    /**
     * Click handler for strip tabs and frame listener for the click animation. It owns the
     * background drawables for each tab state and the flags that decide when the shape is drawn.
     */
    class AnimationImpl implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

        private Paint mTextPaint = null;
        private int mSelectedTextAlpha = 255;

        /**
         * Each drawable comes from a style attribute and is null when that attribute is absent.
         * mMoveDrawable is the moving shape that drawTab paints.
         */
        private Drawable mScorllingTabBackground = null;
        private Drawable mMoveDrawable = null;
        private Drawable mHeadSelected = null;
        private Drawable mMiddleSelected = null;
        private Drawable mTailSelected = null;
        private Drawable mAfterSelected = null;
        private Drawable mBeforeSelected = null;
        private Drawable mNomalUnselected = null;

        /**
         * X is the shape's left edge in strip coordinates, including the overhang on the left. It
         * starts at minus the overhang, just left of the first tab.
         */
        private OppoDrawableHolder mShapeHolder = null;

        /**
         * True while a click move animation is running. The move listener sets it at start and
         * clears it at end.
         */
        boolean mShowAnimationByClick = false;

        /**
         * True during scroll states 1 and 2. While it is set, setTabSelected does not reset
         * backgrounds.
         */
        private boolean mIsDrag = false;

        /**
         * drawTab paints only while this is true, and onClick ignores clicks while it is set.
         */
        boolean mIsBegin = false;
        /**
         * Set by onClick and cleared when the move animation ends or when the user starts
         * dragging.
         */
        boolean mIsClicked = false;

        /**
         * True after every tab has been given the unselected background. updateTabBackground sets
         * it back to false.
         */
        boolean mIsCleared = false;

        private boolean mIsTransparent = false;

        private float mLeftOffset = 0;
        private float mRightOffset = 0;

        /**
         * Overhang of the shape on each side. mItemWidth is the strip width divided by the tab
         * count, and mAnimateTabWidth adds twice the overhang: a 600 px strip with 3 tabs and a 10
         * px overhang gives 200 and 220.
         */
        private float mAnimateTabOutLength = 0;
        private float mAnimateTabOffset = 0;
        private int mAnimateTabWidth = 0;
        private int mItemWidth = 0;

        /**
         * Last scroll state. It is stored only at the end of updateScrollState, so the checks
         * there still see the previous value.
         */
        private int mState = 0;

        private Layout mLayout = null;

        private int mDx = 0;

        /**
         * Reads the text sizes and styled attributes, turns off overscroll, and sets the strip
         * background only when one is defined in the style.
         */
        private AnimationImpl(Context context) {
            Resources res = context.getResources();
            ColorScrollingTabContainerView.this.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mTabTextSize = res.getDimensionPixelSize(R.dimen.oppo_actionbar_tab_textsize);
            mTabTextSizeSelected = res.getDimensionPixelSize(R.dimen.oppo_actionbar_tab_textsize_selected);

            TypedArray a = context.obtainStyledAttributes(null, R.styleable.ColorScrollingTabContainerView,
                    R.attr.colorScrollingTabContainerViewStyle, 0);

            mScorllingTabBackground = a.getDrawable(R.styleable.ColorScrollingTabContainerView_scrollingTabBackground);
            if (mScorllingTabBackground != null) {
                ColorScrollingTabContainerView.this.setBackgroundDrawable(mScorllingTabBackground);
            }
            mMoveDrawable = a.getDrawable(R.styleable.ColorScrollingTabContainerView_moveTab);
            mHeadSelected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_headSelected);
            mMiddleSelected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_middleSelected);
            mTailSelected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_tailSelected);
            mAfterSelected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_afterSelected);
            mBeforeSelected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_beforeSelected);
            mNomalUnselected = a.getDrawable(R.styleable.ColorScrollingTabContainerView_nomalUnselected);

            int color = a.getColor(R.styleable.ColorScrollingTabContainerView_animateTabTextColor, 0);
            int alpha = Color.alpha(color);
            // The alpha is taken only when it is positive. A color with alpha 0, including the
            // missing-attribute default of 0, keeps 255.
            if (alpha > 0 && alpha <= 255) {
                mSelectedTextAlpha = alpha;
            }

            mAnimateTabOutLength = a.getDimensionPixelSize(R.styleable.ColorScrollingTabContainerView_animateTabOutLength, 0);
            mAnimateTabOffset = a.getDimensionPixelSize(R.styleable.ColorScrollingTabContainerView_animateTabOffset, 0);

            mIsTransparent = a.getBoolean(R.styleable.ColorScrollingTabContainerView_animateTabTextTransparent, false);

            mShapeHolder = new OppoDrawableHolder();

            mShapeHolder.setX(-mAnimateTabOutLength);

            mTextPaint = new TextPaint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(color);
            mTextPaint.setTextSize(mTabTextSizeSelected);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            a.recycle();
        }

        /**
         * Both overloads behave the same and position is not used. The backgrounds are refreshed
         * with the new count so the selected tab's neighbours are correct.
         */
        private void addTab(TabView tabView) {
            setTabViewLayoutParams(tabView);
            updateTabBackground(mTabLayout.getChildCount(), mSelectedTabIndex);
        }

        private void addTab(TabView tabView, int position) {
            setTabViewLayoutParams(tabView);
            updateTabBackground(mTabLayout.getChildCount(), mSelectedTabIndex);
        }

        /**
         * Resets every tab to the unselected background so the moving shape is the only highlight.
         * The widths are computed here if no selection has done it yet. Example: padding 16, width
         * 600, 3 tabs, selected index 1 and overhang 10 give x = 16 + 200 - 10 = 206.
         */
        final void clearSelectTabBackground() {
            mIsCleared = true;
            final int childCount = mTabLayout.getChildCount();
            if (mItemWidth <= 0) {
                mItemWidth = mTabLayout.getWidth() / childCount;
                mAnimateTabWidth = mItemWidth + (int) mAnimateTabOutLength * 2;
            }

            // After a click the move animator owns x, so it is not overwritten here.
            if (!mIsClicked) {
                mShapeHolder.setX(getPaddingLeft() + mItemWidth * mSelectedTabIndex - mAnimateTabOutLength);
            }
            for (int i = 0; i < childCount; i++) {
                View view = mTabLayout.getChildAt(i);
                view.setBackgroundDrawable(mNomalUnselected);
                // The selected tab also loses its selected state while the shape is moving.
                if (mSelectedTabIndex == i) {
                    view.setSelected(false);
                }
            }
        }

        /**
         * Only while mIsBegin is set, paints the shape across the tab at mIndexForSelection,
         * blended toward the next tab by mSelectionOffset. Example: a tab spanning 0 to 200 and a
         * next tab spanning 200 to 400 at offset 0.25 give left 50 and right 250.
         */
        private void drawTab(Canvas canvas) {
            int left = -1;
            int right = -1;
            if (mIsBegin) {
                canvas.save();
                if (mShapeHolder.getX() < (-mAnimateTabOutLength + mAnimateTabOffset)) {
                    mLeftOffset = mAnimateTabOffset - (mShapeHolder.getX() + mAnimateTabOutLength);
                    mRightOffset = 0;
                } else if (mShapeHolder.getX() > (mTabLayout.getWidth() - mAnimateTabWidth + mAnimateTabOutLength - mAnimateTabOffset + getPaddingLeft())) {
                    mRightOffset = mAnimateTabOffset - (mTabLayout.getWidth() - mAnimateTabWidth + mAnimateTabOutLength - mShapeHolder.getX());
                    mLeftOffset = 0;
                } else {
                    mLeftOffset = 0;
                    mRightOffset = 0;
                }

                final int tabCount = mTabLayout.getChildCount();

                if (tabCount > 0) {
                    View selectedTabView = mTabLayout.getChildAt(mIndexForSelection);
                    left = selectedTabView.getLeft();
                    right = selectedTabView.getRight();
                    final boolean isRtl = ViewUtils.isLayoutRtl(selectedTabView);
                    // In right-to-left layout the next tab has the lower index, so a neighbour
                    // exists only when the index is above 0.
                    boolean hasNextTab = isRtl ? mIndexForSelection > 0 : mIndexForSelection < (tabCount - 1);
                    if (mSelectionOffset > 0.f && hasNextTab) {
                        View nextTab = mTabLayout.getChildAt(mIndexForSelection + (isRtl ? -1 : 1));
                        final int nextTabLeft = nextTab.getLeft();
                        final int nextTabRight = nextTab.getRight();
                        left = (int) (mSelectionOffset * nextTabLeft + (1.0f - mSelectionOffset) * left);
                        right = (int) (mSelectionOffset * nextTabRight + (1.0f - mSelectionOffset) * right);
                    }
                    // The horizontal position comes from the tab views, the vertical one from the
                    // holder's y, and the height is mContentHeight.
                    canvas.translate(left, mShapeHolder.getY());
                    mMoveDrawable.setBounds(0, 0, right - left, mContentHeight);
                    mMoveDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }

        /**
         * Records the new index and recomputes the widths. A click whose animation is already
         * running does nothing, and a click without one animates the shape. Any other change
         * updates the selected states directly, scrolls to the tab, and refreshes backgrounds
         * unless a drag is in progress.
         */
        private void setTabSelected(int position) {
            final int childCount = mTabLayout.getChildCount();
            final int oldPosition = mSelectedTabIndex;
            mSelectedTabIndex = position;

            if (childCount > 0) {
                mItemWidth = mTabLayout.getWidth() / childCount;
            }
            mAnimateTabWidth = mItemWidth + (int) mAnimateTabOutLength * 2;

            if ((mIsClicked) && mShowAnimationByClick) {
                //do nothing
            } else {
                if (mIsClicked) {
                    AnimatorSet set = new AnimatorSet();
                    float endPosition = getPaddingLeft() + mItemWidth * mSelectedTabIndex - mAnimateTabOutLength;
                    float startPosition = getPaddingLeft() + mItemWidth * oldPosition - mAnimateTabOutLength;
                    ObjectAnimator moveAnim = ObjectAnimator.ofFloat(mShapeHolder, "x", startPosition, endPosition);
                    moveAnim.addUpdateListener(this);
                    set.play(moveAnim);
                    // The set plays the move animator; its listener drives the click transition.
                    set.setDuration(100 * (Math.abs(mSelectedTabIndex - oldPosition) + 1));
                    set.addListener(mMoveListener);
                    set.start();
                } else {
                    for (int i = 0; i < childCount; i++) {
                        View tabView = mTabLayout.getChildAt(i);
                        final boolean isSelected = i == position;
                        tabView.setSelected(isSelected);
                        if (isSelected) {
                            // Uses the parent's scrolling to bring the newly selected tab into
                            // view.
                            animateToTab(position);
                        } else {
                            if (!mIsDrag) {
                                tabView.setBackgroundDrawable(mNomalUnselected);
                            }
                        }
                    }
                    if (!mIsDrag) {
                        updateTabBackground(childCount, mSelectedTabIndex);
                    }
                }
            }
        }

        /**
         * Tabs wrap their content with fixed side margins and no weight. Largest-child measuring
         * is turned off so each tab keeps its own width.
         */
        private void setTabViewLayoutParams(TabView tabView) {
            mTabLayout.setMeasureWithLargestChildEnabled(false);
            LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) tabView.getLayoutParams();
            lp.rightMargin = lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.color_actionbar_tab_view_margin);
            lp.width = LinearLayoutCompat.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
        }

        /**
         * Maps the pager position to the shape's left edge. Example: padding 16, item width 200,
         * position 1, offset 0.5 and overhang 10 give 16 + 300 - 10 = 306. Updates are ignored
         * while idle or while a click is in progress.
         */
        private void updateAnimateTab(int position, float positionOffset, int positionOffsetPixels) {
            float left = getPaddingLeft() + mItemWidth * (position + positionOffset) - mAnimateTabOutLength;

            if (mShowAnimationByClick || mIsClicked || mState == 0) {
                //Do nothing
            } else {
                mShapeHolder.setX(left);
                mIndexForSelection = position;
                mSelectionOffset = positionOffset;
                ColorScrollingTabContainerView.this.invalidate();
            }
        }

        /**
         * State 0 restores the selected backgrounds and stops drawing when the previous state was
         * 1 or no click was involved, and it always redraws. State 1 means the user took over, so
         * any click transition is dropped. State 2 clears the backgrounds if they were not cleared
         * already.
         */
        private void updateScrollState(int state) {
            if (state == 0) {
                mIsDrag = false;
                if (mState == 1 || (!mIsClicked && !mShowAnimationByClick)) {
                    updateTabBackground(mTabLayout.getChildCount(), mSelectedTabIndex);
                    mIsBegin = false;
                }
                ColorScrollingTabContainerView.this.invalidate();
            } else if (1 == state) {
                mIsDrag = true;
                mIsBegin = true;
                mShowAnimationByClick = false;
                if (mIsClicked) {
                    mShowAnimationByClick = false;
                    mIsClicked = false;
                }
            } else if (2 == state) {
                if (!mIsCleared) {
                    clearSelectTabBackground();
                }
                mIsDrag = true;
                mIsBegin = true;
            }

            mState = state;
        }

        /**
         * Returns early for an empty strip or an out-of-range index. The selected tab gets the
         * head, middle or tail drawable according to its place, and its direct neighbours get the
         * after or before drawables. A single tab gets only the head drawable, and tabs further
         * away are left as they were.
         */
        final void updateTabBackground(int tabCount, int tabIndex) {
            if ((tabCount == 0) || (tabIndex < 0) || (tabIndex >= tabCount)) {
                return;
            }

            mIsCleared = false;

            View selectedTabView = mTabLayout.getChildAt(tabIndex);
            selectedTabView.setSelected(true);

            if (tabIndex == 0) {
                mTabLayout.getChildAt(tabIndex).setBackgroundDrawable(mHeadSelected);
                if (tabCount != 1) {
                    mTabLayout.getChildAt(tabIndex + 1).setBackgroundDrawable(mAfterSelected);
                }
            } else if (tabCount - 1 == tabIndex) {
                mTabLayout.getChildAt(tabIndex - 1).setBackgroundDrawable(mBeforeSelected);
                mTabLayout.getChildAt(tabIndex).setBackgroundDrawable(mTailSelected);
            } else {
                mTabLayout.getChildAt(tabIndex - 1).setBackgroundDrawable(mBeforeSelected);
                mTabLayout.getChildAt(tabIndex).setBackgroundDrawable(mMiddleSelected);
                mTabLayout.getChildAt(tabIndex + 1).setBackgroundDrawable(mAfterSelected);
            }
        }

        public boolean isCleared() {
            return mIsCleared;
        }

        /**
         * Redraws on each frame only while the click animation flag is set.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mShowAnimationByClick) {
                ColorScrollingTabContainerView.this.invalidate();
            }
        }

        /**
         * On start, turns on shape drawing and clears the backgrounds. On end, restores the
         * selected backgrounds, stops drawing and clears the click flags.
         */
        private final Animator.AnimatorListener mMoveListener = new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                mShowAnimationByClick = true;
                mIsBegin = true;
                if (!mIsCleared) {
                    clearSelectTabBackground();
                }
            }

            public void onAnimationEnd(Animator animation) {
                mShowAnimationByClick = false;
                updateTabBackground(mTabLayout.getChildCount(), mSelectedTabIndex);
                mIsBegin = false;
                mIsClicked = false;
                ColorScrollingTabContainerView.this.invalidate();
            }
        };

        @Override
        public void onClick(View v) {
            // Clicks are ignored while the shape is moving and when the tab is already selected.
            if (mIsBegin || mTabLayout.getChildAt(mSelectedTabIndex) == v) {
                return;
            }
            // The flag is set before select(), so if that selection reaches setTabSelected, it
            // takes the animated branch.
            mIsClicked = true;
            TabView tabView = (TabView) v;
            tabView.getTab().select();
            final int childCount = mTabLayout.getChildCount();
            // Every other tab is deselected at once. The clicked tab's selected look returns when
            // the animation ends and updateTabBackground runs.
            for (int i = 0; i < childCount; i++) {
                View itemView = mTabLayout.getChildAt(i);
                final boolean isSelected = itemView == v;
                if (!isSelected) {
                    itemView.setSelected(isSelected);
                }
            }
        }
    }

    /**
     * Listener for a single slide animator of show/hide. mCanceled stops the end actions from
     * running after a cancel, because Android also calls onAnimationEnd after a cancel.
     */
    private class TabContainAnimListener implements Animator.AnimatorListener {

        private boolean mCanceled = false;
        private int mFinalVisibility;
        private ActionBarContainer mContainerView;

        @Override
        public void onAnimationCancel(Animator animation) {
            mCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mCanceled) {
                mTabViewAnim = null;
                ColorScrollingTabContainerView.this.setVisibility(mFinalVisibility);
                // After a hide, the container drops the tabs and the content is moved back to 0,
                // so it is not left shifted up by the tab height. The content reset is skipped when
                // no content layout was found.
                if (mFinalVisibility == GONE) {
                    // The strip is detached only after a hide has finished, so it stays visible
                    // while it slides out.
                    mContainerView.setTabContainer(null);
                    if (mContentLayout != null) {
                        mContentLayout.setTranslationY(0);
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The strip is made visible at the start even when hiding, so the slide-out can be
            // seen. A show attaches the strip to the container at this point.
            ColorScrollingTabContainerView.this.setVisibility(VISIBLE);
            mTabViewAnim = animation;
            mCanceled = false;
            if (mFinalVisibility == VISIBLE) {
                mContainerView.setTabContainer(ColorScrollingTabContainerView.this);
            }
        }

        public void setActionBarContainer(ActionBarContainer actionBarContainer){
            mContainerView = actionBarContainer;
        }

        /**
         * Returns this so the call can be passed directly to addListener.
         */
        public TabContainAnimListener withFinalVisibility(int visibility) {
            mFinalVisibility = visibility;
            return this;
        }
    }

}
