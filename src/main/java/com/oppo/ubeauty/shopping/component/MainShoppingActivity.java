/*
 * Hosts the app's three main tabs, builds their indicators, and wires the tab listeners, red point
 * controller and back-to-top animator in onCreate. The stored login user is cached in loginUser
 * and read whenever the Me tab red point is refreshed, from onCreate and from each alarm. onCreate
 * registers a login-state callback, a broadcast receiver for screen and account actions and an
 * alarm listener, and onDestroy removes all three. New-content polling through ShopUpdateLoader
 * starts only when a fragment calls updateNewContentNotify, then follows onResume and onPause
 * until it is switched off or the screen is destroyed.
 */
package com.oppo.ubeauty.shopping.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import color.support.v4.app.Fragment;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.component.BaseFragmentActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.BeautyShareConfigManager;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.view.BaseShoppingFragment;
import com.oppo.ubeauty.basic.view.FragmentTabHoster;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.view.BackToTopView;
import com.oppo.ubeauty.shopping.view.CategoryFragment;
import com.oppo.ubeauty.shopping.view.ShopUpdateLoader;
import com.oppo.ubeauty.shopping.view.ShoppingHomeFragment;
import com.oppo.ubeauty.usercenter.component.TokenLoginHelper;
import com.oppo.ubeauty.usercenter.component.UserCenterFragment;
import com.oppo.ulike.share.model.BeautyShareConfig;
import com.oppo.ulike.share.model.Configs;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.List;

/**
 * Main screen: the shopping, category and me tabs with their fragments, the tab red points, the
 * back-to-top control and the login broadcasts. "MainShoppingActivity.reshow.tab" selects a tab,
 * also when the running screen is brought back.
 */
public class MainShoppingActivity extends BaseFragmentActivity implements PushAlarmScheduler.PushAlarmListener {
    /**
     * True from onCreate to onDestroy.
     */
    public static boolean visible = false;
    final String tag = "MainShoppingActivity";
    /**
     * The order sets the tab indices: addTab tags indicators by position, reshowTab accepts 0 to
     * length minus 1, and the tab change listener gets the same array.
     */
    private final String[] tabTags = {"shopping", "category", "me"};
    FragmentTabHoster tabHost;
    /**
     * Built on the tab bar view and given the back-to-top view; the three back-to-top methods
     * below only forward to it.
     */
    BackToTopAnimator backToTopController;
    TabRedPointController tabIndicatorHelper;
    /**
     * Set only by registerFragment, and only with a fragment that was current at that moment.
     */
    BaseShoppingFragment contentView;
    /**
     * Null when no user is stored or after clearLoginUser.
     */
    UlikeUser loginUser;
    /**
     * The page state adapter, used both for the back key and as the back-to-top view's show
     * callback.
     */
    private BackHandler backHandler;
    private LoginStateReceiverManager.LoginStateCallback loginCallback;
    private BroadcastReceiver shoppingReceiver;
    /**
     * Null until updateNewContentNotify starts polling, and null again after a switch-off or
     * onDestroy; the lifecycle methods check it.
     */
    private ShopUpdateLoader shopUpdateLoader;

    public interface BackHandler {
        boolean canHandleBack();

        boolean handleBack();
    }

    /**
     * Tags set on the first and last tab indicators; middle indicators get no tag.
     */
    public enum TabPosition {
        LEFTEST, RIGHTEST
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPushHelper(this);
        visible = true;
        setContentView(R.layout.shopping_main_activity);

