/*
 * Builds and drives the shopping home tab: a brand list under two header rows, with
 * pull-to-refresh, a load-more footer, three kinds of ads, a floating notice bar and a status-bar
 * background whose alpha follows scrolling. onCreateView wires the views and queues the first
 * module and brand loads as delayed messages. HomeMessageHandler runs those messages and calls
 * back into the package-level methods here, while the loader callbacks fill the adapter through
 * showBrandList and appendBrandList. The handler, the helper listeners and this class share state
 * through package-private fields, so onCreateView must run before any queued message or lifecycle
 * callback reads them. The visible flag and isHostShopping() gate every overlay, and onDestroy
 * drops the queued messages and stops both loaders.
 */
package com.oppo.ubeauty.shopping.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.AdvertManager;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.view.BaseShoppingFragment;
import com.oppo.ubeauty.basic.view.CurtainADView;
import com.oppo.ubeauty.basic.view.ListViewForBanner;
import com.oppo.ubeauty.basic.view.TitleBarWithSearch;
import com.oppo.ubeauty.basic.view.TouchScrollListener;
import com.oppo.ubeauty.basic.view.pullview.LoadMoreController;
import com.oppo.ubeauty.basic.view.pullview.PullToRefreshLayout;
import com.oppo.ubeauty.basic.view.pullview.ScrollListenerRegistry;
import com.oppo.ubeauty.cache.ui.drawableview.DrawableImageView;
import com.oppo.ubeauty.dress.combination.UrlUtils;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.ModuleEntryController;
import com.oppo.ubeauty.shopping.list.BrandLoader;
import com.oppo.ubeauty.shopping.view.adapter.BrandListAdapter;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商场主界面
 */
public class ShoppingHomeFragment extends BaseShoppingFragment {
    /** 标题栏及状态栏高度 */
    public static enum BarDimension {
        /**
         * Each constant caches its own pixel size. Enum constants are process-wide singletons, so
         * the cache is shared by every fragment instance and is never recomputed.
         */
        TitleBar, StatusBar, TitleAndStatusTotal;
        /** 尺寸缓存 */
        private int cachedSize = -1;
        /**
         * -1 marks a size not yet computed. TitleAndStatusTotal first fills the other two caches,
         * then sums them; for example, a 48 px title bar and a 24 px status bar give 72 px.
         */
        protected final int getSize(Context ctx) {
            if (cachedSize == -1) {
                switch (this) {
                case TitleBar:
                    // titlebar
                    cachedSize = ctx.getResources().getDimensionPixelSize(
                            R.dimen.title_bar_height);
                    break;
                case StatusBar:
                    cachedSize = ShoppingHelper.getStatusBarHeight(ctx);
                    break;
                case TitleAndStatusTotal:
                    cachedSize = TitleBar.getSize(ctx) + StatusBar.getSize(ctx);
                    break;
                default:
                    break;
                }
            }
            return cachedSize;
        }
    }

    /** 内容视图 */
    View contentView;
    /**品牌列表头部容器*/
    LinearLayout brandTeamHeader;
    /**品牌列表适配器*/
    BrandListAdapter adapter;
    
    /**
     * 品牌列表
     */
    ListViewForBanner listView;
    /**
     * 顶部下拉刷新控件
     */
    PullToRefreshLayout pullRefreshLayout;
    /**
     * 热点分类控件容器
     */
    HomeHeaderLayout headerLayout;

    /**
     * 品牌等模块加载
     */
    BrandLoader shoppingSyncManager;
    /**
     * 模块同步管理
     */
    ModuleEntryController moduleLoader;
    /** 模块同步回调 */
    ShoppingListener moduleCallback;  
    /**
     * 此Fragment首次加载
     */
    private boolean firstResume = true;
    /**
     * 此Fragment当前是否可见
     */
    private boolean visible = false;
    /** 是否已离开过此标签 */
    private boolean resumed = false;
    
    /**
     * 网络状态等提示控件
     */
    TextView refreshRemindView;
    /**
     * 品牌列表点击监听器
     */
    View.OnClickListener clickListener;

    /** 下拉刷新监听器 */
    PullToRefreshLayout.RefreshReadyListener pullRefreshListener;
    /** 底部浮动提示条*/
    FloatingNotifyBar floatingNotifyBar;
    /** 开机启动广告图片 */
    ScreenAdView screenAdView;
    /** 启动幕布广告 */
    CurtainADView curtainAdView;
    /**悬浮广告图片 */
    private DrawableImageView suspendAdView;

    /** 状态栏背景 */
    View statusBgView;
    /** 状态栏及标题栏布局 */
    View statusbarTitleLayout;

    /** 标题栏高度 */
    private int titleBarHeight = 10;

    /** 广告是否已显示 */
    boolean adShown = false;

    /**
     * These what codes must match the case labels in HomeMessageHandler; onDestroy removes every
     * code that this class sends.
     */
    private final int MSG_FLOATING_NOTIFY = 1;
    private final int MSG_LOAD_MODULES = 2;
    private final int MSG_LOAD_BRAND = 3;
    private final int MSG_MODULE_REFRESH = 5;
    private final int MSG_BRAND_REFRESH = 6;
    private final int MSG_HIDE_REMIND = 7;
    private final int MSG_SHOW_AD = 8;
    private final int MSG_HIDE_CURTAIN = 10;
    private final int MSG_SCROLL_TOP = 16;
    private final int MSG_RESERVED_17 = 17;
    private final int MSG_SELECT_BRAND = 18;

