/*
 * Controls MensesNotifySetService from its looper. Message 1 stops the service, and message 2
 * starts the worker thread only while its started flag is false; any other code is ignored.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Handler;
import android.os.Message;

final class MensesNotifyHandler extends Handler {
  final MensesNotifySetService service;

  MensesNotifyHandler(MensesNotifySetService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.service.stopSelf();
			break;
		case 2:
			if (!((MensesNotifySetService.WorkerThread) this.service.worker).started) {
				this.service.worker.start();
			}
			break;
		default:
			break;
		}
	}
}
