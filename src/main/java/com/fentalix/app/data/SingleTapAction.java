/*
 * Lists the two actions a single tap can trigger, each with a Turkish label. getEntries returns a
 * value built once from values() at class load.
 */
package com.fentalix.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SingleTapAction {
    MUTE_TOGGLE("Sesi A\u00e7 / Kapat"),
    PLAY_PAUSE("Oynat / Duraklat");

    private final String labelTr;
    private static final EnumEntries<SingleTapAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SingleTapAction(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static EnumEntries<SingleTapAction> getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
