/*
 * Runs the specification screen's pending action once a login succeeds; a failed login does
 * nothing here.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.usercenter.component.LoginManager;

final class LoginStateListener implements LoginManager.LoginListener {
    final ProductSpecificationSelectActivity activity;

    LoginStateListener(ProductSpecificationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginFail() {
    }

    @Override
    public final void onLoginSuccess() {
        ProductSpecificationSelectActivity.performPendingAction(activity);
    }
}
