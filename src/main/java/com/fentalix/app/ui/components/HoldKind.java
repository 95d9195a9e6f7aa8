/*
 * Names the two kinds of hold, PAUSE and SPEED, and exposes a cached entries value.
 */
package com.fentalix.app.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HoldKind {
    PAUSE,
    SPEED;

    private static final EnumEntries<HoldKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HoldKind> getEntries() {
        return $ENTRIES;
    }
}
