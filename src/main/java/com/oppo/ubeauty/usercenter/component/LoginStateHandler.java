/*
 * Carries out LoginManager's UI steps on the looper it was created on. 4097 shows the loading
 * dialog unless the activity is null or finishing, and 4098 dismisses the dialog if it is showing.
 * 4099 calls onLoginSuccess, and 4100 shows the error tip before calling onLoginFail. Both
 * listener calls need a listener, and other codes are ignored.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

import com.oppo.ubeauty.R;

final class LoginStateHandler extends Handler {
  final LoginManager manager;

  LoginStateHandler(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4097:
			if ((this.manager.loadingDialog != null) && (this.manager.activity != null) && (!this.manager.activity.isFinishing())) {
				this.manager.loadingDialog.show();
			}
			break;
		case 4098:
			if ((this.manager.loadingDialog != null) && (this.manager.loadingDialog.isShowing())) {
				this.manager.loadingDialog.dismiss();
			}
			break;
		case 4099:
			if (this.manager.listener != null) {
				this.manager.listener.onLoginSuccess();
			}
			break;
		case 4100:
			this.manager.showTip(R.string.user_login_error);
			if (this.manager.listener != null)
				this.manager.listener.onLoginFail();
			break;
		}
	}
}
