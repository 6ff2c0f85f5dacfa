/*
 * Runnable that auto-opens the curtain advert. It resets any open curtain, shows the rope and
 * curtain, logs the statistics event and stores the advert id in preferences. It then schedules
 * handler message 10 to fire after the advert's keep time.
 */
package com.oppo.ubeauty.shopping.view;

import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.util.ParseUtils;
import com.oppo.ulike.shopping.model.AppAdver;

/**
 * 帘幕式广告展现task
 */
final class ShowCurtainAdTask implements Runnable {

    final ShoppingHomeFragment fragment;
    final AppAdver adver;

    /**
     * 构建帘幕式广告展现task。
     * 
     * @param fragment 商城主内容界面
     * @param adver 帘幕式广告对象
     */
    ShowCurtainAdTask(ShoppingHomeFragment fragment,
            final AppAdver adver) {
        this.fragment = fragment;
        this.adver = adver;
    }

    @Override
    public void run() {
        fragment.closeCurtainAd();
        fragment.curtainAdView.showRope();
        // 统计自动展现帘幕式广告
        StatisticsUtil.sendEvent(fragment.getActivity(),
                "main_shopping_auto_show_curtain_ad");
        fragment.curtainAdView.showCurtain();

        // record that curtain adver was auto shown
        ConstantPrefs.putString(fragment.getActivity(),
                "key_has_show_app_curtain_adver",
                adver.getId());

        // start timer auto close curtain ad(5 seconds as default)
        final int timeDelay = ParseUtils.parseInt(
                adver.getKeepTime(), 5);
        // If message 10 is already pending, no second timer is queued and the earlier deadline
        // stands.
        if (fragment.handler != null
                && !fragment.handler
                        .hasMessages(10)) {
            fragment.handler.sendEmptyMessageDelayed(
                    10,
                    timeDelay * 1000);
        }
    }

}
