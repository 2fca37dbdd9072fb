// What DBFlow's annotation processor would generate for the app: the holder FlowManager.init loads, with the app's one database.
package com.raizlabs.android.dbflow.config;

import com.edu.biying.db.AppDatabase_Database;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Passing this holder lets the generated database class register itself with it; the
        // object isn't kept here.
        new AppDatabase_Database(this);
    }
}
