/*
 * Receives the shopping home's results. onModulesLoaded hands the modules to the header, updates
 * the header margin and module state, and then may update the new-content notice. onLoadingChanged
 * mirrors the loading state in the header's loading view.
 */
package com.oppo.ubeauty.shopping.view;

import color.support.v4.app.FragmentActivity;

import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

/**
 * 购物首页列表数据的回调
 *
 */
final class ShoppingDataListener implements ShoppingHomeFragment.ShoppingListener {
    // --------------------------------------------------
    // Fields
    private final ShoppingHomeFragment host;

    // --------------------------------------------------
    // Constructors

    /* package */ShoppingDataListener(ShoppingHomeFragment shopping){
        host = shopping;
    }

    // --------------------------------------------------
    // Implements of/for parent-class

    @Override	// 刷新完成后
    public final void onModulesLoaded(List<PageModuleGroup.ModuleGroupBean> modules, boolean msgNewSwithOff, boolean showNotify) {
        host.headerLayout.setModules(host, modules, showNotify);
        host.headerLayout.showChildDrawableAfterLayout();
        host.updateHeaderMargin();
        host.updateModuleState(true);

        // A null or empty list counts as failure. Swipe handling and pull-to-refresh are wired
        // only after a non-empty load, while the notice update still runs on failure when
        // showNotify is set.
        boolean onFailed = modules == null || modules.isEmpty();
        if (!onFailed || showNotify) {
            if (!onFailed) {
                host.listView.setOnTouchListener(host.sweepHelper);
                host.pullRefreshLayout.setPullRefreshListener(host.pullRefreshListener);
            }
            String notifyInfo = "load actEntry complete msgNewSwithClosed=" + msgNewSwithOff;
            FragmentActivity actContainer = (FragmentActivity) host.getActivity();
            // The notice update runs only when the host sits inside MainShoppingActivity, and it
            // passes the header's red-point keys and the switch flag.
            if (actContainer instanceof MainShoppingActivity) {
                ((MainShoppingActivity) actContainer).updateNewContentNotify(host.handler,
                        host.headerLayout.getNeedRedPointKeys(), msgNewSwithOff, host);
            }
        }
    }

    //并非是列表加载完成才调，标题栏的loadingView跟随callback
    @Override
    public final void onLoadingChanged(boolean inLoading) {
        if (inLoading) {
            host.headerLayout.showLoading();
        } else {
            // When loading ends, the view's visibility follows the host's loading flag rather than
            // simply being hidden.
            host.headerLayout.setLoadingVisible(host.getLoadingFlag());
        }

    }
}
