/*
 * Logout click on the user info board. Any sign-in in progress is cancelled first, and nothing
 * more happens unless a user is logged in. When the account package named in the check is absent,
 * a warning dialog asks for confirmation through LogoutConfirmListener. When that package is
 * installed, the account SDK's jumpToFuc is called with a fixed function code instead.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.ActivityNotFoundException;
import android.view.View;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.view.DialogUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.usercenter.sdk.AccountAgent;

final class LogoutClickListener implements View.OnClickListener {
    final UserInfoBoardHolder userCenter;
    
    LogoutClickListener(UserInfoBoardHolder userCenter) {
        this.userCenter = userCenter;
    }
    
    @Override
    public final void onClick(View v) {
        this.userCenter.cancelSignIn();
        if (LoginHelper.isLoggedIn(this.userCenter.context)) {
            if (!ShoppingHelper.isPackageInstalled(this.userCenter.context, "com.oppo.usercenter")) {
                LogoutConfirmListener logoutListener = new LogoutConfirmListener(this);
                DialogUtils.showWarningDialog(this.userCenter.context, R.string.string_logout, logoutListener);
            } else {
                try {
                    AccountAgent.jumpToFuc(this.userCenter.context, "10002");
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }
        }
    }
}
