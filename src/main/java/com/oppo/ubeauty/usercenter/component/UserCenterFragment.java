/*
 * Runs the user center page. onCreateView builds a list whose only content is a header panel and
 * wires the board, login helper and click targets; onViewCreated shows the stored user and
 * registers the message alarm listener. Each onResume or initData re-reads the host user and
 * either resets to the logged-out look or shows the user, fetching the profile when a sync is
 * pending and the cart count inside the shopping host. The three listener classes call back into
 * the package-private members to update the board, cart badge and message badge.
 */
package com.oppo.ubeauty.usercenter.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.component.BrowserActivityMyOrder;
import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;
import com.oppo.ubeauty.basic.component.SettingsActivity;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultPrefs;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.model.UserCenterCountPrefs;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.BaseShoppingFragment;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.shopping.component.cart.CartCountLoader;
import com.oppo.ubeauty.shopping.component.cart.ShoppingCartListActivity;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ubeauty.usercenter.address.UserInfoLoader;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;
import com.oppo.usercenter.sdk.AccountResult;

/** 个人中心页面 */
public class UserCenterFragment extends BaseShoppingFragment implements View.OnClickListener {

    /**
     * Created in onCreateView; resetUserInfo and showLoggedIn skip their work while it is still
     * null.
     */
    UserInfoBoardHolder userInfoBoard;// 个人中心信息展示面板（包含登陆按钮）
    /**
     * Package-private so CartCountListener can set its text and visibility; shown only when the
     * cart holds at least one product.
     */
    TextView cartCountView;// 购物车中商品数量
    private LinearLayout cartLayout;// 购物车布局
    /**
     * Created on the first refreshCartCount and reused; cancelled in onPause and refreshData.
     */
    private CartCountLoader cartLoader;// 获取购物车商品数量的请求
    private LinearLayout orderLayout;// “我的订单”布局
    /**
     * Created once on the first pending profile sync, with ProfileLoadListener as its callback.
     */
    private UserInfoLoader userCenterLoader;
    private LinearLayout messageLayout;
    private TextView messageCountView;
    private ImageView messageRedPoint;
    private RelativeLayout likeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout settingLayout;
    private String myOrderUrl;
    private ToastHelper loadingDialog;

    /** 对用户登陆返回的封装 */
    private UserCenterLogin loginHelper;
    /**
     * Set by refreshData when another tab is selected and never reset here.
     */
    private boolean hidden = false;
    /**
     * True until the end of the first onResume.
     */
    private boolean firstResume = true;
    /** 当前页面是否呈现在用户跟前 */
    private boolean shown = false;

    // 回调时刷新消息个数的监听器
    private PushAlarmScheduler.PushAlarmListener userChangeListener = new UserChangeListener(this);

