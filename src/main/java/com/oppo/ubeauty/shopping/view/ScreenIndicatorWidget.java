/*
 * Draws the carousel's row of dots, centred horizontally, with the current one in the selected
 * colour. ShopBannerView drives it through the ScreenIndicator interface: reset, then one
 * addScreen per banner, then setCurrentScreen as pages change. Each setCurrentScreen also sends a
 * show statistics event for the first seven positions when the widget belongs to a banner. Colours
 * and spacing come from resources and replace the field defaults.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.config.ModuleClickIds;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;

/**
 * @Description 轮播公告图的导航点控件
 */
public class ScreenIndicatorWidget extends View implements ShopBannerView.ScreenIndicator {
    /**
     * 当前选中View下标
     */
    private int currentIndex = -1;
    /**
     * 导航条数量
     */
    private int indicatorCount = 0;
    /**
     * 当前显示选中样式颜色
     */
    private int selectedColor = 0xFFFF0000;
    /**
     * 当前显示正常样式颜色
     */
    private int normalColor = 0xFF000000;
    /**
     * 两点间距离
     */
    private int spacing = 15;
    /**
     * 来源，是否是banner。
     */
    private boolean fromBanner = true;
    /**
     * Paint对象.
     */
    private Paint paint = new Paint();
    /**
     * 非主页面时各位置banner的统计事件
     */
    private String[] bannerEventIds = {"shop_liren_banner_one", "shop_liren_banner_two", "shop_liren_banner_three",
            "shop_liren_banner_four", "shop_liren_banner_five", "shop_liren_banner_six", "shop_liren_banner_seven"};

    /**
     * 轮播广告导航点构造函数
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public ScreenIndicatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the hard-coded colour and spacing defaults with resource values.
        loadAttributes();
    }

    /**
     * 轮播广告导航点构造函数
     * 
     * @param context
     *            context
     * @param fromBanner
     *            fromBanner
     */
    public ScreenIndicatorWidget(Context context, boolean fromBanner) {
        super(context);
        this.fromBanner = fromBanner;
        loadAttributes();
    }

    /**
     * 加载颜色和间距资源
     */
    private void loadAttributes() {
        selectedColor = getResources().getColor(
                R.color.induction_index_point_select_color);
        normalColor = getResources().getColor(
                R.color.induction_index_point_normal_color);
        spacing = getResources().getDimensionPixelSize(
                R.dimen.shop_banner_indicator_spacing);
    }

    /**
     * 添加下标
     */
    @Override
    public final void addScreen() {
        indicatorCount++;
    }

    /**
     * Index -1 draws every dot in the normal colour until setCurrentScreen is called.
     */
    @Override
    public final void reset() {
        indicatorCount = 0;
        currentIndex = -1;
    }

    @Override
    public int getCurrentScreen() {
        return currentIndex;
    }

    @Override
    public int getIndicatorCount() {
        return indicatorCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view height is used as each dot's diameter, so nothing is drawn before layout gives
        // the view a height.
        float radius = getHeight();
        if (radius <= 0) {
            return;
        }
        // With height 10, spacing 15 and 3 dots, the row is 3*10 + 2*15 = 60 wide.
        float totalWidth = radius * indicatorCount + (indicatorCount - 1)
                * spacing;
        // In a view 200 wide that row starts at (200-60)/2 = 70.
        float startX = (getWidth() - totalWidth) / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            if (i == currentIndex) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            // Each centre is startX + (diameter+spacing)*i + diameter/2, so the centres in that
            // example fall at 75, 100 and 125.
            canvas.drawCircle(startX + (radius + spacing) * i + radius / 2,
                    radius / 2, radius / 2, paint);
        }
    }

    @Override
    public void setCurrentScreen(int currentIndex) {
        // Only the first seven positions are reported, matching the seven entries in
        // bannerEventIds. MainShoppingActivity uses the ModuleClickIds table instead.
        if (fromBanner && currentIndex < 7) {
            if (getContext() instanceof MainShoppingActivity) {
                StatisticsUtil.sendKvEvent(getContext(),
                        ModuleClickIds.banner620Positions[currentIndex], "show");
            } else {
                StatisticsUtil.sendKvEvent(getContext(),
                        bannerEventIds[currentIndex], "show");
            }
        }
        // Stored after the statistics event, then redrawn.
        this.currentIndex = currentIndex;
        invalidate();
    }

    public void setIsFromBanner(boolean value) {
        fromBanner = value;
    }

}
