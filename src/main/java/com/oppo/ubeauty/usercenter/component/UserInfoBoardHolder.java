/*
 * Fills and switches the user center's header panel: it looks up the panel's views, toggles them
 * between the logged-in and logged-out layouts, and binds a user's nickname, sign-in button and
 * avatar. Binding a new user id, or calling startSignInCheck, starts a SignInThread that sends the
 * user's encrypted token to the sign service, stores the returned score and signed-in flag in this
 * holder's fields, and then sends an empty message to the holder's handler. The thread and
 * cancelSignIn share its volatile running and cancelled flags. markAvatarCacheDirty makes the next
 * online bind delete the cached avatar before loading it.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.component.SignInNotifyStrategy;
import com.oppo.ubeauty.basic.model.ConstantPrefs;
import com.oppo.ubeauty.basic.model.DefaultHeadIcon;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.view.CrownHeadView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.cache.ImageCache;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.SignPoint;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautySignServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.DESUtil;
import com.oppo.ulike.ulikeBeautyTools.tool.ServerConst;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;
import com.oppo.ulike.v2.model.UlikeUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UserInfoBoardHolder {
    // 最顶部的面板
    private RelativeLayout boardLayout;
    private CrownHeadView crownHeadView;
    private TextView nickNameView;
    TextView scoreView;
    private LinearLayout loginLayout;
    private Button loginButton;
    Button signInButton;
    private View rootView;
    Context context;

    /**
     * The what code of the empty message that every SignInThread run sends at its end.
     */
    private final int signInMessageWhat = 17;
    /**
     * score and signedIn are written by SignInThread on its own thread and read by showScore.
     */
    int score = 0;
    boolean signedIn = false;
    /**
     * The id for which bindUser last started a sign-in check; a new check starts only when this is
     * null or the new non-empty id differs.
     */
    private String lastUserId = null;
    private SignInThread signInThread;
    private ToastHelper loadingDialog;
    /**
     * Set by markAvatarCacheDirty; cleared only after an online bindUser has removed the cached
     * avatar.
     */
    boolean avatarCacheDirty = false;
    /**
     * A no-argument Handler attaches to the constructing thread's Looper, so the holder must be
     * created on a thread that has one, such as the main thread.
     */
    private Handler handler = new UserCenterMessageHandler(this);

    /** 初始化。 */
    public UserInfoBoardHolder(View view) {
        this.rootView = view;
        context = this.rootView.getContext();
        bindViews();
    }

    /** 标记头像缓存需要刷新 */
    final boolean markAvatarCacheDirty() {
        avatarCacheDirty = true;
        return true;
    }

    /** 读取签到通知的链接和标题，格式不对时返回null。 */
    static String[] getNotifySignInUrlAndTitle(Context context) {
        // Splits the stored value on "||" and returns only exactly two non-empty parts. For
        // example, "a||b" gives {"a", "b"}, while "a||b||c" gives null, as does any exception
        // while reading or splitting.
        try {
            String[] urlandTitile = null;
            String content =
                    ConstantPrefs.getString(context,
                            "key_notify_sign_in_url_and_title", null);
            urlandTitile = ShoppingHelper.splitTrimmed(content, "\\|\\|");
            if (urlandTitile != null && urlandTitile.length == 2) {
                if (!TextUtils.isEmpty(urlandTitile[0]) && !TextUtils.isEmpty(urlandTitile[1])) {
                    return urlandTitile;
                }
            }
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return null;
    }

    /** 显示积分和签到状态 */
    final void showScore() {
        scoreView.setVisibility(View.VISIBLE);
        scoreView.setText(context.getString(R.string.str_oppo_score_num, Integer.valueOf(score)));
        if (signedIn) {
            signInButton.setSelected(true);
        } else {
            signInButton.setSelected(false);
        }
    }

    /** 获取各个view * */
    public final void bindViews() {
        boardLayout = (RelativeLayout) rootView.findViewById(R.id.userinfoBoardLayout);
        crownHeadView = (CrownHeadView) rootView.findViewById(R.id.crown_head_view);
        nickNameView = (TextView) rootView.findViewById(R.id.nickName);
        scoreView = (TextView) rootView.findViewById(R.id.score_num);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.userinfoBoardLoginLinear);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        signInButton = (Button) rootView.findViewById(R.id.sign_in_for_score);

        // Head size is given in dp and converted to pixels for this display.
        crownHeadView.setHeadSize(DisplayUtils.dipToPx(context, 67.33),
                DisplayUtils.dipToPx(context, 4.0F));
        crownHeadView.setDefaultHeadImageResource(DefaultHeadIcon.getInstance().getHeadResId());
        crownHeadView.setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * 登录或者登录完成后，设置用戶信息
     * */
    public final void bindUser(UlikeUser ulikeUser) {
        if (ulikeUser != null) {
            String newUserId = ulikeUser.getId();
            // 签到
            if ((lastUserId == null || (!TextUtils.isEmpty(newUserId) && !newUserId.equals(lastUserId)))) {
                // lastUserId is recorded only when a thread actually starts, so a bind during a
                // running check leaves it unchanged and the next bind tries again.
                if (signInThread == null || !signInThread.running) {
                    signInThread = new SignInThread(ulikeUser);
                    signInThread.start();
                    // 标记
                    lastUserId = newUserId;
                }
            }
            // 呢称
            if (ulikeUser.getAccountName() != null && !TextUtils.isEmpty(ulikeUser.getAccountName()) && context != null) {
                // A null or empty account name still fills the label format, with an empty name.
                nickNameView.setText(context.getString(R.string.str_oppo_account_name,
                        ulikeUser.getAccountName()));
            } else {
                nickNameView.setText(context.getString(R.string.str_oppo_account_name, ""));
            }
            // 签到
            signInButton.setOnClickListener(new BrowserLinkClickListener(this));
            //头像
            String userId = ulikeUser.getId();
            String url;
            // The id is forced to 9 characters: shorter ones are left-padded with zeros, longer
            // ones cut to their first 9, and the result is reversed. Example: "12345" becomes
            // "000012345", reversed "543210000"; "1234567890" becomes "123456789", reversed
            // "987654321".
            int length = userId == null ? 0 : userId.length();
            if (length < 9) {
                if (userId == null) {
                    userId = "";
                }
                int count = userId.length();
                if (count < 9) {
                    int _place = 9 - count;
                    char[] _char = new char[_place];
                    Arrays.fill(_char, '0');
                    char[] head = new char[9];
                    char[] _chars = userId.toCharArray();
                    System.arraycopy(_char, 0, head, 0, _place);
                    System.arraycopy(_chars, 0, head, _place, count);
                    userId = new String(head);
                }
            } else if (length == 9) {
            } else {
                userId = userId.substring(0, 9);
            }
            StringBuilder sb = new StringBuilder(userId);
            sb = sb.reverse();
            userId = sb.toString();
            // The capacity is only a starting size; the builder grows as needed.
            sb = new StringBuilder("http://images.profile.example/".length() + 24);
            // The reversed id is split into three 3-character folders and the full id names the
            // file, e.g. id "12345" gives userImg/543/210/000/12345.jpg.
            String headurl = sb.append("http://images.profile.example/").append("userImg/").append(userId.substring(0, 3)).append('/').append(userId.substring(3, 6)).append('/').append(userId.substring(6, 9)).append('/').append(ulikeUser.getId()).append(".jpg").toString();
            url = ServerConst.redirect(headurl);
            String path = null;
            // No cache path is derived when redirect returns null.
            if (url != null) {
                path = ShoppingHelper.getCachePath(url, "/ColorOS/ShoppingCenter/CacheV3/");
            }
            // Offline binds keep the dirty flag, so the cached file is removed on the first bind
            // made with network access.
            if (avatarCacheDirty && NetworkUtils.isNetworkAvailable(context)) {
                StorageUtils.deletePath(path);
                List<String> list = new ArrayList<String>();
                list.add(path);
                ImageCache.removeAll(list);
                avatarCacheDirty = false;
            }

            crownHeadView.setHeadImage(url, path);
        }
    }

    /** 加载loading动画 * */
    public final void showLoading(String msg) {
        // One ToastHelper is created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new ToastHelper(context);
        }
        loadingDialog.show(msg);
    }

    /**
     * 切换登录/未登录状态的显示。
     */
    public final void setLoggedIn(boolean isLogined) {
        if (isLogined) {
            boardLayout.setEnabled(true);// 昵称处可点击
            nickNameView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            crownHeadView.showCrown(false);
        } else {
            boardLayout.setEnabled(false);// 昵称处不可点击
            nickNameView.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            crownHeadView.showCrown(true);
            // sign-in
            signInButton.setVisibility(View.GONE);
            // The logged-out state drops the sign-in click listener; bindUser sets a new one.
            signInButton.setOnClickListener(null);
        }
    }

    public final Button getSignInButton() {
        return signInButton;
    }

    public final void startSignInCheck(UlikeUser currentUser) {
        // Unlike bindUser, this neither checks nor updates lastUserId, but it still never starts a
        // second thread while one is running.
        if (currentUser != null && (signInThread == null || !signInThread.running)) {
            signInThread = new SignInThread(currentUser);
            signInThread.start();
        }
    }

    public final void cancelSignIn() {
        // cancel only sets a flag: run checks it before the request and before storing results,
        // yet still sends its final handler message.
        if (signInThread != null && signInThread.running) {
            signInThread.cancel();
        }
    }

    // 判断用户是否已经签到过了
    final class SignInThread extends Thread {
        final UserInfoBoardHolder holder = UserInfoBoardHolder.this;
        private UlikeUser user;
        /**
         * running is set in the constructor, before start, so a caller checking it straight after
         * construction already sees a running check; it is cleared as the last step of run.
         */
        private volatile boolean running = false;
        private volatile boolean cancelled = false;

        public SignInThread(UlikeUser ulikeUser) {
            user = ulikeUser;
            running = true;
        }

        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final void run() {
            super.run();
            SignPoint signPoint = null;
            // An offline device or an early cancel skips the request and leaves signPoint null.
            if (!cancelled && NetworkUtils.isNetworkAvailable(context)) {
                if (!cancelled) {
                    String time = null;
                    String token = user.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        // The payload is the token, "#" and the current time in milliseconds,
                        // DES-encrypted, Base64-encoded and URL-encoded as UTF-8, then passed to
                        // getUserPoints.
                        String info =
                                token + "#" + System.currentTimeMillis();
                        byte[] encrypt = DESUtil.encrypt(info.getBytes());
                        if (encrypt != null) {
                            try {
                                // Every Java platform supports UTF-8, so this exception path would
                                // leave time null and skip the request.
                                time = URLEncoder.encode(new String(
                                        DESUtil.base64Encode(encrypt)), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (!cancelled && !TextUtils.isEmpty(time)) {
                                UlikeDefaultHttpClient defaultHttpClient =
                                        NetworkUtils.createHttpClient(context);
                                BeautySignServiceImpl signServiceImpl =
                                        new BeautySignServiceImpl(defaultHttpClient);
                                signPoint = signServiceImpl.getUserPoints(time);
                            }
                        }
                    }
                }
            }
            // 签到动画展示逻辑
            if (signPoint != null) {
                String status = signPoint.getStatus();
                // OK and NO_MORE statuses both store the points. had_sign 1 records the current
                // time under the sign-in date key and sets signedIn; any other value records 0.
                if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)
                        || ShoppingJson.SERVER_STATUS.STATUS_NO_MORE.getServerStatus().equals(status)) {
                    if (!cancelled && handler != null) {
                        // 保存积分和签到状态
                        score = signPoint.getPoints();
                        if (signPoint.getHad_sign() == 1) {
                            SignInNotifyStrategy.sendNotification(context,
                                    "key_sign_in_success_date_latest", System.currentTimeMillis());
                            signedIn = true;
                        } else {
                            SignInNotifyStrategy.sendNotification(context,
                                    "key_sign_in_success_date_latest", 0L);
                            signedIn = false;
                        }
                    }
                } else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(status)) {
                    // 签到发生错误,提示签到
                    String msg = signPoint.getMsg();
                    // An ERROR status posts the server's message to the handler without checking
                    // cancelled.
                    handler.post(new PostTextRunnable(this, msg));
                }
            }
            // Sent on every run, whether or not a result was stored.
            handler.sendEmptyMessage(signInMessageWhat);
            // Cleared last, so a new check can start only after the final message is queued.
            running = false;
        }
    }
}
