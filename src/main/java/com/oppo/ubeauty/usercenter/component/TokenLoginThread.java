/*
 * Worker started by loginWithToken. It fetches the user for the token, clears UserDao, stores the
 * token and constellation preference, saves the user and marks sync state. It then posts
 * LoginCompleteRunnable with true, or with false when no user comes back. An AccessDenidException
 * requests re-sign-in through the helper's handler.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;
import com.oppo.usercenter.sdk.AccountAgent;

final class TokenLoginThread extends Thread {
  final TokenLoginHelper helper;
  final String token;

  TokenLoginThread(TokenLoginHelper helper, String token) {
		this.helper = helper;
		this.token = token;
	}

	@Override
	public final void run() {
	  UlikeUser dbUser;
	  SharedPreferences sp;
		UserDao userDao = new UserDao(this.helper.context);
		try {
			dbUser = LoginHelper.getUserByToken(this.helper.context,
					this.token);
			if (dbUser != null) {
				// clear runs only after a user is found, so a failed lookup keeps the stored user.
				userDao.clear();
				dbUser.setToken(this.token);
				sp = PreferenceManager.getDefaultSharedPreferences(this.helper.context);
				if (sp != null) {
					SharedPreferences.Editor editor = sp.edit();
					// A null or empty constellation removes the key rather than storing an empty
					// value.
					if (TextUtils.isEmpty(dbUser.getConstellation())) {
						editor.remove("preference_my_constellation");
					} else {
						editor.putString(
								"preference_my_constellation",
								dbUser.getConstellation());
					}
					editor.commit();
				}
				userDao.save(dbUser);
				SyncStateManager.getInstance().markSynced();
				this.helper.handler.post(new LoginCompleteRunnable(this.helper, true));
			} else {
				this.helper.handler.post(new LoginCompleteRunnable(this.helper, false));
			}
		} catch (AccessDenidException e) {
			e.printStackTrace();
			AccountAgent.reqReSignin(this.helper.context, this.helper.handler, "10002");
		}
	}
}
