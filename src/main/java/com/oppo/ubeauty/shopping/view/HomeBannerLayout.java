/*
 * Home header module that shows a group of banner entries as an auto-scrolling carousel with a
 * screen indicator. setGroupBean supplies the group. refresh turns each entry into a tagged image
 * view, loads its picture and hands the list to the banner view. Clicks go through
 * handleBannerClick to statistics and the module controller. The height comes from the group's
 * height or from a dimension read at inflation, and on some devices the title and status bars are
 * subtracted from it.
 */
package com.oppo.ubeauty.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.config.ModuleClickIds;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ulike.shopping.model.ModuleEntryBean;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerLayout extends RelativeLayout implements HomeHeaderLayout.ModuleItem{

	private PageModuleGroup.ModuleGroupBean moduleGroup;
	//Banner
	private ShopBannerView bannerView;
	// Banner屏幕指示器
	private ScreenIndicatorWidget screenIndicator;

	private LayoutInflater layoutInflater;
	
	private int layoutParamsHeight=ViewGroup.LayoutParams.WRAP_CONTENT;


	private View.OnClickListener itemClickListener=new BannerItemClickListener(this);


	public HomeBannerLayout(Context context) {
		super(context);
	}

	public HomeBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 统计轮播图点击并打开对应的入口
	 */
	static void handleBannerClick(HomeBannerLayout layout, ModuleEntryBean bean, int index) {
		// Every click sends the general event. Only indexes 0 to 6 also send a per-position event
		// named from bannerNames, and the page action gets a one-based position.
		StatisticsUtil.sendEvent(layout.getContext(), "shop_click_banner");
		if (index >= 0 && index < 7) {
			StatisticsUtil.sendKvEvent(layout.getContext(), layout.bannerNames[index], "click");
		}
		StatisticsTracker.trackPageAction(layout.getContext(), "L001", index + 1);
		ModuleEntryController.onModuleClick(layout.getContext(), layout.getGroupKey(), bean, index, "HomeBanner");
	}


	private LayoutInflater getLayoutInflater(){
		if(this.layoutInflater==null){
			// Cached while refresh runs and released at its end.
			this.layoutInflater=LayoutInflater.from(this.getContext());
		}
		return this.layoutInflater;
	}

	String[] bannerNames=ModuleClickIds.banner620Positions;
	
	private void setAdImageView(List<DrawableImageView> imgView) {
		// 初始化广告位并添加监听事件
		if(imgView != null){
			int len=imgView.size();
			for(int i = 0; i < len; i++) {
				DrawableImageView img = imgView.get(i);
                ModuleEntryBean bean = (ModuleEntryBean)img.getTag(R.id.tag_object_bean);
                // Views without a bean skip loading but still get the click listener.
                if(bean != null) {
                    String url = UrlUtils.resolveUrl(bean.getImgUrl());
                    img.load(url, ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/Cover_Image_Cache/"));
                }
				img.setOnClickListener(this.itemClickListener);
			}
		}
	}

	/**
	 * 刷新轮播图模块
	 */
	@Override
	public final void refresh() {
		List<ModuleEntryBean> entries = moduleGroup!=null? moduleGroup.getItems():null;
		if (!ListUtils.isEmpty(entries)) {
			// new or update
			int count = entries.size();
			// count is read before padTwoItems, so it keeps the list size from before that call.
			// The loop below reads entries.size() after the call.
			this.bannerView.padTwoItems(entries);
			LayoutInflater inflater = this.getLayoutInflater();

			List<DrawableImageView> bannerList = new ArrayList<DrawableImageView>();
			for (int i = 0; i < entries.size(); i++) {
				DrawableImageView imageView=(DrawableImageView)inflater.inflate(R.layout.shop_banner_item_view, null);
				// setAdImageView reads the bean tag back to load each picture.
				imageView.setTag(R.id.tag_object_index,i);
				imageView.setTag(R.id.tag_object_bean,entries.get(i));
				imageView.setImgScaleType(DrawableImageView.ScaleMode.BOTTOM_CENTER_CROP);
				bannerList.add(imageView);
			}

			this.bannerView.setBanners(bannerList, entries, count);

			this.setAdImageView(bannerList);

			// start loop
			this.bannerView.startAutoScroll();
			// Dropping the cached inflater makes the next refresh fetch a new one.
			this.layoutInflater=null;
		}
	}

	@Override
	public final void applyScrollOffset(int type) {
		// shop banner refresh screen indicator
		if (this.bannerView != null) {
			// The scroll type is ignored; any header scroll just refreshes the banner indicator.
			this.bannerView.refreshIndicator();
		}
	}

	@Override
	public final boolean isSameGroup(HomeHeaderLayout.ModuleItem anotherItem) {
		String anotherKey = anotherItem!=null?anotherItem.getGroupKey():null;
		// A null key never matches, even when both keys are null.
		return anotherKey!=null && anotherKey.equals(this.getGroupKey());
	}
	
	/**
     * 响应用户的滑动操作，启动或停止Banner滚动
     * @param startScrollOrNot (1)true:启动  (2)false:停止
     */
	public final boolean resolveBannerState(boolean startScrollOrNot) {
		boolean flag = false;
		if (startScrollOrNot) { // 启动滚动
			// 启动轮播
			flag = this.bannerView.startAutoScroll();
		} else { // 停止滚动
			// 停止轮播图轮播
			flag = false;
			this.bannerView.stopAutoScroll();
		}
		// True only when a start was asked for and startAutoScroll reported success; stopping
		// always returns false.
		return flag;
	}

	@Override
	public String getGroupKey() {
		return moduleGroup!=null?moduleGroup.getGroupKey():null;
	}

	@Override
	public void setGroupBean(PageModuleGroup.ModuleGroupBean bean) {
		this.moduleGroup=bean;
	}
	
	@Override
	public int getLayoutParamsHeight(){
		int result = layoutParamsHeight;
		if(moduleGroup!=null){
			// A positive group height is divided by three and converted from dip, so 600 becomes
			// 200 dip. Zero or less keeps the default.
			int top = moduleGroup.getHeight();
			if(top>0){
				result=DisplayUtils.dipToPx(this.getContext(), (float)top/3f);
			}
		}
		// When the isOppoV3 check fails, the title and status bar heights are subtracted. This
		// happens only when the height exceeds them, so WRAP_CONTENT (-2) and small values pass
		// unchanged.
		if(!StatisticsUtil.isOppoV3()){
			int navigationBarHeight = ShoppingHomeFragment.BarDimension.TitleBar.getSize(this.getContext()) + this.getResources().getDimensionPixelSize(R.dimen.default_status_bar_height);
			if(result>navigationBarHeight){
				result-=navigationBarHeight;
			}
		}
		return result;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Replaces the WRAP_CONTENT default, so heights read after inflation start from this
		// dimension.
		this.layoutParamsHeight=this.getResources().getDimensionPixelSize(R.dimen.shopping_tab_header_banner_height);
		//Banner
		this.bannerView = (ShopBannerView) findViewById(R.id.banner_view);
		this.screenIndicator = (ScreenIndicatorWidget) findViewById(R.id.screen_indicator);
		// The indicator is found and linked to the banner view only here, so refresh,
		// resolveBannerState and applyScrollOffset need inflation to have run first.
		this.screenIndicator.setIsFromBanner(true);
		// 设置bannerView
		this.bannerView.setScreenIndicator(this.screenIndicator);
	}
}
