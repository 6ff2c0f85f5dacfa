/*
 * Click handler for a curtain ad. When an ad is attached, it logs a click event, notifies the
 * owning view's scroll listener if there is one, and passes the ad's hit action, params and title
 * to ShoppingHelper.handleBannerClick. It does this through a ShoppingBanner with an empty group
 * and sort 1, tagged CurtainAd.
 */
package com.oppo.ubeauty.basic.view;

import android.view.View;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ulike.shopping.model.AppAdver;
import com.oppo.ulike.shopping.model.ShoppingBanner;

final class CurtainClickListener implements View.OnClickListener
{
    final CurtainADView view;
    final AppAdver      ad;
    
    CurtainClickListener(CurtainADView view, AppAdver ad)
    {
        this.view   = view;
        this.ad     = ad;
    }

    @Override
    public final void onClick(View v)
    {
        // With a null ad the click does nothing at all.
        if(ad != null)
        {
            StatisticsUtil.sendEvent(view.getContext(), "main_shopping_click_curtain_ad");
                    
            if(view.scrollListener != null)
            {
                view.scrollListener.onCurtainShown();
            }
                                        
            String hitAction = this.ad.getHitAction();
            String params = this.ad.getParams();
            
            ShoppingBanner banner = new ShoppingBanner();
            banner.setHitAction(hitAction);
            banner.setParams(params);
            banner.setGroup("");
            banner.setSort(1);
            banner.setTitle(this.ad.getTitle());
            ShoppingHelper.handleBannerClick(view.getContext(), banner, "CurtainAd");
        }
    }
}
