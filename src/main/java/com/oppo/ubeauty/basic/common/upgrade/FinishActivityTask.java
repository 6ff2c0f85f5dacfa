/*
 * Runnable that finishes the given UpgradeActivity when a Handler runs it.
 */
package com.oppo.ubeauty.basic.common.upgrade;

final class FinishActivityTask implements Runnable {

	final UpgradeActivity activity;

	FinishActivityTask(UpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
