/*
 * Runs as MensesNotifySetService's worker step. After a start for the boot-completed action, while
 * ShoppingHelper still reports boot as not completed, it removes the shopping-center storage path.
 * It then sends message 1 to the service handler, which MensesNotifyHandler turns into stopSelf.
 */
package com.oppo.ubeauty.usercenter.component;

import java.io.File;

import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.util.StorageUtils;

final class BootCleanupTask extends MensesNotifySetService.WorkerThread {
  final MensesNotifySetService service;

  BootCleanupTask(MensesNotifySetService service) {
		service.super();
		this.service = service;
	}

	@Override
	public final void doWork() {
	  File storageDir;
		// On boot, remove the shopping center directory from storage
		if (("android.intent.action.BOOT_COMPLETED".equals(this.service.action))
				&& (!ShoppingHelper.isBootCompleted(this.service))) {
			storageDir = StorageUtils.findExistingFile("/ColorOS/ShoppingCenter", "");
			if (storageDir != null) {
				StorageUtils.deleteDirectory(storageDir);
				// The path is looked up again after deleteDirectory, and anything still there goes
				// through File.delete, which only removes a file or an empty directory.
				File file = StorageUtils.findExistingFile("/ColorOS/ShoppingCenter", "");
				if (file != null) {
					file.delete();
				}
			}
		}
		if (this.service.handler != null)
			this.service.handler.sendEmptyMessage(1);
	}
}
