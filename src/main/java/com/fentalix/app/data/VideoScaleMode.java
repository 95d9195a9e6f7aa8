/*
 * Lists the two video scaling modes with Turkish labels. getEntries returns a value computed once
 * from values() during class initialization.
 */
package com.fentalix.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoScaleMode {
    FIT("Orijinal"),
    FILL("Tam Ekran");

    private final String labelTr;
    private static final EnumEntries<VideoScaleMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private VideoScaleMode(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static EnumEntries<VideoScaleMode> getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
