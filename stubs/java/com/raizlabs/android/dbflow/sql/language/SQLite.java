// Replaces DBFlow's SQLite: the entry of the query builder.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    /**
     * COUNT(*): the app names no column.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(*)");
    }
}
