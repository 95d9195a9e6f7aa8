/*
 * Lists five sort orders, each with a Turkish display label. getEntries returns $ENTRIES, which
 * enumEntries builds from values() once at class initialization.
 */
package com.fentalix.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    SHUFFLE("Kar\u0131\u015f\u0131k"),
    NEWEST("En Yeni"),
    OLDEST("En Eski"),
    SHORTEST("En K\u0131sa"),
    LONGEST("En Uzun");

    private final String labelTr;
    private static final EnumEntries<SortOrder> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SortOrder(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static EnumEntries<SortOrder> getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
