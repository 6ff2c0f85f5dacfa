/*
 * Confirmation callback for the logout warning dialog. Only a click on the view with id R.id.ok
 * logs out, through LoginStateReceiverManager with a new UserDao built from the board's context;
 * any other view id does nothing.
 */
package com.oppo.ubeauty.usercenter.component;

import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;

final class LogoutConfirmListener implements DialogUtils.ViewClickCallback {
    final LogoutClickListener clickListener;
    
    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.clickListener = logoutClickListener;
    }
    
    @Override
    public final void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ok:
                LoginStateReceiverManager.getInstance();
                LoginStateReceiverManager.logout(this.clickListener.userCenter.context, new UserDao(this.clickListener.userCenter.context));
                return;
            default:
                return;
        }
    }
}
