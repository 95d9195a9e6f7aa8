/*
 * Lists five sort orders, each with a Turkish display label. getEntries returns $ENTRIES, which
 * c_2.v builds from values() once at class initialization.
 */
package com.fentalix.app.data;

import Y2.a;

import p0.c_2;

public enum SortOrder {
    SHUFFLE("Kar\u0131\u015f\u0131k"),
    NEWEST("En Yeni"),
    OLDEST("En Eski"),
    SHORTEST("En K\u0131sa"),
    LONGEST("En Uzun");

    private final String labelTr;
    private static final a $ENTRIES = c_2.v(values());

    private SortOrder(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static a getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
