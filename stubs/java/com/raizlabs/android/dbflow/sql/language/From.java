// Replaces DBFlow's From and Where: a SELECT on one table with AND-ed conditions and an order, run on SQLite with bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final String columns;

    private final Class<T> table;

    private final OperatorGroup conditions = OperatorGroup.clause();

    private final StringBuilder orderBy = new StringBuilder();

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    /**
     * Each call ANDs one more condition into this same From, while DBFlow's where returns a
     * separate Where object.
     */
    public From<T> where(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public From<T> and(SQLOperator condition) {
        return where(condition);
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        return query(null);
    }

    /**
     * The first row, or null when none matches.
     */
    public T querySingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * For a count: whether it is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = cursor(wrapper, null);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> query(String limit) {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(table);
        List<T> rows = new ArrayList<>();
        FlowCursor cursor = cursor(modelAdapter.getWritableDatabase(), limit);
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private FlowCursor cursor(DatabaseWrapper wrapper, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        List<String> arguments = new ArrayList<>();
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, arguments);
        }
        sql.append(orderBy);
        if (limit != null) {
            sql.append(limit);
        }
        return wrapper.rawQuery(sql.toString(), arguments.toArray(new String[0]));
    }
}
