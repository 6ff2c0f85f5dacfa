/*
 * Handles a loaded profile: a non-null user is saved to the local user table. If the fragment
 * still has a current user, the pending sync is marked done, the board shows the loaded profile
 * and the message badge refreshes from the current user.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.UserInfoLoader;
import com.oppo.ulike.v2.model.UlikeUser;

final class ProfileLoadListener implements UserInfoLoader.UserInfoCallback {
    final UserCenterFragment fragment;

    ProfileLoadListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoLoaded(UlikeUser user) {
        if (user != null) {
            UserDao userDao = new UserDao(fragment.activity);
            userDao.saveStats(user);

            UlikeUser ulikeUser = fragment.requireUlikeUser();
            if (ulikeUser != null) {
                SyncStateManager.getInstance().markSynced();
                fragment.userInfoBoard.bindUser(user);
                fragment.updateMessageCount(ulikeUser);
            }
        }
    }
}
