/*
 * Started by checkAndSyncToken when the user-center app is absent. It needs UserDao to hold no
 * user and UcPlugin to have a non-empty token. It then looks up the user with the loading dialog
 * shown, saves the user with its token, marks sync state and sends 4099, or 4100 when no user
 * comes back. The save-user broadcast follows either outcome.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.BroadcastUtils;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.exception.AccessDenidException;
import com.oppo.ulike.v2.model.UlikeUser;

final class TokenSyncThread extends Thread {
	final LoginManager manager;
	final Context context;

	TokenSyncThread(LoginManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		UserDao userDao = new UserDao(this.context);
		UlikeUser user = userDao.getFirstUser();
		// Only sync when no user has been stored locally yet
		if (user == null) {
			String token = UcPlugin.getUserToken(this.context);
			if (!TextUtils.isEmpty(token)) {
				try {
					this.manager.uiHandler.sendEmptyMessage(4097);
					UlikeUser user2 = LoginHelper.getUserByToken(
							this.context, token);
					this.manager.uiHandler.sendEmptyMessage(4098);
					if (user2 != null) {
						user2.setToken(token);
						UserDao dao = new UserDao(this.context);
						dao.save(user2);
						SyncStateManager.getInstance().markSynced();
						this.manager.uiHandler.sendEmptyMessage(4099);
					} else {
						this.manager.uiHandler.sendEmptyMessage(4100);
					}
				} catch (AccessDenidException e) {
					// The exception skips the earlier 4098, so the dialog is hidden here before
					// failure is reported.
					this.manager.uiHandler.sendEmptyMessage(4098);
					this.manager.uiHandler.sendEmptyMessage(4100);
				}
				BroadcastUtils.sendBroadcastAction(
						this.context, "com.oppo.login.intent.saveuser");
			}
		}
	}
}
