/*
 * Base for activities with the same lifecycle work as BaseActivity: status-bar style,
 * ActivityStack registration, statistics, push acknowledgement, and the login check that calls
 * onResumeFromBackground. It differs in requesting a window feature before onCreate, in letting
 * back navigation go to the superclass unless isFinishOnBack is overridden to return true, and in
 * fixing the main-tab helpers to tab 0. The push helper is set only by initPushHelper.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import color.support.v7.app.AppCompatActivity;

import com.oppo.statistics.NearMeStatistics;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.ActivityStack;
import com.oppo.ubeauty.basic.view.StatusBarStyler;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ubeauty.usercenter.address.LoginHelper;

public class BaseFragmentActivity extends AppCompatActivity {
    protected BaseActivity.PushActivityHelper pushHelper = null;

    protected final Intent getTransferIntent(Activity current, Class<?> targetClass) {
        return this.pushHelper != null ? this.pushHelper.createTransferIntent(current, targetClass) : null;
    }

    protected final void initPushHelper(Activity current) {
        this.pushHelper = BaseActivity.PushActivityHelper.create(current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before content
        // is added, so this comes before super.onCreate.
        requestWindowFeature(1);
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
        BaseActivity.notifyKekePushReadIfNeed(this, getIntent());
        boolean isLogin = LoginHelper.isLoggedIn(this);
        if (!isLogin) {
            LoginStateReceiverManager.getInstance();
            LoginStateReceiverManager.logout(this, new UserDao(this));
        }
        if (LoginStateReceiverManager.getInstance().onUserSaved(toString())) {
            onResumeFromBackground(isLogin);
        }
    }

    protected void onResumeFromBackground(boolean isLoggedIn) {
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

    protected final void startMainTab(Activity current) {
        if (this.pushHelper != null) {
            // Always tab 0, so InductionActivity is never chosen here; whether an activity started
            // is ignored, and the current one stays open.
            this.pushHelper.startMainTab(current, 0);
        }
    }

    protected final Intent getMainTabIntent(Activity current) {
        return this.pushHelper != null ? this.pushHelper.createMainTabIntent(current, 0) : null;
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Same routing as BaseActivity, except the finishing cases go through finishOrGoBack and
        // the tip gets a FragmentActivityFinisher.
        if (intent == null || !intent.getBooleanExtra("intent.from.app", false)) {
            finishOrGoBack();
        } else if (intent.getBooleanExtra("intent.from.web", false)) {
            finishOrGoBack();
        } else {
            ShoppingHelper.showLaunchFromAppTip(this, new FragmentActivityFinisher(this));
        }
    }

    private void finishOrGoBack() {
        if (isFinishOnBack()) {
            finish();
        } else {
            // Hands back to the superclass's own back handling instead of finishing outright.
            super.onBackPressed();
        }
    }

    protected boolean isFinishOnBack() {
        return false;
    }
}
