/*
 * Background thread started by DbMigrator during a migration that deletes the Cover_Image_Cache
 * and Body directories obtained through StorageUtils, skipping any that does not exist.
 */
package com.oppo.ubeauty.basic.db;

import com.oppo.ubeauty.basic.model.ImagePathUtil;
import com.oppo.ubeauty.basic.util.StorageUtils;

import java.io.File;

final class CacheCleaner extends Thread {
    final DbMigrator owner;

    CacheCleaner(DbMigrator dbMigrator) {
        super();
        owner = dbMigrator;
    }

    @Override
    public final void run() {
        super.run();
        new ImagePathUtil();
        File cacheDir = new File(StorageUtils
                .ensureStorageDir("/ColorOS/ShoppingCenter/Cover_Image_Cache/"));
        // Each directory is checked on its own, so a missing first one does not stop removal of
        // the second.
        if (cacheDir.exists()) {
            StorageUtils.deleteDirectory(cacheDir);
        }

        cacheDir = new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Body"));
        if (cacheDir.exists()) {
            StorageUtils.deleteDirectory(cacheDir);
        }
    }
}
