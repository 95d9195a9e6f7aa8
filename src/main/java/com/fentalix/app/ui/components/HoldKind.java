/*
 * Names the two kinds of hold, PAUSE and SPEED, and exposes a cached entries value.
 */
package com.fentalix.app.ui.components;

import Y2.a;

import p0.c_2;

public enum HoldKind {
    PAUSE,
    SPEED;

    private static final a $ENTRIES = c_2.v(values());

    public static a getEntries() {
        return $ENTRIES;
    }
}
