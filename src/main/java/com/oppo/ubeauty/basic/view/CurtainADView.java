/*
 * Shows an advertisement image as a pull-down curtain that opens or closes when the rope view is
 * tapped or dragged. The curtain's position is the view's vertical scroll: scrollY equal to
 * maxOffset means hidden and 0 means fully open. Rope touches move the scroll directly while
 * dragging, and on release startScrollAnimation starts a Scroller that computeScroll applies frame
 * by frame. onScrollChanged reports progress to a ScrollListener and sets curtainOpened at the end
 * positions, while curtainShown holds the state chosen by taps, drags and the show and hide calls.
 */
package com.oppo.ubeauty.basic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ulike.shopping.model.AppAdver;

public class CurtainADView extends RelativeLayout implements View.OnTouchListener {
	private static final Interpolator SCROLL_INTERPOLATOR = new EaseOutInterpolator();
	private Context context;
	private Scroller scroller;
	private int cardWidth = 0;
	private int touchDownY = 0;
	private int touchMoveY = 0;
	private int dragDistance = 0;
	private int touchUpY = 0;
	int maxOffset = 0;
	private boolean curtainShown = false;
	private boolean scrolling = false;
	private int fastDuration = 1000;
	private int slowDuration = 1000;
	private DrawableImageView adImageView;

	private ImageView ropeView;
	private ImageView imageMaskView;
	private boolean pendingCover = false;
	
	public void playAdAnimation() {
		adImageView.reload();
	}
	/**
	 * The third argument is a distance, not a target: showing passes (maxOffset, -maxOffset) to
	 * reach 0 and hiding passes (0, maxOffset) to reach maxOffset.
	 */
	private void startScrollAnimation(int start, int end, int duration) {
		scrolling = true;
		scroller.startScroll(0, start, 0, end, duration);		
		// The ad reloads only for animations that end at scroll 0, the fully open position.
		if(end<0 && start+end==0){
			adImageView.reload();
		}
		invalidate();
	}

	public CurtainADView(Context context) {
		super(context);
		initView(context);
	}

	public CurtainADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CurtainADView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		scroller = new Scroller(context, SCROLL_INTERPOLATOR);
		cardWidth = DisplayUtils.getScreenWidth(context);
		// cardWidth is the screen width with 320 replaced by 288; it becomes maxOffset, which is
		// both the ad image height and the curtain's full travel.
		if (cardWidth == 320) {
			cardWidth = 288;
		}
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		View curtainADView = LayoutInflater.from(this.context).inflate(
				R.layout.shopping_main_curtain_ad_view, null);
		adImageView = (DrawableImageView) curtainADView
				.findViewById(R.id.img_curtain_ad);
		ropeView = (ImageView) curtainADView
				.findViewById(R.id.img_curtain_rope);
		ropeView.setVisibility(GONE);

