/*
 * Lists the eye filter choices, each with a Turkish display label. getEntries returns $ENTRIES,
 * which is built once from values() by enumEntries during class initialization.
 */
package com.fentalix.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EyeFilter {
    NONE("Kapalı"),
    NIGHT_LIGHT("Gece Işığı"),
    DIM("Karartma"),
    GRAYSCALE("Siyah-Beyaz"),
    SEPIA("Sepya");

    private final String labelTr;
    private static final EnumEntries<EyeFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private EyeFilter(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static EnumEntries<EyeFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
