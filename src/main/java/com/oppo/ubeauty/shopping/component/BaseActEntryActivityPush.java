/*
 * A push-opened variant of the tabbed entry screen that takes over setup through handleIntent. If
 * the intent already carried modules, loadFromIntent resolves the tab from the pushed banner and a
 * delayed message is posted to PushRefreshHandler. Otherwise DiscountModuleLoader is started
 * behind a loading view. The saved-state bundle is kept in pendingBundle so that setupContent can
 * run later, and message 0 is removed in finish and onDestroy.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.list.DiscountModuleLoader;
import com.oppo.ulike.shopping.model.HomeToDetailParam;
import com.oppo.ulike.shopping.model.ShoppingBanner;

import java.util.ArrayList;

public class BaseActEntryActivityPush extends BaseActEntryActivity {

    public static String EXTRA_INIT_ACTION_DATA = "extra_enter_init_action_data";

    /**
     * Saved-instance bundle held until loadFromIntent finally calls setupContent.
     */
    private Bundle pendingBundle;
    private ToastHelper toast;
    DiscountModuleLoader dataLoader;
    ClickLoadingView clickLoadingView;

    private Handler handler = new PushRefreshHandler(this);

    private void loadFromIntent(Intent intent) {
        // Reset so that a missing banner, or a banner not in the discount list, reaches the -1
        // branch below.
        currentIndex = -1;
        ShoppingBanner banner = (ShoppingBanner) intent.getSerializableExtra(EXTRA_INIT_ACTION_DATA);
        if (banner != null) {
            // The module list is replaced by a copy of the discount parameters before the banner's
            // position among titled entries is looked up.
            ArrayList<HomeToDetailParam> list = DiscountModuleLoader.getDiscountParams(this);
            if (list != null) {
                homeParams = new ArrayList<HomeToDetailParam>(list);
            }
            currentIndex = indexOfBanner(homeParams, banner);
        }

        // When no tab matches, ShoppingHelper handles the banner click instead, and handled is set
        // so finish does not also start the main tab.
        if (currentIndex == -1) {
            ShoppingHelper.markXingeIntent();
            ShoppingHelper.handleBannerClick(this, banner, sourceKey);
            handled = true;
            finish();

        } else {
            setupContent(pendingBundle);
        }
    }

    /**
     * Static entry point that lets other classes in this package run the private loader.
     */
    static void loadFromIntent(BaseActEntryActivityPush activity, Intent intent) {
        activity.loadFromIntent(intent);
    }

    final View.OnClickListener finishOrGoBack() {
        return new PushClickListener(this);
    }

    @Override
    protected final boolean handleIntent(Intent intent, Bundle savedInstanceState, boolean hasExtras) {
        // Returns true on both paths, so the base onCreate never calls setupContent itself; that
        // happens later in loadFromIntent.
        pendingBundle = savedInstanceState;
        if (!hasExtras) {
            toast = new ToastHelper(this);
            clickLoadingView = (ClickLoadingView) findViewById(R.id.shopping_base_act_entry_click_loading_view);
            loadData(false);

        } else {
            loadFromIntent(intent);
            // Message 0 fires 500 ms after the tabs have been set up from the intent.
            handler.sendEmptyMessageDelayed(0, 500);
        }
        return true;
    }

    /**
     * A background update shows no spinner, attaches no listener and shows no error UI; only the
     * foreground path reports failure.
     */
    public final void loadData(boolean isUpdateInBackground) {
        // loading
        if (!isUpdateInBackground && (clickLoadingView != null)) {
            clickLoadingView.showLoading();
        }

        // request
        dataLoader = DiscountModuleLoader.create(this);
        final ModuleGroupListener listener = (isUpdateInBackground ? null : new ModuleGroupListener(this));
        // When attaching fails, the loader loads if the network is up. If offline and in
        // the foreground, an error toast and a retry are shown.
        if (!dataLoader.attachCallback(listener)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                dataLoader.load();
            } else if (!isUpdateInBackground) {
                if (clickLoadingView != null) {
                    if (toast != null) {
                        toast.showResource(R.string.net_error);
                    }
                    clickLoadingView.showRetry(finishOrGoBack());
                }
            }
        }
    }

    @Override
    public void finish() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (dataLoader != null) {
            dataLoader.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a push-originated intent that carries a banner has an effect. It is retargeted to
        // this class and started fresh, and this instance finishes; any other new intent is
        // ignored.
        final boolean comingFromXinge = intent != null ? intent.getBooleanExtra("intent.from.xinge", false) : false;
        if (comingFromXinge) {
            ShoppingBanner banner = (ShoppingBanner) intent.getSerializableExtra(EXTRA_INIT_ACTION_DATA);
            if (banner != null) {
                intent.setClass(this, BaseActEntryActivityPush.class);
                startActivity(intent);
                finish();
                return;
            }
        }
    }
}
