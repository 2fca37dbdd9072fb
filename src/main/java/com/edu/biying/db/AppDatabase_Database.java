// What DBFlow's annotation processor would generate for AppDatabase: its definition, with the DownloadInfo table.
package com.edu.biying.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

public final class AppDatabase_Database extends DatabaseDefinition {

    /**
     * Registers the DownloadInfo_Table adapter with both this definition and the holder during
     * construction, so the table is part of this database from the start; the name and version
     * below come straight from AppDatabase's constants.
     */
    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new DownloadInfo_Table(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
