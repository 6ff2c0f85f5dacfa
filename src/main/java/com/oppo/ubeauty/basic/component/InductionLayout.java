/*
 * Builds the full-screen induction guide for an InductionActivity: a RelativeLayout holding a
 * ViewPager and a bottom ScreenIndicatorWidget, installed as the activity's content view. The
 * inner adapter creates every page view once, in its constructor: image pages for all but the
 * last, and an InductionItemView with the experience button as the last. It then keeps them as
 * pager children. InductionPageListener reads the package-visible indicator field to follow page
 * changes. checkNetwork calls ActivityStack's exitApp when the net-checked preference is false.
 */
package com.oppo.ubeauty.basic.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import color.support.v4.view.PagerAdapter;
import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.util.ActivityStack;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.shopping.view.ScreenIndicatorWidget;

public final class InductionLayout {
	private ViewPager viewPager;
	private RelativeLayout container;
	private InductionActivity activity;
	private PagerAdapter adapter;
	ScreenIndicatorWidget indicator;
	private ViewPager.OnPageChangeListener pageListener = new InductionPageListener(this);

	private InductionLayout(InductionActivity activity, boolean isCTANeedSet) {
		this.activity = activity;
		setupViews(isCTANeedSet);
	}

	/**
	 * Construction builds and installs the views at once, so the activity's content view is
	 * replaced before this returns.
	 */
	public static InductionLayout create(InductionActivity activity, boolean isCTANeedSet) {
		return new InductionLayout(activity, isCTANeedSet);
	}

	private void setupViews(boolean isCTANeedSet) {
		this.container = new RelativeLayout(this.activity);
		this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		this.viewPager = new ViewPager(this.activity);

		this.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The adapter has to exist before the indicator loop below, which adds one indicator
		// screen per adapter page.
		this.adapter = new InductionPagerAdapter(isCTANeedSet);

		this.viewPager.setAdapter(this.adapter);

		this.container.addView(this.viewPager);
		InductionLayout layout = this;
		layout.indicator = new ScreenIndicatorWidget(this.activity, false);
		int mIndicatorHeight =
				(int) activity.getResources().getDimension(
						R.dimen.shop_banner_indicator_layout_height);
		RelativeLayout.LayoutParams mLp =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						mIndicatorHeight);
		mLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mLp.bottomMargin =
				(int) activity.getResources().getDimension(
						R.dimen.basic_induction_indicator_margin_bottom);
		indicator.setLayoutParams(mLp);
		// reset, then one addScreen per page, then screen 0, keeps the indicator count equal to
		// the page count and on the pager's first page.
		indicator.reset();
		for (int i = 0; i < adapter.getCount(); i++) {
			indicator.addScreen();
		}
		indicator.setCurrentScreen(0);
		this.container.addView(indicator);
		this.activity.setContentView(this.container);
		this.viewPager.setPageTransformer(true, new InductionPageTransformer());
		this.viewPager.setOnPageChangeListener(pageListener);
	}

	public final ViewGroup getContainer() {
		return this.container;
	}

	public final void checkNetwork() {
		boolean mCheckedFlag =
				DefaultPrefs.getBoolean(this.activity, "preference_net_checked", false);
		// A preference that was never written reads as false, so the app exits until net checking
		// has been recorded.
		if (!mCheckedFlag) {
			ActivityStack.getInstance().exitApp();
		}
	}

	/**
	 * Holds one prebuilt view per page and never destroys any: destroyItem does nothing, so views
	 * stay attached as pager children and instantiateItem reuses them. useCtaSet picks
	 * debugDrawables over drawables; each holds three resources, so there are three pages either
	 * way.
	 */
	private final class InductionPagerAdapter extends PagerAdapter {
		private final int[] drawables = { R.drawable.basic_induction1, R.drawable.basic_induction2,
				R.drawable.basic_induction_cta };
		private final int[] debugDrawables = { R.drawable.basic_induction1,
				R.drawable.basic_induction2, R.drawable.basic_induction_cta };
		private View[] pageViews;
		private boolean useCtaSet;

		public InductionPagerAdapter(boolean isCTANeedSet) {
			this.useCtaSet = isCTANeedSet;
			// Every page before mLastIndex becomes a DrawableImageView, and the last becomes an
			// InductionItemView. With three pages, indices 0 and 1 are images and index 2 is the
			// item view.
			int mLastIndex = getCount() - 1;
			this.pageViews = new View[getCount()];
			for (int i = 0; i < mLastIndex; i++) {
				this.pageViews[i] = new DrawableImageView(InductionLayout.this.activity);
				this.pageViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				((DrawableImageView) this.pageViews[i])
						.setImgScaleType(DrawableImageView.ScaleMode.START_CROP);
				// This overrides the START_CROP just set: a width of 1080 pixels keeps it, and any
				// other width switches to CENTER_CROP.
				if (DisplayUtils.getScreenWidth(InductionLayout.this.activity) == 1080) {
					((DrawableImageView) this.pageViews[i])
							.setImgScaleType(DrawableImageView.ScaleMode.START_CROP);
				} else {
					((DrawableImageView) this.pageViews[i])
							.setImgScaleType(DrawableImageView.ScaleMode.CENTER_CROP);
				}

				if (this.useCtaSet) {
					((DrawableImageView) this.pageViews[i])
							.setImageResource(this.debugDrawables[i]);
				} else {
					((DrawableImageView) this.pageViews[i]).setImageResource(this.drawables[i]);
				}
			}

			if (this.useCtaSet) {
				this.pageViews[mLastIndex] = new InductionItemView(InductionLayout.this.activity,
						mLastIndex, this.debugDrawables[mLastIndex]);
			} else {
				this.pageViews[mLastIndex] = new InductionItemView(InductionLayout.this.activity,
						mLastIndex, this.drawables[mLastIndex]);
			}
			this.pageViews[mLastIndex].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		@Override
		public final void destroyItem(ViewGroup parent, int position, Object object) {
		}

		@Override
		public final int getCount() {
			if (this.useCtaSet) {
				return this.debugDrawables.length;
			}
			return this.drawables.length;
		}

		@Override
		public final Object instantiateItem(ViewGroup parent, int position) {
			View mView = null;
			// A null parent or a position outside the page array yields null as the page key.
			if ((parent == null) || (position < 0) || (position >= this.pageViews.length)) {
				mView = null;
			} else {
				mView = this.pageViews[position];
				View mChild = parent.getChildAt(position);

				// Child indices follow page positions. Empty lower slots are filled first, so
				// inserting at position stays within the child count.
				if (mChild == null) {
					for (int i = 0; i < position; i++) {
						if (parent.getChildAt(i) == null) {
							parent.addView(this.pageViews[i], i);
						}
					}
					parent.addView(mView, position);
				} else if (mView != mChild) {
					parent.removeView(mChild);
					parent.addView(mView, position);
				}
			}
			return mView;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// Page keys are the page views themselves, so identity comparison matches each key to
			// its view.
			return view == object;
		}
	}
}
