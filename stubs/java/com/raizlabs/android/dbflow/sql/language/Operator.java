// Replaces DBFlow's Operator: "column = value", the value bound as an argument.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;

    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> arguments) {
        // Null becomes IS NULL here, while DBFlow writes =NULL, which matches no row.
        if (value == null) {
            query.append(column).append(" IS NULL");
        } else {
            query.append(column).append("=?");
            arguments.add(String.valueOf(value));
        }
    }
}
