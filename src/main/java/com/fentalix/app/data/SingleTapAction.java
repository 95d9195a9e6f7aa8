/*
 * Lists the two actions a single tap can trigger, each with a Turkish label. getEntries returns a
 * value built once from values() at class load.
 */
package com.fentalix.app.data;

import Y2.a;

import p0.c_2;

public enum SingleTapAction {
    MUTE_TOGGLE("Sesi A\u00e7 / Kapat"),
    PLAY_PAUSE("Oynat / Duraklat");

    private final String labelTr;
    private static final a $ENTRIES = c_2.v(values());

    private SingleTapAction(final String labelTr) {
        this.labelTr = labelTr;
    }

    public static a getEntries() {
        return $ENTRIES;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
