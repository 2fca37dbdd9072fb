// Replaces DBFlow's FlowManager: loads the app's GeneratedDatabaseHolder and finds each table's database and adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashSet;

public final class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Loads the app's databases. A second call closes the databases opened since the first.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            for (DatabaseDefinition database : new HashSet<>(holder.databaseForTable.values())) {
                database.close();
            }
        }
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No " + HOLDER_CLASS + ": the app declares no database", e);
        }
        config = flowConfig;
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder == null ? null : holder.databaseForTable.get(table);
        if (database == null) {
            // DBFlow throws its own InvalidDBConfiguration here, but this stub throws
            // IllegalStateException, so code that catches the former will not catch this.
            throw new IllegalStateException("No database for " + table.getName() + ": was FlowManager.init called?");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
