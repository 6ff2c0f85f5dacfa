/*
 * Turns the numbered messages that ShoppingHomeFragment posts, mostly with delays, into calls back
 * on that fragment. These cover inflating the floating notice bar, loading or refreshing modules
 * and brands, hiding the remind text, showing one of three ads, closing the curtain, finishing a
 * scroll to the top and selecting the first brand row. It keeps no state of its own: everything it
 * reads or writes is a package field of the owning fragment, so its case labels must match the
 * fragment's MSG_ constants. For codes 1 and 8, msg.obj carries a NotifyInfo or an AppAdver, and
 * for code 8 msg.arg1 picks the ad kind.
 */
package com.oppo.ubeauty.shopping.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.list.BrandLoader;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.Brand;

final class HomeMessageHandler extends Handler {
    final ShoppingHomeFragment owner;

    HomeMessageHandler(ShoppingHomeFragment home) {
        super();
        this.owner = home;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // 添加通知
            if (owner.floatingNotifyBar == null && owner.contentView != null) {
                // This whole case runs only while the bar is still null, so the stub is inflated
                // at most once and later messages of this type are dropped.
                ViewStub stub = (ViewStub) owner.contentView
                        .findViewById(R.id.shop_bottom_floating_notify_bar_viewstub);
                if (stub != null) {
                    owner.floatingNotifyBar = (FloatingNotifyBar) stub
                            .inflate();
                }

                if (owner.floatingNotifyBar != null) {
                    // obj must be the NotifyInfo that showFloatingNotify put in the message; the
                    // bar is also given this handler.
                    FloatingNotifyBar.NotifyInfo ni = (FloatingNotifyBar.NotifyInfo) msg.obj;
                    owner.floatingNotifyBar.setNotifyInfo(ni, this);
                }
                // The fragment shows the bar only while visible and isHostShopping() is true;
                // otherwise it waits for a later showFloatingNotifyBar call from onResume or
                // initData.
                owner.showFloatingNotifyBar();
            }
            break;
        case 2:
            // 模块加载
            owner.tryLoadModules();
            break;
        case 3:
            // 品牌加载
            if (owner.shoppingSyncManager == null) {
                // The loader and its listener are created once and kept in the fragment, so
                // repeated brand-load messages reuse them; with a network it loads fresh data,
                // otherwise it reads the local database.
                final BrandLoader brandLoader = new BrandLoader(
                        owner.activity);
                owner.shoppingSyncManager = brandLoader;
                brandLoader.setListener(ShoppingHomeFragment.createBrandLoadListener(owner));
            }
            if (NetworkUtils.isNetworkAvailable(
                    owner.activity)) {
                owner.shoppingSyncManager.loadInitial();
            } else {
                owner.shoppingSyncManager.loadFromDb();
            }
            break;
        // Cases 5 and 6 do nothing until an earlier load has created the matching loader.
        case 5:
            // 模块刷新
            if (owner.moduleLoader != null) {
                owner.moduleLoader.refresh();
            }
            break;
        case 6:
            // 品牌刷新
            if (owner.shoppingSyncManager != null) {
                owner.shoppingSyncManager.refresh();
            }
            break;
        case 7:
            // 隐藏刷新提醒
            owner.refreshRemindView
                    .setVisibility(View.GONE);
            break;
        case 8:
            // 显示广告
            AppAdver adver = (AppAdver) msg.obj;
            // arg1 holds the fragment's VIEW_MODE value, where 1 is curtain, 2 is screen and 3 is
            // suspend; any other value drops the message.
            switch (msg.arg1) {
            case 1:
                // 幕布广告
                owner.showCurtainAd(adver);
                break;
            case 2:
                // 开机广告
                owner.showScreenAd(adver);
                break;
            case 3:
                // 悬浮广告
                owner.showSuspendAd(adver);
                break;
            default:
                break;
            }
            break;
        case 10:
            // 隐藏幕布
            if (owner.curtainAdView != null
                    && owner.curtainAdView.isCurtainShown()) {
                owner.curtainAdView.hideCurtain();
            }
            break;
        case 16:
            // 滚动到顶部完成
            ShoppingHomeFragment.clearPendingScrollToTop(owner);
            ShoppingHomeFragment.applyHeaderVisibility(owner, false);
            owner.refreshVisibleItems();
            break;
        case 18:
            // 选中第一个品牌
            if (owner.listView != null) {
                // Scans from position 0, header rows included, and selects the first row whose
                // item is a Brand; nothing changes if there is none.
                int cnt = owner.listView.getCount();
                for (int i = 0; i < cnt; i++) {
                    Object o = owner.listView.getItemAtPosition(i);
                    if (o instanceof Brand) {
                        owner.listView.setSelection(i);
                        break;
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