    // 设置消息个数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 11 is the one used when opening the
        // message screen from onClick.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11: {
                UlikeUser ulikeUser = getHostUser();
                if (ulikeUser != null) {
                    String userId = ulikeUser.getId();
                    // Saving the current total as both stored counts marks every message as seen,
                    // so updateMessageCount later finds the stored count equal to the total and
                    // hides the number.
                    int notifyCount =
                            NotifyCountManager.getInstance().getTotalCount(context, userId);
                    // 保存消息个数到SharedPreferences
                    UserCenterCountPrefs.setUserCenterMsgCount(context, notifyCount, userId);
                    // 保存商城页的消息数量
                    UserCenterCountPrefs.setShoppingTabCount(context, notifyCount, userId);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the login callback and stops any running sign-in check before the fragment goes
        // away.
        if (loginHelper != null) {
            loginHelper.unbindLoginListener();
        }

        if (userInfoBoard != null) {
            userInfoBoard.cancelSignIn();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addListener call at the end of onViewCreated, so alarms no longer reach a
        // destroyed view.
        NotifyCountManager.getInstance().getAlarmScheduler().removeListener(userChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any cart count request started by refreshCartCount while the page is paused.
        cancelCartRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 切换回来时
        if (!firstResume && isHostShopping()) {
            // Runs only on later resumes inside the shopping host; the first resume is skipped
            // because onCreateView already logged this page.
            StatisticsTracker.trackPage(activity, "B018");
            // When LoginHelper reports a login, startLogin gets a null second argument and a
            // Handler bound to the main thread, which runs onResume.
            if (LoginHelper.isLoggedIn(this.context)) {
                LoginHelper.startLogin(this.context, null, new Handler());
            }
        }
        firstResume = false;

        // loginHelper is created in onCreateView, so this relies on the view existing before the
        // first resume, as the fragment lifecycle orders it.
        loginHelper.loadUserTokenAsync();

        // A null user gives the logged-out look with the red point; otherwise the board is
        // refreshed, from the network when a profile sync is pending or from local data when not.
        UlikeUser currentUser = getHostUser();
        // 登录验证
        if (currentUser == null) {
            showMessageRedPoint();
            resetUserInfo();
        } else {
            awardSignInScore(currentUser);
            // When a profile fetch starts, ProfileLoadListener binds the user and updates the
            // badge later; otherwise both are done here with the current user.
            boolean started = requestUserCenter();
            if (!started) {
                userInfoBoard.bindUser(currentUser);
                updateMessageCount(currentUser);
            }
            showLoggedIn();
            if (isHostShopping()) {
                refreshCartCount();
            }
        }
    }

    private void awardSignInScore(UlikeUser user) {
        // Starts the sign-in check only inside the shopping host, after initData has marked the
        // page shown, with network access and with the stored flag set; the flag is then cleared,
        // so one setting of the flag gives at most one check.
        if (isHostShopping()
                && shown
                && NetworkUtils.isNetworkAvailable(context)
                && DefaultPrefs.getBoolean(this.context, "key_enter_sign_in_score",
                        false)) {
            userInfoBoard.startSignInCheck(user);
            DefaultPrefs.putBoolean(this.context, "key_enter_sign_in_score",
                    false);
        }
    }

    /**
     * 恢复成未登录的默认状态。
     */
    final void resetUserInfo() {
        // cartCountView and messageCountView are assigned in the same onCreateView as the board,
        // so a non-null board means they exist too.
        if (userInfoBoard != null) {
            userInfoBoard.setLoggedIn(false);
            cartCountView.setVisibility(View.GONE);
            messageCountView.setVisibility(View.GONE);
        }
    }

    /** 显示登录状态 */
    final void showLoggedIn() {
        if (userInfoBoard != null) {
            userInfoBoard.setLoggedIn(true);
        }
    }

    /** 登陆成功后，请求用户中心 */
    final boolean requestUserCenter() {
        // loading user
        String userId = null;
        UlikeUser currentUser = getHostUser();
        if (currentUser != null) {
            userId = currentUser.getId();
        }

        boolean started = false;
        // A fetch starts only for a user with an id while SyncStateManager reports pending work;
        // ProfileLoadListener marks it synced, so repeated calls stop fetching until new work is
        // pending. The return value tells callers whether they must bind the user themselves.
        if (userId != null && SyncStateManager.getInstance().hasPending()) {
            if (userCenterLoader == null) {
                userCenterLoader = new UserInfoLoader(activity);
                userCenterLoader.setCallback(new ProfileLoadListener(this));
            }

            userCenterLoader.loadUserInfo(userId);
            started = true;
        }

        return started;
    }

    /** 请求更新商品个数 */
    final void refreshCartCount() {
        // Offline calls do nothing and leave the badge as it was.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (cartLoader == null) {
                cartLoader = new CartCountLoader(context);
                cartLoader.setCallback(new CartCountListener(this));
            }
            cartLoader.loadCount();
        }
    }

    // 取消请求。
    private void cancelCartRequest() {
        if (cartLoader != null) {
            cartLoader.cancelLoad();
        }
    }

    /**
     * 根据消息个数和运营标记点更新消息角标。
     */
    final void updateMessageCount(UlikeUser user) {
        // Both counts stay 0 for a null user, which takes the first branch below.
        int userCenterCount = 0;
        int notifyCount = 0;
        if (user != null) {
            String userId = user.getId();
            notifyCount = NotifyCountManager.getInstance().getTotalCount(context, userId);
            userCenterCount = UserCenterCountPrefs.getUserCenterMsgCount(context, userId);
        }

        // 去除标记点
        if (messageRedPoint != null && messageRedPoint.getVisibility() == View.VISIBLE) {
            // Any pre-login red point is hidden whenever the badge is recomputed.
            messageRedPoint.setVisibility(View.GONE);
        }

        boolean visibale = false;
        // Equal counts mean the stored count already covers every message. Example: total 4 and
        // stored 4 shows "1" only when red point state 3 is set and otherwise hides the badge;
        // total 4 and stored 2 shows "4"; total 12 shows "N".
        if (notifyCount == 0 || userCenterCount == notifyCount) {
            // 没有消息时，可能为运营位不显示
            if (DeskCornerMarkManager.hasRedPointState(activity, 3)) {
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText(String.valueOf(1));
                visibale = true;
            }
            if (!visibale) {
                messageCountView.setVisibility(View.GONE);
            }
        } else {
            if (notifyCount >= 10) {// 消息数达到10时，显示“N”
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText("N");
            } else {
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText(String.valueOf(notifyCount));
            }
        }
    }

