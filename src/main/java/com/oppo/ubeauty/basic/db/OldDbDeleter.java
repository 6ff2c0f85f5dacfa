/*
 * Background thread started by DbMigrator that deletes one file, the legacy database, so the
 * caller does not wait on it.
 */
package com.oppo.ubeauty.basic.db;

import java.io.File;

final class OldDbDeleter extends Thread {
    final DbMigrator owner;
    final File dbFile;

    OldDbDeleter(DbMigrator dbMigrator, File file) {
        super();
        owner = dbMigrator;
        dbFile = file;
    }

    @Override
    public final void run() {
        super.run();
        dbFile.delete();
    }
}
