/*
 * Hides the host's curtain ad when run. It does no null or shown check, so curtainAdView must be
 * set before it runs.
 */
package com.oppo.ubeauty.shopping.view;

/**
 * 大广告消失的延迟代码块
 *
 */
final class CurtainHideRunnable implements Runnable {
    private final ShoppingHomeFragment host;

    /* package */CurtainHideRunnable(ShoppingHomeFragment fragment){
        host = fragment;
    }

    // ---------------------------------------------------------
    // Implements of/for parent-class

    @Override
    public final void run() {
        host.curtainAdView.hideCurtain();
    }
}