		maxOffset = cardWidth;

		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, maxOffset);
		adImageView.setLayoutParams(lp);
		addView(curtainADView);
		// post queues the task on the UI thread, so it runs only after this setup has returned.
		adImageView.post(new CurtainScrollTask(this));
		// Only the rope takes drag input; the ad image gets clicks through setonAdClickListener or
		// setBitmapClickLsn.
		ropeView.setOnTouchListener(this);
	}

	private boolean curtainOpened = false;

	public final boolean isOpened() {
		return curtainOpened;
	}

	public final boolean isCurtainShown() {
		return this.curtainShown;
	}

	/**
	 * 展开拉帘
	 */
	public final void showCurtain() {
		StatisticsUtil.sendEvent(context, "main_shopping_show_curtain_ad");
		startScrollAnimation(maxOffset, -maxOffset, slowDuration);
		curtainShown = true;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame scrolls to its current position and posts another
		// redraw; scrolling stays true until it finishes, and onTouch ignores the rope meanwhile.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// 更新scrolling状态
			scrolling = true;
		} else {
			scrolling = false;
		}
		super.computeScroll();
	}

	/** 隐藏拉帘 */
	public final void hideCurtain() {
		startScrollAnimation(0, maxOffset, fastDuration);
		curtainShown = false;
	}

	public final boolean isRopeVisible() {
		return ropeView.getVisibility() == VISIBLE;
	}

	public final void showRope() {
		ropeView.setVisibility(VISIBLE);
	}

	public void setImageMaskView(ImageView imageMaskView) {
		this.imageMaskView = imageMaskView;
	}

	public ImageView getImageMaskView() {
		return imageMaskView;
	}

	/**
	 * @param changed
	 *            This is a new size or position for this view
	 * @param l
	 *            Left position, relative to parent
	 * @param t
	 *            Top position, relative to parent
	 * @param r
	 *            Right position, relative to parent
	 * @param b
	 *            Bottom position, relative to parent
	 */
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	ScrollListener scrollListener;
	int lastScrollY;

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		int scrollY = getScrollY();
		// Progress is reported only after a change of more than 20px since the last report. scale
		// goes from 1 when open to 0 when hidden; maxOffset 720 and scrollY 360 give scale 0.5 and
		// offset 88.
		if (Math.abs(scrollY - lastScrollY) > 20) {
			lastScrollY = scrollY;
			double scale = (double) (maxOffset - scrollY) / maxOffset;
			int offset = (int) (176 * scale);
			if (scrollListener != null) {
				scrollListener.onScrolled(offset, scale);
			}
		}
		// Only the exact end positions change curtainOpened; positions in between leave it as it
		// was.
		if (scrollY == maxOffset) {
			if (scrollListener != null) {
				scrollListener.onCurtainHidden();
			}
			curtainOpened = false;
		} else if (scrollY == 0) {
			curtainOpened = true;
		}
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setonAdClickListener(View.OnClickListener listener) {
		adImageView.setOnClickListener(listener);
	}

	public interface ScrollListener {
		void onCurtainShown();

		void onCurtainHidden();

		void onScrolled(int top, double scale);
	}

	/**
	 * 设置广告图片及其点击事件
	 */
	public void setBitmapClickLsn(final AppAdver app) {
		if (adImageView != null) {
			adImageView.setVisibility(View.VISIBLE);
			// app is dereferenced, so it must not be null; the image loads from the resolved URL
			// using a cache path under a fixed directory.
			String adkeyUrl = UrlUtils.resolveUrl(app.getImgUrl());
			String path = ShoppingHelper.getCachePath(adkeyUrl,
					"/ColorOS/ShoppingCenter/Cover_Image_Cache/");
			adImageView.load(adkeyUrl, path);
			adImageView.setOnClickListener(new CurtainClickListener(this,app));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (scrolling) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = (int) event.getRawY();
			// Returning true for the down event keeps the rope receiving the rest of the gesture,
			// and pendingCover makes the first downward drag reload the ad once.
			pendingCover = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			touchMoveY = (int) event.getRawY();
			dragDistance = touchMoveY - touchDownY;
			// A negative distance is an upward drag, which moves the curtain only while it is
			// shown and the drag stays within the image's bottom.
			if (dragDistance < 0) {
				if (curtainShown
						&& Math.abs(dragDistance) <= adImageView.getBottom()) {
					scrollTo(0, -dragDistance);
				}
			} else {
				// A downward drag on a hidden curtain pulls it down; maxOffset 720 and a 200px
				// drag give scrollY 520.
				if (!curtainShown && dragDistance <= maxOffset) {
					scrollTo(0, maxOffset-dragDistance);
					if (pendingCover) {
						adImageView.reload();
						pendingCover = false;
					}
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touchUpY = (int) event.getRawY();
			// Less than 10px of total movement counts as a tap and toggles the curtain with a
			// full-length animation.
			if (Math.abs(touchUpY - touchDownY) < 10) {
				// 该触摸事件是点击事件.
				if (curtainShown) {
					StatisticsUtil.sendEvent(context,"main_shopping_hide_curtain_ad_by_star");
					startScrollAnimation(0, maxOffset,fastDuration);
				} else {
					StatisticsUtil.sendEvent(context,"main_shopping_show_curtain_ad_by_star");
					StatisticsUtil.sendEvent(context,"main_shopping_show_curtain_ad");
					startScrollAnimation(maxOffset, -maxOffset , slowDuration);
				}
				curtainShown = !curtainShown;
			} else {
				// 该触摸事件是滑动事件.
				if (touchDownY > touchUpY) {
					// 向上滑动, 仅在拉帘展开时处理
					if (curtainShown) {
						// Past half the travel the curtain finishes hiding from its current
						// position; otherwise it springs back to 0.
						if (Math.abs(dragDistance) > maxOffset / 2) {
							StatisticsUtil.sendEvent(context,"main_shopping_hide_curtain_ad_by_star");
							startScrollAnimation(getScrollY(), maxOffset
									- getScrollY(),fastDuration);
							curtainShown = false;
						} else {
							// 回滚
							startScrollAnimation(getScrollY(), -getScrollY(), fastDuration);
							curtainShown = true;
						}
					}
				} else if (dragDistance > maxOffset / 2) {
					// 向下拉开
					StatisticsUtil.sendEvent(context,"main_shopping_show_curtain_ad_by_star");
					StatisticsUtil.sendEvent(context,"main_shopping_show_curtain_ad");
					// A downward drag over half the travel opens fully from the current position;
					// a shorter drag on a hidden curtain slides back to maxOffset, so 300px with
					// maxOffset 720 returns because it is below 360.
					startScrollAnimation(getScrollY(), -getScrollY(), fastDuration);
					curtainShown = true;
				} else if (!curtainShown) {
					// 不拉开，回滚
					startScrollAnimation(getScrollY(), maxOffset
							- getScrollY(),fastDuration);
					curtainShown = false;
				}
			}
			break;
		}
		return false;
	}

}