    // 启动页广告模式
    private final int VIEW_MODE_FIRST = 1
    ; // 幕布模式
    /**
     * The ad modes travel in arg1 of MSG_SHOW_AD, and HomeMessageHandler maps 1, 2 and 3 to the
     * curtain, screen and suspend ads.
     */
    private final int VIEW_MODE_SECOND = 2
    ; // 开机界面模式
    private final int VIEW_MODE_THIRD = 3; // 悬浮广告
    /** 异步回调处理 */
    Handler handler;

    /**
     * 滚动监听帮助,统一注册滚动监听，避免反复重新创建
     */
    ScrollListenerRegistry scrollHelper;

    TouchScrollListener sweepHelper;

    /** 列表底部加载更多 */
    LoadMoreController loadMoreController;

    /** 是否等待滚动到顶部后的刷新 */
    boolean pendingScrollToTop = false;
    private boolean loadingPending = false;

    /**
     * 0 means not yet computed; on first use, updateStatusBarAlpha fills it with the banner height
     * minus both bars.
     */
    private int bannerHeight = 0;
    /** 状态栏背景透明度 */
    float headerAlpha = 1.0f;

    /**
     * Both helpers are built here, not in onCreateView, so the handler exists for the fragment's
     * whole lifetime; the no-argument Handler binds to the Looper of the thread that constructs
     * the fragment.
     */
    public ShoppingHomeFragment() {
        handler = new HomeMessageHandler(this);
        moduleCallback = new ShoppingDataListener(this);
    }

