/*
 * Message screen whose whole view comes from UserNotifyListPresenter, set up for the first stored
 * user. On create it may clear the red point for slot 3. While that red point is still set it runs
 * checkAbsentDays with a callback instead of loading the list directly. It listens for login-state
 * changes and alarm-scheduler updates, removing both listeners in onDestroy. A new intent
 * refreshes the list when it targets index 1 or comes from a push with a non-zero count, back and
 * home return RESULT_OK, and every finish goes through startToMainTabIfNeed.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;
import com.oppo.ubeauty.basic.component.PushMsgReceiver;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.PushAlarmScheduler;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;
import com.oppo.ulike.v2.model.UlikeUser;

public class UserMsgActivity extends BaseActivity {
    UserNotifyListPresenter messageView;
    private ToastHelper progressView;
    /**
     * First stored user at creation, re-read after a successful edit (request 1); while null,
     * refreshNotifyState and onNewIntent do nothing.
     */
    UlikeUser currentUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateForPushIfNeed(this);
        UserDao userDao = new UserDao(this);
        currentUser = userDao.getFirstUser();
        progressView = new ToastHelper(UserMsgActivity.this);
        messageView = new UserNotifyListPresenter(this, progressView);
        messageView.setLoginCallback(new UserMsgLoginCallback(this));
        setContentView(messageView.getView());
        refreshNotifyState(currentUser);
        boolean validating = false;
        if(DeskCornerMarkManager.hasRedPointState(this, 3)){
            DeskCornerMarkManager.checkAbsentDays(this, new UserMsgRefreshCallback(this));
            validating = true;
        }
        // The direct load runs only when the absent-days check was not started above.
        if(!validating) {
            messageView.load();
        }
        LoginStateReceiverManager.getInstance().registerReceiver(this, new UserMsgCloseCallback(this));
        NotifyCountManager.getInstance().getAlarmScheduler().addListener(userListener);
        StatisticsTracker.trackPage(this, "C039");
    }

    /**
     * A field initializer runs at construction, so the listener exists before onCreate adds it and
     * onDestroy removes it.
     */
    private PushAlarmScheduler.PushAlarmListener userListener = new UserMsgLoadCallback(this);
    final void refreshNotifyState(UlikeUser user) {
        String userId;
        if(user != null) {
            userId = user.getId();
            // Example: with 2 unread notifications the red point is cleared; with 0 unread it is
            // cleared only when it is already unset.
            if (NotifyCountManager.getInstance().getNotifyCount(this, userId) != 0 || !DeskCornerMarkManager.hasRedPointState(this, 3)) {
                DeskCornerMarkManager.clearRedPointState(this, 3, 162);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (messageView != null) {
            messageView.release();
        }
        LoginStateReceiverManager.getInstance().unregisterReceiver(this);
        NotifyCountManager.getInstance().getAlarmScheduler().removeListener(userListener);
        super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(currentUser != null && intent != null) {
			// Example: extra_locate_index 1 yields 1 and refreshes; otherwise a push intent uses
			// the stored count for the current user, and any other intent yields 0 and nothing
			// happens.
			int notifyCount = intent.getIntExtra("extra_locate_index", -1) == 1 ? 1 : (PushMsgReceiver.isFromPush(intent) ? NotifyCountManager.getInstance().getNotifyCount(this, currentUser.getId()) : 0);
			if(notifyCount > 0) {
				messageView.refresh();
			}
		}
    }

	@Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.sendEvent(this, "shop_uc_notify_show");
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            setResultOk();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored before the request code is
        // checked.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The stored user is re-read only when the result reports a successful change, so
                // later onNewIntent calls use the updated user's id.
                boolean isModifySuc = data.getBooleanExtra("is_modify_sucessed", false);
                if (isModifySuc) {
                    UserDao userDao = new UserDao(this);
                    currentUser = userDao.getFirstUser();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Runs for every finish, including back and home, before the activity closes.
        startToMainTabIfNeed(this, 2, false);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back sets RESULT_OK with an empty intent before finishing, like the home button.
        setResultOk();
        finish();
    }

    private void setResultOk() {
        setResult(RESULT_OK, new Intent());
    }
}