        tabHost = (FragmentTabHoster) findViewById(android.R.id.tabhost);
        // setup must run before addTab, which builds its specs on this host.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_tab_fragment_content);
        addTab(0, R.string.main_tab_shopping, ShoppingHomeFragment.class);
        addTab(1, R.string.main_tab_category, CategoryFragment.class);
        addTab(2, R.string.main_tab_me, UserCenterFragment.class);
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this, tabTags));
        tabHost.setTabSelectionListener(new TabReselectListener(this));
        // Made after the three tabs exist, since it takes the tab widget that holds their
        // indicators.
        tabIndicatorHelper = new TabRedPointController(this, tabHost.getTabWidget());

        backHandler = new MainShoppingPageStateAdapter(this);
        final BackToTopView backToTopView = (BackToTopView) findViewById(R.id.main_back_to_top);
        backToTopView.setShowCallback(backHandler);
        backToTopController = new BackToTopAnimator(findViewById(R.id.main_tab_bar));
        backToTopController.setBackToTopView(backToTopView);

        // The user is read before the first red point update so that update sees the stored
        // account.
        resetLoginUser();
        tabIndicatorHelper.updateMeTabRedPoint(loginUser);
        loginCallback = new CartPanelListener(this);
        LoginStateReceiverManager.getInstance().registerReceiver(this, loginCallback);
        shoppingReceiver = new ShoppingBroadcastReceiver(this);
        // Screen on and off, plus the user center's rename, login and logout actions; both rename
        // spellings are listened for.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.oppo.usercenter.modify.name");
        filter.addAction("com.oppo.usercenter.modify_name");
        filter.addAction("com.oppo.usercenter.intent.logout");
        filter.addAction("com.oppo.usercenter.intent.login");
        registerReceiver(shoppingReceiver, filter);
        NotifyCountManager.getInstance().getAlarmScheduler().addListener(this);

        // Runs last, when all tabs exist, so a launch intent can open a tab other than the first.
        reshowTab(getIntent());
    }

    private void addTab(int index, int titleId, Class<?> fragmentClass) {
        // Inflated with the tab widget as parent for its layout params but not attached; the tab
        // spec takes it as the indicator.
        final View indicator = LayoutInflater.from(this).inflate(R.layout.shopping_main_tab_indicator,
                tabHost.getTabWidget(), false);
        ((TextView) indicator.findViewById(R.id.main_tab_title)).setText(titleId);
        ((ImageView) indicator.findViewById(R.id.main_tab_icon)).setImageResource(R.drawable.main_tab_icon_selector);
        // With three tags, index 0 gets LEFTEST, index 2 gets RIGHTEST and index 1 keeps no tag.
        if (index == 0) {
            indicator.setTag(TabPosition.LEFTEST);
        } else if (index == tabTags.length - 1) {
            indicator.setTag(TabPosition.RIGHTEST);
        }
        tabHost.addTab(tabHost.newTabSpec(tabTags[index]).setIndicator(indicator), fragmentClass, null);
    }

    /**
     * Tabs 0 to 2 are shown; any other value keeps the current tab.
     */
    private void reshowTab(Intent intent) {
        // -1 covers both a null intent and a missing extra and fails the range check; so does 3 or
        // more, which leaves the current tab.
        final int tab = intent != null ? intent.getIntExtra("MainShoppingActivity.reshow.tab", -1) : -1;
        if (tab >= 0 && tab < tabTags.length) {
            tabHost.setCurrentTab(tab);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tab fragments read gotoBrandTeam from the current intent when they resume.
        setIntent(intent);
        reshowTab(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loader exists only after a fragment asked for polling, so it is resumed and paused
        // only then.
        if (shopUpdateLoader != null) {
            shopUpdateLoader.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shopUpdateLoader != null) {
            shopUpdateLoader.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate before the loader is stopped and the flag
        // cleared.
        NotifyCountManager.getInstance().getAlarmScheduler().removeListener(this);
        unregisterReceiver(shoppingReceiver);
        LoginStateReceiverManager.getInstance().removeCallback(this, loginCallback);
        LoginStateReceiverManager.getInstance().unregisterReceiver(this);
        if (shopUpdateLoader != null) {
            shopUpdateLoader.destroy();
            shopUpdateLoader = null;
        }
        visible = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A home feed away from its top scrolls back first.
        if (!backHandler.handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets the red point visibility of tab index tab; the value goes unchanged to the red point
     * controller.
     */
    public final void updateTabScroll(int tab, int visibility) {
        tabIndicatorHelper.setTabRedPointVisibility(tab, visibility);
    }

    public final void showBackToTop() {
        backToTopController.showBackToTop();
    }

    public final void setBackToTopEnabled(boolean enabled) {
        backToTopController.setEnabled(enabled);
    }

    public final void refreshBackToTop() {
        backToTopController.setContentVisible(true);
    }

    public final UlikeUser getLoginUser() {
        return loginUser;
    }

    public final void resetLoginUser() {
        // Queries UserDao on each call and replaces the cached user with its first user.
        loginUser = new UserDao(this).getFirstUser();
    }

    public final void clearLoginUser() {
        loginUser = null;
    }

    /**
     * The fragment of the tab shown first is the one a tab change leaves.
     */
    public final void registerFragment(BaseShoppingFragment fragment) {
        // A fragment that is not current is ignored, so contentView keeps its earlier value.
        if (isCurrentFragment(fragment)) {
            contentView = fragment;
        }
    }

    public final boolean isCurrentFragment(Fragment fragment) {
        // False before onCreate sets tabHost, for a null fragment, and for any fragment not shown
        // in the current tab.
        return tabHost != null && fragment != null && tabHost.getCurrentFragment() == fragment;
    }

    public final void showNetError() {
        new ToastHelper(this).showResource(R.string.net_error);
    }

    /**
     * The search hint: the first of the configured hint words, or null.
     */
    public final String finishOrGoBack() {
        // A null config, null configs or empty hint text all give null; otherwise the text is
        // split on commas by splitTrimmed and element 0 is returned, or null when the split gives
        // no elements.
        final BeautyShareConfig config = BeautyShareConfigManager.getInstance().getConfig();
        final Configs configs = config != null ? config.getConfigs() : null;
        if (configs != null && !TextUtils.isEmpty(configs.getSEARCH_HINT_TEXT())) {
            final String[] hints = ShoppingHelper.splitTrimmed(configs.getSEARCH_HINT_TEXT(), ",");
            if (hints != null && hints.length > 0) {
                return hints[0];
            }
        }
        return null;
    }

    /**
     * Polls the server for new content of the given module keys and marks the tabs; a switched off
     * notice stops the polling.
     */
    public final void updateNewContentNotify(Handler handler, List<String> keys, boolean switchOff,
                                             ShoppingHomeFragment fragment) {
        // Switching off destroys and drops the loader, so a later call without the switch builds a
        // new one.
        if (switchOff) {
            if (shopUpdateLoader != null) {
                shopUpdateLoader.destroy();
                shopUpdateLoader = null;
            }
            return;
        }
        // The loader is built once; later calls reuse it, so their handler and fragment are not
        // used, only their keys.
        if (shopUpdateLoader == null) {
            shopUpdateLoader = new ShopUpdateLoader(this, handler, new ShoppingVisibilityListener(this, fragment));
        }
        // Keys are set before start on every call, also when the loader is already running.
        shopUpdateLoader.setTabNames(keys);
        shopUpdateLoader.start();
    }

    @Override
    public final void onAlarm() {
        // Uses the cached user, so it reflects the last reset or clear, not a fresh database read.
        tabIndicatorHelper.updateMeTabRedPoint(loginUser);
    }

    final void handleNameModified(Context context, UserDao userDao) {
        // Each call starts a new thread; nothing here waits for it.
        new UserSyncThread(this, context, userDao).start();
    }

    final void handleLoginBroadcast(Context context) {
        // The Handler is created on the calling thread's looper, so that thread must have one.
        new TokenLoginHelper(context, new Handler(), new SaveUserRequestListener(this, context)).login();
    }
}
