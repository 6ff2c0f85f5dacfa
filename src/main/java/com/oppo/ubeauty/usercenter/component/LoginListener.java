/*
 * Keeps the user center fragment in step with login events. onLoginReady and onLoginClosed run the
 * same steps. With a current user that has an id, the board switches to the logged-in layout and
 * shows that user, a profile fetch is requested, and the cart count refreshes when the host is
 * shopping. Otherwise the board resets to logged-out and the red point may show. onLaunchIntent
 * starts whatever activity the login helper hands over.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ulike.v2.model.UlikeUser;

final class LoginListener implements UserCenterLogin.LoginCallback {
    final UserCenterFragment fragment;

    LoginListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginReady() {
        UlikeUser currentUser = fragment.requireUlikeUser();
        if (currentUser != null && currentUser.getId() != null) {
            fragment.showLoggedIn();
            fragment.userInfoBoard.bindUser(currentUser);
            // When no fetch starts, ProfileLoadListener will not run, so the user and the message
            // badge are refreshed here instead.
            boolean started = fragment.requestUserCenter();
            if (!started) {
                fragment.userInfoBoard.bindUser(currentUser);
                fragment.updateMessageCount(currentUser);
            }
            if (fragment.isHostShopping()) {
                fragment.refreshCartCount();
            }
        } else {
            fragment.resetUserInfo();
            fragment.showMessageRedPoint();
        }
    }

    @Override
    public final void onLaunchIntent(Intent intent) {
        if (intent != null) {
            try {
                // The page event is logged only after the start succeeds; a missing target
                // activity is ignored.
                fragment.startActivity(intent);
                StatisticsTracker.trackPage(fragment.activity, "C026");
            } catch (ActivityNotFoundException e) {
                // 无法处理该Intent时忽略
            }
        }
    }

    @Override
    public final void onLoginClosed() {
        UlikeUser currentUser = fragment.requireUlikeUser();
        if (currentUser != null && currentUser.getId() != null) {
            fragment.showLoggedIn();
            fragment.userInfoBoard.bindUser(currentUser);
            boolean started = fragment.requestUserCenter();
            if (!started) {
                fragment.userInfoBoard.bindUser(currentUser);
                fragment.updateMessageCount(currentUser);
            }
            if (fragment.isHostShopping()) {
                fragment.refreshCartCount();
            }
        } else {
            fragment.resetUserInfo();
            fragment.showMessageRedPoint();
        }
    }
}
