// Replaces DBFlow's IProperty: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /**
     * The quoted column name, as written in SQL.
     */
    String getQuery();
}
