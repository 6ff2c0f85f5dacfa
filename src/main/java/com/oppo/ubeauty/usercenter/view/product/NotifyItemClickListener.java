/*
 * Handles a tap on a system notification row. It checks in order that the network is up and that a
 * user id is stored, and shows an error string through the adapter's listener when either check
 * fails. It then opens the reward list with a reward type taken from the notification type, hides
 * the row's unread counter and marks the position read.
 */
package com.oppo.ubeauty.usercenter.view.product;

import android.content.Intent;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsUtil;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.usercenter.component.MyRewardListActivity;
import com.oppo.ulike.shopping.model.UserNotify;

final class NotifyItemClickListener implements View.OnClickListener {
    final SystemNotifyListAdapter adapter;
    final UserNotify notify;
    final SystemNotifyListAdapter.ViewHolder holder;
    final int position;

    NotifyItemClickListener(SystemNotifyListAdapter adapter,
                            UserNotify notify,
                            SystemNotifyListAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.notify = notify;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this.adapter.context)) {
            this.adapter.listener.showResource(R.string.net_error);
        } else if (new UserDao(this.adapter.context).getId() == null) {
            this.adapter.listener.showResource(R.string.not_login);
        } else if (this.notify != null) {
            int notifyType = this.notify.getNotifyType();
            // A type of 0 ends the click with no screen opened and no read mark.
            if (notifyType != 0) {
                Intent intent = new Intent();
                intent.setClass(this.adapter.context, MyRewardListActivity.class);
                // Type 151 maps to reward type 11 and 152 maps to 12, each with its own event; any
                // other non-zero type maps to 13 and sends no event.
                if (notifyType == 151) {
                    StatisticsUtil.sendEvent(this.adapter.context, "usercenter_notify_enter_express");
                    intent.putExtra("reward_type", 11);
                } else if (notifyType == 152) {
                    StatisticsUtil.sendEvent(this.adapter.context, "usercenter_notify_enter_order");
                    intent.putExtra("reward_type", 12);
                } else {
                    intent.putExtra("reward_type", 13);
                }
                // The counter is cleared on the captured holder itself, so the badge disappears
                // before the next screen starts and before the adapter refreshes.
                this.holder.num.setText("");
                this.holder.num.setVisibility(View.GONE);
                SystemNotifyListAdapter.markAsRead(this.adapter, this.position);
                this.adapter.context.startActivity(intent);
            }
        }
    }
}
