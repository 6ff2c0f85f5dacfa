/*
 * Pages horizontally through children laid side by side: a mostly horizontal drag scrolls the
 * content with its edges clamped or damped, and on release a Scroller animates to the next,
 * previous or nearest screen. The two touch handlers share touchState, and computeScroll applies
 * each animation frame and commits targetScreen to currentScreen when the animation ends. The
 * current screen is kept across state save and restore through SavedState.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

public class Workspace extends LinearLayout {
	public static interface OnScreenChangedListener {
	}

	/**
	 * Parcels the current screen after the superclass state; -1 marks no saved screen, and restore
	 * then leaves the screen alone.
	 */
	public static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();

		int screen = -1;

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			super.writeToParcel(parcel, flags);
			parcel.writeInt(screen);
		}

		private SavedState(Parcel parcel) {
			super(parcel);
			screen = parcel.readInt();
		}

		SavedState(Parcel parcel, byte ignored) {
			this(parcel);
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

	}

	protected boolean firstLayout = true;
	protected int currentScreen = 0;
	/**
	 * -1 means no snap is pending; computeScroll commits a set value to currentScreen once the
	 * scroller stops.
	 */
	protected int targetScreen = -1;
	protected int snapDuration = 200;

	private VelocityTracker velocityTracker;

	private float downX;
	private float downY;
	private int maxFlingVelocity;

	private int touchSlop;

	private int touchState = 0;

	private Adapter adapter = null;

	private ArrayList<View> views = null;

	/**
	 * True clamps drags at scroll 0 and at the last child's left edge; false lets drags overshoot
	 * with damping, up to getMinScrollX and getMaxScrollX.
	 */
	private boolean canScrollOver = false;
	/**
	 * A move starts a drag only when its x distance exceeds this value times its y distance; with
	 * 3, a 10 px vertical move needs more than 30 px across.
	 */
	private int distanceScale = 3;
	private OnScreenChangedListener listener = null;
	protected Scroller scroller;

	private int screenAtTouchDown = -1;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHapticFeedbackEnabled(false);
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		requestFocus();
	}

	private void dispatchScrollStart() {
		if (listener != null) {
			// OnScreenChangedListener declares no callbacks
		}
	}

	private boolean firstMove = true; // the next move event only resets the down position

	/**
	 * The right overshoot limit is the last child's right edge minus 0.618 of this view's width;
	 * for example, three 1000 px screens give 3000 - 618 = 2382.
	 */
	private int getMaxScrollX() {
		int right = getChildCount() > 0 ? (int) (getChildAt(getChildCount() - 1).getRight() - 0.618f * getMeasuredWidth()) : 0;
		return right;
	}

	/**
	 * The left overshoot limit is minus 0.312 of this view's width, for example -312 for a 1000 px
	 * view.
	 */
	private int getMinScrollX() {
		return getChildCount() > 0 ? (int) (-getMeasuredWidth() * 0.312f) : 0;
	}

	private int getRightBounds() {
		int count = getChildCount();
		return count > 0 ? getChildAt(count - 1).getLeft() : 0;
	}

	/**
	 * Clamps the index into the children, stores it as targetScreen and animates scrollX to that
	 * index times the width; currentScreen changes only when computeScroll sees the animation end.
	 */
	protected void snapToScreen(int position) {
		position = Math.max(0, Math.min(position, getChildCount() - 1));
		boolean changingScreens = position != currentScreen;
		targetScreen = position;
		View currentFocused = getFocusedChild();
		if (currentFocused != null && changingScreens && currentFocused == getChildAt(currentScreen)) {
			currentFocused.clearFocus();
		}
		int duration = (Math.abs(position - currentScreen) == 0 ? 20 : 1) + snapDuration;
		int delta = getWidth() * position - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {

		// Each frame moves to the scroller's position and requests another frame; once the
		// scroller stops, a pending target is clamped into currentScreen a single time.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetScreen != -1) {
			currentScreen = Math.max(0, Math.min(targetScreen, getChildCount() - 1));
			targetScreen = -1;
			if (scroller.isFinished() && touchState == 0) {
				if (screenAtTouchDown != currentScreen) {
					screenAtTouchDown = currentScreen;
				}
			}
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public int getTotalScreen() {
		return getChildCount();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		final int action = ev.getAction();

		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// A down during a running snap starts in the dragging state, so the gesture is taken
			// at once.
			touchState = scroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			touchState = 0;
		}
			break;

		case MotionEvent.ACTION_MOVE: {
			final int xDiff = (int) Math.abs(x - downX);
			final int yDiff = (int) Math.abs(y - downY);

			final int touchSlop = this.touchSlop;
			boolean xMoved = xDiff > touchSlop;
			boolean yMoved = yDiff > touchSlop;

			if (touchState == 0 && (xMoved || yMoved)) {
				if (xDiff > distanceScale * yDiff) {
					touchState = 1;
					dispatchScrollStart();
				}
			}
		}
		}

		// Only an active drag intercepts, so taps and vertical moves reach the children.
		if (touchState == 0) {
			intercept = false;
		}

		return intercept;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

		int count = getChildCount();
		int offset_x = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				child.layout(offset_x, 0, offset_x + width, child.getMeasuredHeight());
				offset_x += width;

			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Uses the spec size as the page width, and the zero-duration scroll ends at the jumped-to
		// x.
		if (firstLayout) {
			setHorizontalScrollBarEnabled(false);
			scrollTo(currentScreen * width, 0);
			scroller.startScroll(0, 0, currentScreen * width, 0, 0);
			setHorizontalScrollBarEnabled(false);
			firstLayout = false;
		}
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		if (savedState.screen != -1) {
			currentScreen = savedState.screen;
			snapToScreen(currentScreen);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.screen = currentScreen;
		return state;
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Moves of this many pixels or fewer are not applied; because downX advances only when a
	 * scroll is applied, small moves add up until they pass this threshold.
	 */
	private int dragThreshold = 2;

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		if (velocityTracker == null || event == null || scroller == null) {
			return true;
		}

		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// targetScreen stays set, so the next computeScroll still commits the screen of the
			// interrupted snap.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:

			if (firstMove) {
				downX = x;
				downY = y;
				firstMove = false;
				break;

			} else {
				// When onInterceptTouchEvent has already started the drag, this check is skipped;
				// a touch that reaches this view directly starts the drag here and records
				// screenAtTouchDown.
				if (touchState != 1) {
					final int xDiff = (int) Math.abs(x - downX);
					final int yDiff = (int) Math.abs(y - downY);

					final int touchSlop = this.touchSlop;
					boolean xMoved = xDiff > touchSlop;
					boolean yMoved = yDiff > touchSlop;

					if (xMoved || yMoved) {
						if (xDiff > distanceScale * yDiff) {
							touchState = 1;
							screenAtTouchDown = getCurrentScreen();
							dispatchScrollStart();
						}
					}
				}
			}

			if (touchState == 1) {

				int deltaX = (int) (downX - x);

				if (Math.abs(deltaX) > dragThreshold) {
					downX = x;

					int scrollX = getScrollX();
					if (deltaX < 0) {
						final int minX = getMinScrollX();
						if (canScrollOver) {
							if (scrollX + deltaX < 0 || scrollX < 0) {
								deltaX = -scrollX;
							}
						} else {
							// Movement past 0 is halved; for example, scrollX 20 and deltaX -60
							// give -20 + (-40 * 0.5) = -40, landing at -20. The result is then
							// floored at getMinScrollX.
							if (scrollX + deltaX < 0) {
								if (scrollX < 0) {
									deltaX = (int) (deltaX * 0.5);
								} else {
									deltaX = (int) (-scrollX + (scrollX + deltaX) * 0.5);
								}
							}

							if (scrollX + deltaX < minX) {
								deltaX = minX - scrollX;
							}
						}
					} else if (deltaX > 0) {
						final int maxX = getMaxScrollX();
						int rightBounds = getRightBounds();
						if (canScrollOver) {
							if (scrollX > rightBounds || scrollX + deltaX > rightBounds) {
								deltaX = rightBounds - scrollX;
							}
						} else {
							// Moves are halved only once the scroll is already beyond the last
							// child's left edge, and the result is capped at getMaxScrollX.
							if (scrollX + deltaX > rightBounds && scrollX > rightBounds) {
								deltaX = (int) (deltaX * 0.5);
							}

							if (scrollX + deltaX > maxX) {
								deltaX = maxX - scrollX;
							}
						}
					}

					scrollBy(deltaX, 0);
				}

			}
			break;

		case MotionEvent.ACTION_UP:

			firstMove = true;
			if (touchState == 1) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is in pixels per second, capped at the system maximum; a fling faster
				// than 120 steps one screen, and rightward flings go back a screen.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();

				if (velocityX > 120 && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -120 && currentScreen < (getChildCount() - 1)) {
					snapToScreen(currentScreen + 1);
				} else {
					final int width = getWidth();
					// Otherwise rounds to the nearest screen; for example, width 1000 and scrollX
					// 1600 give (1600 + 500) / 1000 = 2.
					int whichScreen = (getScrollX() + (width / 2)) / width;
					snapToScreen(whichScreen);

				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}

			touchState = 0;
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancel ends the drag without a snap, so the content stays at its dragged offset.
			firstMove = true;
			touchState = 0;
			break;
		}
		return true;
	}

	public void setCanScrollOver(boolean canScrollOver) {
		this.canScrollOver = canScrollOver;
	}

	public void setDistancescale(int dis) {
		distanceScale = dis;
	}

	public void setOnScreenChangedListener(OnScreenChangedListener l) {
		listener = l;
	}

	/**
	 * Checks the index against the adapter count when an adapter is set, and otherwise against the
	 * child count, throwing IllegalStateException when it is out of range. currentScreen is set
	 * before the snap, so the snap takes the same-screen duration and clears no focus.
	 */
	public void setScreen(int index) {

		boolean isAble = false;

		if (adapter == null) {

			isAble = index >= 0 && index < getChildCount();

		} else {

			isAble = index >= 0 && index < adapter.getCount();
		}

		if (isAble) {
			currentScreen = index;
			snapToScreen(currentScreen);
		} else {
			throw new IllegalStateException("couldn't move to position " + index);
		}
	}

}
