/*
 * Runs the UI steps that the login worker threads request by message code: show the owner's
 * progress dialog, hide it, tell the callback that login is ready, or show the login-error tip.
 * The dialog and the callback are read when each message is handled, so either may be null.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Message;

import com.oppo.ubeauty.R;
import com.oppo.usercenter.sdk.UCReqHandler;

final class LoginMessageHandler extends UCReqHandler {
    final UserCenterLogin owner;

    LoginMessageHandler(UserCenterLogin owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x1000 + 1:
                if (owner.progressDialog != null) {
                    owner.progressDialog.show();
                }
                break;
            case 0x1000 + 2:
                // Dismisses only while the dialog is showing, because TokenLoadThread can send the
                // hide code twice in a row.
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                break;
            case 0x1000 + 3:
                if (owner.callback != null) {
                    owner.callback.onLoginReady();
                }
                break;

            case 0x1000 + 4:
                owner.showTip(R.string.user_login_error);
                break;

        }
    }
}
