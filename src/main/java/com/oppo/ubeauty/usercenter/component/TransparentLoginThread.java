package com.oppo.ubeauty.usercenter.component;

import com.nearme.aidl.UserEntity;

/**
 * Runs saveUser off the handler's thread so that thread is not blocked.
 */
final class TransparentLoginThread extends Thread {
  final UserEntity entity;
  final TransparentLoginHandler handler;

  TransparentLoginThread(TransparentLoginHandler handler, UserEntity entity) {
		this.handler = handler;
		this.entity = entity;
	}

	@Override
	public final void run() {
		super.run();
		LoginTransparentActivity.saveUser(this.handler.activity, this.entity);
	}
}
