/*
 * Drives the slide animations for a content view, an optional top view and a BackToTopView whose
 * visibility follows them. The content view slides up from one own height below its place, or down
 * out of place. The top view slides down from one own height above. Each TranslateAnimation is
 * built lazily on first use, runs linearly for 140 ms and reports to this object as its listener.
 * Each slide commits its final visibility in onAnimationEnd, which tells the animations apart by
 * reference, so a sliding view keeps its old visibility until the slide ends. The content view is
 * fixed by the constructor; the top and back-to-top views may stay null, and each path that uses
 * them checks for null.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.oppo.ubeauty.shopping.view.BackToTopView;

public final class BackToTopAnimator implements Animation.AnimationListener
{
    /**
     * The top view
     */
    private View topView;

    /**
     * The content view
     */
    private final View contentView;

    /**
     * The back to top view
     */
    private BackToTopView backToTopView;

    // The animations
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation showAnim;
    private Animation hideAnim;

    /**
     * Constructor
     * 
     * @param contentView the content view
     */
    public BackToTopAnimator(final View contentView)
    {
        this.contentView = contentView;
    }

    /**
     * Hide the back to top view
     */
    public final void hideBackToTop()
    {
        // Only acts on a view that is currently VISIBLE; INVISIBLE keeps the view's layout space,
        // unlike GONE.
        if ((backToTopView != null) && (backToTopView.getVisibility() == View.VISIBLE))
        {
            backToTopView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the back to top view
     * 
     * @param backToTopView the back to top view
     */
    public final void setBackToTopView(BackToTopView backToTopView)
    {
        this.backToTopView = backToTopView;
    }

    /**
     * Set the content visibility
     * 
     * @param visible or not
     */
    public final void setContentVisible(boolean visible)
    {
        // Visible: any running slide is cancelled and the content is shown at once, without
        // animation.
        if (visible)
        {
            contentView.clearAnimation();
            contentView.setVisibility(View.VISIBLE);

            if (backToTopView != null)
            {
                backToTopView.updateVisibility(true);
            }
        }
        else if (contentView.getVisibility() != View.VISIBLE)
        {
            // Only reached when the content is not visible: it slides up into place over 140 ms
            // from one own height below (fromY 1 to toY 0, relative to self), and onAnimationEnd
            // then makes it VISIBLE.
            contentView.clearAnimation();

            // Built once and reused; registering this object as listener lets onAnimationEnd
            // recognise the animation by reference.
            if (slideInAnim == null)
            {
                slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                slideInAnim.setInterpolator(new LinearInterpolator());
                slideInAnim.setAnimationListener(this);
                slideInAnim.setDuration(140L);
            }

            contentView.startAnimation(slideInAnim);

            if (backToTopView != null)
            {
                // The back-to-top view is passed false while the content is sliding in.
                backToTopView.updateVisibility(false);
            }
        }
        else if (backToTopView != null)
        {
            // Content is already visible, so there is nothing to animate; only the back-to-top
            // view is updated with true.
            backToTopView.updateVisibility(true);
        }
    }

    /**
     * Show the back to top view
     */
    public final void showBackToTop()
    {
        // Unlike hideBackToTop, showing goes through updateVisibility rather than setVisibility.
        if (backToTopView != null && backToTopView.getVisibility() != View.VISIBLE)
        {
            backToTopView.updateVisibility(true);
        }
    }

    /**
     * Slide in the top view and the content view when either of them is hidden
     * 
     * @return true if one of the views was hidden
     */
    public final boolean slideOutTop()
    {
        // Returns true when either view had to be brought back, and false when both are already
        // visible and nothing is animated.
        boolean result = true;

        if (((topView != null) && (topView.getVisibility() != View.VISIBLE))
                || (contentView.getVisibility() != View.VISIBLE))
        {
            if (topView != null)
            {
                topView.clearAnimation();
            }
            // Cancels the running slides on both views before the new slides start.
            contentView.clearAnimation();

            if (topView != null && topView.getVisibility() != View.VISIBLE)
            {
                topView.clearAnimation();

                if (showAnim == null)
                {
                    // The top view enters from one own height above its place (fromY -1 to 0);
                    // onAnimationEnd then marks it VISIBLE.
                    showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                    showAnim.setInterpolator(new LinearInterpolator());
                    showAnim.setAnimationListener(this);
                    showAnim.setDuration(140L);
                }

                topView.startAnimation(showAnim);
            }

            // The content is passed false: if hidden it slides in, otherwise only the back-to-top
            // view is updated with true.
            setContentVisible(false);
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Enable or disable the content: enabled slides it back in, disabled slides it out downwards
     * and hides the back to top view
     * 
     * @param enabled or not
     */
    public final void setEnabled(boolean enabled)
    {
        // Enabling reuses slideOutTop to bring both views back; disabling acts only on content
        // that is currently visible.
        if (enabled)
        {
            slideOutTop();
        }
        else if (contentView.getVisibility() == View.VISIBLE)
        {
            contentView.clearAnimation();

            if (slideOutAnim == null)
            {
                // Slides from its place down by one own height (toY 1); onAnimationEnd then marks
                // the content INVISIBLE.
                slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                slideOutAnim.setInterpolator(new LinearInterpolator());
                slideOutAnim.setAnimationListener(this);
                slideOutAnim.setDuration(140L);
            }

            contentView.startAnimation(slideOutAnim);
            // The back-to-top view is hidden as the slide starts, not when it ends.
            hideBackToTop();
        }
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Matched by reference against the lazily built animations; a field that was never built
        // is null and cannot match a real animation.
        if (animation == slideInAnim)
        {
            contentView.setVisibility(View.VISIBLE);
        }
        else if (animation == slideOutAnim)
        {
            contentView.setVisibility(View.INVISIBLE);
        }
        else if (animation == hideAnim)
        {
            if (topView != null)
            {
                topView.setVisibility(View.INVISIBLE);
            }
        }
        else if (animation == showAnim)
        {
            if (topView != null)
            {
                topView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
