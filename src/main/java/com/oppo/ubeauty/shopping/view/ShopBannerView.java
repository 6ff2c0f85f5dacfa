/*
 * Shows shopping banners either as one fixed image or as a ViewPager that can be swiped without
 * end, with a ScreenIndicator tracking the position. setBanners rebuilds the indicator, picks one
 * of the two modes and sets the starting page. AutoScrollHandler then moves the pager forward one
 * page at a time. dispatchTouchEvent stops an enclosing FixedViewPager from taking the banner's
 * swipes. The indicator must be set with setScreenIndicator before setBanners is called.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import color.support.v4.view.PagerAdapter;
import color.support.v4.view.ViewPager;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ulike.shopping.model.ModuleEntryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物中心的轮播广告
 */
public class ShopBannerView extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Must be set before setBanners, which calls it without a null check.
     */
    ScreenIndicator screenIndicator;
    private boolean interceptEnabled = true;
    /**
     * Found once by walking up the parent chain, then cached.
     */
    private FixedViewPager parentPager;
    private GestureDetector gestureDetector;
    private DrawableImageView singleImage;
    private BannerPagerAdapter adapter;
    private AutoScrollHandler autoScrollHandler;
    /**
     * The delay between auto-scroll ticks, in milliseconds.
     */
    private final long scrollInterval = 1000L;
    /**
     * Time base for the auto-scroll check. It is set when the view is created.
     */
    long startTime = System.currentTimeMillis();
    /**
     * One listener instance is reused each time setBanners attaches a new adapter.
     */
    private ViewPager.OnPageChangeListener pageListener = new ShopBannerPageListener(this);

    public ShopBannerView(final Context context) {
        super(context);
        initViewPager();
    }

    public ShopBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    /**
     * Turns a two-item list into four by repeating it, for example [A, B] becomes [A, B, A, B].
     * Lists of any other size are left unchanged.
     */
    public static void padTwoItems(List<ModuleEntryBean> colorProtocols) {
        if (colorProtocols != null && colorProtocols.size() == 2) {
            ModuleEntryBean a = colorProtocols.get(0);
            ModuleEntryBean b = colorProtocols.get(1);
            colorProtocols.add(a);
            colorProtocols.add(b);
        }
    }

    private void initViewPager() {
        viewPager = new ViewPager(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
    }

    /**
     * For one or two banners the position is reduced modulo 3 or 4, the padded view counts. For
     * example, with two banners position 4005 maps to 1. For any other count, the indicator's
     * current screen is used and position is ignored.
     */
    public final void updateIndicator(int position) {
        if (adapter != null && screenIndicator != null) {
            int count = screenIndicator.getIndicatorCount();
            int currentPosition = screenIndicator.getCurrentScreen();
            if (count == 1) {
                currentPosition = position % 3;
            } else if (count == 2) {
                currentPosition = position % 4;
            }
            // Reloads only that page's image.
            adapter.refreshImage(currentPosition);
        }
    }

    public final void setBanners(List<DrawableImageView> itemViews,
            List<ModuleEntryBean> entryBeans, int count) {
        // The indicator is rebuilt from count, not from itemViews.size(). For two banners these
        // differ after padTwoItems.
        screenIndicator.reset();
        for (int i = 0; i < count; i++) {
            screenIndicator.addScreen();
        }
        // Removes any earlier single image so that repeated calls do not stack views.
        if (singleImage != null && singleImage.getParent() == this) {
            removeView(singleImage);
            singleImage = null;
        }
        // A single banner is shown as a plain image and the pager is taken out. startAutoScroll
        // then refuses to run because singleImage is set.
        if (count == 1 && !ListUtils.isEmpty(itemViews)) {
            singleImage = itemViews.get(0);
            singleImage
                    .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
            addView(singleImage);
            if (viewPager.getParent() == this) {
                removeView(viewPager);
            }
        } else {
            // Puts the pager back if an earlier single-image call removed it.
            if (viewPager.getParent() == null) {
                addView(viewPager);
            }
            // A result of -1 means no index was chosen, and the pager starts at page 0.
            int linkIndex = ShoppingHelper.pickWeightedIndex(entryBeans);
            adapter = new BannerPagerAdapter(itemViews);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(pageListener);
            if (linkIndex != -1) {
                // Starts far from position 0 so the user can swipe backwards. With 5 views and
                // index 2 this is item 5002, and 5002 % 5 = 2 selects view 2.
                viewPager.setCurrentItem(itemViews.size() * 1000 + linkIndex);
                screenIndicator.setCurrentScreen(linkIndex);
            } else {
                viewPager.setCurrentItem(itemViews.size() * 1000);
                screenIndicator.setCurrentScreen(0);
            }
        }
    }

    public final boolean startAutoScroll() {
        // Returns false when scrolling is already running or when a single image is shown. In
        // every other case it starts the handler, creating it the first time.
        if (autoScrollHandler != null && autoScrollHandler.running
                || singleImage != null) {
            return false;
        }
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler();
        }
        autoScrollHandler.start();
        return true;
    }

    public final void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.stop();
        }
    }

    /**
     * With two or more banners the current page image is reloaded. With exactly one, the single
     * image is reloaded if it is still attached.
     */
    public final void refreshIndicator() {
        if (screenIndicator != null) {
            if (screenIndicator.getIndicatorCount() >= 2) {
                updateIndicator(screenIndicator.getCurrentScreen());
            } else if (screenIndicator.getIndicatorCount() == 1) {
                if (singleImage != null && singleImage.getParent() == this) {
                    singleImage.reload();
                }
            }
        }
    }

    /**
     * Serves a fixed list of image views for an endless range of positions by taking each position
     * modulo the list size.
     */
    private final class BannerPagerAdapter extends PagerAdapter {
        final List<DrawableImageView> items = new ArrayList<DrawableImageView>();

        public BannerPagerAdapter(List<DrawableImageView> items) {
            // Copies the references, so later changes to the caller's list do not affect the
            // adapter.
            this.items.addAll(items);
        }

        public final void refreshImage(final int position) {
            if (position >= 0 && position < items.size()) {
                DrawableImageView imageView = items.get(position);
                if (imageView != null) {
                    imageView.reload();
                }
            }
        }

        @Override
        public final void destroyItem(final ViewGroup container,
                final int position, final Object object) {
            // 视图在 instantiateItem 中复用，这里不移除
        }

        @Override
        public final int getCount() {
            // Reports the largest int as the page count, so the pager never reaches an end.
            // Together with the modulo lookup, this makes the banners loop.
            return Integer.MAX_VALUE;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container,
                final int position) {
            if (position == 0 || position == 1) {
                return null;
            }
            try {
                // One view object serves many positions, so it is detached from wherever it was
                // and added again before it is shown.
                View view = items.get(position % items.size());
                ((ViewPager) container).removeView(view);
                ((ViewPager) container).addView(view, 0);
                DrawableImageView imageView = items.get(position
                        % items.size());
                imageView.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items.get(position % items.size());
        }

        @Override
        public final boolean isViewFromObject(final View view,
                final Object object) {
            return view == object;
        }
    }

    /**
     * Ticks every scrollInterval ms while running and advances one page on each tick that passes
     * the time check.
     */
    final class AutoScrollHandler extends Handler {
        private boolean running;

        public final void start() {
            removeMessages(0);
            // Pending ticks are removed first, so calling start more than once still leaves a
            // single message chain.
            sendEmptyMessageDelayed(0, scrollInterval);
            running = true;
        }

        public final void stop() {
            if (running) {
                removeMessages(0);
            }
            running = false;
        }

        @Override
        public final void handleMessage(Message message) {
            // A message that arrives after stop is dropped and not rescheduled, which ends the
            // chain.
            if (message.what != 0 || !running) {
                return;
            }
            // 距上次记录的时间超过轮播间隔才翻页
            boolean ok = System.currentTimeMillis() - startTime >= scrollInterval
                    * DisplayUtils.spacing;
            if (ok) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Reschedules even when no page was turned, so the check repeats once per interval.
            sendEmptyMessageDelayed(0, scrollInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The gesture detector sees every event before the view hierarchy does.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        if (interceptEnabled && singleImage == null) {
            // Skipped for a single image, which has nothing to swipe.
            if (parentPager == null) {
                ViewParent vp = getParent();
                while (vp != null) {
                    if (vp instanceof FixedViewPager) {
                        parentPager = (FixedViewPager) vp;
                        break;
                    }
                    vp = vp.getParent();
                }
            }
            if (parentPager != null) {
                // A press turns the outer pager's intercept flag off, so horizontal moves reach
                // the banner pager. Release or cancel turns it back on. Moves in between leave it
                // unchanged.
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    parentPager.setIntercept(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    parentPager.setIntercept(true);
                    break;
                default:
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Consumes every touch that reaches the banner itself, so the later move and up events keep
     * arriving here.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return true;
    }

    public void setGestureDetector(final GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setScreenIndicator(ScreenIndicator screenIndicator) {
        this.screenIndicator = screenIndicator;
    }

    public interface ScreenIndicator {
        void addScreen();

        void reset();

        int getCurrentScreen();

        int getIndicatorCount();

        void setCurrentScreen(int currentIndex);
    }
}
