/*
 * Base for activities that applies the status-bar style and registers with ActivityStack on
 * create, unregisters on destroy, and reports pause and resume to NearMeStatistics. Each onResume
 * also acknowledges a push message carried in the intent, logs out locally when LoginHelper
 * reports no login, and calls onResumeFromBackgroud when LoginStateReceiverManager accepts this
 * instance's toString() key, the same key onStop passes to scheduleClear. Subclasses that call
 * onCreateForPushIfNeed get a PushActivityHelper; without one, the transfer and main-tab helpers
 * return null or do nothing.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import color.support.v7.app.ActionBar;
import color.support.v7.app.AppCompatActivity;

import com.nearme.mcs.MCSManager;
import com.nearme.mcs.entity.MessageEntity;
import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.ActivityStack;
import com.oppo.ubeauty.basic.view.StatusBarStyler;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.shopping.component.MainShoppingActivity;
import com.oppo.ubeauty.usercenter.address.LoginHelper;

public class BaseActivity extends AppCompatActivity {
    protected PushActivityHelper mPushActivityHelper = null;

    /**
     * fromPush marks an activity opened straight from a push, Xinge or web intent while the main
     * screen was hidden; fromTransfer marks one reached from such an activity through
     * createTransferIntent.
     */
    public static final class PushActivityHelper {
        private boolean fromPush;
        private boolean fromTransfer;

        public PushActivityHelper(boolean fromPush, boolean fromTransfer) {
            this.fromPush = fromPush;
            this.fromTransfer = fromTransfer;
        }

        /**
         * Returns null for an ordinary launch. Example chain: a push opens A while
         * MainShoppingActivity is hidden, so A gets fromPush; A's transfer intent opens B, whose
         * create sees the extra and sets fromTransfer, so B can still go back to the main tab.
         */
        public static PushActivityHelper create(Activity activity) {
            PushActivityHelper helper = null;
            long startCreateTime = System.currentTimeMillis();
            Intent intent = activity.getIntent();
            boolean fromXinge = PushIntentUtils.isFromXinge(intent);
            // The Xinge page is tracked even when the main screen is visible and no helper is
            // made.
            if (fromXinge) {
                StatisticsTracker.trackPage(activity, "A002");
            }
            boolean fromWeb = intent != null ? intent.getBooleanExtra("intent.from.web", false) : false;
            // While the main screen is visible, push intents fall through to the transfer-extra
            // check like any other launch.
            if (!MainShoppingActivity.visible && (PushMsgReceiver.isFromPush(intent) || fromXinge || fromWeb)) {
                MainEnterController.start2(activity);
                helper = new PushActivityHelper(true, false);
                Object[] logArgs = new Object[]{"PushActivityHelper onCreate=", System.currentTimeMillis() - startCreateTime};
            } else if (intent != null && intent.getBooleanExtra("PushActivityHelper.extra_boolean_for_push_transfer", false)) {
                helper = new PushActivityHelper(false, true);
            }
            return helper;
        }

        public final Intent createTransferIntent(Activity activity, Class<?> targetClass) {
            Intent intent = null;
            // Only fromPush activities pass the flag on, so a transferred activity does not carry
            // it further; a null targetClass also gives null.
            if (this.fromPush && targetClass != null) {
                intent = new Intent(activity, targetClass);
                intent.putExtra("PushActivityHelper.extra_boolean_for_push_transfer", true);
            }
            return intent;
        }

        public final boolean startMainTab(Activity activity, int tabIndex) {
            Intent intent = createMainTabIntent(activity, tabIndex);
            if (intent == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        }

        public final Intent createMainTabIntent(Activity activity, int tabIndex) {
            Intent intent = null;
            if (this.fromPush || this.fromTransfer) {
                // Example: index 0 reopens tab 0 of MainShoppingActivity, while -1 opens
                // InductionActivity marked as entered from push.
                if (tabIndex >= 0) {
                    intent = new Intent(activity, MainShoppingActivity.class);
                    intent.putExtra("MainShoppingActivity.reshow.tab", tabIndex);
                } else {
                    intent = new Intent(activity, InductionActivity.class);
                    intent.putExtra("extra_enter_from", "extra_enter_from_push");
                }
            }
            return intent;
        }
    }

    /**
     * Static so that BaseFragmentActivity shares it; it runs on each resume with the current
     * intent, and any exception is printed and swallowed so onResume goes on.
     */
    public static void notifyKekePushReadIfNeed(Context context, Intent intent) {
        if (intent != null) {
            try {
                MessageEntity messageEntity = (MessageEntity) intent.getParcelableExtra("kekepush.message_entity");
                if (messageEntity != null) {
                    MCSManager.getInstance().readMsgACK(context, messageEntity);
                    StatisticsUtil.sendEvent(context, "keke_push_stat_click");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected Intent getFinishForTansferIntent(Activity current, Class<?> targetClass) {
        return this.mPushActivityHelper != null ? this.mPushActivityHelper.createTransferIntent(current, targetClass) : null;
    }

    /**
     * The activity finishes only when an intent was actually started and isFinish is true.
     */
    protected void startToMainTabIfNeed(Activity current, int index, boolean isFinish) {
        if (this.mPushActivityHelper != null) {
            if (this.mPushActivityHelper.startMainTab(current, index) && isFinish) {
                current.finish();
            }
        }
    }

    public void isHomeAsUpEnabled(boolean isEnabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isEnabled);
        }
    }

    protected void onCreateForPushIfNeed(Activity current) {
        this.mPushActivityHelper = PushActivityHelper.create(current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyler.applyStatusBarStyle(this);
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NearMeStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NearMeStatistics.onResume(this);
        notifyKekePushReadIfNeed(this, getIntent());
        // Login state is read before the local logout, and that value is what
        // onResumeFromBackgroud receives.
        boolean isLogin = LoginHelper.isLoggedIn(this);
        if (!isLogin) {
            LoginStateReceiverManager.getInstance();
            LoginStateReceiverManager.logout(this, new UserDao(this));
        }
        if (LoginStateReceiverManager.getInstance().onUserSaved(toString())) {
            onResumeFromBackgroud(isLogin);
        }
    }

    protected void onResumeFromBackgroud(boolean isLogin) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginStateReceiverManager.getInstance().scheduleClear(toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Finishes unless the intent is marked as coming from the app; an app-marked intent that
        // also comes from the web still finishes, and only app-without-web shows the tip, with an
        // ActivityFinisher.
        if (intent == null || !intent.getBooleanExtra("intent.from.app", false)) {
            finish();
        } else if (intent.getBooleanExtra("intent.from.web", false)) {
            finish();
        } else {
            ShoppingHelper.showLaunchFromAppTip(this, new ActivityFinisher(this));
        }
    }

    /**
     * Casts the context, so anything other than an Activity throws ClassCastException.
     */
    protected void doActionDress(Context context) {
        ((Activity) context).finish();
    }
}
