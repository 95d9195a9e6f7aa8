/*
 * Lists the eye filter choices, each with a Turkish display label. getEntries returns $ENTRIES,
 * which is built once from values() by c_2.v during class initialization.
 */
package com.fentalix.app.data;

import Y2.a;

import p0.c_2;

public enum EyeFilter {
    NONE("Kapalı"),
    NIGHT_LIGHT("Gece Işığı"),
    DIM("Karartma"),
    GRAYSCALE("Siyah-Beyaz"),
    SEPIA("Sepya");

    private final String labelTr;
    private static final a $ENTRIES = c_2.v(values());

    private EyeFilter(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static a getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
