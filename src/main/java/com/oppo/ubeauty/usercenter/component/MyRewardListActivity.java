/*
 * Shows one notification list chosen by the "reward_type" extra, default 11. Types 11 and 12 first
 * reset the logistics or order count for the stored user to zero. Types 11, 12 and 13 each get
 * their own action-bar title; other values keep the default title and reset nothing. The list view
 * from UserNotifyListHelper is added to the scroll layout and loaded at once, finishing goes
 * through startToMainTabIfNeed, and a login-state receiver is held until onDestroy.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;

public class MyRewardListActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private UserNotifyListHelper rewardListView;
    /**
     * Matches the extra's default, used when the intent has no reward_type.
     */
    private int rewardType = 11;
    private ToastHelper progressView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_my_reward_list_activity);
        onCreateForPushIfNeed(this);
        rewardType = getIntent().getIntExtra("reward_type", 11);
        
        UserDao userDao = new UserDao(this);
        String userId = userDao.getId();
        if (11 == rewardType) {
            // Cleared as soon as the screen opens, before the list is loaded.
            NotifyCountManager.getInstance().setLogisticsCount(this, userId, 0);
        } else if (12 == rewardType) {
            NotifyCountManager.getInstance().setOrderCount(this, userId, 0);
        }
        if (11 == rewardType) {
            getSupportActionBar().setTitle(R.string.msg_notify_express);
        } else if (12 == rewardType) {
            getSupportActionBar().setTitle(R.string.msg_notify_order);
        } else if (13 == rewardType) {
            getSupportActionBar().setTitle(R.string.msg_notify_system);
        }
        contentLayout = ((LinearLayout)findViewById(R.id.scroll_layout));
        progressView = new ToastHelper(this);
        rewardListView = new UserNotifyListHelper(this, progressView, rewardType);
        contentLayout.addView(rewardListView.getView());
        rewardListView.load();
        LoginStateReceiverManager.getInstance().registerReceiver(this, new MyRewardListCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LoginStateReceiverManager.getInstance().unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Runs on every finish, including the home button, with tab 2, before the activity closes.
        startToMainTabIfNeed(this, 2, false);
        super.finish();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
