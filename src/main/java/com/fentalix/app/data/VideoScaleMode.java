/*
 * Lists the two video scaling modes with Turkish labels. getEntries returns a value computed once
 * from values() during class initialization.
 */
package com.fentalix.app.data;

import Y2.a;

import p0.c_2;

public enum VideoScaleMode {
    FIT("Orijinal"),
    FILL("Tam Ekran");

    private final String labelTr;
    private static final a $ENTRIES = c_2.v(values());

    private VideoScaleMode(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static a getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
