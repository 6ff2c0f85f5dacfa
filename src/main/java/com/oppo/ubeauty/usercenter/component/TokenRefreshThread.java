/*
 * Worker started by refreshLogin. Its success path matches TokenLoginThread: fetch the user for
 * the token, clear UserDao, store the token and constellation preference, save and mark sync
 * state. It then posts LoginCompleteRunnable with true, or with false when no user comes back. An
 * AccessDenidException clears UserDao and posts nothing, so no callback runs.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;

final class TokenRefreshThread extends Thread {
  final TokenLoginHelper helper;
  final String token;

  TokenRefreshThread(TokenLoginHelper helper, String token) {
		this.helper = helper;
		this.token = token;
	}

	@Override
	public final void run() {
	  UlikeUser user;
	  SharedPreferences sp;
		UserDao userDao = new UserDao(this.helper.context);
		try {
			user = LoginHelper.getUserByToken(this.helper.context,
					this.token);
			if (user != null) {
				userDao.clear();
				user.setToken(this.token);
				sp = PreferenceManager
						.getDefaultSharedPreferences(this.helper.context);
				if (sp != null) {
					SharedPreferences.Editor editor = sp.edit();
					// TextUtils.isEmpty treats null and empty alike, so either one removes the
					// key.
					if (TextUtils.isEmpty(user.getConstellation())) {
						editor.remove("preference_my_constellation");
					} else {
						editor.putString(
								"preference_my_constellation",
								user.getConstellation());
					}
					editor.commit();
				}
				userDao.save(user);
				SyncStateManager.getInstance().markSynced();
				this.helper.handler
						.post(new LoginCompleteRunnable(this.helper, true));
			} else {
				this.helper.handler
						.post(new LoginCompleteRunnable(this.helper, false));
			}
		} catch (AccessDenidException e) {
			e.printStackTrace();
			// On access denial the stored user is cleared and no replacement is saved.
			new UserDao(this.helper.context).clear();
		}
	}
}