    /**
     * 显示消息标记(登陆前显示红点)
     * */
    final void showMessageRedPoint() {
        // Shows the logged-out red point only when red point state 3 is set; this method never
        // hides it.
        if (DeskCornerMarkManager.hasRedPointState(activity, 3)) {// 显示运营点
            if (null != messageRedPoint) {
                messageRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void initData() {
        // hidden is set only by refreshData, so the first initData skips this event, which
        // onCreateView already sent.
        if (hidden) {// 切换到个人中心界面,上报统计
            StatisticsTracker.trackPage(activity, "B018");
        }

        // 有网络时请求用户信息
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Whether a fetch started is ignored; this method does not bind the user itself.
            requestUserCenter();
        }

        // 清除待处理的角标状态
        if (DeskCornerMarkManager.findPendingType(activity) == 162) {
            DeskCornerMarkManager.clearRedPointState(activity, 2, 164);
        }

        UlikeUser currentUser = getHostUser();
        if (currentUser != null) {
            // 刷新购物车数量
            refreshCartCount();

            // 保存商城页的消息数量
            int notifyCount =
                    NotifyCountManager.getInstance().getTotalCount(activity, currentUser.getId());
            // Writes the shopping tab count only when it differs from the current total.
            if (UserCenterCountPrefs.getShoppingTabCount(activity, currentUser.getId()) != notifyCount) {
                UserCenterCountPrefs.setShoppingTabCount(activity, notifyCount, currentUser.getId());
            }
        }

        // 是否展示签到
        awardSignInScore(currentUser);
        ((MainShoppingActivity) activity).onAlarm();
        // Set after awardSignInScore has run, so the first initData of the page never starts a
        // sign-in check; later onResume and initData calls can. The cast above requires the host
        // activity to be a MainShoppingActivity.
        shown = true;
    }

    @Override
    public final void refreshData() {// 切换到其他界面
        // Marks the page hidden and cancels the cart request when the user switches to another
        // tab.
        hidden = true;
        cancelCartRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView =
                inflater.inflate(R.layout.usercenter_user_info_fragment_holder, container, false);

        // The header panel is the list's only content: addHeaderView comes before setAdapter,
        // which older Android versions require, and the null adapter adds no rows.
        ListView listView = (ListView) contentView.findViewById(R.id.listview_holder);
        View headView =
                LayoutInflater.from(context).inflate(R.layout.usercenter_user_info_fragment,
                        listView, false);
        listView.addHeaderView(headView);
        listView.setAdapter(null);
        StatisticsTracker.trackPage(activity, "B018");// 切换到个人中心界面,上报统计

        // 状态栏占位View
        View coverStatusBar = contentView.findViewById(R.id.cover_statusbar_view);
        // On that ROM the placeholder takes the status bar height with a transparent background;
        // elsewhere it is hidden. A placeholder without layout params is left unchanged.
        if (StatisticsUtil.isOppoV3()) {// 在V3ROM上,需要将状态栏颜色设置为透明色
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) coverStatusBar.getLayoutParams();
            if (layoutParams != null) {
                int statusBarHeight = ShoppingHelper.getStatusBarHeight(getActivity());
                layoutParams.height = statusBarHeight;
                coverStatusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        } else {
            coverStatusBar.setVisibility(View.GONE);
        }

        loadingDialog = new ToastHelper(activity);
        // The board, the view fields below and loginHelper must all be set before onViewCreated
        // and onResume use them.
        userInfoBoard = new UserInfoBoardHolder(headView);
        userInfoBoard.bindViews();
        // 购物车
        cartLayout = (LinearLayout) headView.findViewById(R.id.shoppingCartLayout);
        cartCountView = (TextView) headView.findViewById(R.id.shoppingCartCount);
        // 订单
        orderLayout = (LinearLayout) headView.findViewById(R.id.orderLayout);
        cartCountView = (TextView) headView.findViewById(R.id.shoppingCartCount);
        // 消息
        messageLayout = (LinearLayout) headView.findViewById(R.id.message_linear);
        messageCountView = (TextView) headView.findViewById(R.id.messageCount);
        messageRedPoint = (ImageView) headView.findViewById(R.id.message_red_point_without_login);// 消息气泡(未登录状态)
        // 我的收藏
        likeLayout = (RelativeLayout) headView.findViewById(R.id.likeLayout);
        // 收货地址
        addressLayout = (RelativeLayout) headView.findViewById(R.id.addrManageLayout);
        // 应用设置
        settingLayout = (RelativeLayout) headView.findViewById(R.id.setttingLayout);
        // 获取登陆返回的封装对象
        loginHelper = new UserCenterLogin(getActivity());
        // LoginListener updates this fragment on login events; bindClickView hands the helper the
        // header's login button.
        loginHelper.setCallback(new LoginListener(this));
        loginHelper.bindClickView(headView.findViewById(R.id.btn_login));
        // 点击监听
        cartLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        // Settings opens regardless of login; FLAG_ACTIVITY_CLEAR_TOP reuses an existing settings
        // activity in the task by clearing the ones above it.
        if (view == settingLayout) {
            // 应用设置-统计
            StatisticsUtil.sendEvent(context, "click_setting_page_event");
            Intent intent =
                    new Intent(context, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;// 应用设置不需要用户登陆与否
        }

        UlikeUser currentUser = getHostUser();
        // Each remaining target goes ahead when a user exists or loginHelper is null; otherwise it
        // calls loginHelper.startLogin instead.
        if (view == cartLayout) {
            // 轻量级登陆判读是否已登录
            if (currentUser != null || loginHelper == null) {
                // 购物车
                StatisticsUtil.sendEvent(context, "from_usercenter_to_cartlist");
                Intent carIntent =
                        new Intent(context,
                                ShoppingCartListActivity.class);
                startActivity(carIntent);
            } else {
                loginHelper.startLogin();
            }
        } else if (view == orderLayout) {
            // 我的订单
            // 轻量级登陆判读是否已登录
            if (currentUser != null || loginHelper == null) {
                // The order page URL is read from preferences on each click; a missing or empty
                // value makes the click do nothing.
                myOrderUrl =
                        ConstantPrefs.getString(context,
                                "key_my_order_html_address", null);
                // 如果myOrderUrl拿不到，就不响应点击事件
                if (!TextUtils.isEmpty(myOrderUrl)) {
                    Intent intent =
                            new Intent(context,
                                    BrowserActivityMyOrder.class);
                    intent.putExtra("url", myOrderUrl);
                    intent.putExtra("title", context.getResources().getString(
                            R.string.order_usercenter_check));
                    startActivity(intent);
                }
            } else {
                loginHelper.startLogin();
            }
        } else if (view == messageLayout) {
            // 消息
            // 显示去除
            if (messageCountView.getVisibility() == View.VISIBLE) {
                // The badge and red point are cleared before the login check, so they disappear
                // even when this click only starts login.
                messageCountView.setVisibility(View.GONE);
            }

            // 去除运营位标记点
            if (null != messageRedPoint &&
                    messageRedPoint.getVisibility() == View.VISIBLE) {
                messageRedPoint.setVisibility(View.GONE);
            }

            // 轻量级登陆判读是否已登录
            if (currentUser != null || loginHelper == null) {
                // 清除消息角标
                if (DeskCornerMarkManager.findPendingType(activity) == 164) {
                    // Opening messages removes a pending corner mark of type 164.
                    DeskCornerMarkManager.removeCornerMark(activity, 164);
                }

                // 消息
                // 统计
                StatisticsUtil.sendEvent(context, "shop_uc_click_message");
                Intent msgIntent = new Intent(context, UserMsgActivity.class);
                // Request code 11 lets onActivityResult store the message counts when this screen
                // returns with RESULT_OK.
                startActivityForResult(msgIntent, 11);
            } else {
                loginHelper.startLogin();
            }
        } else if (view == likeLayout) {
            // 我的货品收藏
            // 轻量级登陆判读是否已登录
            if (currentUser != null || loginHelper == null) {
                Intent intent = new Intent();
                intent.setClass(activity,
                        OwnUserInfoMyLikeActivity.class);
                intent.putExtra("OwnUserInfoMyLikeActivity.index", 0);
                intent.putExtra("OwnUserInfoMyLikeActivity.user", currentUser);
                startActivity(intent);
            } else {
                loginHelper.startLogin();
            }
        } else if (view == addressLayout) {
            // 收货地址
            // 轻量级登陆判读是否已登录
            if (currentUser != null || loginHelper == null) {
                StatisticsUtil.sendEvent(context, "click_usercenter_address_manage");
                Intent addIntent =
                        new Intent(context, AddressManageFromUsercenterActivity.class);
                startActivity(addIntent);
            } else {
                loginHelper.startLogin();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored user is shown at once. The sign-in button's visibility is taken from the
        // account SDK's result only when the user needs binding, and left as it is if the SDK is
        // not logged in or gives no result.
        UlikeUser user = requireUlikeUser();
        if (user == null) {
            resetUserInfo();
        } else {
            // 是否需要绑定来展现签到控件
            if (user.isNeedBind()) {
                if (AccountAgent.isLogin(context, "YOUR_APP_CODE")) {
                    AccountResult result =
                            AccountAgent.getAccountResult(context, "YOUR_APP_CODE");
                    if (result != null) {
                        if (result.isCanJump2Bind()) {
                            userInfoBoard.getSignInButton().setVisibility(View.VISIBLE);
                        } else {
                            userInfoBoard.getSignInButton().setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                userInfoBoard.getSignInButton().setVisibility(View.GONE);
            }

            showLoggedIn();
            userInfoBoard.bindUser(user);
            updateMessageCount(user);
        }

        // 注册监听，回调时刷新消息个数
        NotifyCountManager.getInstance().getAlarmScheduler().addListener(userChangeListener);
    }
}
