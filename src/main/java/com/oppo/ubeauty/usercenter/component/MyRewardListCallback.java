/*
 * Login-state callback for MyRewardListActivity: a saved user is ignored, while a deleted user
 * finishes the activity.
 */
package com.oppo.ubeauty.usercenter.component;

import com.oppo.ubeauty.shopping.component.LoginStateReceiverManager;

final class MyRewardListCallback implements LoginStateReceiverManager.LoginStateCallback {
  final MyRewardListActivity activity;

  MyRewardListCallback(MyRewardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUserSaved() {
	}

	@Override
	public final void onUserDeleted() {
		this.activity.finish();
	}
}