    /**
     * 若Intent要求跳转品牌团，则选中品牌列表
     */
    static void selectBrandTeamIfRequested(ShoppingHomeFragment fragment) {
        // Acts at most once per request: the extra is cleared on the activity's Intent, and any
        // queued MSG_SELECT_BRAND is removed before a new one is sent 200 ms later, so repeated
        // calls collapse into one selection.
        Activity activity = fragment.getActivity();
        if (activity != null && activity instanceof MainShoppingActivity) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.getBooleanExtra("gotoBrandTeam", false)) {
                intent.putExtra("gotoBrandTeam", false);
                fragment.handler.removeMessages(fragment.MSG_SELECT_BRAND);
                fragment.handler.sendEmptyMessageDelayed(fragment.MSG_SELECT_BRAND, 200);
            }
        }
    }

    /**
     * 列表是否位于前两项
     */
    static boolean isNearListTop(ShoppingHomeFragment fragment) {
        // Positions 0 and 1 are the two header rows added in onCreateView, so a value below 2
        // means a header row is still the first visible row.
        return fragment.listView != null && fragment.listView.getFirstVisiblePosition() < 2;
    }
    
    /**
     * 加载顶部模块数据
     */
    final boolean tryLoadModules() {
        // The controller is created on first use and then kept; the result of load() is passed
        // through, and in onCreateView it decides whether module loading is retried.
        if (moduleLoader == null) {
            moduleLoader = new ModuleEntryController(activity, moduleCallback);
        }
        return moduleLoader.load();
    }
    
    /** 品牌列表首次有数据 */
    final void onDataLoaded() {
        // Removes the header's loading view, then schedules any requested brand-team selection,
        // whose scan finds nothing until Brand rows exist.
        headerLayout.removeLoadingView();
        selectBrandTeamIfRequested(this);
    }

    /** 更新头部模块的滚动位置 */
    final void updateModuleState(boolean force) {
        // Without force, the sticky state is updated only while one of the two header rows is
        // first visible.
        if (headerLayout != null && (force || isNearListTop(this))) {
            headerLayout.updateStickyState(listView);
        }
    }

    final boolean getLoadingFlag() {
        return loadingPending;
    }

    /** 关闭已展开的幕布广告 */
    final void closeCurtainAd() {
        if (curtainAdView != null && curtainAdView.isCurtainShown()) {
            curtainAdView.hideCurtain();
        }
    }

    /**
     * 隐藏空数据的列表头部
     */
    final void hideEmptyHeader() {
        // Hides the brand-team header only while the adapter is missing or has no rows;
        // showBrandList makes it visible again once rows arrive.
        if (brandTeamHeader != null
                && (adapter==null || adapter.getCount() <= 0)) {
            brandTeamHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 显示刷新提醒，2秒后隐藏
     */
    static void showRemind(ShoppingHomeFragment fragment, int textRes) {
        // refreshRemindView must already be set by onCreateView. Removing the pending hide before
        // sending a new one restarts the timer, so the text stays up 2 s after the last call.
        fragment.refreshRemindView.setBackgroundResource(R.color.pull_refresh_remind_red_color);
        fragment.refreshRemindView.setText(textRes);
        fragment.refreshRemindView.setVisibility(View.VISIBLE);
        fragment.handler.removeMessages(fragment.MSG_HIDE_REMIND);
        fragment.handler.sendEmptyMessageDelayed(fragment.MSG_HIDE_REMIND, 2000);
    }

    /**
     * 首次填充品牌列表
     * @return 是否有数据
     */
    static boolean showBrandList(ShoppingHomeFragment fragment, List list, boolean hasMore) {
        // Returns true only for a non-empty list. An empty list leaves existing rows untouched and
        // hides the header only when the adapter is empty too.
        boolean shown = false;
        if (ListUtils.isEmpty(list)) {
            fragment.hideEmptyHeader();
        } else {
            // The wiring runs while the adapter still has no rows, so the scroll, touch, load-more
            // and pull-to-refresh listeners are attached together with the first rows.
            if (fragment.adapter.getCount() == 0) {
                // 首次有数据时注册滚动、加载更多及下拉刷新监听
                fragment.scrollHelper.addScrollListener(new PullRefreshListener(fragment));
                fragment.loadMoreController.setLoadMoreListener(new LoadMoreListener(fragment));
                fragment.scrollHelper.setRefreshingStateProvider(fragment.loadMoreController);
                fragment.listView.setOnScrollListener(fragment.scrollHelper.getScrollListener());
                fragment.listView.setOnTouchListener(fragment.sweepHelper);
                fragment.pullRefreshLayout.setPullRefreshListener(fragment.pullRefreshListener);
            }
            fragment.adapter.setBrands(list);
            fragment.pullRefreshLayout.refreshComplete();
            fragment.loadMoreController.setLoadComplete(hasMore);
            if (fragment.brandTeamHeader != null
                    && fragment.brandTeamHeader.getVisibility() != View.VISIBLE) {
                fragment.brandTeamHeader.setVisibility(View.VISIBLE);
            }
            shown = true;
        }
        return shown;
    }

    /**
     * 追加品牌列表数据
     */
    static void appendBrandList(ShoppingHomeFragment fragment, List list, boolean hasMore) {
        // An empty page while hasMore is still true is treated as a failed load and shows the
        // footer error. An empty page with hasMore false just marks loading complete. A non-empty
        // page is dropped if the adapter is null.
        if (ListUtils.isEmpty(list)) {
            if (!hasMore) {
                fragment.loadMoreController.setLoadComplete(hasMore);
            } else {
                fragment.loadMoreController.setLoadError();
            }
        } else if (fragment.adapter != null) {
            fragment.adapter.appendBrands(list);
            fragment.loadMoreController.setLoadComplete(hasMore);
        }
    }

    /**
     * HomeMessageHandler attaches this callback when it creates the BrandLoader.
     */
    static BrandLoader.BrandListener createBrandLoadListener(ShoppingHomeFragment fragment) {
        return new BrandLoadCallback(fragment);
    }

    /**
     * Always returns false; HomeMessageHandler ignores the result.
     */
    static boolean clearPendingScrollToTop(ShoppingHomeFragment fragment) {
        fragment.pendingScrollToTop = false;
        return false;
    }
 
    /** 安排头部刷新 */
    private void scheduleHeaderRefresh() {
        /*
         * 先模块，后品牌
         * 模块加载挂起则200ms之后刷新
         * 品牌无数据则400ms之后刷新
         */
        int span= 0;
        // A module refresh is queued at 200 ms only when the module loader has a pending load.
        if(moduleLoader!=null&&moduleLoader.isLoadPending()){
            handler.removeMessages(MSG_MODULE_REFRESH);
            span= 200;
            handler.sendEmptyMessageDelayed(MSG_MODULE_REFRESH, span);
        }
        // The brand refresh is queued only when a module refresh was queued (span > 0) and the
        // adapter is empty, at 200 + 200 = 400 ms. With no pending module load, this method
        // schedules no brand refresh even for an empty list.
        if ((adapter==null||adapter.getCount() <= 0)
                                && span>0 && headerLayout != null) {
            span+= 200;
            headerLayout.refreshLoading();
            handler.removeMessages(MSG_BRAND_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_BRAND_REFRESH, span);
        }
    }  

    /**
     * Lower bound, in milliseconds, on the delay before the floating notice bar is shown.
     */
    private static final long DURATION_MIN_SHOW = 600;
    
    /** 显示浮动提示条*/
    final void showFloatingNotify() {
        FloatingNotifyBar.NotifyInfo nfo= FloatingNotifyBar.loadNotifyInfo(getActivity());
        if(nfo ==null){
            return;
        }
        final Message m = Message.obtain();
        m.what = MSG_FLOATING_NOTIFY;
        m.obj = nfo;
        //延迟显示
        final long dur= Math.max(DURATION_MIN_SHOW,
                nfo.startTime - System.currentTimeMillis());
        // The delay is the time left until the notice's startTime, but at least 600 ms: a start
        // 5000 ms away gives 5000 ms, and a start already past gives 600 ms. No message is queued
        // when loadNotifyInfo returns null.
        handler.sendMessageDelayed(m, dur);
    }

    /** 如果有浮动提示，显示提示条**/
    final void showFloatingNotifyBar() {
        // Returns without showing while hidden or off-host; onResume and initData call this again
        // later.
        if (floatingNotifyBar != null && visible && isHostShopping()) {
            floatingNotifyBar.show();
        }
    }

    /** 如果有浮动提示，隐藏提示条*/
    private void hideFloatingNotifyBar() {
        // The bar is paused, not detached, and the field keeps the instance for the next
        // showFloatingNotifyBar.
        if (floatingNotifyBar != null) {
            floatingNotifyBar.pause();
        }
    }

    private void refreshAds() {
        // 关闭幕布广告
        if (curtainAdView != null) {
            // An open curtain is closed 600 ms later through CurtainHideRunnable, not at once.
            if (curtainAdView.isCurtainShown() && handler != null) {
                handler.postDelayed(new CurtainHideRunnable(this),
                        600);
            }

            // 播放广告动画
            if (curtainAdView.isRopeVisible()) {
                curtainAdView.playAdAnimation();
            }
        }

        // After markAdShown, adShown stops the ad views from being rebuilt. While AdvertManager is
        // still fetching, a ShoppingRefreshListener is registered in place of an immediate
        // refresh.
        if (!adShown) {
            // 如果正在唤取广告，则等待之
            if (AdvertManager.getInstance().isLoading()) {
                AdvertManager.getInstance().setListener(
                        new ShoppingRefreshListener(this));
            } else {
                // 立刻显示广告
                refreshAdViews();
            }
        }
    }

    /**
     * 更新广告View
     */
    @SuppressLint("ClickableViewAccessibility")
    final void refreshAdViews() {
        // ##############################
        // 幕布广告
        boolean hasCurtain = false;
        // Each ad is queued only when its image file is already in the cache folder. At most one
        // of the curtain and screen ads is queued per call, because the screen ad is skipped when
        // a curtain was queued.
        AppAdver adver = AdvertManager.getInstance().getDrawerAdver();

        if (adver != null && curtainAdView != null) {
            // 确保广告数据已安装成功
            final String url2 = ShoppingHelper.getCachePath(
                    UrlUtils.resolveUrl(adver.getImgUrl()),
                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
            if (StorageUtils.existsInStorage(url2)) {
                curtainAdView.showRope();
                curtainAdView.setBitmapClickLsn(adver);

                // The curtain opens on its own only when the id stored under this key differs from
                // the ad's id; an ad whose id is already stored gets the rope and click handler
                // but no automatic opening.
                if (!getPreferenceString(
                        "key_has_show_app_curtain_adver").equals(
                        adver.getId())) {
                    hasCurtain = true;
                    Message msg = Message.obtain();
                    msg.what = MSG_SHOW_AD;
                    msg.obj = adver;
                    msg.arg1 = VIEW_MODE_FIRST;
                    handler.sendMessageDelayed(msg, 0);
                }
            }
        } else {
            // With no curtain ad or no curtain view, the curtain and its mask are detached from
            // their parents and the field is set to null. Every later curtain check then skips it
            // until onCreateView assigns it again.
            if (curtainAdView != null) {
                ImageView maskView = curtainAdView.getImageMaskView();
                ViewParent parentView = curtainAdView.getParent();
                if (parentView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parentView;
                    viewGroup.removeView(curtainAdView);
                }
                if (maskView != null) {
                    ViewParent parentViewMask = maskView.getParent();
                    if (parentViewMask instanceof ViewGroup) {
                        ((ViewGroup) parentViewMask).removeView(maskView);
                    }
                }
                curtainAdView.setImageMaskView(null);
                curtainAdView = null;
            }
        }

        // ############################
        // 开机广告
        AppAdver adver2 = AdvertManager.getInstance().getBoardAdver();
        if (adver2 != null
                && !hasCurtain
                && !getPreferenceString(
                        "key_has_show_app_board_adver").equals(
                        adver2.getId())) {
            // 确保广告数据已安装成功
            final String url2 = ShoppingHelper.getCachePath(
                    UrlUtils.resolveUrl(adver2.getImgUrl()),
                    "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
            if (StorageUtils.existsInStorage(url2)) {
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_AD;
                msg.obj = adver2;
                msg.arg1 = VIEW_MODE_SECOND;
                handler.sendMessageDelayed(msg, 0);
            }
        }

        // ##########################
        // 漂浮广告
        if (suspendAdView != null) {
            // Once the suspend view is set up, it is only reloaded, and only while it is visible.
            // The lookup, scale mode, click listener and show message run the first time a cached
            // suspend ad exists.
            if (suspendAdView.getVisibility() == View.VISIBLE)
                suspendAdView.reload();
        } else {
            final AppAdver adverSuspend = AdvertManager.getInstance()
                    .getSuspendAdver();
            if (adverSuspend != null) {
                final String url = UrlUtils.resolveUrl(adverSuspend.getImgUrl());
                String key = ShoppingHelper.getCachePath(url,
                        "/ColorOS/ShoppingCenter/Cover_Image_Cache/");
                if (StorageUtils.existsInStorage(key)) {
                    if (contentView != null) {
                        suspendAdView = (DrawableImageView) contentView
                                .findViewById(R.id.suspend_ad_view);
                        suspendAdView.setImgScaleType(DrawableImageView.ScaleMode.CENTER_INSIDE);
                        suspendAdView.load(url, key);
                        suspendAdView
                                .setOnClickListener(new AdClickListener(this, adverSuspend));
                        // The suspend view is shown 500 ms later through mode 3, and showSuspendAd
                        // reveals it only if the fragment is still visible at that point.
                        Message msg = Message.obtain();
                        msg.what = MSG_SHOW_AD;
                        msg.obj = adverSuspend;
                        msg.arg1 = VIEW_MODE_THIRD;
                        handler.sendMessageDelayed(msg, 500);
                    }
                }
            }
        }
    }

    /**
     * 刷新可见区域Item
     */
    final void refreshVisibleItems() {
        if (listView != null) {
            int lastvisiter;
            // getChildAt(0) is the first on-screen row. When it is the module header and
            // updateBannerStates returns false, the loop starts at child 1 and skips the header.
            final View first = listView.getChildAt(0);
            if (first == headerLayout
                    && !headerLayout.updateBannerStates(listView)) {
                // 下拉等时候headerview会部分出现
                // firstVisibleItem可能为1
                lastvisiter = 1;
            } else {
                lastvisiter = 0;
            }
            
            if(adapter!=null){
                final int cnt = listView.getChildCount();
                // i is a child index, not an adapter position, and it is passed as the last
                // argument for each on-screen child.
                for (int i = lastvisiter; i < cnt; i++) {
                  adapter.onChildScrolled(listView, 0,  listView.getChildAt(i), i);
                }
            }
        }
    }

    /**
     * Reads from ConstantPrefs through the current activity; refreshAdViews calls equals on the
     * result, so it must not be null.
     */
    private String getPreferenceString(String key) {
        return ConstantPrefs.getString(getActivity(), key, "");
    }

    static void savePreferenceString(ShoppingHomeFragment fragment, String key, String value) {
        ConstantPrefs.putString(fragment.getActivity(), key, value);
    }

    /**
     * 更新Header可见性
     * @param forceHid 是否强行隐藏
     * */
    private void updateHeaderVisibility(boolean forceHid) {
        // 最顶部刷新时候不要关闭header
        if (headerLayout != null) {
            // The header is kept only while it is the first visible row, at position 0, and
            // visible in the list. Any other state, or forceHid, calls resetBanners.
            if (forceHid // 强行隐藏
                    || listView.getFirstVisiblePosition() != 0
                    || listView.getChildAt(0) != headerLayout
                    || !headerLayout.updateBannerStates(listView)) {
                headerLayout.resetBanners();
            }
        }
    }

    static void applyHeaderVisibility(ShoppingHomeFragment fragment, boolean forceHid) {
        fragment.updateHeaderVisibility(forceHid);
    }

    /** 品牌列表点击监听器，首次使用时创建 */
    static View.OnClickListener getClickListener(ShoppingHomeFragment fragment) {
        // Created on first request and cached in clickListener, so all callers of this method
        // share one instance.
        if (fragment.clickListener == null) {
            fragment.clickListener = new BrandClickListener(fragment);
        }
        return fragment.clickListener;
    }

    /**
     * Sets adShown so refreshAds stops rebuilding the ad views; always returns true.
     */
    static boolean markAdShown(ShoppingHomeFragment fragment) {
        fragment.adShown = true;
        return true;
    }
    
    /** 从Act打开此Fragment时的参数处理*/
    public final void handleIntent(Intent intent) {
        // 跳转品牌团
        if (handler!=null&&intent.getBooleanExtra(
                "gotoBrandTeam", false)) {
            // intent must be non-null. A brand-team request queues a brand load 200 ms later; the
            // extra itself is cleared only by selectBrandTeamIfRequested.
            handler.sendEmptyMessageDelayed(MSG_LOAD_BRAND, 200);
        }
    }

    /***************************************************************************************************************************************************/
    /**************************************************************广告操作 ********************************************************************************/
    /***************************************************************************************************************************************************/

    /**
     * 显示悬浮广告
     * @param adver 广告数据
     */
    protected final void showSuspendAd(AppAdver adver) {
        // Only reveals a view already set up by refreshAdViews; nothing happens while the fragment
        // is hidden or off-host.
        if (suspendAdView != null && visible && isHostShopping()) {
            if (suspendAdView != null && adver != null) {
                suspendAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 更新状态栏背景alpha
     * @param forceSolid 是否强制重置透明度
     */
    protected final void updateStatusBarAlpha(boolean forceSolid) {

        // When the StatisticsUtil check fails or a needed view is missing, the alpha is not
        // tracked, and only forceSolid changes it here, to opaque.
        if (!StatisticsUtil.isOppoV3() || statusBgView == null
                || headerLayout == null) {
            if (forceSolid)
                statusBgView.setAlpha(1.0f);
            return;
        }

        // With a banner, the background fades in as the banner scrolls away and stays unchanged
        // while the curtain is opened. Without a banner, it is always opaque.
        if (headerLayout.hasBannerView()) { // 有图片
            if (!forceSolid) {
                if (curtainAdView != null && curtainAdView.isOpened()) {
                    return;
                }

                if (bannerHeight == 0) {
                    bannerHeight = getResources().getDimensionPixelSize(
                            R.dimen.shopping_tab_header_banner_height)
                            - BarDimension.TitleAndStatusTotal
                                    .getSize(getActivity());
                }

                // headerLayout.getTop() goes negative as the list scrolls up, so offset is the
                // scrolled distance. With bannerHeight 328 px, an offset of 164 px gives alpha 0.5
                // and 400 px clamps to 1.0; an offset ≤ 0 or a bannerHeight ≤ 0 gives 0.
                int offset = -headerLayout.getTop();// getTop()为负值
                float alpha = 0.0f;
                if (offset > 0 && bannerHeight > 0) {
                    alpha = offset / (float) bannerHeight;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                statusBgView.setAlpha(alpha);
            } else {
                statusBgView.setAlpha(0.0f);
            }
        } else { // 无图片
            statusBgView.setAlpha(1.0f);
        }
        // headerAlpha is updated only on the paths past the early returns, so it keeps its old
        // value when the method returns early.
        headerAlpha = statusBgView.getAlpha();
    }

    /**
     * 更新头部筛选
     * @return 是否筛选成功
     */
    public final boolean applyFilter(List<String> ret) {
        // Returns false when there is no header; otherwise the keys go in as the first argument
        // with the last flag false.
        return headerLayout != null ? headerLayout.applyRedPointKeys(ret, null, false) : false;
    }

    /**
     * 启动页广告图片
     * @param adver 广告数据
     */
    protected final void showScreenAd(AppAdver adver) {
        // The stub can be inflated only once, and a non-null screenAdView blocks later attempts;
        // nothing is inflated for a null ad.
        if (screenAdView == null && contentView != null && visible && isHostShopping()) {
            ViewStub viewStub = (ViewStub) contentView
                    .findViewById(R.id.screen_ad_view_stub);
            if (viewStub != null) {
                if ((adver != null)) {
                    screenAdView = (ScreenAdView) viewStub.inflate();
                    if (screenAdView != null) {
                        screenAdView.setBitmapClickLsn(adver);
                        // ShowBoardAdRunnable shows the ad 1 s later, and TouchBlocker swallows
                        // every touch on the ad view.
                        handler.postDelayed(new ShowBoardAdRunnable(this, adver),
                                1000);
                        screenAdView.setOnTouchListener(new TouchBlocker(this));
                    }
                }
            }
        }
    }

    /**
     * 启动幕布动画
     *@param adver 广告数据
     */
    protected final void showCurtainAd(AppAdver adver) {
        // Skipped when refreshAdViews has detached the curtain (no parent) or it is already shown;
        // otherwise ShowCurtainAdTask runs after 1 s.
        if (curtainAdView != null && curtainAdView.getParent() != null && !curtainAdView.isCurtainShown()) {
            handler.postDelayed(new ShowCurtainAdTask(this, adver), 1000);
        }
    }
    
    /** 标签切换后执行载入数据操作*/
    @Override
    public final void initData() {
        // resumed is set only by refreshData, so the page is tracked here only after the tab has
        // been left at least once; the first display is tracked in onCreateView.
        if (resumed) {
            StatisticsTracker.trackPage(activity, "B001");
        }
        
        updateHeaderVisibility(false);
        
        // 填充数据缺失的部分
        scheduleHeaderRefresh();
        refreshVisibleItems();
        showFloatingNotifyBar();
        refreshAds();
        if (headerLayout != null){
            headerLayout.applyRedPointKeys(null, null, true);
        }
    }

    @Override
    public final void refreshData() {
        // Sets resumed so the next initData tracks the page, cancels a pending scroll to the top,
        // forces a banner reset and pauses the notice bar.
        resumed = true;
        // 取消滚动动画
        if (pendingScrollToTop) {
            handler.removeMessages(MSG_SCROLL_TOP);
            pendingScrollToTop = false;
        }
        
        updateHeaderVisibility(true);

        hideFloatingNotifyBar();
    }
 
    /**
     * 更新下拉刷新控件的顶部边距
     */
    protected final void updateHeaderMargin() {
        if (!StatisticsUtil.isOppoV3() || headerLayout == null || pullRefreshLayout == null){
            return ;
        }
        
        RelativeLayout.LayoutParams pullParams = (RelativeLayout.LayoutParams) pullRefreshLayout.getLayoutParams();
        
        if(pullParams == null)return;
                        
        // The params object is changed in place. Without a banner, the list starts below both bars
        // (72 px in the example above); with a banner, the margin is 0 so the banner starts at the
        // top edge.
        if (!headerLayout.hasBannerView()) { 
            // 无banner或者广告页
            pullParams.topMargin = BarDimension.TitleAndStatusTotal.getSize(getActivity());
        }else{
            pullParams.topMargin = 0;
        }
    }

    /**
     * 向上滚动
     * @return 是否已滚动到顶部
     */
    public final boolean scrollToTopIfNeeded() {
        boolean scrollToTop;

        if (listView == null)
            return false;

        // 顶部之后几项
        if (listView.getFirstVisiblePosition() > 0) {
            scrollToTop = true;
        }
        // 第一项滚出超过2/5屏幕
        else {
            final View v = listView.getChildAt(0);
            if (v == null) {
                scrollToTop = false;
            } else {
                final int val = v.getTop();
                // The threshold is minus 2/5 of the screen height. On a 2000 px screen it is -800,
                // so a first row whose top is -900 triggers the jump and -500 does not; a list
                // with no children stays put.
                final int h = -DisplayUtils.getScreenHeight(activity) * 2 / 5;
    
                if (val < h) {
                    scrollToTop = true;
                } else {
                    scrollToTop = false;
                }
            }
        }

        // Returns true whenever it jumps, but MSG_SCROLL_TOP is queued, 100 ms later, only when
        // the adapter has rows. That message clears pendingScrollToTop and refreshes the header
        // and visible rows.
        if (scrollToTop) {
            listView.setSelection(0);
            if (adapter!=null && adapter.getCount() > 0) {
                handler.removeMessages(MSG_SCROLL_TOP);
                handler.sendEmptyMessageDelayed(MSG_SCROLL_TOP, 100);
                pendingScrollToTop = true;
            }
            return true;
        }
        return false;
    }
    
    /**
     * @return 是否大概位于顶部
     */
    public final boolean isNearTop() {
        //第一项和Banner在一屏以内
        return listView != null && listView.getFirstVisiblePosition() < 4;
    }

    /**
     * 主页BACK键处理
     * @return 是否已被处理
     */
    public final boolean handleBackPressed() {
        boolean handled = true;
        // The curtain takes priority over the screen ad, and only one is closed per press; false
        // leaves the back key to the caller.
        if (curtainAdView != null && curtainAdView.isCurtainShown()) {
            StatisticsUtil.sendEvent(getActivity(),
                    "main_shopping_hide_curtain_ad_by_back");
            curtainAdView.hideCurtain();
        } else if (screenAdView != null && screenAdView.isAdShowing()) {
            StatisticsUtil.sendEvent(getActivity(),
                    "main_shopping_delete_back_board_ad");
            screenAdView.hide();
        } else {
            handled = false;
        }
        return handled;
    }
    
    /**
     * 筛选页面返回结果回调
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 519, the returned list goes to applyRedPointKeys as its second argument; any
        // exception while reading it is printed and ignored.
        if (requestCode == 519) {
            if (data != null) {
                try {
                    ArrayList<String> ret = data.getStringArrayListExtra("MainShopProductsFragment_result_key");
                    if (headerLayout != null  && ret != null) {
                        headerLayout.applyRedPointKeys(null, ret, false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /** 返回标签内容视图 **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.shopping_main_fragment,
                container, false);
        StatisticsTracker.trackPage(activity, "B001");
        ShoppingHelper.checkUpdateOnLaunch(activity);

        // 初始化导航栏titleBar
        final TitleBarWithSearch titleBarWithSearch = (TitleBarWithSearch) contentView.findViewById(R.id.title_bar_with_search);
        // The host activity must be a MainShoppingActivity, or this cast throws
        // ClassCastException.
        titleBarWithSearch.setConfigHintText(((MainShoppingActivity) getActivity()).finishOrGoBack());
        titleBarWithSearch.setSweepListener(new CaptureClickListener(this));
        titleBarWithSearch.setShoppingHomeNameClickLis(new ScrollTopClickListener(this));


        // 幕布广告
        curtainAdView = (CurtainADView) contentView
                .findViewById(R.id.curtainView);
        final ImageView maskView = (ImageView) contentView.findViewById(R.id.mask);
        // The mask is handed to the curtain so that refreshAdViews can detach both together.
        curtainAdView.setImageMaskView(maskView);

        // 刷新控件
        this.pullRefreshLayout = (PullToRefreshLayout) contentView
                .findViewById(R.id.pull_layout);
        pullRefreshLayout.setPullOffsetListener(new ScrollAlphaListener(this));

        // 初始化下拉刷新监听器
        pullRefreshListener = new PullRefreshListener3(this);
        PullToRefreshLayout refreshLayout = this.pullRefreshLayout;
        
        this.statusbarTitleLayout = this.contentView.findViewById(R.id.statusbar_title_layout);
        this.statusBgView = contentView.findViewById(R.id.status_bg_view);
        // 调整statusbar高度
        if (StatisticsUtil.isOppoV3() && titleBarWithSearch != null 
                        && refreshLayout != null && statusBgView != null) {
            RelativeLayout.LayoutParams refreshLayoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) titleBarWithSearch.getLayoutParams();
            RelativeLayout.LayoutParams bgViewParams = (RelativeLayout.LayoutParams) statusBgView.getLayoutParams();
            if (parentParams != null && bgViewParams != null && refreshLayoutParams != null) {
                // The status background spans both bars, the title bar moves down by the
                // status-bar height and the list starts below both. For a 48 px title and a 24 px
                // status bar, that gives 72, 24 and 72 px.
                bgViewParams.height = BarDimension.TitleAndStatusTotal.getSize(getActivity());
                parentParams.topMargin = BarDimension.StatusBar.getSize(getActivity());
                refreshLayoutParams.topMargin = BarDimension.TitleAndStatusTotal.getSize(getActivity());
            }
        }
        
        // 初始化ListView
        listView = (ListViewForBanner) contentView.findViewById(R.id.listview_content);
        listView.setInterceptTouchCallback(new BannerTouchFilter(this));
        // Header order fixes the list positions: headerLayout is position 0 and brandTeamHeader is
        // position 1, which isNearListTop and the brand-selection scan rely on. Both headers are
        // added before setAdapter.
        headerLayout= new HomeHeaderLayout(getActivity());
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(
                                                AbsListView.LayoutParams.MATCH_PARENT,
                                                AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerLayout);
        brandTeamHeader = (LinearLayout) inflater.inflate(
                R.layout.shopping_brand_team_main_listview_header, null);
        listView.addHeaderView(brandTeamHeader);
        
        // 刷新提醒文字
        refreshRemindView = (TextView) contentView.findViewById(R.id.pullrefresh_txv_remind);

        // 标题栏高度
        titleBarHeight= BarDimension.TitleBar.getSize(getActivity());

        // 初始化滚动监听器
        sweepHelper = new TouchScrollListener(new ActivityFlagListener(this),
                titleBarHeight);

        // 初始化加载更多、滚动监听器
        loadMoreController = new LoadMoreController();
        scrollHelper = new ScrollListenerRegistry();

        // The footer is attached now, padded by main_tab_widget_height, but its load-more listener
        // is set only by showBrandList.
        loadMoreController.attachToListView(activity, listView);
        loadMoreController.setFooterBottomPadding(activity.getResources().getDimensionPixelSize(
                R.dimen.main_tab_widget_height));
        loadMoreController.setFooterStateEmpty();

        // 注册品牌列表适配器
        adapter = new BrandListAdapter(getActivity(),
                null, new BrandClickListener(this), false);
        // The adapter starts with no brands, which is what makes showBrandList treat its first
        // non-empty list as the first load.
        listView.setAdapter(adapter);
        
        headerLayout.showLoading();

        // 显示加载
        if (tryLoadModules()) {
            // When load() returns true, only the brand load is queued, at 200 ms. Otherwise module
            // loading is retried at 200 ms and brands follow at 400 ms, so modules always run
            // before brands.
            handler.sendEmptyMessageDelayed(MSG_LOAD_BRAND, 200);
        } else {
            handler.sendEmptyMessageDelayed(MSG_LOAD_MODULES, 200);
            handler.sendEmptyMessageDelayed(MSG_LOAD_BRAND, 400);
        }

        // While the share config is still loading, the floating notice waits for
        // RefreshCheckListener; otherwise it is scheduled now.
        if (BeautyShareConfigManager.getInstance().isLoading()) {
            BeautyShareConfigManager.getInstance()
                    .addListener(new RefreshCheckListener(this));
        } else {
            showFloatingNotify();
        }

        curtainAdView.setScrollListener(new CurtainAdListener(this,
                maskView));
        
        maskView.setOnClickListener(new CurtainCloseClickListener(this));

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every queued message code is dropped so that no handler case runs against this
        // fragment's views after destruction.
        if (handler != null) {
            handler.removeMessages(MSG_LOAD_MODULES);
            handler.removeMessages(MSG_LOAD_BRAND);
            handler.removeMessages(MSG_MODULE_REFRESH);
            handler.removeMessages(MSG_BRAND_REFRESH);
            handler.removeMessages(MSG_FLOATING_NOTIFY);
            handler.removeMessages(MSG_HIDE_REMIND);
            handler.removeMessages(MSG_SHOW_AD);
            handler.removeMessages(MSG_HIDE_CURTAIN);
            handler.removeMessages(MSG_SCROLL_TOP);
            handler.removeMessages(MSG_SELECT_BRAND);
        }

        // Stops module loading and releases the brand loader; the brand loader is still null if no
        // brand-load message ever ran.
        if (moduleLoader != null) {
            moduleLoader.stop();
        }

        if (shoppingSyncManager != null) {
            shoppingSyncManager.release();
        }

        DrawableViewHelper.clearAll();
    }

    @Override
    public void onPause() {
        super.onPause();

        // visible is cleared first, so ad and notice messages handled after this point no longer
        // show overlays.
        visible = false;

        if (isHostShopping()) {
            // 取消滚动动画
            if (pendingScrollToTop) {
                handler.removeMessages(MSG_SCROLL_TOP);
                pendingScrollToTop = false;
            }

            updateHeaderVisibility(true);
        }

        hideFloatingNotifyBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;

        if (isHostShopping()) {
            
            // The first resume skips tracking and the header refresh, because onCreateView already
            // tracked the page and queued the loads.
            if (!firstResume) {
                StatisticsTracker.trackPage(activity, "B001");
                updateHeaderVisibility(false);
                scheduleHeaderRefresh();
            }
            // 刷新显示
            refreshVisibleItems();
            if(headerLayout != null){
                headerLayout.applyRedPointKeys(null, null, true);
            }
            refreshAds();
            
            Activity activity = getActivity();
            // The activity's Intent is checked on every shopping resume, and handleIntent queues a
            // brand load each time the extra is still true.
            Intent intent= activity==null ? null : activity.getIntent();
            if (intent != null) {
                handleIntent(intent);
            }
        }
        
        // firstResume is cleared even when the host is not shopping, so a later shopping resume
        // counts as a repeat.
        firstResume = false;
        showFloatingNotifyBar();
    }
    
    /**
     * Contract implemented by ShoppingDataListener, which the constructor creates and
     * tryLoadModules hands to ModuleEntryController.
     */
    public interface ShoppingListener {
        void onModulesLoaded(List<PageModuleGroup.ModuleGroupBean> data, boolean local,
                boolean initial);

        void onLoadingChanged(boolean running);
    }
    
}
