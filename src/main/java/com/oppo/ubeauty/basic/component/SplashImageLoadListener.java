/*
 * Receives splash image results and applies them to the owning MainEnterController's views and
 * handler. A loaded bitmap replaces the welcome layout, and a non-empty link makes the image
 * clickable. When the network took longer than the remaining minimum display time, the handler's
 * message 1 is pushed back by the network duration. onImageLoadedWithFlag also brings back the
 * welcome layout when no bitmap arrived, records the enter time and, when online, fetches or
 * creates the discount module loader.
 */
package com.oppo.ubeauty.basic.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.oppo.ubeauty.basic.model.ComponentCache;
import com.oppo.ubeauty.basic.model.SplashScreenLoader;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;
import com.oppo.ulike.shopping.model.SplashScreen;

final class SplashImageLoadListener implements SplashScreenLoader.Callback {
    /**
     * Minimum splash display time, fixed at 1500 ms in the constructor.
     */
    final long minShowDurationMillis;
    /**
     * Splash start time in System.currentTimeMillis terms, used to work out how much display time
     * remains.
     */
    final long startTimeMillis;
    final MainEnterController owner;

    SplashImageLoadListener(final MainEnterController controller, final long l) {
        this.owner = controller;
        this.minShowDurationMillis = 1500L;
        this.startTimeMillis = l;
    }

    @Override
    public final void onImageLoaded(final Bitmap backgroundBitmap, final long networkDuration, final String s, final SplashScreen.ExtraBean extraBean) {
        if (backgroundBitmap != null) {
            this.owner.backgroundBitmap = backgroundBitmap;
            this.owner.splashImage.setVisibility(View.VISIBLE);
            this.owner.welcomeLayout.setVisibility(View.GONE);
            this.owner.splashImage.setImageBitmap(backgroundBitmap);
            // A click target needs a link; the title is optional and stays null without extra
            // data.
            if (!TextUtils.isEmpty(s)) {
                String title;
                if (extraBean != null) {
                    title = extraBean.getTitle();
                }
                else {
                    title = null;
                }
                this.owner.splashImage.setOnClickListener(this.owner.buildSplashEnterListener(s, title));
            }
            
            // Remaining display time: a splash started 600 ms ago gives l = 900.
            long l = this.minShowDurationMillis - (System.currentTimeMillis() - this.startTimeMillis);
            // Rescheduling needs the network to be slower than l and more than 150 ms left; with l
            // = 900 and a network time of 1200, message 1 is re-sent 1200 ms from now, not 900.
            if (networkDuration > l && l > 150L) {
                this.owner.handler.removeMessages(1);
                this.owner.handler.sendEmptyMessageDelayed(1, networkDuration);
            }            
        }
    }

    @Override
    public final void onImageLoadedWithFlag(final Bitmap splashBitmap, final long networkDuration, final String s, final SplashScreen.ExtraBean extraBean, final boolean b) {
        if (splashBitmap != null) {
            this.owner.splashBitmap = splashBitmap;
            this.owner.splashImage.setVisibility(View.VISIBLE);
            this.owner.welcomeLayout.setVisibility(View.GONE);
            this.owner.splashImage.setImageBitmap(splashBitmap);
            // When b is true, the image is shown but neither a click listener nor rescheduling is
            // set up.
            if (!b) {
                if (!TextUtils.isEmpty(s)) {
                    String title;
                    if (extraBean != null) {
                        title = extraBean.getTitle();
                    }
                    else {
                        title = null;
                    }
                    this.owner.splashImage.setOnClickListener(this.owner.buildSplashEnterListener(s, title));
                }
                
                long l = minShowDurationMillis - 
						(System.currentTimeMillis() - 
						startTimeMillis);
                if (networkDuration > l && l > 150L) {
                    owner.handler.removeMessages(1);
                    owner.handler.sendEmptyMessageDelayed(1, networkDuration);
                	
                } 
            }
        }
        else {
            // With no bitmap, the welcome layout is shown instead of the splash image.
            this.owner.splashImage.setVisibility(View.GONE);
            this.owner.welcomeLayout.setVisibility(View.VISIBLE);
        }
        // The enter time and loader steps run whatever the bitmap result was.
        owner.lastEnterTime = System.currentTimeMillis();
        Context context = owner.activity;
        // The discount module loader is fetched or created only when the network is available.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ComponentCache.ComponentHolder componenetHolder = ComponentCache.ComponentHolder.create(context, DiscountModuleLoader.create(context.getApplicationContext()));
            DiscountModuleLoader discountModuleLoader = (DiscountModuleLoader) ComponentCache.getInstance().getOrCreateComponent(DiscountModuleLoader.class, componenetHolder);
            discountModuleLoader.isRunning();

        }      
    }
}
