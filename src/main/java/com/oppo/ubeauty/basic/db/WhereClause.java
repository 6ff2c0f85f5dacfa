/*
 * Grows one selection in a StringBuilder. A constructor starts it with a bracketed raw selection
 * or one equality, each chained call appends AND or OR plus a term and returns the same object,
 * and toString gives the text.
 */
package com.oppo.ubeauty.basic.db;

import android.database.DatabaseUtils;

/**
 * Builds a selection string. Selections go to the provider without arguments, so each value is
 * written as an SQL literal: text quoted and escaped, null as IS NULL.
 */
public final class WhereClause {
    private final StringBuilder builder = new StringBuilder();

    public WhereClause(String selection) {
        // The brackets keep an OR inside the given selection from mixing with terms appended
        // later.
        builder.append('(').append(selection).append(')');
    }

    public WhereClause(String column, Object value) {
        appendEquals(column, value);
    }

    public static String greaterThan(String column, long value) {
        return column + ">" + value;
    }

    private void appendEquals(String column, Object value) {
        builder.append(column);
        if (value == null) {
            builder.append(" IS NULL");
        } else if (value instanceof Number) {
            builder.append('=').append(value);
        } else {
            builder.append('=');
            // Any other value goes through toString and is quoted with inner single quotes
            // doubled, so the text it's gives note='it''s'.
            DatabaseUtils.appendEscapedSQLString(builder, value.toString());
        }
    }

    public WhereClause and(String column, Object value) {
        builder.append(" AND ");
        appendEquals(column, value);
        return this;
    }

    public WhereClause add(String column, Object value) {
        return and(column, value);
    }

    public WhereClause andEquals(String column, Object value) {
        return and(column, value);
    }

    public WhereClause orEquals(String column, Object value) {
        // No brackets are added, so AND binds first: a=1 AND b=2 OR c=3 reads as (a=1 AND b=2) OR
        // c=3.
        builder.append(" OR ");
        appendEquals(column, value);
        return this;
    }

    public WhereClause andGreaterThan(String column, int value) {
        return append(greaterThan(column, value));
    }

    public WhereClause append(String selection) {
        builder.append(" AND ").append(selection);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
